/*
 * Says who uses the PK views, a viewer or the anchor.
 */
package com.lorvedor.sdk.viewlibrary.view.studio.pk

/**
 * PK视图的使用方: 观众或主播
 */
enum class PKViewAction {
    WATCHER,
    ANCHOR
}
