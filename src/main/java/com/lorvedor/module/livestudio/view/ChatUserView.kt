/*
 * Card view for a chat user. Its only behaviour is setup: each of the three constructors inflates
 * the user layout into this view and sets the cir10dp_wt_bg background resource.
 */
package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvedor.module.livestudio.DrawableRes2
import com.lorvedor.module.livestudio.databinding.ViewChatUserBinding

class ChatUserView : ConstraintLayout {
    private val binding: ViewChatUserBinding

    constructor(context: Context) : super(context) {
        binding = ViewChatUserBinding.inflate(LayoutInflater.from(context), this)
        // The background is set on this view itself, after inflation, rather than on the inflated
        // children.
        setBackgroundResource(DrawableRes2.cir10dp_wt_bg)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewChatUserBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(DrawableRes2.cir10dp_wt_bg)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ViewChatUserBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(DrawableRes2.cir10dp_wt_bg)
    }


}
