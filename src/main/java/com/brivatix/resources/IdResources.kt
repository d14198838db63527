/*
 * Republishes view ids from the com.well.model R class as static fields, so code outside that
 * module can find views in its layouts by name.
 */
package com.brivatix.resources

import com.well.model.R

/**
 * View ids of the resources module's views, by name.
 */
object IdResources {
    /**
     * Each value is read straight from R, so renaming or removing an id in the layouts breaks
     * compilation here rather than at lookup time.
     */
    @JvmField val join_animator = R.id.join_animator
    @JvmField val join_animation_level1 = R.id.join_animation_level1
    @JvmField val join_animation_level2 = R.id.join_animation_level2
    @JvmField val join_animation_level1_rl = R.id.join_animation_level1_rl
    @JvmField val level1_tv1 = R.id.level1_tv1
    @JvmField val level1_tv2 = R.id.level1_tv2
    @JvmField val tv_user_level = R.id.tv_user_level
    @JvmField val tv_user_level2 = R.id.tv_user_level2
    @JvmField val iv_level1 = R.id.iv_level1
    @JvmField val iv_level2 = R.id.iv_level2
    @JvmField val iv_noble_level1 = R.id.iv_noble_level1
    @JvmField val iv_noble_level2 = R.id.iv_noble_level2
    @JvmField val ll_animator = R.id.ll_animator
    @JvmField val ll_animator1 = R.id.ll_animator1
    @JvmField val level_image = R.id.level_image
    @JvmField val level_image1 = R.id.level_image1
    @JvmField val ll_join_bg = R.id.ll_join_bg
    @JvmField val tv_user_name = R.id.tv_user_name
    @JvmField val iv_level = R.id.iv_level
    @JvmField val iv_noble_level = R.id.iv_noble_level
}
