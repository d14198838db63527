/*
 * Holds a room manager's name and super-manager flag. Equality uses the name alone, so lists and
 * sets find a manager by its name.
 */
package com.talteren.network.bean;

import java.util.Objects;

/**
 * 场控, 按名字判断是否同一人
 */
public class Manager {
    private String name;
    // 超级场控
    private boolean userSuperManager;

    /**
     * userSuperManager is left out, so entries that differ only in that flag are equal; two null
     * names are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Manager)) return false;
        return Objects.equals(name, ((Manager) o).name);
    }

    /**
     * Hashes only the name, matching equals, so equal managers land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUserSuperManager() {
        return userSuperManager;
    }

    public void setUserSuperManager(boolean userSuperManager) {
        this.userSuperManager = userSuperManager;
    }
}
