/*
 * Bottom-sheet dialog showing one user's avatar and nickname, with two tappable rows and a close
 * button. Its Builder collects the fragment manager, texts and two row callbacks. build passes the
 * builder itself into the dialog, which reads the values only in onViewCreated, so builder changes
 * made before the view is created still show up. Each row callback receives the dialog, so the
 * caller can dismiss it.
 */
package com.lorvedor.module.livestudio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.databinding.DialogChatUserOperBinding
import com.brivatix.ui.dialog.BaseBottomDialog
import dev.framework.base.helper.bitmap.ImageLoader

class ChatUserOperDialog(private val builder: Builder) : BaseBottomDialog(builder.getFragmentManager()) {
    private lateinit var binding: DialogChatUserOperBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the returned root is what the dialog framework attaches.
        binding = DialogChatUserOperBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeBt.setOnClickListener {
            dismissIfShowing()
        }

        // Without an avatar URL, the image keeps whatever the layout defines.
        builder.getAvatarUrl()?.let {
            ImageLoader.loadImage(binding.headImg, it)
        }

        binding.jbLayout.setOnClickListener {
            // An unset callback makes the row tap do nothing, and the dialog is not dismissed
            // automatically in either case.
            builder.getJbLayoutListener()?.invoke(this)
        }
        binding.userLayout.setOnClickListener {
            builder.getUserLayoutListener()?.invoke(this)
        }

        // A null nickname shows as empty text.
        binding.nickname.text = builder.getNickname() ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each setter returns the same builder for chaining. Nothing is validated, so every field may
     * stay null.
     */
    class Builder(private val fragmentManager: FragmentManager) {
        private var avatarUrl: String? = null
        private var nickname: String? = null
        private var jbLayoutListener: ((BaseBottomDialog) -> Unit)? = null
        private var userLayoutListener: ((BaseBottomDialog) -> Unit)? = null

        fun setAvatarUrl(avatarUrl: String?): Builder {
            this.avatarUrl = avatarUrl
            return this
        }

        fun setNickname(nickname: String?): Builder {
            this.nickname = nickname
            return this
        }

        /**举报层 */
        fun setJbLayoutListener(listener: ((BaseBottomDialog) -> Unit)?): Builder {
            this.jbLayoutListener = listener
            return this
        }

        /**主页层 */
        fun setUserLayoutListener(listener: ((BaseBottomDialog) -> Unit)?): Builder {
            this.userLayoutListener = listener
            return this
        }

        fun build(): ChatUserOperDialog {
            return ChatUserOperDialog(this)
        }

        fun getFragmentManager() = fragmentManager

        fun getAvatarUrl() = avatarUrl

        fun getNickname() = nickname

        fun getJbLayoutListener() = jbLayoutListener

        fun getUserLayoutListener() = userLayoutListener

    }
}
