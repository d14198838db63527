package com.qz.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qz.video.view_new.media1.IjkVideoView;
import com.talteren.network.bean.ShortVideoListBean;
import com.well.model.R;

import java.util.List;

/**
 * One full page a clip; each page's root carries its position as tag, and its buttons go to the click listener.
 * A page keeps its view while the list changes (ids by position: pages are only added after a fresh list) and a
 * changed page is rebound in place, so the page playing keeps its player.
 */
public class TikTokAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] BUTTONS = {R.id.avatar, R.id.praise, R.id.comment, R.id.gift, R.id.share, R.id.add_attention, R.id.buy};
    private List<ShortVideoListBean> list;
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TikTokAdapter() {
        setHasStableIds(true);
    }

    public void setList(List<ShortVideoListBean> list) {
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok, parent, false);
        for (int id : BUTTONS) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShortVideoListBean bean = list.get(position);
        View view = holder.itemView;
        view.setTag(position);
        String url = bean.getPlayUrl();
        IjkVideoView videoView = view.findViewById(R.id.texture_view);
        // Only a page still playing this url keeps its player; a released or paused one gets the path again.
        if (url == null || !videoView.isPlaying() || !url.equals(view.getTag(R.id.texture_view))) {
            videoView.setVideoPath(url);
            view.setTag(R.id.texture_view, url);
        }
        ((TextView) view.findViewById(R.id.tv_description)).setText(bean.getDescription());
        ((TextView) view.findViewById(R.id.praise)).setText(bean.getLikeCount() + "");
        ((TextView) view.findViewById(R.id.comment)).setText(bean.getCommentCount() + "");
        ((TextView) view.findViewById(R.id.share)).setText(bean.getShareCount() + "");
        ((TextView) view.findViewById(R.id.gift)).setText(bean.getGiftCount() + "");
        view.findViewById(R.id.praise).setSelected(bean.isLiked());
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.itemView.setTag(R.id.texture_view, null);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
