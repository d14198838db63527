/*
 * Describes guard options: how many people have opened one, a default image and a list of
 * GuardOption tiers. Each tier mixes private fields read through getters with three public fields,
 * guardianType, isAdvance and advancePrivileges, which are read and written directly.
 */
package com.qz.video.bean.guard;

import java.util.List;

/**
 * 守护选项
 */
public class GuardOptionsEntity {
    private int opened_peoples;
    private List<GuardOption> list;
    private String default_image_pic;

    public int getOpened_peoples() {
        return opened_peoples;
    }

    public void setOpened_peoples(int opened_peoples) {
        this.opened_peoples = opened_peoples;
    }

    public List<GuardOption> getList() {
        return list;
    }

    public void setList(List<GuardOption> list) {
        this.list = list;
    }

    public String getDefault_image_pic() {
        return default_image_pic;
    }

    public void setDefault_image_pic(String default_image_pic) {
        this.default_image_pic = default_image_pic;
    }

    /**
     * 一档守护
     */
    public static class GuardOption {
        private int guardian_id;
        /**
         * This field is public and has no getter, unlike its private neighbours, and it defaults
         * to 0.
         */
        public int guardianType;
        private String guardian_title;
        /**
         * The price is a long, so large coin amounts do not wrap as an int would.
         */
        private long month_guardian_ecoin;
        private int guardian_level;
        private int open_status;
        /**
         * expire_time is a long whose unit this class does not fix.
         */
        private long expire_time;
        /**
         * Boolean fields named is_... get getters named isIs_..., such as isIs_expire and
         * isIs_level_max.
         */
        private boolean is_expire;
        private int upgrade_progress;
        private String upgrade_tips;
        private boolean is_level_max;
        private String present_tips;
        /**
         * isAdvance is false by default, so a tier counts as not advanced unless it is set.
         */
        public boolean isAdvance;
        // 高级特权: 1 进场, 2 形象, 3 礼物, 4 评论, 5 管理
        public List<Integer> advancePrivileges;

        public int getGuardian_id() {
            return guardian_id;
        }

        public String getGuardian_title() {
            return guardian_title;
        }

        public long getMonth_guardian_ecoin() {
            return month_guardian_ecoin;
        }

        public int getGuardian_level() {
            return guardian_level;
        }

        public int getOpen_status() {
            return open_status;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public boolean isIs_expire() {
            return is_expire;
        }

        public int getUpgrade_progress() {
            return upgrade_progress;
        }

        public String getUpgrade_tips() {
            return upgrade_tips;
        }

        public boolean isIs_level_max() {
            return is_level_max;
        }

        public String getPresent_tips() {
            return present_tips;
        }
    }
}
