/*
 * Provides a comment input overlay where the user types text, inserts emoji, picks a preset
 * comment and chooses the public or world channel, then hands the result to a
 * CommentActionListener. The show methods set an optional reply target, apply the channel's length
 * limit and hint, switch to the system keyboard, and reveal the root 100 ms later. setPanelStatus
 * moves between keyboard, emoji grid and preset list, keeping the icon, the panels and
 * EmotionKeyboard in step. Every path that closes the panel goes through hidePanel, which clears
 * the reply target and later asks the listener to refresh. EmotionKeyboard is set up in
 * onParentResume and destroyed in onParentPause.
 */
package com.lorvedor.module.livestudio.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.ViewInputPanelBinding
import com.lorvedor.sdk.viewlibrary.emoji.EmojiManager
import com.lorvedor.sdk.viewlibrary.emoji.EmotionKeyboard
import com.lorvedor.sdk.viewlibrary.extension.Orientation
import com.lorvedor.sdk.viewlibrary.extension.addItemSpacing
import com.lorvedor.sdk.viewlibrary.util.SPUtils
import com.brivatix.commen.util.DensityUtil2
import com.brivatix.commen.util.LogUtils2
import com.talteren.network.AppConfig

/**
 * 评论输入区域
 */
@SuppressLint("ClickableViewAccessibility")
class InputPanelView : ConstraintLayout, OnItemClickListener, TextView.OnEditorActionListener,
    LifecycleObserver, RadioGroup.OnCheckedChangeListener {
    private val binding: ViewInputPanelBinding
    /**
     * Main-looper handler used only to post the delayed onCommentsRefresh call from hidePanel.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so hidePanel can cancel a reveal that show posted on viewRoot but that has
     * not run yet.
     */
    private val showRootRunnable = Runnable { binding.viewRoot.visibility = View.VISIBLE }
    /**
     * Posted with a 200 ms delay by hideEmojiPanel; showEmojiPanel removes it, so switching back
     * quickly does not hide the grid it just showed.
     */
    private val hideEmojiRunnable = Runnable { binding.recyclerViewEmoji.visibility = View.INVISIBLE }
    private val quickCommentAdapter = QuickCommentListAdapter()
    /**
     * Created on the first showEmojiPanel call, so the emoji grid costs nothing until the user
     * opens it.
     */
    private val emojiAdapter by lazy { EmojiListAdapter() }
    /**
     * Null when the view is inflated with a context that is not an Activity; it is passed to
     * EmotionKeyboard as is.
     */
    private val activity: Activity?
    private var panelStatus = PanelStatus.KEYBOARD
    private var listener: CommentActionListener? = null
    private var keyboardShowing = false
    /**
     * The reply target for the next send; hidePanel clears it, so each reply must be set again
     * before opening.
     */
    private var comment: ReplyTarget? = null
    private var worldHint: String? = null
    /**
     * Splices str in at selectionEnd, so any selected text stays before the insert. Example: text
     * "ab" with the cursor at 1 and str "x" gives "axb" with the cursor at 2.
     */
    private fun insertEmoji(str: String) {
        val content = binding.etEditor.text.toString()
        val index = binding.etEditor.selectionEnd
        val beforeCursor = content.substring(0, index)
        val afterCursor = content.substring(index, content.length)
        val replacement =
            String.format("%s%s%s", beforeCursor, str, afterCursor)
        binding.etEditor.setText(replacement)
        // 超出长度限制时内容会被截断，光标不能超出文本末尾
        val selection = beforeCursor.length + str.length
        binding.etEditor.setSelection(selection.coerceAtMost(binding.etEditor.text?.length ?: 0))
    }

    // 删除光标前的一个字符
    private fun deleteChar() {
        // Sends a full down and up DEL key pair to the editor, so the deletion follows the
        // editor's own backspace handling rather than cutting the string by hand.
        val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        binding.etEditor.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
        binding.etEditor.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
    }

    /**
     * Binds each preset comment string to tv_preset_comment; getViewOrNull skips the bind if the
     * item layout lacks that view.
     */
    inner class QuickCommentListAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_preset_comment_list) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getViewOrNull<AppCompatTextView>(R.id.tv_preset_comment)?.text = item
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // attachToRoot is true, so the inflated layout becomes this ConstraintLayout's child.
        binding = ViewInputPanelBinding.inflate(LayoutInflater.from(context), this, true)
        activity = context as? Activity

        // 关闭面板
        binding.viewRoot.setOnClickListener { hidePanel() }
        // 切换表情面板与键盘
        binding.ivSwitch.setOnClickListener {
            // From EMOJI or RECOMMEND the switch always returns to KEYBOARD; only KEYBOARD leads
            // to EMOJI.
            when (panelStatus) {
                PanelStatus.KEYBOARD -> setPanelStatus(PanelStatus.EMOJI)
                PanelStatus.EMOJI -> setPanelStatus(PanelStatus.KEYBOARD)
                PanelStatus.RECOMMEND -> setPanelStatus(PanelStatus.KEYBOARD)
            }
        }
        // 配置预设评论列表
        binding.recyclerView.let { rvList ->
            rvList.setHasFixedSize(true)
            rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rvList.adapter = quickCommentAdapter
            rvList.addItemSpacing(DensityUtil2.dp2px(context, 4F), Orientation.ALL)
            // The preset list is read from AppConfig once, at construction; later changes to that
            // list are not picked up.
            quickCommentAdapter.setNewInstance(AppConfig.getPresetCommentList())
            // Tapping a preset item sends it straight away through onItemClick.
            quickCommentAdapter.setOnItemClickListener(this)
        }
        // 监听编辑框点击，切换为系统键盘
        binding.etEditor.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                setPanelStatus(PanelStatus.KEYBOARD)
            }
            false
        }
        // 监听键盘发送按钮
        binding.etEditor.setOnEditorActionListener(this)
        binding.etEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text enables the button, but submitInput trims the text and
                // ignores an empty result.
                binding.btnSend.isEnabled = !TextUtils.isEmpty(s)
            }
        }
        )
        binding.btnSend.setOnClickListener {
            submitInput()
        }


        binding.radioGroupChannel.setOnCheckedChangeListener(this)

        worldHint = "发送世界喇叭"
    }

    /**
     * Order matters: the pending reveal is cancelled before the root is hidden, or a show posted
     * less than 100 ms earlier would make it visible again. Each call posts its own
     * onCommentsRefresh 100 ms later.
     */
    private fun hidePanel() {
        comment = null
        LogUtils2.debug(InputPanelTags.tag,"hide()")
        LogUtils2.debug(InputPanelTags.tag,"isKeyboardShowing = $keyboardShowing")
        EmotionKeyboard.hideSoftInput(binding.etEditor,context)
        binding.viewRoot.removeCallbacks(showRootRunnable)
        binding.viewRoot.visibility = View.GONE
        handler.postDelayed({
            listener?.onCommentsRefresh()
        }, 100)
    }

    private fun hideEmojiPanel() {
        LogUtils2.debug(InputPanelTags.tag,"hideEmoji() ")
        // The grid becomes INVISIBLE, not GONE, after 200 ms, so clEmoji keeps its space while the
        // keyboard rises.
        binding.recyclerViewEmoji.postDelayed(hideEmojiRunnable, 200)
    }

    private fun hideScrollView() {
        binding.scrollView.visibility = View.GONE
    }

    private fun updateChannel(channel: CommentMessageChannel) {
        // Replaces any earlier filters. A LengthFilter applies only to new edits, so text already
        // over the limit is cut below.
        binding.etEditor.filters = arrayOf(InputFilter.LengthFilter(channel.maxLength))
        val contentString = binding.etEditor.text.toString()
        // Example: with maxLength 30 and 40 characters typed, the first 30 are kept and the cursor
        // moves to the end.
        if (channel.maxLength < contentString.length) {
            val substring = contentString.substring(0, channel.maxLength)
            binding.etEditor.setText(substring)
        }
        val length = binding.etEditor.text?.length ?: 0
        binding.etEditor.setSelection(
            length
        )
        when (channel) {
            CommentMessageChannel.PUBLIC -> {
                // Setting isChecked fires onCheckedChanged only when the state changes; that
                // re-enters updateChannel once with the same channel, and the nested call finds
                // the button already checked.
                binding.rbPublic.isChecked = true
                val hint = comment?.let {
                    if(it.replyName.isNullOrEmpty()){
                        "说点什么..."
                    }else{
                        // The stored string keyed by replyName is shown if present; otherwise
                        // replyNickname is used, giving a hint like "@name".
                        var name = SPUtils.getString(it.replyName)
                        if (TextUtils.isEmpty(name)) {
                            name = it.replyNickname
                        }
                        String.format(
                            "@%s",
                            name
                            )
                    }
                } ?: "说点什么..."
                binding.etEditor.hint = hint
            }
            CommentMessageChannel.WORLD -> {
                binding.rbWorld.isChecked = true
                updateWorldHint()
            }
            else -> {}
        }
    }

    private fun isWorldChecked(): Boolean {
        return binding.rbWorld.isChecked
    }


    /**
     * Trimmed editor text, or null when the editor has no text object.
     */
    private val inputContent
        get() = binding.etEditor.text?.toString()?.trim()

    private fun updateWorldHint() {
        // Has no effect unless the world button is checked, so it cannot overwrite the public
        // reply hint.
        if (isWorldChecked()) binding.etEditor.hint = worldHint
    }

    private fun sendComment(message: String) {
        // The listener gets the reply target before hidePanel clears it; calling hidePanel first
        // would send every reply with a null target.
        listener?.onReplyComment(getChannel(), message, comment)
        binding.etEditor.text = null
        hidePanel()
    }

    private fun submitInput() {
        val content = inputContent
        if (content.isNullOrEmpty()) {
            return
        }
        sendComment(content)
    }

    /**
     * Falls back to PUBLIC when no button is checked (checked id -1).
     */
    private fun getChannel(): CommentMessageChannel {
        return when (binding.radioGroupChannel.checkedRadioButtonId) {
            binding.rbPublic.id -> CommentMessageChannel.PUBLIC
            binding.rbWorld.id -> CommentMessageChannel.WORLD
            else -> CommentMessageChannel.PUBLIC
        }
    }

    private fun showEmojiPanel() {
        LogUtils2.debug(InputPanelTags.tag,"showEmoji() ")
        binding.clEmoji.visibility = View.VISIBLE
        binding.recyclerViewEmoji.removeCallbacks(hideEmojiRunnable)
        binding.recyclerViewEmoji.visibility = View.VISIBLE
        // Setup below runs only while the adapter has no data, so it repeats on each open until
        // EmojiManager has delivered a non-empty list.
        if (emojiAdapter.data.isNotEmpty()) return
        val rv = binding.recyclerViewEmoji
        rv.setHasFixedSize(true)
        // Seven emoji per row.
        rv.layoutManager = GridLayoutManager(rv.context, 7)
        rv.adapter = emojiAdapter
        // 删除光标前的一个字符
        binding.ivDelete.setOnClickListener { deleteChar() }
        // 点击表情插入到编辑框
        emojiAdapter.setOnItemClickListener { _, _, position ->
            val emoji = emojiAdapter.getItem(position)
            insertEmoji(emoji.emojiChar)
        }
        // The list arrives through a callback; until then the grid is shown empty.
        EmojiManager.loadEmojiList(context) { list ->
            emojiAdapter.setNewInstance(list)
        }
    }

    private fun showScrollView() {
        binding.scrollView.visibility = View.VISIBLE
    }

    private fun setPanelStatus(panelStatus: PanelStatus) {
        LogUtils2.debug(InputPanelTags.tag,"setPanelStatus($panelStatus)")
        this.panelStatus = panelStatus
        when (panelStatus) {
            PanelStatus.KEYBOARD -> {
                binding.ivSwitch.setImageResource(R.drawable.icon_face_normal)
                hideEmojiPanel()
                hideScrollView()
                EmotionKeyboard.showSoftInput(binding.etEditor, context)
            }
            PanelStatus.EMOJI -> {
                binding.ivSwitch.setImageResource(R.drawable.icon_face_pop)
                showEmojiPanel()
                hideScrollView()
                // In EMOJI mode the keyboard is hidden 100 ms after the grid is shown, while
                // RECOMMEND hides it at once.
                binding.ivSwitch.postDelayed(
                    {
                        EmotionKeyboard.setEnabled(false)
                        EmotionKeyboard.hideSoftInput(binding.etEditor, context)
                    }, 100
                )

            }
            PanelStatus.RECOMMEND -> {
                binding.ivSwitch.setImageResource(R.drawable.icon_face_pop)
                showScrollView()
                hideEmojiPanel()
                EmotionKeyboard.setEnabled(false)
                EmotionKeyboard.hideSoftInput(binding.etEditor, context)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Sends the preset text directly, without passing it through the editor or its channel
        // LengthFilter.
        sendComment(quickCommentAdapter.getItem(position))
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Back is consumed for both the down and the up event; hidePanel runs on the down event
        // only and super is never reached.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) hidePanel()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 显示输入面板
     */
    fun show(channel: CommentMessageChannel = CommentMessageChannel.PUBLIC ) {
        LogUtils2.debug(InputPanelTags.tag,"show()")
        // The listener is asked to load more before the channel and panel state are set.
        listener?.onLoadMore()
        updateWorldHint()
        // Runs after updateWorldHint, so a reply hint set for the public channel is the one that
        // stays.
        updateChannel(channel)
        setPanelStatus(PanelStatus.KEYBOARD)
        // The editor is made focusable and given focus before the soft input is requested, since a
        // keyboard shown for an unfocused field does not take input.
        binding.etEditor.isFocusable = true
        binding.etEditor.isFocusableInTouchMode = true
        binding.etEditor.requestFocus()
        binding.etEditor.findFocus()
        binding.etEditor.requestFocusFromTouch()
        EmotionKeyboard.showSoftInput(binding.etEditor, binding.etEditor.context)
        // The root appears 100 ms after the keyboard request; hidePanel cancels this if it runs
        // first.
        binding.viewRoot.postDelayed(showRootRunnable, 100)
    }

    fun showWithTarget(nickname: String, userId: String, commentId: String) {
        // Builds the reply target from userId, nickname and commentId, then opens on the public
        // channel.
        comment = ReplyTarget(userId, nickname, commentId)
        show()
    }

    /**
     * Opens the panel replying to the comment [commentId] of [name] ([nickname] shown as @name).
     * Without a name the panel opens with no reply target.
     */
    fun setReplyTarget(name: String?, nickname: String?, commentId: String?) {
        comment = if (name.isNullOrEmpty()) null else ReplyTarget(name, nickname, commentId)
        show()
    }

    fun showWithUser(nickname: String, userId: String) {
        // Replies to a user with no comment id.
        comment = ReplyTarget(userId, nickname)
        show()
    }
    fun reset() {

    }



    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Reapplies the length limit and hint for whichever radio button is now checked.
        updateChannel(getChannel())
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the send action is consumed; any other IME action returns false and is handled by
        // the editor.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitInput()
            return true
        }
        return false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onParentPause() {
        // Closing the panel first clears the reply target and hides the keyboard before the
        // keyboard helper is torn down.
        hidePanel()
        EmotionKeyboard.destroy(activity)

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onParentResume() {
        // Rebinds the keyboard helper to the activity on each resume, since onParentPause
        // destroyed it; its layout listener closes the panel whenever it fires.
        EmotionKeyboard.with(activity)
            .setContentView(binding.kpSwitchFsPanelFrameLayout)
            .setEditText(binding.etEditor)
            .addLayoutListener {
                hidePanel()
            }
            .hideKeyboard()
    }

    /** The screen is gone: the panel closes and lets its listener go. */
    fun onDestroy() {
        hidePanel()
        listener = null
    }

    fun setOnCommentEditorListener(listener: CommentActionListener) {
        // Replaces any previous listener; onDestroy sets it back to null.
        LogUtils2.debug(InputPanelTags.tag,"setOnCommentEditorListener()")
        this.listener = listener
    }
}
