/*
 * Shows the reward-receive animation when a gift award message names the session's own user with a
 * positive coin amount, running the callback first.
 */
package com.lorvedor.module.livestudio.util.animationUtil

import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.module.livestudio.view.luckyreward.RewardReceiveView
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.common.util.NumberUtil

/**
 * <pre>
 *     @desc  : 礼物红包领取动画工具类
 * </pre>
 */
fun showReward(
    giftAwardEntity: ChatMessageEntity.GiftAwardEntity,
    mRewardReceiveView: RewardReceiveView,
    callback: () -> Unit
) {
    // 有人领取钻石红包
    if (UserSession.getUserName() == giftAwardEntity.name) {
        // toInt truncates toward zero, so 12.7 becomes 12 and 0.9 becomes 0, which skips the
        // animation.
        val coins = NumberUtil.parseFloat(giftAwardEntity.ecoin, 0f).toInt()
        if (coins>0){
            callback()
            if (mRewardReceiveView.isRunning()) {
                mRewardReceiveView.showReward(coins)
            } else {
                mRewardReceiveView.start()
                mRewardReceiveView.showReward(coins)
            }
        }
    }
}
