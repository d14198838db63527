/*
 * Carries an accepted one-to-one session between screens as a Parcelable: names, live and session
 * ids, role and follow flags, chat server address, and the channel, token and push address. The
 * Parcel constructor and writeToParcel must list the fields in the same order and with the same
 * types, or each later field reads another field's bytes. vid, type, followed, the chat address,
 * channelId, token and pushUrl have only getters, so in this class they are filled only from a
 * Parcel.
 */
package com.lorvedor.module.livestudio.bean.solo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一对一连线接通信息, 随 Intent 传给连线页面
 */
public class AnchorAcceptSoloEntity2 implements Parcelable {
    private String name;
    private String clientName;
    private String vid;
    /**
     * Public with no accessors, so callers set and read logoUrl directly.
     */
    public String logoUrl;
    private String soloId;
    private int type;
    private boolean anchor;
    private boolean followed;
    private String chatIp;
    private int chatPort;
    private String channelId;
    private String token;
    private String pushUrl;

    public AnchorAcceptSoloEntity2() {
    }

    protected AnchorAcceptSoloEntity2(Parcel in) {
        name = in.readString();
        clientName = in.readString();
        vid = in.readString();
        logoUrl = in.readString();
        soloId = in.readString();
        type = in.readInt();
        // Booleans travel as one byte each: writeToParcel writes 1 or 0, and any nonzero byte
        // reads as true.
        anchor = in.readByte() != 0;
        followed = in.readByte() != 0;
        chatIp = in.readString();
        chatPort = in.readInt();
        channelId = in.readString();
        token = in.readString();
        pushUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(clientName);
        dest.writeString(vid);
        dest.writeString(logoUrl);
        dest.writeString(soloId);
        dest.writeInt(type);
        dest.writeByte((byte) (anchor ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeString(chatIp);
        dest.writeInt(chatPort);
        dest.writeString(channelId);
        dest.writeString(token);
        dest.writeString(pushUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0, since no file descriptor is held.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild the object, here through the Parcel
     * constructor, and to make typed arrays.
     */
    public static final Creator<AnchorAcceptSoloEntity2> CREATOR = new Creator<AnchorAcceptSoloEntity2>() {
        @Override
        public AnchorAcceptSoloEntity2 createFromParcel(Parcel in) {
            return new AnchorAcceptSoloEntity2(in);
        }

        @Override
        public AnchorAcceptSoloEntity2[] newArray(int size) {
            return new AnchorAcceptSoloEntity2[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getVid() {
        return vid;
    }

    public String getSoloId() {
        return soloId;
    }

    public void setSoloId(String soloId) {
        this.soloId = soloId;
    }

    public int getType() {
        return type;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public boolean isFollowed() {
        return followed;
    }

    public String getChatIp() {
        return chatIp;
    }

    public int getChatPort() {
        return chatPort;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getToken() {
        return token;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
