/*
 * Holds one fan group member's display data: avatar link, the stealth flag, group name, level, a
 * data type code and the anchor flag.
 */
package com.qz.video.bean;

/**
 * 粉丝团成员
 */
public class MineFansGroupEntity {
    private String logoUrl;
    // 隐身
    private boolean stealth;
    private String groupName;
    private int level;
    /**
     * This class does not define dataType's values. dataType has a setter, as do groupName, level
     * and anchor, while logoUrl and stealth are read-only.
     */
    private int dataType;
    private boolean anchor;

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean getStealth() {
        return stealth;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }
}
