/*
 * Exposes drawable ids from the com.well.model R class as static fields, so code outside that
 * module can reach them by name.
 */
package com.brivatix.resources

import com.well.model.R

/**
 * Drawables of the resources module's views, by name.
 */
object DrawableResources {
    @JvmField val icon_join_vip_label_3_5 = R.drawable.icon_join_vip_label_3_5
    @JvmField val icon_join_vip_label_6_10 = R.drawable.icon_join_vip_label_6_10
    @JvmField val icon_join_vip_label_11_15 = R.drawable.icon_join_vip_label_11_15
    @JvmField val icon_join_vip_label_16_20 = R.drawable.icon_join_vip_label_16_20
    @JvmField val icon_join_vip_label_21_25 = R.drawable.icon_join_vip_label_21_25
    @JvmField val icon_join_vip_label_26_30 = R.drawable.icon_join_vip_label_26_30
    @JvmField val bg_join_vip_level_1 = R.drawable.bg_join_vip_level_1
}
