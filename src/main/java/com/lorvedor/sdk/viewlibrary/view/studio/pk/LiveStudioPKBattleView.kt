/*
 * Draws one anchor-versus-anchor PK round. Its layout is inflated once in init, and after that its
 * views change only through the bind, update, show and reset calls. Click handlers read the parent
 * LiveStudioPKView at click time to get vids and anchor names, so those callbacks carry data only
 * while this view sits directly inside one. The mode switch only reports the requested mode
 * through its listener; the label changes when the caller answers with setDefaultPkMode or
 * setAlternatePkMode. showPkResult writes the result text, updatePunishScore later extends it, and
 * resetState and reset clear it.
 */
package com.lorvedor.sdk.viewlibrary.view.studio.pk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.lorvedor.sdk.viewlibrary.R
import com.lorvedor.sdk.viewlibrary.databinding.ViewPkJsTimeBinding
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.lorvedor.sdk.viewlibrary.view.studio.pk.bean.LiveStudioPKContributionUserEntity
import com.talteren.network.bean.pk.LiveStudioPkBuffEntity

/**
 * 主播对主播的PK条: 双方信息, 倒计时, 分数条, 贡献榜, 加成和结果。
 * 左边为本方, 右边为对方; 双方的vid和名字取自所在的 [LiveStudioPKView]。
 */
class LiveStudioPKBattleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val leftAvatar: ImageView
    private val leftNickname: TextView
    private val rightAvatar: ImageView
    private val rightNickname: TextView
    private val enterRight: View
    private val followOpposite: AppCompatImageView
    private val countdown: TextView
    private val scoreBar: ProgressBar
    private val leftScore: TextView
    private val rightScore: TextView
    private val result: TextView
    private val leftContributors: LinearLayout
    private val rightContributors: LinearLayout
    private val leftBuffs: TextView
    private val leftDebuffs: TextView
    private val rightBuffs: TextView
    private val rightDebuffs: TextView
    private val buff3: TextView
    private val buff5: View
    private val buff6: View
    private val buff7: View
    private val pkRule: View
    private val pkGift: View
    private val switchMode: TextView
    /**
     * Binding of the included last-seconds countdown; updatePkTime, showPkResult and resetState
     * show and hide its root as a whole.
     */
    private val jsTime: ViewPkJsTimeBinding

    /**
     * Mode currently displayed, 0 for off and 1 for on; a click on the switch reads it to request
     * the opposite mode.
     */
    private var pkMode = 0
    /**
     * These are kept in fields, not set on views, because init attaches the click handlers once
     * and they read these fields when clicked, so a listener set later still takes effect.
     */
    private var switchPKModeListener: ((Int) -> Unit)? = null
    private var leftContributionListener: ((String, Int) -> Unit)? = null
    private var rightContributionListener: ((String, Int) -> Unit)? = null

    /**
     * Evaluated on every access, so it follows the current parent; it is null while detached or
     * inside a parent of any other type.
     */
    private val pkView get() = parent as? LiveStudioPKView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_live_studio_pk_battle, this)
        leftAvatar = findViewById(R.id.iv_pk_left_avatar)
        leftNickname = findViewById(R.id.tv_pk_left_nickname)
        rightAvatar = findViewById(R.id.iv_pk_right_avatar)
        rightNickname = findViewById(R.id.tv_pk_right_nickname)
        enterRight = findViewById(R.id.tv_pk_enter_right)
        followOpposite = findViewById(R.id.iv_pk_follow_opposite)
        countdown = findViewById(R.id.tv_pk_countdown)
        scoreBar = findViewById(R.id.pk_score_bar)
        leftScore = findViewById(R.id.tv_pk_left_score)
        rightScore = findViewById(R.id.tv_pk_right_score)
        result = findViewById(R.id.tv_pk_result)
        leftContributors = findViewById(R.id.ll_pk_left_contributors)
        rightContributors = findViewById(R.id.ll_pk_right_contributors)
        leftBuffs = findViewById(R.id.tv_pk_left_buffs)
        leftDebuffs = findViewById(R.id.tv_pk_left_debuffs)
        rightBuffs = findViewById(R.id.tv_pk_right_buffs)
        rightDebuffs = findViewById(R.id.tv_pk_right_debuffs)
        buff3 = findViewById(R.id.tv_pk_buff3)
        buff5 = findViewById(R.id.tv_pk_buff5)
        buff6 = findViewById(R.id.tv_pk_buff6)
        buff7 = findViewById(R.id.tv_pk_buff7)
        pkRule = findViewById(R.id.iv_pk_rule)
        pkGift = findViewById(R.id.tv_pk_gift)
        switchMode = findViewById(R.id.tv_pk_switch_mode)
        jsTime = ViewPkJsTimeBinding.bind(findViewById(R.id.pk_js_time))
        // Requests 1 when the shown mode is 0 and 0 otherwise; pkMode itself stays unchanged until
        // the caller sets the mode.
        switchMode.setOnClickListener { switchPKModeListener?.invoke(if (pkMode == 0) 1 else 0) }
        // The second argument tells the sides apart, 0 here and 1 for the right list; when the
        // parent gives no vid, the listener still fires with an empty string.
        leftContributors.setOnClickListener { leftContributionListener?.invoke(pkView?.leftVid ?: "", 0) }
        rightContributors.setOnClickListener { rightContributionListener?.invoke(pkView?.rightVid ?: "", 1) }
    }

    fun setBuffCode3Time(seconds: Int) {
        // Hidden at zero or below; the text is still written, so it is already current when a
        // positive time arrives.
        buff3.visibility = if (seconds > 0) VISIBLE else GONE
        buff3.text = "x3 ${seconds}s"
    }

    fun setBuffCode5Active(active: Boolean) {
        buff5.visibility = if (active) VISIBLE else GONE
    }

    fun setBuffCode6Active(active: Boolean) {
        buff6.visibility = if (active) VISIBLE else GONE
    }

    fun setBuffCode7Active(active: Boolean) {
        buff7.visibility = if (active) VISIBLE else GONE
    }

    fun setLeftContributionListClickListener(listener: (String, Int) -> Unit) {
        leftContributionListener = listener
    }

    fun setRightContributionListClickListener(listener: (String, Int) -> Unit) {
        rightContributionListener = listener
    }

    /** 进入对方直播间 */
    fun setOnEnterRightLiveStudioClickListener(listener: (String) -> Unit) {
        // The vid is read on click, and the listener is skipped when the parent gives none;
        // calling this again replaces the earlier handler.
        enterRight.setOnClickListener { pkView?.rightVid?.let(listener) }
    }

    fun setOnLeftAnchorInfoClickListener(listener: (String) -> Unit) {
        // The avatars report the anchor name, not a vid, and read it at click time like the other
        // parent lookups.
        leftAvatar.setOnClickListener { pkView?.leftAnchorName?.let(listener) }
    }

    fun setOnRightAnchorInfoClickListener(listener: (String) -> Unit) {
        rightAvatar.setOnClickListener { pkView?.rightAnchorName?.let(listener) }
    }

    fun setOppositeAnchorNameClickListener(listener: (String) -> Unit) {
        // Reports the same name as the right avatar, so both can share one handler.
        rightNickname.setOnClickListener { pkView?.rightAnchorName?.let(listener) }
    }

    fun setOnPkRuleClickListener(listener: () -> Unit) {
        pkRule.setOnClickListener { listener() }
    }

    fun setPkGiftBtClickListener(listener: () -> Unit) {
        pkGift.setOnClickListener { listener() }
    }

    fun setSwitchPKModeListener(listener: (Int) -> Unit) {
        switchPKModeListener = listener
    }

    /**
     * Exposed so the caller can drive this image directly; nothing else in this class touches it
     * after init.
     */
    fun getFollowOppositeAnchorImageView(): AppCompatImageView = followOpposite

    /** hidePk 时遮住对方主播 */
    fun bindAnchorInfo(
        action: PKViewAction, hidePk: Boolean,
        leftNick: String?, leftAvatarUrl: String?, rightNick: String?, rightAvatarUrl: String?
    ) {
        leftNickname.text = leftNick
        leftAvatar.loadImage(leftAvatarUrl)
        // With hidePk the opposite side is blanked: an empty nickname and a null avatar URL passed
        // to loadImage.
        rightNickname.text = if (hidePk) "" else rightNick
        rightAvatar.loadImage(if (hidePk) null else rightAvatarUrl)
        // 观众才送PK礼物
        pkGift.visibility = if (action == PKViewAction.WATCHER) VISIBLE else GONE
    }

    /** 只有主播可以切换PK模式 */
    fun bindPkMode(action: PKViewAction, mode: Int) {
        switchMode.visibility = if (action == PKViewAction.ANCHOR) VISIBLE else GONE
        // Any mode other than 0 counts as the alternate one, so 2 shows the same label as 1.
        if (mode == 0) setDefaultPkMode() else setAlternatePkMode()
    }

    fun setDefaultPkMode() {
        pkMode = 0
        switchMode.text = "PK模式: 关"
    }

    fun setAlternatePkMode() {
        pkMode = 1
        switchMode.text = "PK模式: 开"
    }

    fun setCountdownText(text: String) {
        countdown.text = text
    }

    /** 最后10秒显示绝杀倒计时 */
    fun updatePkTime(seconds: Long) {
        // Shown only from 1 to 10 seconds, so 11 or 0 hides it; the number is written anyway, so
        // the first visible tick already shows the right value.
        jsTime.root.visibility = if (seconds in 1..10) VISIBLE else GONE
        jsTime.numImg.text = seconds.toString()
    }

    fun updateLeftBuffs(pkId: Int, items: ArrayList<LiveStudioPkBuffEntity>) = showCount(leftBuffs, "↑", items)

    fun updateRightBuffs(pkId: Int, items: ArrayList<LiveStudioPkBuffEntity>) = showCount(rightBuffs, "↑", items)

    fun updateLeftDebuffs(pkId: Int, items: ArrayList<LiveStudioPkBuffEntity>) = showCount(leftDebuffs, "↓", items)

    fun updateRightDebuffs(pkId: Int, items: ArrayList<LiveStudioPkBuffEntity>) = showCount(rightDebuffs, "↓", items)

    /**
     * Shows only the mark and the list size, so three items give ↑3; an empty list hides the view,
     * though its text still becomes the mark followed by 0.
     */
    private fun showCount(view: TextView, mark: String, items: List<LiveStudioPkBuffEntity>) {
        view.visibility = if (items.isEmpty()) GONE else VISIBLE
        view.text = "$mark${items.size}"
    }

    fun updateScores(left: Int, right: Int) {
        leftScore.text = left.toString()
        rightScore.text = right.toString()
        // The bar holds the left share in percent using integer division: 30 and 10 give 75, and 1
        // and 2 give 33; when both are 0 it sits at 50 instead of dividing by zero.
        scoreBar.progress = if (left + right == 0) 50 else left * 100 / (left + right)
    }

    fun updateBattleScores(left: Int?, right: Int?) {
        // Missing scores count as 0, so two nulls put the bar at 50.
        updateScores(left ?: 0, right ?: 0)
    }

    /** PK状态 "5" 为结果展示中, 其他状态不显示结果 */
    fun updateBattleState(state: String?) {
        // This only hides: state "5" leaves the result as it is, and only showPkResult makes it
        // visible. Null counts as another state.
        if ("5" != state) result.visibility = GONE
    }

    /** 结果: 1 胜, 0 平局, 其他为负; 带双方胜场 (本方, 对方) 和惩罚分数 */
    fun showPkResult(pkResult: Int, leftWins: Int, rightWins: Int, punishMaxScore: Int, leftPunishScore: Int, rightPunishScore: Int) {
        // 1 maps to a win, 0 to a draw, and any other value, such as -1, to a loss.
        val text = when (pkResult) {
            1 -> "胜利"
            0 -> "平局"
            else -> "失败"
        }
        // Two spaces separate the outcome from the wins, as in 胜利  2 : 1; updatePunishScore later
        // appends after this text.
        result.text = "$text  $leftWins : $rightWins"
        result.visibility = VISIBLE
        jsTime.root.visibility = GONE
    }

    fun updateContributionLists(
        left: ArrayList<LiveStudioPKContributionUserEntity>?,
        right: ArrayList<LiveStudioPKContributionUserEntity>?
    ) {
        fill(leftContributors, left)
        fill(rightContributors, right)
    }

    private fun fill(row: LinearLayout, list: List<LiveStudioPKContributionUserEntity>?) {
        // Old avatars are removed first, so each call replaces the row; a null list leaves it
        // empty.
        row.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.pk_contributor_size)
        list?.forEach {
            val avatar = ImageView(context)
            row.addView(avatar, LayoutParams(size, size))
            // A stealth entry still adds its image view but loads nothing into it, so the other
            // avatars keep their places in the row.
            if (!it.isListStealth) avatar.loadImage(it.logourl)
        }
    }

    /** 清掉分数和结果, 留下双方信息 */
    fun resetState() {
        updateScores(0, 0)
        result.visibility = GONE
        jsTime.root.visibility = GONE
    }

    fun reset() {
        // Builds on resetState; the avatar images and the mode label keep their last values.
        resetState()
        countdown.text = ""
        leftNickname.text = ""
        rightNickname.text = ""
        leftContributors.removeAllViews()
        rightContributors.removeAllViews()
        listOf(leftBuffs, leftDebuffs, rightBuffs, rightDebuffs, buff3, buff5, buff6, buff7).forEach { it.visibility = GONE }
    }

    /** 惩罚阶段的惩罚分数, shown after the result while it is shown. */
    fun updatePunishScore(left: Int, right: Int) {
        // With no visible result there is nothing to append to, so the call is dropped rather than
        // kept for later.
        if (result.visibility != VISIBLE) return
        // Cuts off any earlier punishment part, so repeated calls replace it: 胜利  2 : 1  惩罚 10 : 0
        // followed by a call with 20 and 5 becomes 胜利  2 : 1  惩罚 20 : 5. Text without the mark is
        // kept whole.
        val shown = result.text.toString().substringBefore(PUNISH_MARK)
        result.text = "$shown$PUNISH_MARK$left : $right"
    }

    private companion object {
        /**
         * Separator between the result and the punishment scores; the cut lands on its first
         * occurrence, so the result text must not contain it earlier.
         */
        const val PUNISH_MARK = "  惩罚 "
    }
}
