/*
 * A no-argument Kotlin function object that calls its ContributorRankActivity's handleRankPage
 * with the index fixed at construction.
 */
package com.qz.video.activity_new.activity;

import kotlin.jvm.functions.Function0;

public final class ContributorRankIndexAction implements Function0 {
    /**
     * This is set once, so every invoke passes the same value.
     */
    public final int index;
    public final ContributorRankActivity owner;

    public ContributorRankIndexAction(ContributorRankActivity contributorRankActivity, int i) {
        owner = contributorRankActivity;
        index = i;
    }

    @Override
    public final Object invoke() {
        owner.handleRankPage(index);
        return null;
    }
}
