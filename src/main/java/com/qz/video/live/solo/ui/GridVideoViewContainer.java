/*
 * bindRemoteViews rebuilds both the item list and the child cells from a uid-to-view map. The
 * local view goes first and the rest follow in ascending uid order. Each view is moved into its
 * own FrameLayout cell with equal weight. getItem reads the same list, so a position matches the
 * cell order: local uid 7 with views {3, 7, 9} gives cells 7, 3, 9.
 */
package com.qz.video.live.solo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 连线画面: 本地画面在前, 其余按 uid 排在后面, 平分容器。
 */
public class GridVideoViewContainer extends LinearLayout {
    private final List<VideoItem> items = new ArrayList<>();

    public static class VideoItem {
        public final long uid;
        public final View view;

        VideoItem(long uid, View view) {
            this.uid = uid;
            this.view = view;
        }
    }

    public GridVideoViewContainer(Context context) {
        super(context);
    }

    public GridVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays out the views again, each in a cell of its own. */
    public void bindRemoteViews(Context context, long localUid, HashMap<Long, View> views) {
        items.clear();
        removeAllViews();
        // If the map has no view for the local uid, no local cell is made and the other views
        // still get cells.
        View local = views.get(localUid);
        if (local != null) {
            items.add(new VideoItem(localUid, local));
        }
        List<Long> uids = new ArrayList<>(views.keySet());
        Collections.sort(uids);
        for (Long uid : uids) {
            // uid is a boxed Long and localUid a primitive long, so the comparison unboxes and
            // compares values.
            if (uid != localUid) {
                items.add(new VideoItem(uid, views.get(uid)));
            }
        }
        for (VideoItem item : items) {
            // A view can have only one parent, so it is taken out of its old cell before it is
            // added to a new one.
            if (item.view.getParent() != null) {
                ((ViewGroup) item.view.getParent()).removeView(item.view);
            }
            FrameLayout cell = new FrameLayout(context);
            cell.addView(item.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Zero width with weight 1 gives each cell an equal share of the container; three
            // views get a third each.
            addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public VideoItem getItem(int position) {
        return items.get(position);
    }
}
