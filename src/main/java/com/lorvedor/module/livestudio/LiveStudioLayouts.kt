package com.lorvedor.module.livestudio

/**
 * Layouts of the live studio, by name.
 */
object LiveStudioLayouts {
    @JvmField val item_gift_view_pager = R.layout.item_gift_view_pager
}
