/*
 * A bottom-sheet dialog for one cycle post: it pages through the post's comments, posts comments
 * and replies, expands, collapses and deletes replies, opens a commenter's profile and sends a
 * gift to the post author. onViewCreated gets a CycleModel, builds the adapter, wires the
 * listeners and then subscribes to the model's LiveData. Listeners send requests to the model, and
 * observers update the list, the counter header and the input box. selectedCommentId and
 * commentPosition link the two sides: a list result that arrives while selectedCommentId is
 * nonzero is stored as the replies of the row at commentPosition. The action callback receives
 * every updated comment count.
 */
package com.dorvilio.cycle.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatix.common.util.ToastUtil
import com.brivatix.commen.util.SoftInputUtil
import com.brivatix.ui.dialog.BaseBottomDialog
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.cycle.CycleCommentEntity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.model.CycleModel
import com.dorvilio.cycle.adapter.CycleCommentAdapter
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.DialogCycleCommentBinding
import com.obtavo.lib_base.lifecycle.ActivityStack
import util.keyboard.KeyboardHelper
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 评论弹窗
 */
class CycleCommentDialog(val cycle: CycleDetailEntity?, private val action: (Int) -> Unit) :
    BaseBottomDialog(null) {
    /**
     * Inflated in onCreateView; being lateinit, any use before that throws.
     */
    private lateinit var viewBinding: DialogCycleCommentBinding
    /**
     * Assigned in onViewCreated before the listeners and observers that use it with !! are set up.
     */
    private var cycleModel: CycleModel? = null
    var commentAdapter: CycleCommentAdapter? = null
        private set
    /**
     * Zero-based page index; 0 replaces the list and any higher value appends.
     */
    private var page = 0
    /**
     * Id of the comment or reply being answered, or 0 for a top-level comment; it is also the flag
     * the list observer checks.
     */
    private var selectedCommentId = 0
    /**
     * Starts from the cycle's statistics, goes up by one on each successful post, and is replaced
     * whenever cycleDetail arrives.
     */
    private var commentCount = 0

    var isReplyingToReply = false //是否在回复评论下的回复

    /**
     * Returns early, leaving the input untouched, when the target's userInfo.name equals the local
     * user id, even though callers have already set selectedCommentId.
     */
    private fun showReplyHint(entity: CycleCommentEntity) {
        if (entity.userInfo.name == AppLocalConfig.getUserId()) return
        val hintSpan = SpannableString(
            requireContext().resources.getString(R.string.cycle_reply) + "\r" + entity.userInfo.nickname
        )
        // Pattern.quote makes the nickname match literally, so "a.b" colours only "a.b" and not
        // "axb". Every match is coloured, including any inside the reply label.
        val matcher: Matcher = Pattern.compile(Pattern.quote(entity.userInfo.nickname)).matcher(hintSpan)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            hintSpan.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_6)),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Clears typed text so the new hint is visible.
        viewBinding.etReplyComment.setText("")
        viewBinding.etReplyComment.hint = hintSpan
        KeyboardHelper.showKeyboard(viewBinding.etReplyComment)
    }

    private fun observeViewModel() {
        // The first page is requested before the observers are attached; LiveData passes its
        // latest value to each observer once it is registered and the owner is active.
        cycleModel!!.loadCommentList(true, cycle!!.id, page) //加载首页评论
        //评论列表
        cycleModel!!.getCommentListData().observe(this) {
            // Reply branch: the id is reset first so the next result is read as a comment page,
            // then the parent row is marked expanded and redrawn with payload 1.
            if (selectedCommentId != 0) {
                selectedCommentId = 0
                commentAdapter?.data!![commentPosition].expanded = true
                commentAdapter?.data!![commentPosition].replyList = it.list
                commentAdapter?.notifyItemChanged(commentPosition, 1)
            } else {
                // Page 0 replaces the rows and later pages append them. For example, page 2
                // returning next == -1 appends its rows and turns load-more off.
                if (page == 0) {
                    viewBinding.refreshView.setEnableLoadMore(true)
                    // An empty first page shows the empty layout without calling setList.
                    if (it.list.isNullOrEmpty()) {
                        commentAdapter?.setEmptyView(R.layout.item_cycle_empty_layout)
                    } else {
                        commentAdapter?.setList(it.list)
                        viewBinding.rvComment.scrollToPosition(0)
                    }
                    viewBinding.refreshView.finishRefresh()
                } else {
                    commentAdapter?.addData(it.list)
                    viewBinding.refreshView.finishLoadMore()
                }
                viewBinding.refreshView.setEnableLoadMore(it.next != -1)
            }
        }
        //删除评论回复成功
        cycleModel!!.getDeleteReplyResult().observe(this) {
            // After a reply is deleted, the detail is fetched again so the cycleDetail observer
            // refreshes the count.
            if (it) {
                ToastUtil.show(context, R.string.cycle_delete_replies_sucess)
                cycleModel!!.loadCycleDetail(cycle!!.id)
            }
        }
        cycleModel!!.cycleDetail.observe(this,
            Observer {
                // The server's count overwrites the local one, but the gift count still comes from
                // the cycle passed to the constructor.
                commentCount = it.statistics.commentCount
                action.invoke(commentCount)
                viewBinding.tvCommentNum.text =
                    requireContext().getString(R.string.cycle_comment_num, commentCount) + ",礼物" + cycle!!.statistics.giftCount
            })
        cycleModel!!.getCommentResult().observe(this) {
            if (it) {
                // A reply bumps the parent's replyCount and fetches its reply page 0.
                // selectedCommentId stays nonzero, so the list observer stores that result on the
                // same row. A top-level comment reloads page 0 instead.
                if (selectedCommentId != 0) {
                    isReplyingToReply = false
                    commentAdapter?.data!![commentPosition].replyCount++
                    cycleModel!!.loadReplyList(true, cycle!!.id, 0, commentAdapter?.data!![commentPosition].id)
                } else {
                    page = 0
                    cycleModel!!.loadCommentList(true, cycle!!.id, page)
                }
                ToastUtil.show(context, R.string.cycle_comment_success)
                // Counted locally at once; it is only corrected when cycleDetail is delivered
                // again.
                ++commentCount
                action.invoke(commentCount)
                viewBinding.tvCommentNum.text =
                    requireContext().getString(R.string.cycle_comment_num, commentCount) + ",礼物" + cycle!!.statistics.giftCount
                viewBinding.etReplyComment.setText("")
                viewBinding.etReplyComment.hint = requireContext().getString(R.string.cycle_hint_reply)
                SoftInputUtil.hideSoftInput(viewBinding.etReplyComment)
            }
        }
        //赠送礼物结果
        cycleModel!!.sendGiftResult.observe(this) {
            if (it) {
                ToastUtil.show(requireContext(), "赠送成功！")
            }
        }
    }

    /**
     * Must run after initRecyclerView: with a null adapter, the ?. calls would skip every adapter
     * listener.
     */
    private fun initListeners() {
        //刷新
        viewBinding.refreshView.setOnRefreshListener {
            // Resetting the reply id makes the refreshed result replace the list rather than fill
            // a reply row.
            page = 0
            selectedCommentId = 0
            cycleModel!!.loadCommentList(true, cycle!!.id, page)
        }
        //加载更多
        viewBinding.refreshView.setOnLoadMoreListener {
            // The page is advanced before the request, so a failed load still leaves it
            // incremented.
            page++
            selectedCommentId = 0
            cycleModel!!.loadCommentList(false, cycle!!.id, page)
        }
        //选择评论进行回复
        commentAdapter?.setOnItemClickListener { _, _, position ->
            isReplyingToReply = false
            // A tap on a row answers that top-level comment.
            commentPosition = position
            val entity = commentAdapter?.data!![commentPosition]
            selectedCommentId = entity.id
            showReplyHint(entity)
        }
        // Child clicks only fire for ids registered here.
        commentAdapter?.addChildClickViewIds(R.id.author_delete, R.id.tv_more, R.id.iv_user_logo)
        commentAdapter?.setOnItemChildClickListener { _, view, position ->
            commentPosition = position
            val entity = commentAdapter?.data!![commentPosition]
            when (view.id) {
                R.id.author_delete -> {
                    // The row is removed at once, before the result comes back, and commentCount
                    // is not changed.
                    cycleModel!!.deleteComment(entity.id)
                    commentAdapter?.removeAt(commentPosition)
                }
                R.id.tv_more -> {
                    // An expanded row collapses with payload 2 and scrolls into view. A collapsed
                    // row either expands from its cached replies (payload 1) or, with none cached,
                    // sets selectedCommentId and requests reply page 0 so the list observer can
                    // fill and expand it.
                    if (entity.expanded) {
                        entity.expanded = false
                        commentAdapter?.notifyItemChanged(commentPosition, 2)
                        viewBinding.rvComment.smoothScrollToPosition(commentPosition)
                    } else {
                        if (entity.replyList.isNullOrEmpty()) {
                            selectedCommentId = entity.id
                            cycleModel!!.loadReplyList(true, cycle!!.id, 0, selectedCommentId)
                        } else {
                            entity.expanded = true
                            commentAdapter?.notifyItemChanged(commentPosition, 1)
                        }
                    }
                }
                R.id.iv_user_logo -> {
                    AutoService.loadAppModuleService()?.startUserCenterActivity(requireContext(), entity.userInfo.name)
                }
            }
        }
        //评论的评论列表项点击
        commentAdapter?.setReplyListeners({ parentPos, childPos ->
            isReplyingToReply = true
            // The first callback answers a reply in the row at parentPos, and the second deletes
            // it.
            commentPosition = parentPos
            val entity = commentAdapter?.data!![commentPosition].replyList[childPos]
            selectedCommentId = entity.id
            showReplyHint(entity)
        }, { parentPos, childPos ->
            val entity = commentAdapter?.data!![parentPos].replyList[childPos]
            // Cleared so a later list result is not taken as this row's replies.
            selectedCommentId = 0
            cycleModel!!.deleteComment(entity.id)
            // The reply row goes at once, as a deleted comment's does; its comment keeps the rest.
            commentAdapter?.data!![parentPos].replyList -= entity
        })
        //评论
        viewBinding.etReplyComment.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The keyboard is hidden on every send action; a post is made only for non-blank
                // trimmed text, aimed at selectedCommentId.
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(viewBinding.etReplyComment.windowToken, 0) //收起键盘
                if (!TextUtils.isEmpty(viewBinding.etReplyComment.text.toString().trim())) {
                    cycleModel!!.postComment(
                        cycle!!.id,
                        viewBinding.etReplyComment.text.toString().trim(),
                        selectedCommentId
                    )
                }
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        viewBinding.ivGift.setOnClickListener {
            // The gift dialog uses the top activity's fragment manager; the !! throws if there is
            // no top activity.
            val fragmentManager = ActivityStack.getInstance().getTopActivity()?.supportFragmentManager!!
            AutoService.loadLiveStudioService()?.showGiftDialog(
                requireContext(), fragmentManager,
                cycle!!.userInfo.name
            ) { num, giftId ->
                cycleModel?.sendGift(cycle!!.id, num, cycle!!.userInfo.name, giftId)
            }
        }
    }

    private fun initRecyclerView() {
        //创建适配器
        commentAdapter =
            CycleCommentAdapter(mutableListOf(), cycle?.userInfo?.name == AppLocalConfig.getUserId())
        //设置评论列表适配器
        viewBinding.rvComment.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        viewBinding.rvComment.adapter = commentAdapter
        commentCount = cycle!!.statistics.commentCount
        // The header shows only the comment count until cycleDetail or a successful post adds the
        // gift count.
        viewBinding.tvCommentNum.text =
            requireContext().getString(R.string.cycle_comment_num, commentCount)
    }

    override fun resetData() {
        super.resetData()
        // Restores top-level commenting and the default hint; page and commentPosition are left as
        // they are.
        selectedCommentId = 0
        isReplyingToReply = false
        viewBinding.etReplyComment.setText("")
        viewBinding.etReplyComment.hint = requireContext().getString(R.string.cycle_hint_reply)
    }

    /**
     * Adapter index of the parent comment last touched, read by the observers to update that row.
     */
    var commentPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog attaches the returned root itself.
        viewBinding = DialogCycleCommentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) ties the model to this dialog's lifecycle.
        cycleModel = ViewModelProvider(this)[CycleModel::class.java]

        // The order matters: the adapter must exist before listeners bind to it, and observers
        // come last because they start the first load.
        initRecyclerView()
        initListeners()
        observeViewModel()
    }
}
