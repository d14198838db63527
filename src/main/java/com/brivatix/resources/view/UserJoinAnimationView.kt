package com.brivatix.resources.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brivatix.resources.bean.UserImageEntity
import com.brivatix.resources.bean.WatchingUserEntity
import com.lorvedor.module.livestudio.display.ResourceLookup
import com.lorvedor.module.livestudio.display.setLevelBackground
import com.lorvedor.module.livestudio.display.setVipIcon

/**
 * The room's entrance banners: users joining the room show one at a time in the [JoinAnimationView] it holds
 * (nickname, user level, the VIP label and background of the VIP level or the guardian's background, or the row of
 * the user's entrance image); a stealth user shows as 神秘人, a user whose image is marked not to show (aniType 3)
 * is skipped.
 */
class UserJoinAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val joinAnimationView = JoinAnimationView(context).also {
        // Its queue listener: without it a finished banner never leads to the next one.
        it.restoreDefaultListener()
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    init {
        isClickable = false
    }

    /**
     * Queues the banners of [users], their entrance images looked up by image id (uiid) in [resources];
     * [onQueued] runs once they are queued.
     */
    fun playJoinAnimation(users: List<WatchingUserEntity>, resources: Map<Int, UserImageEntity>?, onQueued: () -> Unit) {
        joinAnimationView.addUsers(null, users, ArrayList(resources?.values.orEmpty()), 0) { type, level, view ->
            // The levels look as the room's comment line shows them.
            when (type) {
                USER_LEVEL -> (view as? TextView)?.setLevelBackground(level)
                VIP_LEVEL -> (view as? ImageView)?.setVipIcon(level)
                NOBLE_LEVEL -> (view as? ImageView)?.setImageResource(ResourceLookup.getResourceId(context.resources, context, "ic_vip_comment$level"))
            }
        }
        onQueued()
    }

    private companion object {
        const val USER_LEVEL = 1
        const val VIP_LEVEL = 2
        const val NOBLE_LEVEL = 5
    }
}
