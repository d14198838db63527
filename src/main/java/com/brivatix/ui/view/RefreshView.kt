/*
 * Gives each instance, whether built in code or inflated from XML, a MaterialHeader for pull-down
 * refresh and a ClassicsFooter for pull-up loading. Both are set in init, so layouts using it need
 * not declare them.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Pull-to-refresh layout with the app's default header and footer. */
class RefreshView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    init {
        setRefreshHeader(MaterialHeader(context))
        setRefreshFooter(ClassicsFooter(context))
    }
}
