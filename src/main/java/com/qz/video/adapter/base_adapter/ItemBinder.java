package com.qz.video.adapter.base_adapter;

/**
 * One row type of a list: its layout, the views it finds once per holder, and the data it binds.
 */
public interface ItemBinder<T> {
    int getLayoutRes();

    void onBindView(CommonBaseRVHolder<T> holder);

    void onBindData(CommonBaseRVHolder<T> holder, T item, int position);
}
