package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** Base of the gift panel's item views. */
open class GiftItemBaseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Pops [view] from a little smaller to its size, marking it as the selected item. */
    protected fun playSelectedAnimation(view: View) {
        view.animate().cancel()
        view.scaleX = 0.9f
        view.scaleY = 0.9f
        view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
    }
}
