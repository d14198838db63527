/*
 * Base RecyclerView adapter in which each view holder owns one AdapterItem from createItem. On
 * creation the item's layout is inflated and bindViews gets the root once; each bind then calls
 * bindData with the row's element and position. Row taps go to the ItemClickListener with the
 * holder's current position. The list is kept by reference, so callers change it through getList
 * or their own reference and must notify the adapter themselves.
 */
package com.qz.video.adapter.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器基类: 每行由 createItem 给出的 AdapterItem 绑定, 点击交给 ItemClickListener。
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.ItemHolder<T>> {
    protected final Context context;
    private final List<T> list;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    /** One row: its layout, its views and how data goes into them. */
    public interface AdapterItem<T> {
        int getLayoutId();

        void bindViews(View root);

        void bindData(T data, int position);
    }

    public static class ItemHolder<T> extends RecyclerView.ViewHolder {
        /**
         * One item per holder, so view fields an AdapterItem keeps stay tied to that row's views.
         */
        final AdapterItem<T> item;

        ItemHolder(View root, AdapterItem<T> item) {
            super(root);
            this.item = item;
        }
    }

    protected CommonRcvAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract AdapterItem<T> createItem(int viewType);

    public List<T> getList() {
        return list;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public ItemHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterItem<T> item = createItem(viewType);
        View root = LayoutInflater.from(context).inflate(item.getLayoutId(), parent, false);
        item.bindViews(root);
        return new ItemHolder<>(root, item);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder<T> holder, int position) {
        holder.item.bindData(list.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            // Skips taps on a row already removed from the data, whose adapter position is
            // NO_POSITION.
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
