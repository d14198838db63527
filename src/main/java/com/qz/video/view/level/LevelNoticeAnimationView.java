/*
 * Plays level-up notices one after another in a single reused text banner that slides in from the
 * right, holds and fades. Both entry points join a message's HTML parts into plain text, drop
 * empty results and queue the rest, starting playback only when nothing is playing. playNext polls
 * the queue and chains itself as the fade's end action, so playing stays true until the queue runs
 * dry. Detaching cancels the animation and empties the queue.
 */
package com.qz.video.view.level;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qz.video.bean.serverparam.HtmlStyleEntity;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.well.model.R;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 升级通知: 一条横幅从右侧滑入, 停留 3 秒后淡出; 多条依次播放。
 */
public class LevelNoticeAnimationView extends FrameLayout {
    private final Queue<String> notices = new ArrayDeque<>();
    private final TextView banner;
    /**
     * True from the moment a notice is taken until playNext finds the queue empty; it keeps a
     * second chain from starting.
     */
    private boolean playing;

    public LevelNoticeAnimationView(Context context) {
        this(context, null);
    }

    public LevelNoticeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new TextView(context);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundResource(R.drawable.solo_notice_bg);
        // 8 dp horizontal and 4 dp vertical padding; at a density of 2 that is 16 and 8 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        banner.setPadding(pad, pad / 2, pad, pad / 2);
        banner.setVisibility(INVISIBLE);
        addView(banner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void showNotice(ChatMessageEntity.LevelMessageEntity entity) {
        StringBuilder text = new StringBuilder();
        // Only each part's text is used and joined in list order.
        if (entity.getMsg_html() != null) {
            for (HtmlStyleEntity part : entity.getMsg_html()) {
                text.append(part.getString());
            }
        }
        // A message whose parts are missing or all empty queues nothing.
        if (text.length() == 0) {
            return;
        }
        notices.add(text.toString());
        if (!playing) {
            playNext();
        }
    }

    /**
     * The live studio's level message (the anchor's room): queued like {@link #showNotice}, its
     * banner text joined from msgHtml; a message without text is not shown.
     */
    public void playLevelAnimation(com.lorvedor.module.livestudio.bean.message.ChatMessageEntity.LevelMessageEntity entity) {
        StringBuilder text = new StringBuilder();
        if (entity != null && entity.getMsgHtml() != null) {
            for (HtmlStyleEntity part : entity.getMsgHtml()) {
                // Null parts and null strings are skipped, so a list made only of these shows
                // nothing.
                if (part != null && part.getString() != null) {
                    text.append(part.getString());
                }
            }
        }
        if (text.length() == 0) {
            return;
        }
        notices.add(text.toString());
        if (!playing) {
            playNext();
        }
    }

    private void playNext() {
        String next = notices.poll();
        // Set before returning, so an empty queue leaves the view idle and the next notice
        // restarts playback.
        playing = next != null;
        if (next == null) {
            banner.setVisibility(INVISIBLE);
            return;
        }
        banner.setText(next);
        // Opacity is restored because the previous notice ended faded out to 0.
        banner.setAlpha(1f);
        banner.setVisibility(View.VISIBLE);
        // Starts one view width to the right and slides to 0 over 400 ms.
        banner.setTranslationX(getWidth());
        // The start delay is reset to 0 because the reused ViewPropertyAnimator keeps the 3000 ms
        // delay set for the previous fade. After the 300 ms fade, playNext shows the next notice.
        banner.animate().translationX(0).setStartDelay(0).setDuration(400).withEndAction(() ->
                banner.animate().alpha(0f).setStartDelay(3000).setDuration(300).withEndAction(this::playNext)).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling skips the pending end action; clearing the queue and playing lets notices
        // that arrive after reattaching start a fresh chain.
        banner.animate().cancel();
        notices.clear();
        playing = false;
    }
}
