/*
 * Holds the read-only name and image string of the item that fragments combine into.
 */
package com.qz.video.bean.gift;

/**
 * 碎片合成的目标
 */
public class BinaryValueEntity {
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
