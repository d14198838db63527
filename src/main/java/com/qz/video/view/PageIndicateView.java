/*
 * Shows one 6 dp dot per page in a centred horizontal row and marks the current page's dot as
 * selected, leaving the look to the dot drawable's selected state. setViewPager keeps it in step
 * with a pager. A data-set observer rebuilds the dots when the adapter's data changes, an
 * adapter-change listener moves that observer to a new adapter, and a page-change listener moves
 * the selection.
 */
package com.qz.video.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qz.video.utils.DensityUtils;
import com.well.model.R;

/**
 * A row of dots, one a page; the current page's dot is highlighted.
 */
public class PageIndicateView extends LinearLayout {
    private int currentIndex;

    public PageIndicateView(Context context) {
        this(context, null);
    }

    public PageIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        removeAllViews();
        int size = DensityUtils.dp2px(getContext(), 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot on each side puts one dot width between neighbours.
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.page_indicator_dot);
            addView(dot);
        }
        // Keeps the old selection while it still fits and otherwise clamps it to the last page.
        // With 0 pages it becomes 0, and no dot is selected.
        setCurrentPageIndex(Math.min(currentIndex, Math.max(count - 1, 0)));
    }

    public void setCurrentPageIndex(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside 0 to count-1 leaves every dot unselected.
            getChildAt(i).setSelected(i == index);
        }
    }

    /** Follows the pager: one dot a page, and the current page, as pages come and go. */
    public void setViewPager(ViewPager pager) {
        DataSetObserver pages = new DataSetObserver() {
            @Override
            public void onChanged() {
                setPageCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
                setCurrentPageIndex(pager.getCurrentItem());
            }
        };
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(pages);
        }
        pager.addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> {
            // Switching to the same adapter neither drops nor doubles the registration.
            if (oldAdapter != null && oldAdapter != newAdapter) {
                oldAdapter.unregisterDataSetObserver(pages);
            }
            if (newAdapter != null && oldAdapter != newAdapter) {
                newAdapter.registerDataSetObserver(pages);
            }
            // Any adapter change, even to null, rebuilds the dots and reselects the pager's
            // current item.
            pages.onChanged();
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPageIndex(position);
            }
        });
        pages.onChanged();
    }
}
