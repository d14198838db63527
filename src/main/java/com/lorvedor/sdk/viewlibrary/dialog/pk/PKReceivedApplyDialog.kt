/*
 * Announces an incoming PK with a single acknowledge button. The title is chosen by Type, the
 * content is formatted with the nickname, and the other side's avatar is inserted above the title
 * once the base dialog has filled in its text. All values are read from the Builder the dialog
 * keeps, so setters called after build() still change what is shown, as long as they run before
 * the view is created.
 */
package com.lorvedor.sdk.viewlibrary.dialog.pk

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lorvedor.sdk.viewlibrary.R
import com.lorvedor.sdk.viewlibrary.extension.loadImage

/**
 * 收到PK: 随机匹配, 单向PK或对方指定的PK, 显示对方的头像和昵称; the server has matched the two
 * anchors, so the PK starts by itself and the dialog only tells who the other side is.
 */
class PKReceivedApplyDialog private constructor(private val builder: Builder) : PkPromptDialog(builder.fragmentManager) {

    enum class Type { RANDOM, ONE_WAY, DESIGNATE }

    /**
     * when covers all three Type constants without an else branch, so adding a constant forces
     * this mapping to be updated. The default type is RANDOM.
     */
    override val title: String
        get() = requireContext().getString(
            when (builder.type) {
                Type.RANDOM -> R.string.pk_apply_random_title
                Type.ONE_WAY -> R.string.pk_apply_one_way_title
                Type.DESIGNATE -> R.string.pk_apply_designate_title
            }
        )
    override val content: String
        get() = requireContext().getString(R.string.pk_apply_content, builder.nickname.orEmpty())
    override val positiveText: String
        get() = requireContext().getString(R.string.pk_known)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The other side's avatar goes above the title.
        val titleView = view.findViewById<TextView>(R.id.tv_dialog_title)
        (titleView.parent as? ViewGroup)?.let { parent ->
            val size = resources.getDimensionPixelSize(R.dimen.pk_avatar_size)
            val avatar = ImageView(requireContext())
            // Inserting at the title's own index shifts the title down one place: a title at index
            // 0 ends up at index 1, with the square avatar above it, centered horizontally.
            parent.addView(avatar, parent.indexOfChild(titleView), LinearLayout.LayoutParams(size, size).apply { gravity = Gravity.CENTER_HORIZONTAL })
            avatar.loadImage(builder.logoUrl)
        }
    }

    override fun onPositive() {
        // No negativeText is overridden, so the base hides the left button, and this is the only
        // callback.
        builder.onKnown(this)
    }

    class Builder(internal val fragmentManager: FragmentManager) {
        internal var type: Type = Type.RANDOM
        internal var logoUrl: String? = null
        internal var nickname: String? = null
        internal var onKnown: (PKReceivedApplyDialog) -> Unit = {}

        fun setType(type: Type): Builder = apply { this.type = type }

        fun setLogoUrl(logoUrl: String?): Builder = apply { this.logoUrl = logoUrl }

        fun setNickname(nickname: String?): Builder = apply { this.nickname = nickname }

        fun setOnKnownListener(listener: (PKReceivedApplyDialog) -> Unit): Builder = apply { onKnown = listener }

        fun build(): PKReceivedApplyDialog = PKReceivedApplyDialog(this)
    }
}
