package com.prirara.furo.mediaselector

import android.content.Context
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener

/** The picker's layouts: the app brings none of its own, so 0 keeps the picker's. */
class LayoutResourceInjector : OnInjectLayoutResourceListener {
    override fun getLayoutResourceId(context: Context, resourceSource: Int): Int = 0
}
