/*
 * Lists guard images with a hide flag. Each GuardImage has an id, an image string and a level
 * range kept as text.
 */
package com.qz.video.bean.guard;

import java.util.List;

/**
 * 守护形象列表
 */
public class GuardImageInfo {
    private boolean hideImage;
    private List<GuardImage> images;

    public boolean isHideImage() {
        return hideImage;
    }

    public List<GuardImage> getImages() {
        return images;
    }

    public static class GuardImage {
        private String id;
        private String image;
        private String levelRange;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getLevelRange() {
            return levelRange;
        }

        /**
         * levelRange is the only GuardImage field with a setter, so it can be rewritten after the
         * object is filled.
         */
        public void setLevelRange(String levelRange) {
            this.levelRange = levelRange;
        }
    }
}
