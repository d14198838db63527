/*
 * A horizontal row of a 24 dp avatar and an "@nickname" label, built in code at construction.
 * setUser fills both and makes the whole row open that user's centre through the app module
 * service.
 */
package com.dorvilio.cycle.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talteren.bridge.auto_service.AutoService
import com.talteren.network.bean.cycle.CycleUserEntity
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 作品里 @ 的用户：头像和昵称，点击进入其主页
 */
class AnchorLivingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val avatar = ImageView(context)
    private val name = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // This is 24 dp in pixels. The label's start margin is a third of it, so at density 3 the
        // avatar is 72 px and the margin is 24 px.
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(avatar, LayoutParams(size, size))
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = size / 3 })
    }

    /** light 为 true 时用浅色字（深色背景上） */
    fun setUser(user: CycleUserEntity, light: Boolean = false) {
        ImageLoader.loadAvatar(avatar, user.logoUrl)
        name.text = "@${user.nickname}"
        // The colours are opaque ARGB: white on dark backgrounds and dark grey otherwise.
        name.setTextColor(if (light) 0xFFFFFFFF.toInt() else 0xFF333333.toInt())
        setOnClickListener {
            // The user centre is opened with user.name, not the nickname. If the app module
            // service can't be loaded, the tap does nothing.
            AutoService.loadAppModuleService()?.startUserCenterActivity(context, user.name)
        }
    }
}
