/*
 * Binds GiftsBean rows and keeps the selection in two forms: selectedPosition, which sets each row
 * view's selected state, and each gift's check flag, which is kept in step with it. A tap goes to
 * GiftSelectListener.onSelect. Only when that returns true does the old gift lose its flag, the
 * new one gain it, and every row rebind. With no listener set, a tap selects nothing.
 */
package com.qz.video.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.resources.bean.GiftsBean;
import com.bumptech.glide.Glide;
import com.well.model.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of a tab. A tap asks the select listener first; only an accepted gift becomes the
 * checked one.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {

    public interface GiftSelectListener {
        /** Returns whether the gift may be picked. */
        boolean onSelect(GiftsBean gift);
    }

    private List<GiftsBean> list = new ArrayList<>();
    private GiftSelectListener selectListener;
    /**
     * -1 means no selection. The field is public, so it can be set from outside without touching
     * the check flags.
     */
    public int selectedPosition = -1;

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /** A null list shows nothing. */
    public void setList(List<GiftsBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
        // A new list starts with no selected row, and the check flags it brings are left as they
        // are.
        selectedPosition = -1;
    }

    public List<GiftsBean> getList() {
        return list;
    }

    public void clearSelection() {
        for (GiftsBean gift : list) {
            gift.setCheck(false);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GiftsBean gift = list.get(position);
        holder.itemView.setSelected(position == selectedPosition);
        holder.name.setText(gift.getName());
        holder.cost.setText(String.valueOf(gift.getCost()));
        Glide.with(holder.pic).load(gift.getPic()).into(holder.pic);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than the bound one, because rows may have
            // moved since binding. NO_POSITION means the holder is no longer tied to a row.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION || selectListener == null || !selectListener.onSelect(list.get(at))) {
                return;
            }
            // The range test skips an old index that lies past the end of the current list, where
            // list.get would throw.
            if (selectedPosition >= 0 && selectedPosition < list.size()) {
                list.get(selectedPosition).setCheck(false);
            }
            selectedPosition = at;
            list.get(at).setCheck(true);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView cost;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_gift_pic);
            name = itemView.findViewById(R.id.tv_gift_name);
            cost = itemView.findViewById(R.id.tv_gift_cost);
        }
    }
}
