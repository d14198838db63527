package com.qz.video.adapter.item;

import android.content.Context;
import android.view.View;

import com.qz.video.adapter.base.RankAdapterItem;

/**
 * A list row that keeps its context and root view, so subclasses look their views up with findView.
 */
public abstract class BaseAdapterItem<T> implements RankAdapterItem<T> {
    protected Context context;
    private View root;

    public BaseAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public void bindViews(View root) {
        this.root = root;
    }

    protected View findView(int id) {
        return root.findViewById(id);
    }
}
