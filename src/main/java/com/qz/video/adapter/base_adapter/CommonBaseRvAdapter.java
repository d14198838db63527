/*
 * Base RecyclerView adapter with one row layout from getLayoutRes. Each holder is a
 * CommonBaseRVHolder inflated from that layout, and onBindData fills it. A row tap passes the
 * holder, the item and the current adapter position to the item click listener. The list starts
 * empty, and setList replaces it by reference.
 */
package com.qz.video.adapter.base_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one row layout; subclasses fill a row, a tap goes to the item click listener.
 */
public abstract class CommonBaseRvAdapter<T> extends RecyclerView.Adapter<CommonBaseRVHolder<T>> {

    public interface OnItemClickListener<T> {
        void onItemClick(CommonBaseRVHolder holder, T item, int position);
    }

    protected final Context context;
    /**
     * Must stay non-null, since getItemCount and every bind read it directly.
     */
    protected List<T> list = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public CommonBaseRvAdapter(Context context) {
        this.context = context;
    }

    /** The list is shown as it is changed later. */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected abstract int getLayoutRes();

    protected abstract void onBindData(CommonBaseRVHolder<T> holder, T item, int position);

    @NonNull
    @Override
    public CommonBaseRVHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonBaseRVHolder<>(LayoutInflater.from(context).inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonBaseRVHolder<T> holder, int position) {
        T item = list.get(position);
        onBindData(holder, item, position);
        // The item is captured at bind time but the position is read at tap time, so after moves
        // without a rebind the two can refer to different rows. The position is -1 while the row
        // is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
