/*
 * Arranges RecyclerView items in fixed pages scrolled along one axis, tracking the scroll as a
 * single pixel offset. onLayoutChildren and scrollBy clamp that offset and call fill, which lays
 * out only the page at the offset and the next one. updatePages turns the offset into page numbers
 * for the listener after layouts and when scrolling stops. Scroll vectors let a smooth scroller,
 * such as the one behind PagerGridSnapHelper's flings, head to a page.
 */
package com.qz.video.mvp.view.pager_layout_manager;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, row by row, the pages side by side (orientation 1)
 * or one under the other (0). The page listener hears the page count and the page scrolled to.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageChangeListener {
        void onPageSelected(int currentPage);

        void onPageSizeChanged(int size);
    }

    /**
     * rows and columns must both be positive, because page sizes, item sizes and page counts
     * divide by them.
     */
    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * The distance scrolled along the paging axis, kept between 0 and getMaxOffset.
     */
    private int offset;
    /**
     * These stay at -1 until the first updatePages, so the first layout always reports both the
     * page count and the page.
     */
    private int pageCount = -1;
    private int currentPage = -1;
    private PageChangeListener pageListener;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    int getPageSize() {
        return rows * columns;
    }

    /** Width of a page when pages lie side by side, else its height. */
    int getPageExtent() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getOffset() {
        return offset;
    }

    private int getMaxOffset() {
        return Math.max(0, (getTotalPages() - 1) * getPageExtent());
    }

    private int getTotalPages() {
        // Ceiling division: 10 items in 2x4 pages give (10+7)/8 = 2 pages, and no items give 0.
        return (getItemCount() + getPageSize() - 1) / getPageSize();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            // With no items the offset restarts at 0 and the listener hears a page count of 0.
            offset = 0;
            updatePages();
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Items may have been removed or the view shrunk since the offset was set, so the offset
        // is pulled back inside the last page.
        offset = Math.min(offset, getMaxOffset());
        fill(recycler);
        updatePages();
    }

    /** Lays out the items of the pages in view. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int extent = getPageExtent();
        int itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        // first is the first item of the page at the offset; with pages of 8 and an extent of
        // 1000, offset 1300 gives page 1, so items 8 up to at most 23.
        int first = Math.max(0, offset / Math.max(extent, 1)) * getPageSize();
        int last = Math.min(getItemCount(), first + 2 * getPageSize());
        for (int i = first; i < last; i++) {
            int page = i / getPageSize();
            int index = i % getPageSize();
            int left = getPaddingLeft() + index % columns * itemWidth;
            int top = getPaddingTop() + index / columns * itemHeight;
            if (orientation == HORIZONTAL) {
                // Shifts each page by its distance from the offset: at offset 1300 with extent
                // 1000, page 1 starts at -300 and page 2 at 700.
                left += page * extent - offset;
            } else {
                top += page * extent - offset;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Each cell takes an equal share of the padded content box in both orientations;
            // layoutDecorated then fixes the child to its cell.
            measureChildWithMargins(child, getWidth() - itemWidth, getHeight() - itemHeight);
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
        recycler.clear();
    }

    private void updatePages() {
        int total = getTotalPages();
        if (total != pageCount) {
            pageCount = total;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(total);
            }
        }
        // Rounds to the nearest page: with extent 1000, offset 1400 is page 1 and 1600 is page 2.
        int page = getPageExtent() > 0 ? Math.round((float) offset / getPageExtent()) : 0;
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelected(page);
            }
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Clamps the scroll to the allowed range. consumed tells RecyclerView how far it moved;
        // for example, offset 900, max 1000 and dx 300 consume only 100, which ends the scroll at
        // the edge.
        int target = Math.max(0, Math.min(getMaxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Scroll steps do not update pages, so the listener hears the new page only once
            // movement stops.
            updatePages();
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign matters: the vector points toward the start of the target's page and is
        // zero when already there.
        int distance = targetPosition / getPageSize() * getPageExtent() - offset;
        return orientation == HORIZONTAL ? new PointF(Math.signum(distance), 0) : new PointF(0, Math.signum(distance));
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPage(position / getPageSize(), false);
    }

    /**
     * Goes to page, at once or with a scroll.
     */
    public void scrollToPage(int page, boolean smooth) {
        int target = Math.max(0, Math.min(getMaxOffset(), page * getPageExtent()));
        // A smooth scroll needs the RecyclerView kept in onAttachedToWindow. Without it the
        // manager jumps to the page instead, and onLayoutChildren then fills from the new offset.
        if (smooth && recyclerView != null) {
            if (orientation == HORIZONTAL) {
                recyclerView.smoothScrollBy(target - offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, target - offset);
            }
        } else {
            offset = target;
            requestLayout();
        }
    }
}
