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
 * is skipped, and so is a user with neither an image nor a banner that slides in.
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
        val images = ArrayList(resources?.values.orEmpty())
        // The queue goes on only when a banner's animation ends: it gets the users with an entrance image, and the
        // others whose banner slides in (VIP 3 and up, or a guardian of level 2 and up; a stealth user has no VIP level).
        val shown = users.filter { user ->
            images.any { it.id == user.uiid } || (if (user.isLiveStealth) 0 else user.vip_level) in 3..99 || user.gt >= 2
        }
        if (shown.isEmpty()) return onQueued()
        joinAnimationView.addUsers(null, shown, images, 0) { type, level, view ->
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
