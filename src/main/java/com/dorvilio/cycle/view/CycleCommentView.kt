/*
 * A comment bar with a hint-text input and a gift icon, whose children are created by initView.
 * bindDetail makes sure the children exist, and then a tap on the input opens a CycleCommentDialog
 * for the post, which reports the new comment count through onCount. A tap on the gift icon calls
 * onGift.
 */
package com.dorvilio.cycle.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvilio.cycle.dialog.CycleCommentDialog
import com.obtavo.cycle.R
import com.talteren.network.bean.cycle.CycleDetailEntity

/**
 * 作品下方的评论栏：点输入框打开评论列表，点礼物送礼
 */
class CycleCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var input: TextView? = null
    private var gift: ImageView? = null

    fun initView() {
        // This guard lets bindDetail call initView on every bind while adding the children only
        // once.
        if (input != null) return
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        input = TextView(context).apply {
            id = R.id.tv_comment_input
            setText(R.string.cycle_hint_reply)
            setTextColor(0xFF999999.toInt())
            setPadding(24, 16, 24, 16)
        }
        gift = ImageView(context).apply {
            id = R.id.iv_gift
            setImageResource(R.drawable.ic_cycle_gift)
        }
        val size = (32 * resources.displayMetrics.density).toInt()
        // The input takes the remaining width through weight 1, and the gift icon is a fixed 32 dp
        // square.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(gift, LayoutParams(size, size))
    }

    /** onCount 收到评论后的评论数；onGift 点了礼物 */
    fun bindDetail(detail: CycleDetailEntity?, onCount: (Int) -> Unit, onGift: () -> Unit) {
        initView()
        // A new dialog is made on each tap, and detail, which may be null, is passed to it as
        // given.
        input!!.setOnClickListener { CycleCommentDialog(detail, onCount).showDialog() }
        gift!!.setOnClickListener { onGift.invoke() }
    }
}
