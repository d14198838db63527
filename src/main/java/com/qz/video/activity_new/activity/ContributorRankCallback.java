/*
 * A one-argument Kotlin function object that hands the ContributionNumBean it receives to its
 * ContributorRankActivity's handleRankNums.
 */
package com.qz.video.activity_new.activity;

import com.lorvedor.module.livestudio.bean.message.ContributionNumBean;

import kotlin.jvm.functions.Function1;

public final class ContributorRankCallback implements Function1 {
    public final ContributorRankActivity owner;

    public ContributorRankCallback(ContributorRankActivity contributorRankActivity) {
        owner = contributorRankActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.handleRankNums((ContributionNumBean) obj);
        return null;
    }
}
