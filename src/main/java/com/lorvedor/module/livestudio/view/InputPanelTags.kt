/*
 * Holds a tag string taken from InputPanelView's simple class name.
 */
package com.lorvedor.module.livestudio.view

object InputPanelTags {
    val tag = InputPanelView::class.java.simpleName
}
