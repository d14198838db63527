package com.lorvedor.sdk.viewlibrary.view.studio.pk.bean;

/**
 * A PK channel's buff push: its data is itself JSON, a {@link MsgLiveStudioPkBuffEntityData}.
 */
public class MsgLiveStudioPkBuffEntity {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
