/*
 * Styles a view from a type and a level: type 2 sets a VIP icon on image views, and every other
 * type sets a comment background from both values.
 */
package com.lorvedor.module.livestudio.activity

import android.view.View
import android.widget.ImageView
import com.lorvedor.module.livestudio.display.setVipIcon
import com.lorvedor.module.livestudio.util.setCommentBackground

internal object OnEVLiveStudioUserJoinListInfoLambda : Function3<Int, Int, View, Unit> {
    override fun invoke(viewType: Int, level: Int, target: View) {
        // Type 2 is an icon that only an ImageView can show
        if (viewType == 2) {
            // A type 2 call on a view that is not an ImageView leaves the view unchanged.
            if (target is ImageView) {
                target.setVipIcon(level)
            }
        } else {
            target.setCommentBackground(viewType, level)
        }
    }
}
