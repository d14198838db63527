package com.qz.video.base.mvp;

/** The toolbar's right button: an icon or a text in a colour. */
public class ToolbarButton {
    public final boolean isIcon;
    public final String text;
    public final int colorRes;

    public ToolbarButton(boolean isIcon, String text, int colorRes) {
        this.isIcon = isIcon;
        this.text = text;
        this.colorRes = colorRes;
    }
}
