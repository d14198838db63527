/*
 * Queues gift banners into one or two lanes. Each lane is a container that shows one sliding text
 * banner at a time and moves on to the next once it has faded. playGift works out the sender and
 * combo position and builds a GiftMessage. It routes the message to the notification lane when its
 * AnimType is NOTIFICATION and to the animator lane otherwise; with no notification container,
 * both routes share one lane. When a banner has slid in, its message goes to the weakly held
 * callback. release empties both lanes and drops the callback.
 */
package com.qz.video.view.gift;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivatix.resources.bean.WatchingUserEntity;
import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.bean.video2.VideoEntity2;
import com.qz.video.view.gift.action.type.AnimType;
import com.qz.video.view.gift.message.GiftMessage;
import com.well.model.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Queue;

import rx.functions.Action1;

/**
 * 送礼横幅: 普通和表情礼物在 animatorContainer, 通知类在 notificationContainer, 各自依次播放。
 * 每条播出时把 GiftMessage 交给回调。同一人连送同一礼物 (3 秒内) 计为连击。
 */
public class GiftAnimationManager {
    /**
     * A send counts as a combo only if it comes less than this many ms of elapsed realtime after
     * the previous send.
     */
    private static final long COMBO_MILLIS = 3000;
    private final Lane animatorLane;
    private final Lane notificationLane;
    /**
     * Held weakly, so the manager does not keep the listener alive; once the listener is
     * collected, shown messages are dropped silently.
     */
    private WeakReference<Action1<GiftMessage>> callback;
    private WatchingUserEntity selfInfo;
    private VideoEntity2 roomInfo;
    /**
     * Sender and gift id of the last send. Cleared when the room changes, so the next send starts
     * a new combo.
     */
    private String lastComboKey;
    private long lastSendTime;
    /**
     * Zero-based combo position of the last send; any send that does not continue the combo resets
     * it to 0.
     */
    private int comboIndex;

    /** Without a callback: the banners play, and nothing is told of them. */
    public GiftAnimationManager(ViewGroup animatorContainer, ViewGroup notificationContainer) {
        this(animatorContainer, notificationContainer, null);
    }

    public GiftAnimationManager(ViewGroup animatorContainer, ViewGroup notificationContainer, WeakReference<Action1<GiftMessage>> callback) {
        this.animatorLane = new Lane(animatorContainer);
        // Without a notification container both fields point at the same lane, so notifications
        // queue behind ordinary banners.
        this.notificationLane = notificationContainer == null ? animatorLane : new Lane(notificationContainer);
        this.callback = callback;
    }

    /** The local user as the room lists them; names gifts sent from this device. */
    public void setSelfInfo(WatchingUserEntity selfInfo) {
        this.selfInfo = selfInfo;
    }

    /** A new room starts its combos afresh. */
    public void setRoomInfo(VideoEntity2 roomInfo) {
        // Combo state is cleared when either room is null or the video ids differ; setting the
        // same room again keeps an ongoing combo.
        if (roomInfo == null || this.roomInfo == null || !TextUtils.equals(roomInfo.getVid(), this.roomInfo.getVid())) {
            lastComboKey = null;
        }
        this.roomInfo = roomInfo;
    }

    /**
     * mode "lianSong" counts repeated sends as a combo. A gift whose animation is a local file that
     * is missing is refused.
     */
    public void sendGift(ChatGiftEntity entity, String mode, int count) throws FileNotFoundException {
        String animation = entity.getGoodsAniUrl();
        // Only values starting with "/" are treated as local files and checked; URLs and empty
        // values go on to playGift unchecked.
        if (!TextUtils.isEmpty(animation) && animation.startsWith("/") && !new File(animation).exists()) {
            throw new FileNotFoundException(animation);
        }
        playGift(entity, mode, count);
    }

    /** Plays the gift's banner; mode "lianSong" counts repeated sends as a combo. */
    public void playGift(ChatGiftEntity entity, String mode, int count) {
        String sender = entity.getNk();
        // An entity without a nickname is taken as sent from this device and named from selfInfo.
        // If selfInfo is unset, a null sender becomes the text "null" in the key.
        if (TextUtils.isEmpty(sender) && selfInfo != null) {
            sender = selfInfo.getNickname();
        }
        String key = sender + "#" + entity.gdid;
        long now = SystemClock.elapsedRealtime();
        // Example: the same sender sends gift 7 in lianSong mode at 0, 2000 and 4500 ms. The
        // indexes run 0, 1, 2, because each gap (2000, 2500) is under 3000; a gap of 3000 or more,
        // another gift, or another mode resets the index to 0.
        if ("lianSong".equals(mode) && key.equals(lastComboKey) && now - lastSendTime < COMBO_MILLIS) {
            comboIndex++;
        } else {
            comboIndex = 0;
        }
        // Updated on every send, combo or not, so the window is measured from the latest send, not
        // from the first of the chain.
        lastComboKey = key;
        lastSendTime = now;
        AnimType type = AnimType.from(entity.getAnitype());
        GiftMessage message = new GiftMessage(sender, entity.getGnm(), count, comboIndex, type, entity.getType());
        (type == AnimType.NOTIFICATION ? notificationLane : animatorLane).add(message);
    }

    /** Stops the banners; no callback follows. */
    public void release() {
        // Nulled first, so shown() passes nothing to the listener after release.
        callback = null;
        animatorLane.clear();
        notificationLane.clear();
    }

    private void shown(GiftMessage message) {
        // Either the reference or its target may be absent; both cases skip the call.
        Action1<GiftMessage> action = callback == null ? null : callback.get();
        if (action != null) {
            action.call(message);
        }
    }

    /** One container; its banners play one after another. */
    private class Lane {
        private final ViewGroup container;
        private final Queue<GiftMessage> queue = new ArrayDeque<>();
        /**
         * The banner now on screen; while it is non-null the lane is busy and add only queues.
         */
        private TextView banner;

        Lane(ViewGroup container) {
            this.container = container;
        }

        void add(GiftMessage message) {
            queue.add(message);
            // Starts playback only when the lane is idle; otherwise the running banner's fade-out
            // end action calls next.
            if (banner == null) {
                next();
            }
        }

        void next() {
            // Removes the banner that just faded before taking the next message; with an empty
            // queue the lane is left idle with banner null.
            if (banner != null) {
                container.removeView(banner);
                banner = null;
            }
            GiftMessage message = queue.poll();
            if (message == null) {
                return;
            }
            banner = new TextView(container.getContext());
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundResource(R.drawable.solo_notice_bg);
            // The shown total is count times (combo index + 1): 10-gift sends at combo index 2
            // show 30.
            banner.setText(container.getContext().getString(R.string.gift_banner, message.getSenderName(),
                    message.getGiftName(), message.getCount() * (message.getComboIndex() + 1)));
            container.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Starts one container width to the left, off screen, and slides to 0 over 300 ms.
            banner.setTranslationX(-container.getWidth());
            // Kept in a local, so the fade acts on this banner even if the field has changed by
            // the time the end action runs.
            TextView shownBanner = banner;
            banner.animate().translationX(0).setDuration(300).withEndAction(() -> {
                // The callback fires once the banner has fully slid in. The banner then stays 2000
                // ms and fades over 300 ms, after which next removes it and plays the following
                // message.
                shown(message);
                shownBanner.animate().alpha(0f).setStartDelay(2000).setDuration(300).withEndAction(this::next);
            }).start();
        }

        void clear() {
            // Drops queued messages and cancels the running banner's animation. Cancelled
            // animations skip their end actions, so next is not called and the lane stays idle
            // until add.
            queue.clear();
            if (banner != null) {
                banner.animate().cancel();
                container.removeView(banner);
                banner = null;
            }
        }
    }
}
