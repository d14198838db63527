/*
 * Binds FindEntity items, one per page, and hands every button click to a single
 * View.OnClickListener. The listener is attached to the six buttons when a page is created, not
 * when it is bound. So setClickListener has to come before the adapter creates rows, or those rows
 * get the listener held at that moment.
 */
package com.qz.video.mvp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedor.sdk.network.session.UserSession;
import com.qz.video.bean.FindEntity;
import com.qz.video.mvp.util.image.AvatarLoader;
import com.well.model.R;

import java.util.List;

/**
 * Video trends, one a page: the author's avatar, follow (for another's not yet followed), likes, replies, gift and
 * share; each page's root carries its position as a tag for the click listener.
 */
public class TrendsVideoAdapter extends RecyclerView.Adapter<TrendsVideoAdapter.Holder> {
    private List<FindEntity> list;
    private View.OnClickListener clickListener;

    public void setList(List<FindEntity> list) {
        this.list = list;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends_video, parent, false);
        // Runs once per created page, and a page reused later keeps the listener it got here.
        for (int id : new int[]{R.id.avatar, R.id.add_attention, R.id.praise, R.id.comment, R.id.gift, R.id.share}) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FindEntity entity = list.get(position);
        FindEntity.UserInfo user = entity.getUserInfo();
        // The tag is rewritten on each bind, so a reused page carries its current position.
        holder.itemView.setTag(position);
        holder.cover.setVisibility(View.VISIBLE);
        AvatarLoader.load(holder.avatar, user.getLogoUrl());
        // Hides follow on the signed-in user's own trends by matching names. TextUtils.equals also
        // treats two null names as equal.
        boolean mine = TextUtils.equals(user.getName(), UserSession.INSTANCE.getUserName());
        // Reset on each bind, so a reused page does not keep a selected look from an earlier item.
        holder.follow.setSelected(false);
        holder.follow.setVisibility(mine || user.isFollowed() ? View.GONE : View.VISIBLE);
        holder.praise.setSelected(entity.isLiked());
        holder.praise.setText(String.valueOf(entity.getLikes()));
        holder.comment.setText(String.valueOf(entity.getReplies()));
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero pages.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover, avatar, follow;
        final TextView praise, comment;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.cover_image);
            avatar = view.findViewById(R.id.avatar);
            follow = view.findViewById(R.id.add_attention);
            praise = view.findViewById(R.id.praise);
            comment = view.findViewById(R.id.comment);
        }
    }
}
