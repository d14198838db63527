/*
 * Shows toasts from a string or a string resource, optionally with an icon stacked above the text.
 * Each resource overload resolves the string and passes it to the text overload, so one null/empty
 * check covers every path. The icon toast builds its own centred layout instead of the default
 * toast view.
 */
package com.brivatix.commen.util

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Short toasts, plain or with an icon above the text; nothing is shown without context or text. */
object ToastUtils2 {

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        // A null context, or text that is null or empty, shows nothing.
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, duration).show()
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        if (context == null) return
        // The resource is turned into text first, so an empty string resource is silently skipped
        // by the check above.
        show(context, context.getString(resId), duration)
    }

    @JvmStatic
    fun showIconToast(context: Context?, @DrawableRes iconRes: Int, @StringRes textRes: Int) {
        if (context == null) return
        // The icon toast from a resource always uses Toast.LENGTH_SHORT.
        showIconToast(context, iconRes, context.getString(textRes), Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showIconToast(context: Context?, @DrawableRes iconRes: Int, msg: CharSequence?, duration: Int) {
        if (context == null || msg.isNullOrEmpty()) return
        // A vertical LinearLayout with the icon on top and the text below, both centred.
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ImageView(context).apply { setImageResource(iconRes) })
            addView(TextView(context).apply { text = msg })
        }
        Toast(context).apply {
            view = layout
            this.duration = duration
            // Centred on the screen with no x or y offset, whatever the default toast position is.
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
