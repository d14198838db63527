/*
 * Shows PackageToolEntity rows and keeps the selection in each tool's checked flag, which binding
 * reads for the selected state. A tap clears every flag, checks the tapped tool, rebinds all rows,
 * and then reports the position to the listener. getSelectedTool reads the flags rather than an
 * index.
 */
package com.qz.video.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qz.video.bean.gift.PackageToolEntity;
import com.well.model.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools in the user's package; a tap checks the tool and reports its position.
 */
public class PackageToolAdapter extends RecyclerView.Adapter<PackageToolAdapter.Holder> {

    public interface PackageToolSelectListener {
        void onSelect(int position);
    }

    private List<PackageToolEntity> list = new ArrayList<>();
    private PackageToolSelectListener selectListener;
    private int selectedPosition = -1;

    /** The list is shown as it is changed later. */
    public void setList(List<PackageToolEntity> list) {
        this.list = list;
    }

    public void setSelectListener(PackageToolSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /** The checked tool, or the first when none is. */
    public PackageToolEntity getSelectedTool() {
        if (list.isEmpty()) {
            return null;
        }
        // The list is refilled in place (GiftDialog2), so a held index may point at a new tool.
        for (PackageToolEntity tool : list) {
            if (tool.isChecked()) {
                return tool;
            }
        }
        // When no flag is set, the first tool stands in, so a non-empty list always yields a tool.
        // An empty list yields null.
        return list.get(0);
    }

    public void clearSelection() {
        for (PackageToolEntity tool : list) {
            tool.setChecked(false);
        }
        // Clears the flags only and asks for no refresh. The tap handler calls
        // notifyDataSetChanged itself after calling this.
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PackageToolEntity tool = list.get(position);
        holder.itemView.setSelected(tool.isChecked());
        holder.name.setText(tool.getTool_name());
        // The count shows as "x" plus the number, so 3 gives "x3".
        holder.count.setText("x" + tool.getNumber());
        Glide.with(holder.icon).load(tool.getIcon_url()).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            // Clearing every flag first means at most one tool stays checked.
            clearSelection();
            selectedPosition = at;
            list.get(at).setChecked(true);
            notifyDataSetChanged();
            // Called after the refresh, with the position read at click time.
            if (selectListener != null) {
                selectListener.onSelect(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift_pic);
            name = itemView.findViewById(R.id.tv_gift_name);
            // The row uses the same item_gift layout as the gift list, and its cost view holds the
            // tool's count here.
            count = itemView.findViewById(R.id.tv_gift_cost);
        }
    }
}
