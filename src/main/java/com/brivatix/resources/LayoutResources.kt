package com.brivatix.resources

import com.well.model.R

/**
 * Layouts of the resources module's views, by name.
 */
object LayoutResources {
    @JvmField val animation_module_view_join_animation_view = R.layout.animation_module_view_join_animation_view
}
