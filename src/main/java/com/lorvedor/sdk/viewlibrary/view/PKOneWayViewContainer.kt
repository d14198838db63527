package com.lorvedor.sdk.viewlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvedor.sdk.viewlibrary.R
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.lorvedor.sdk.viewlibrary.view.studio.pk.bean.LiveStudioPKContributionUserEntity

/**
 * 单向PK视图: 双方头像, 倒计时, 分数, 结果和本方贡献榜
 */
class PKOneWayViewContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val leftAvatar: ImageView
    private val rightAvatar: ImageView
    private val countdown: TextView
    private val scores: TextView
    private val result: TextView
    private val contributors: LinearLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_pk_one_way, this)
        leftAvatar = findViewById(R.id.iv_one_way_left_avatar)
        rightAvatar = findViewById(R.id.iv_one_way_right_avatar)
        countdown = findViewById(R.id.tv_one_way_countdown)
        scores = findViewById(R.id.tv_one_way_scores)
        result = findViewById(R.id.tv_one_way_result)
        contributors = findViewById(R.id.ll_one_way_contributors)
    }

    fun setAnchorAvatars(left: String, right: String) {
        leftAvatar.loadImage(left)
        rightAvatar.loadImage(right)
    }

    fun showPkView() {
        visibility = VISIBLE
    }

    fun setCountdownText(text: String) {
        countdown.text = text
    }

    fun updateScores(left: Int, right: Int) {
        scores.text = "$left : $right"
    }

    /** 1 胜, 0 平局, 其他为负 */
    fun showPkResult(pkResult: Int) {
        result.text = when (pkResult) {
            1 -> "胜利"
            0 -> "平局"
            else -> "失败"
        }
        result.visibility = VISIBLE
    }

    fun updateContributionList(list: List<LiveStudioPKContributionUserEntity>) {
        contributors.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.pk_contributor_size)
        list.forEach {
            val avatar = ImageView(context)
            contributors.addView(avatar, LayoutParams(size, size))
            if (!it.isListStealth) avatar.loadImage(it.logourl)
        }
    }

    fun reset() {
        visibility = GONE
        countdown.text = ""
        scores.text = ""
        result.visibility = GONE
        contributors.removeAllViews()
    }

    /** 倒计时条点开PK规则 */
    fun setOnRuleClickListener(listener: () -> Unit) {
        countdown.setOnClickListener { listener() }
    }

    fun setOnContributionClickListener(listener: (View?) -> Unit) {
        contributors.setOnClickListener { listener(it) }
    }

    fun setOnRightAnchorClickListener(listener: View.OnClickListener) {
        rightAvatar.setOnClickListener(listener)
    }
}
