/*
 * Splits the package tools into ViewPager pages of eight, each page a four-column RecyclerView
 * grid built when the pager asks for it, and passes a tap on a tool to the select listener.
 * setTools swaps in a new list and notifies. Because getItemPosition always answers POSITION_NONE,
 * every page is then destroyed and rebuilt from the new list. bindTool fills both these grid cells
 * and the landscape list's rows.
 */
package com.qz.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.qz.video.bean.gift.PackageToolEntity;
import com.well.model.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of eight package tools in four columns; a tap tells the select listener, which checks
 * the tool.
 */
public class PackageToolPagerAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 8;

    public interface PackageToolSelectListener {
        void onToolSelected(PackageToolEntity tool);
    }

    private final Context context;
    /**
     * Starts empty rather than null, since getCount reads its size before any setTools; a null
     * list passed to setTools would break getCount.
     */
    private List<PackageToolEntity> tools = new ArrayList<>();
    private PackageToolSelectListener selectListener;
    private int currentPage;

    public PackageToolPagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnToolSelectListener(PackageToolSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTools(List<PackageToolEntity> tools) {
        this.tools = tools;
        notifyDataSetChanged();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int getCount() {
        // Rounds up: 17 tools give (17 + 7) / 8 = 3 pages, 16 give 2, and an empty list gives
        // none.
        return (tools.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page, so no grid
        // keeps showing an old list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new GridLayoutManager(context, 4));
        // The last page may be short: with 17 tools, page 2 covers subList(16, 17), one tool. This
        // is a view of tools, so that list should not be structurally changed while pages show it,
        // or reads through the view are undefined.
        List<PackageToolEntity> items = tools.subList(position * PAGE_SIZE, Math.min(tools.size(), (position + 1) * PAGE_SIZE));
        page.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int at) {
                PackageToolEntity tool = items.get(at);
                bindTool(holder.itemView, tool);
                // The listener field is read at tap time, so a listener set after the pages were
                // built still gets taps; with none set the tap is dropped.
                holder.itemView.setOnClickListener(v -> {
                    if (selectListener != null) {
                        selectListener.onToolSelected(tool);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Fills an item_gift row: icon, name, count held, and the checked state. */
    static void bindTool(View item, PackageToolEntity tool) {
        // The checked flag drives the row's selected look; a number of 3 shows as "x3".
        item.setSelected(tool.isChecked());
        ((TextView) item.findViewById(R.id.tv_gift_name)).setText(tool.getTool_name());
        ((TextView) item.findViewById(R.id.tv_gift_cost)).setText("x" + tool.getNumber());
        ImageView icon = item.findViewById(R.id.iv_gift_pic);
        Glide.with(icon).load(tool.getIcon_url()).into(icon);
    }
}
