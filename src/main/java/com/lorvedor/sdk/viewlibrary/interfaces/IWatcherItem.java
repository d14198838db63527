package com.lorvedor.sdk.viewlibrary.interfaces;

/**
 * A row of the room's watcher list as the anchor's screen updates it: its user name and the
 * places it holds on the contribution ranks. Java, so that Kotlin callers read the name as
 * {@code item.name}.
 */
public interface IWatcherItem {
    String getName();

    int getRankIndex();

    void setRankIndex(int index);

    int getContributionIndex();

    void setContributionIndex(int index);
}
