package com.talteren.network.bean;

/**
 * An entry of the user's own menu: the page it opens (url, unless redirect), its icon and unread
 * count; is_share lets the opened page be shared.
 */
public class PersonalListEntity {
    private String title;
    private String url;
    private String thumb;
    private int type;
    private int unRead;
    private boolean redirect;
    private boolean is_share;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public int getType() {
        return type;
    }

    public int getUnRead() {
        return unRead;
    }

    public boolean getRedirect() {
        return redirect;
    }

    public boolean isIs_share() {
        return is_share;
    }
}
