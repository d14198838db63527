/*
 * Lays all package tools out in one list with the same item_gift row the paged grid uses, and
 * fills each row through PackageToolPagerAdapter.bindTool. Taps reach whatever listener
 * CommonBaseRvAdapter.setOnItemClickListener was given, and the rows come from setList.
 */
package com.qz.video.adapter;

import android.content.Context;

import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.qz.video.bean.gift.PackageToolEntity;
import com.well.model.R;

/**
 * The package tools as one list, for landscape; a tap goes to the item click listener.
 */
public class PackageToolLandscapeRvAdapter extends CommonBaseRvAdapter<PackageToolEntity> {

    public PackageToolLandscapeRvAdapter(Context context, PackageToolPagerAdapter.PackageToolSelectListener selectListener) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_gift;
    }

    @Override
    protected void onBindData(CommonBaseRVHolder<PackageToolEntity> holder, PackageToolEntity item, int position) {
        PackageToolPagerAdapter.bindTool(holder.itemView, item);
    }
}
