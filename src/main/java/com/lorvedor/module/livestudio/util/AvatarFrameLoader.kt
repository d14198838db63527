package com.lorvedor.module.livestudio.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Puts a frame image around an avatar. The frame view is sized from the avatar's width at the
 * ratio avatarSize : frameSize (a 300 px avatar sits in a 368 px frame).
 */
object AvatarFrameLoader {
    private const val AVATAR_SIZE = 300
    private const val FRAME_SIZE = 368

    /** Loads the frame from url; defaultRes (0 for none) shows while loading and on failure. */
    fun loadFrame(context: Context?, frameView: ImageView, avatarView: View?, url: String, defaultRes: Int = 0) {
        fitFrame(frameView, avatarView, AVATAR_SIZE, FRAME_SIZE)
        Glide.with(context ?: frameView.context).load(url).placeholder(defaultRes).error(defaultRes).into(frameView)
    }

    /** Shows a bundled frame; the frame view's visibility is left as it is. */
    fun showDefaultFrame(frameView: ImageView?, avatarView: View?, resId: Int, avatarSize: Int, frameSize: Int) {
        frameView ?: return
        fitFrame(frameView, avatarView, avatarSize, frameSize)
        frameView.setImageResource(resId)
    }

    private fun fitFrame(frameView: ImageView, avatarView: View?, avatarSize: Int, frameSize: Int) {
        val avatarWidth = avatarView?.layoutParams?.width ?: return
        val params = frameView.layoutParams ?: return
        if (avatarWidth <= 0) return
        params.width = avatarWidth * frameSize / avatarSize
        params.height = params.width
        frameView.layoutParams = params
    }
}
