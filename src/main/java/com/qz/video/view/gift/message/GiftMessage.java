/*
 * Holds the fixed data for one gift banner: sender and gift names, the count sent, the zero-based
 * combo position, the animation kind and the server's gift type. GiftAnimationManager builds one
 * message per send, uses it for the banner text and passes it to its callback once the banner is
 * shown.
 */
package com.qz.video.view.gift.message;

import android.text.TextUtils;

import com.qz.video.view.gift.action.type.AnimType;

/**
 * 一次送礼的动画消息。comboIndex 从 0 开始, 是连送中的第几次。
 */
public class GiftMessage {
    private final String senderName;
    private final String giftName;
    private final int count;
    private final int comboIndex;
    private final AnimType animType;
    private final int effectType;

    public GiftMessage(String senderName, String giftName, int count, int comboIndex, AnimType animType, int effectType) {
        this.senderName = senderName;
        this.giftName = giftName;
        this.count = count;
        this.comboIndex = comboIndex;
        this.animType = animType;
        this.effectType = effectType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getCount() {
        return count;
    }

    public int getComboIndex() {
        return comboIndex;
    }

    public AnimType getAnimType() {
        return animType;
    }

    /** The gift's type as the server sends it. */
    public int getEffectType() {
        return effectType;
    }

    /** A message that names its gift also goes into the chat. */
    public boolean needComment() {
        // False for a null or empty gift name, true otherwise.
        return !TextUtils.isEmpty(giftName);
    }
}
