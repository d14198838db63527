package com.lorvedor.module.livestudio

/**
 * View ids of the live studio, by name.
 */
object LiveStudioIds {
    @JvmField val recycler_view = R.id.recycler_view
}
