/*
 * Snaps a PagerGridLayoutManager to page starts. findSnapView and findTargetSnapPosition both
 * return the first item of a page, and calculateDistanceToFinalSnap measures from the current
 * offset to that page's start, so a snap ends on a page boundary.
 */
package com.qz.video.mvp.view.pager_layout_manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Stops a PagerGridLayoutManager's scroll on a whole page: a fling goes one page on, a slow drag
 * settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.getPosition(targetView) / manager.getPageSize();
        int distance = page * manager.getPageExtent() - manager.getOffset();
        return manager.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        if (manager.getPageExtent() <= 0) {
            return null;
        }
        // The rounded page is either the page at the offset or the next one, which are the two
        // pages fill lays out.
        int page = Math.round((float) manager.getOffset() / manager.getPageExtent());
        return manager.findViewByPosition(page * manager.getPageSize());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        if (manager.getPageExtent() <= 0 || manager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // The page is floored, then moved one on for forward velocity: with extent 1000, offset
        // 1300 flings forward to page 2 and backward, or at zero velocity, to page 1.
        int page = manager.getOffset() / manager.getPageExtent();
        if (velocity > 0) {
            page++;
        }
        // Capped at the last item, so a forward fling from the last page stays there.
        return Math.min(page * manager.getPageSize(), manager.getItemCount() - 1);
    }
}
