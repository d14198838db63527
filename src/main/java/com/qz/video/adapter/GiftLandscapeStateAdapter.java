/*
 * Shows every gift in one RecyclerView list with the same row look as the paged gift grid, through
 * GiftPagerAdapter.bindGift; a tap marks that gift as the only checked one, redraws the list, then
 * reports it to the select listener.
 */
package com.qz.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.resources.bean.GiftsBean;
import com.well.model.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts as one list, for landscape. A tap checks the gift and tells the select listener.
 */
public class GiftLandscapeStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<GiftsBean> gifts = new ArrayList<>();
    private GiftSelectCallbacks.GiftSelectListener selectListener;

    public GiftLandscapeStateAdapter(Context context, View pagerView, int loadType) {
        this.context = context;
    }

    public void setOnGiftSelectListener(GiftSelectCallbacks.GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /** Call notifyDataSetChanged after. */
    public void setData(List<GiftsBean> gifts) {
        // The list is stored as given, not copied; checking gifts changes these same objects.
        this.gifts = gifts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GiftsBean gift = gifts.get(position);
        GiftPagerAdapter.bindGift(holder.itemView, gift);
        holder.itemView.setOnClickListener(v -> {
            // Compared by identity: with five gifts, tapping the third sets only that one to
            // checked and the other four to unchecked.
            for (GiftsBean other : gifts) {
                other.setCheck(other == gift);
            }
            // The whole list is redrawn because the row that was checked before can sit anywhere.
            notifyDataSetChanged();
            if (selectListener != null) {
                selectListener.onGiftSelected(gift);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }
}
