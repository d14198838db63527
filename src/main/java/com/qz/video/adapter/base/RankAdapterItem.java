package com.qz.video.adapter.base;

import com.qz.video.adapter.base.recycler.CommonRcvAdapter;

/**
 * A list row of the rank and record lists; onRecycle lets go of what the row holds when it leaves the screen.
 */
public interface RankAdapterItem<T> extends CommonRcvAdapter.AdapterItem<T> {
    void onRecycle();
}
