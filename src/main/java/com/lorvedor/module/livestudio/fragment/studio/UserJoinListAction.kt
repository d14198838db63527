/*
 * Styles a join-list view by type. Type 2 treats the view as an ImageView and sets its VIP icon,
 * while any other type gets a comment background for that type and VIP level.
 */
package com.lorvedor.module.livestudio.fragment.studio

import android.view.View
import android.widget.ImageView

import com.lorvedor.module.livestudio.display.CommentBackgroundUtils
import com.lorvedor.module.livestudio.display.setVipIcon

internal object UserJoinListAction : Function3<Int, Int, View, Unit> {
    override fun invoke(type: Int, vipLevel: Int, view: View) {
        if (type == 2) {
            (view as? ImageView)?.let { it.setVipIcon(vipLevel) }
        } else {
            CommentBackgroundUtils.applyBackground(view, type, vipLevel, false)
        }
    }
}
