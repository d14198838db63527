/*
 * Carries a user's profile as deserialized from the server, exposing mostly read-only getters.
 * Setters exist only for the editable profile text, two of the levels, the follow flag and the tag
 * list. The class, its nested GuildTag and PersonalInfo, and the UserAuthEntity it lists all
 * implement Serializable. Fields the server leaves out keep Java's defaults: null for objects, 0
 * for ints and false for booleans.
 */
package com.talteren.network.response;

import com.talteren.network.bean.CoverWall;
import com.talteren.network.bean.TagEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile as the server gives it. Levels and counts come as text; isCert is 1 for a
 * certified user; soloStatus 0, 1 or 2 is the one-to-one call state.
 */
public class UserInfoEntity implements Serializable {
    /**
     * This field is read-only: getName has no matching setter, so the identity is never changed
     * through this class.
     */
    private String name;
    private String nickname;
    private String avatar;
    private String imUser;
    private String sex;
    private String birthday;
    private String location;
    private String acLocation;
    private String signature;
    private String remarks;
    private String shareUrl;
    private String fansGroupName;
    /**
     * Levels are text, so parse them before comparing: as strings "10" sorts before "9".
     */
    private String userLevel;
    private String vipLevel;
    private String anchorLevel;
    private String nobleLevel;
    private String fansGroupLevel;
    // the anchor level a PK shows the other side by; empty for a user who is no anchor in PKs
    private String solarLevel;
    /**
     * certification is text and is kept apart from the int cert below; neither is derived from the
     * other here.
     */
    private String certification;
    /**
     * Counts are text too, apart from audioCount, which is an int and reads 0 when absent.
     */
    private String fansCount;
    private String followCount;
    private String trendsCount;
    private String livingCount;
    private String imagesCount;
    private String cycleCount;
    private int audioCount;
    private String sendecoin;
    /**
     * An int id with its display name and colour text beside it; it is 0 when the server sends
     * none.
     */
    private int titleId;
    private String titleName;
    private String titleColor;
    /**
     * Badge and pendant are int ids, 0 when absent.
     */
    private int userBadge;
    private int userPendant;
    private int soloStatus;
    private int cert;
    /**
     * This flag can be changed through setFollowed, so a screen can mirror a follow or unfollow
     * without fetching the profile again.
     */
    private boolean followed;
    // on the signed-in user's blacklist
    private boolean blocked;
    private boolean liveStealth;
    private boolean living;
    // the live on now, while living
    private String vid;
    private boolean nicknameCreting;
    private boolean avatarCerting;
    private boolean realNameAuth;
    private boolean manager;
    private boolean superManager;
    /**
     * vip is a flag on its own, separate from the vipLevel text; neither is derived from the other
     * here.
     */
    private boolean vip;
    private boolean bindingPhone;
    /**
     * Nested objects and lists stay null when the server leaves them out, so check them before
     * use.
     */
    private GuildTag guildTag;
    private PersonalInfo personalInfo;
    private ArrayList<TagEntity> tags;
    /**
     * coverWall and auth are plain List fields with getters only; unlike tags, they cannot be
     * replaced through this class.
     */
    private List<CoverWall> coverWall;
    private List<UserAuthEntity> auth;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Setters here change only this copy; nothing in the class sends the change to the server.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImUser() {
        return imUser;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAcLocation() {
        return acLocation;
    }

    public void setAcLocation(String acLocation) {
        this.acLocation = acLocation;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getFansGroupName() {
        return fansGroupName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * userLevel and vipLevel can be overwritten locally, while the anchor, noble and fans-group
     * levels have getters only.
     */
    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public String getNobleLevel() {
        return nobleLevel;
    }

    public String getFansGroupLevel() {
        return fansGroupLevel;
    }

    public String getSolarLevel() {
        return solarLevel;
    }

    public String getCertification() {
        return certification;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getTrendsCount() {
        return trendsCount;
    }

    public String getLivingCount() {
        return livingCount;
    }

    public String getImagesCount() {
        return imagesCount;
    }

    public String getCycleCount() {
        return cycleCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public String getSendecoin() {
        return sendecoin;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getUserBadge() {
        return userBadge;
    }

    public int getUserPendant() {
        return userPendant;
    }

    public int getSoloStatus() {
        return soloStatus;
    }

    /**
     * Returns the raw int despite the is prefix. Test it against 1, since an if on it alone does
     * not compile in Java.
     */
    public int isCert() {
        return cert;
    }

    /**
     * From Kotlin, get- accessors like this one read as blocked, while the is- ones below read as
     * isManager.
     */
    public boolean getBlocked() {
        return blocked;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean getLiveStealth() {
        return liveStealth;
    }

    public boolean getLiving() {
        return living;
    }

    public String getVid() {
        return vid;
    }

    public boolean getNicknameCreting() {
        return nicknameCreting;
    }

    public boolean getAvatarCerting() {
        return avatarCerting;
    }

    public boolean getRealNameAuth() {
        return realNameAuth;
    }

    public boolean isManager() {
        return manager;
    }

    public boolean isSuperManager() {
        return superManager;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isBindingPhone() {
        return bindingPhone;
    }

    public GuildTag getGuildTag() {
        return guildTag;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    /**
     * Returns the held list itself, so adding or removing tags through it changes this profile.
     */
    public ArrayList<TagEntity> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagEntity> tags) {
        this.tags = tags;
    }

    public List<CoverWall> getCoverWall() {
        return coverWall;
    }

    public List<UserAuthEntity> getAuth() {
        return auth;
    }

    /** The guild the user belongs to: its name, level text and type. */
    public static class GuildTag implements Serializable {
        /**
         * The guild level is text like the user levels; type is an int code that reads 0 when
         * absent.
         */
        private String name;
        private String level;
        private int type;

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public int getType() {
            return type;
        }
    }

    /** Profile choices, each an index into its list (0: not set); height in cm, weight in kg. */
    public static class PersonalInfo implements Serializable {
        private int height;
        private int weight;
        private int education;
        private int emotion;
        private int income;
        private int profession;

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public int getEducation() {
            return education;
        }

        public int getEmotion() {
            return emotion;
        }

        public int getIncome() {
            return income;
        }

        public int getProfession() {
            return profession;
        }
    }

}
