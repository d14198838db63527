/*
 * Binds one chat message to a row. bindViews finds the nickname and content views once. bindData
 * sets their text and the content colour, and installs fresh click and long-click listeners that
 * pass the bound NewComment to the CommentItemListener.
 */
package com.qz.video.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.qz.video.adapter.base.recycler.CommonRcvAdapter;
import com.qz.video.bean.socket.NewComment;
import com.well.model.R;

/**
 * 聊天区一行: 昵称和内容; 礼物消息 (type 2) 的内容另用颜色。
 */
public class CommentItem implements CommonRcvAdapter.AdapterItem<NewComment> {
    private final CommentItemListener listener;
    private View root;
    private TextView nicknameTv;
    private TextView contentTv;

    public interface CommentItemListener {
        void onNicknameClick(View view, NewComment entity);

        void onContentClick(View view, NewComment entity);

        void onAvatarClick(View view, NewComment entity);

        void onCommentLongClick(View view, NewComment entity);
    }

    public CommentItem(CommentItemListener listener) {
        // The listener is called without a null check, so it must not be null.
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_solo_comment;
    }

    @Override
    public void bindViews(View root) {
        this.root = root;
        nicknameTv = root.findViewById(R.id.comment_nickname_tv);
        contentTv = root.findViewById(R.id.comment_content_tv);
    }

    @Override
    public void bindData(NewComment entity, int position) {
        // A nickname is followed by a full-width colon; a null one shows nothing, not "null：".
        nicknameTv.setText(entity.getNickname() == null ? "" : entity.getNickname() + "：");
        contentTv.setText(entity.getContent());
        contentTv.setTextColor(root.getResources().getColor(entity.getType() == 2 ? R.color.solo_gift_text : android.R.color.white));
        nicknameTv.setOnClickListener(v -> listener.onNicknameClick(v, entity));
        contentTv.setOnClickListener(v -> listener.onContentClick(v, entity));
        root.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click follows it on the row.
            listener.onCommentLongClick(v, entity);
            return true;
        });
    }
}
