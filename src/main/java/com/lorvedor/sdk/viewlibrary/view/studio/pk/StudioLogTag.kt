package com.lorvedor.sdk.viewlibrary.view.studio.pk

/**
 * Log tag of the PK views.
 */
object StudioLogTag {
    private const val TAG = "LiveStudioPK"

    fun getTag(): String = TAG
}
