/*
 * Fills a message row with the sender avatar, a "MM/dd HH:mm" timestamp and the message text.
 * Emoji and links in the text are parsed, with linkEnabled passed to both parsers. onBindView
 * caches the row's views in fields and onBindData writes to them, so onBindView must run for a
 * holder before its data is bound.
 */
package com.qz.video.activity_new.item;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteren.bridge.utils.AgeCalculator;
import com.talteren.network.bean.UserEntity;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.ItemBinder;
import com.qz.video.utils.EmojiUtils;
import com.qz.video.utils.UserViewUtils;
import com.well.model.R;

public class MessageBinder implements ItemBinder<UserEntity> {
    private Context context;
    private boolean linkEnabled;

    public MessageBinder(Context context, boolean linkEnabled) {
        this.context = context;
        this.linkEnabled = linkEnabled;
    }


    /**
     * These fields hold the views of whichever holder was last passed to onBindView.
     */
    ImageView logoView;
    TextView contentView;
    TextView timeView;

    @Override
    public void onBindData(CommonBaseRVHolder<UserEntity> holder, UserEntity entity, int position) {
        UserViewUtils.loadAvatar(context, entity.getLogourl(), logoView);
        timeView.setText(AgeCalculator.formatTime(entity.getTime(), "MM/dd HH:mm"));

        String content = entity.getContent();
        // Empty or null content sets "" explicitly so a reused row does not keep old text.
        if (!TextUtils.isEmpty(content)) {
            // Emoji are parsed first, and link parsing then runs on that result, so both kinds of
            // span end up in one sequence.
            CharSequence charSequence = EmojiUtils.parseEmoji(context, content, linkEnabled);
            charSequence = EmojiUtils.parseLinks(context, charSequence, linkEnabled);
            // Only a Spannable result gets LinkMovementMethod, which makes its link spans respond
            // to taps. Plain text is set without it.
            if (!TextUtils.isEmpty(charSequence) && charSequence instanceof Spannable) {
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.setText(charSequence);
            } else {
                contentView.setText(charSequence);
            }
        } else {
            contentView.setText("");
        }
    }

    @Override
    public void onBindView(CommonBaseRVHolder<UserEntity> holder) {
        logoView = (ImageView) holder.getView(R.id.user_logo_iv);
        contentView = (TextView) holder.getView(R.id.msg_content_tv);
        timeView = (TextView) holder.getView(R.id.msg_date_time_tv);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_message1;
    }
}
