package com.qz.video.adapter;

import com.brivatix.resources.bean.GiftsBean;

/**
 * Callbacks of the gift pickers.
 */
public class GiftSelectCallbacks {
    public interface GiftSelectListener {
        void onGiftSelected(GiftsBean gift);
    }
}
