/*
 * Binds each ContributorListBean to an inflated item_contributor row, showing its rank number,
 * nickname, avatar and a spike view that is visible only in spike mode. Taps leave through two
 * optional listeners. The avatar reports the holder's position at tap time, and the spike view
 * hands over the bean bound to that row. setList and setSpikeMode redraw every row, while
 * setRankType only stores its value.
 */
package com.qz.video.adapter_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.video.mvp.bean.ContributorListBean;
import com.qz.video.mvp.util.image.AvatarLoader;
import com.well.model.R;

import java.util.List;

/**
 * A contributor rank, one row a contributor, over the caller's own list. In spike mode each row
 * offers to surpass that contributor.
 */
public class ContributorAdapter extends RecyclerView.Adapter<ContributorAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference and may be null, in which case getItemCount reports 0 rows; changes made
     * to it elsewhere show only after a notify call.
     */
    private List<ContributorListBean> list;
    /**
     * False until setSpikeMode(true), so spike views start hidden.
     */
    private boolean spikeMode;
    /** The rank shown: 1 day, 2 week, 3 year. */
    private int rankType;
    private OnContributorClickListener contributorClickListener;
    private OnContributorAvatarClickListener avatarClickListener;

    public interface OnContributorClickListener {
        void onContributorClick(ContributorListBean bean);
    }

    public interface OnContributorAvatarClickListener {
        void onAvatarClick(int position);
    }

    public ContributorAdapter(Context context, List<ContributorListBean> list) {
        this.context = context;
        this.list = list;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<ContributorListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSpikeMode(boolean spikeMode) {
        this.spikeMode = spikeMode;
        notifyDataSetChanged();
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setOnContributorClickListener(OnContributorClickListener listener) {
        contributorClickListener = listener;
    }

    public void setOnContributorAvatarClickListener(OnContributorAvatarClickListener listener) {
        avatarClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_contributor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContributorListBean bean = list.get(position);
        // The bean's own index is shown when it is positive, otherwise the position plus one:
        // index 0 at position 2 shows "3", and index 7 shows "7" at any position.
        holder.index.setText(String.valueOf(bean.getIndex() > 0 ? bean.getIndex() : position + 1));
        holder.nickname.setText(bean.getUser().getNickname());
        AvatarLoader.load(holder.avatar, bean.getUser().getLogoUrl());
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps from rows already on screen.
        holder.avatar.setOnClickListener(v -> {
            if (avatarClickListener != null) {
                // getAdapterPosition is read when tapped, so it follows later inserts and
                // removals, and it is RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                avatarClickListener.onAvatarClick(holder.getAdapterPosition());
            }
        });
        holder.spike.setVisibility(spikeMode ? View.VISIBLE : View.GONE);
        // The lambda keeps the bean bound here; rebinding the holder replaces the listener, so a
        // tap always reports the row's current bean.
        holder.spike.setOnClickListener(v -> {
            if (contributorClickListener != null) {
                contributorClickListener.onContributorClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks each child view up once per inflated row, so binding does no findViewById calls;
     * item_contributor must hold all four ids.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView index;
        final ImageView avatar;
        final TextView nickname;
        final View spike;

        Holder(View view) {
            super(view);
            index = view.findViewById(R.id.tv_contributor_index);
            avatar = view.findViewById(R.id.iv_contributor_avatar);
            nickname = view.findViewById(R.id.tv_contributor_nickname);
            spike = view.findViewById(R.id.tv_contributor_spike);
        }
    }
}
