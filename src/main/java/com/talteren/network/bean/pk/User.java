/*
 * A read-only contributor with an avatar URL and a flag, and getters but no setters.
 */
package com.talteren.network.bean.pk;

/**
 * PK 贡献用户
 */
public class User {
    private String logourl;
    // 榜单隐身
    private boolean listStealth;

    public String getLogourl() {
        return logourl;
    }

    public boolean isListStealth() {
        return listStealth;
    }
}
