/*
 * Splits the gift list into pages of eight, each shown as a four-column grid in a ViewPager. A tap
 * on any page goes through select, which leaves exactly that gift checked across the whole list,
 * rebuilds the pages and reports the gift. bindGift fills one row and is shared with the landscape
 * list.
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

import com.brivatix.resources.bean.GiftsBean;
import com.bumptech.glide.Glide;
import com.well.model.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of eight gifts in four columns. A tap checks the gift, unchecks the others and tells the
 * select listener. The adapter remembers the page last shown.
 */
public class GiftPagerAdapter extends PagerAdapter {
    /**
     * Eight per page in four columns gives two rows of four.
     */
    private static final int PAGE_SIZE = 8;

    private final Context context;
    private List<GiftsBean> gifts = new ArrayList<>();
    private GiftSelectCallbacks.GiftSelectListener selectListener;
    /**
     * Changed only by setCurrentPage; the adapter never moves it itself.
     */
    private int currentPage;

    public GiftPagerAdapter(Context context, View pagerView, int loadType) {
        this.context = context;
    }

    public void setOnGiftSelectListener(GiftSelectCallbacks.GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int getCount() {
        // Rounds up: 17 gifts give (17 + 7) / 8 = 3 pages of 8, 8 and 1; no gifts give 0.
        return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so notifyDataSetChanged makes the ViewPager destroy and
        // rebuild the pages it holds, picking up new gifts and check states.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new GridLayoutManager(context, 4));
        // Page 2 of 17 gifts takes subList(16, min(17, 24)), one gift; the sublist is a view of
        // gifts, not a copy.
        page.setAdapter(new PageAdapter(gifts.subList(position * PAGE_SIZE, Math.min(gifts.size(), (position + 1) * PAGE_SIZE))));
        // The view added here is also the key returned, which isViewFromObject compares by
        // identity.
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

    /**
     * Runs for taps on any page, so a gift checked on another page is unchecked too.
     */
    private void select(GiftsBean gift) {
        for (GiftsBean other : gifts) {
            other.setCheck(other == gift);
        }
        // Recreates the pages, since getItemPosition returns POSITION_NONE, so every visible grid
        // shows the new checks.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onGiftSelected(gift);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<GiftsBean> page;

        PageAdapter(List<GiftsBean> page) {
            this.page = page;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GiftsBean gift = page.get(position);
            bindGift(holder.itemView, gift);
            holder.itemView.setOnClickListener(v -> select(gift));
        }

        @Override
        public int getItemCount() {
            return page.size();
        }
    }

    /** Fills an item_gift row: picture, name, cost, and the checked state. */
    static void bindGift(View item, GiftsBean gift) {
        // The check is shown through the view's selected state.
        item.setSelected(gift.getCheck());
        ((TextView) item.findViewById(R.id.tv_gift_name)).setText(gift.getName());
        ((TextView) item.findViewById(R.id.tv_gift_cost)).setText(String.valueOf(gift.getCost()));
        ImageView pic = item.findViewById(R.id.iv_gift_pic);
        // Glide.with(pic) ties the load to whatever hosts the view, and into(pic) replaces any
        // earlier load on a reused row.
        Glide.with(pic).load(gift.getPic()).into(pic);
    }
}
