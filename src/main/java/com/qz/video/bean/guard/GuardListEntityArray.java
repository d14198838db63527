/*
 * Only declares the nested GuardEntity, one guard with an avatar link and an int type.
 */
package com.qz.video.bean.guard;

/**
 * 守护列表
 */
public class GuardListEntityArray {

    public static class GuardEntity {
        private String logourl;
        // 1 守护, 2 守护管理员
        private int type;

        public String getLogourl() {
            return logourl;
        }

        public int getType() {
            return type;
        }

        /**
         * type has a setter, so a guard's role can be changed in place.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
