package com.brivatix.common.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts; nothing is shown without a context or with empty text. */
object ToastUtil {

    @JvmStatic
    fun show(context: Context?, msg: CharSequence?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, @StringRes resId: Int) {
        if (context == null) return
        show(context, context.getString(resId))
    }
}
