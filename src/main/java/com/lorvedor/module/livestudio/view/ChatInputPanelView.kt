/*
 * Bottom input bar of a live room: it wires its buttons, text box and two tag lists to a
 * LiveRoomListener, and keeps visibility and hints in step with a few boolean flags. Every setter
 * stores its flag and calls refreshState, which sets the input's enabled state, hint, gift icon
 * and one-to-one button, and through updateWorksLayout sets the tag bar, the expanded tag area and
 * the bottom action row. Messages come from three paths: the send button, a tap on a RecyclerView
 * item and a tap on an inflated tag view. All three end in sendMessage, which rejects blank text,
 * clears the box, notifies the listener and collapses the tag area. setViewMyTag fills both tag
 * lists from the same entries.
 */
package com.lorvedor.module.livestudio.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvedor.module.livestudio.LiveStudioAttrs
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.LiveStudioLayouts
import com.lorvedor.module.livestudio.adapter.ChatWorksAdapter
import com.lorvedor.module.livestudio.databinding.ViewChatInputPanelBinding
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.ToastUtil
import com.talteren.network.bean.ChatWorksEntity
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 直播间底部input布局
 *
 */
class ChatInputPanelView : ConstraintLayout {
    private val binding: ViewChatInputPanelBinding
    /**
     * Null until setChatInputPanelClickListener is called; every callback uses a safe call, so
     * clicks before then do nothing.
     */
    private var panelListener: LiveRoomListener? = null
    private var showExtraAction = false
    /**
     * True selects the messaging behaviour: the send button sends typed text, the first two action
     * buttons route to separate callbacks, and the message hint is shown. False sends those
     * actions to onLiveEnd.
     */
    private var messageMode = false

    //精简模式：隐藏下面一排按钮和标签栏
    private var compactMode = false

    /**
     * Despite its name, this only sets whether the expanded tag area is open; tapping the text box
     * passes false to collapse it.
     */
    fun setInputLocked(lock: Boolean) {
        worksMoreExpanded = lock
        refreshState()
    }

    //标签栏是否处于扩展位置（显示所有标签）
    private var worksMoreExpanded = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The binding is attached to this layout. parseAttributes must run before the next line
        // because it supplies showExtraAction.
        binding = ViewChatInputPanelBinding.inflate(LayoutInflater.from(context), this, true)
        parseAttributes(context, attrs)
        //是否显示右边按钮
        binding.clBottom.visibility = if (showExtraAction) View.VISIBLE else View.GONE

        // In messaging mode this button and ibVideo reach different callbacks; otherwise both end
        // in onLiveEnd, as handleSend does.
        binding.ibImage.setOnClickListener {
            if (messageMode) {
                panelListener?.onRoomExit()
            } else {
                panelListener?.onLiveEnd()
            }
        }
        binding.ibVideo.setOnClickListener {
            if (messageMode) {
                panelListener?.onFollowClicked()
            } else {
                panelListener?.onLiveEnd()
            }
        }

        binding.ibRedEnvelopes.setOnClickListener {
            panelListener?.onShareClicked()
        }
        binding.ibTransfer.setOnClickListener {
            panelListener?.onMicStateChanged()
        }
        binding.ibGift.setOnClickListener {
            panelListener?.onRankingClicked()
        }

        binding.giftImg.setOnClickListener {
            panelListener?.onRoomEnter()
        }

        binding.sendBt.setOnClickListener {
            handleSend()
        }

        binding.worksMoreBt.setOnClickListener {
            // Toggles the expanded tag area; while it is open, updateWorksLayout hides the bottom
            // action row.
            worksMoreExpanded = !worksMoreExpanded
            refreshState()
        }

        binding.oneToOne.setOnClickListener {
            panelListener?.onGiftPanelOpen()
        }

        binding.etInput.setOnClickListener {
            //点击输入框时，标签栏回复默认的一排
            setInputLocked(false)
        }

        binding.etInput.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                LogUtil.log("etInput", s.toString())
                // Visibility follows the raw, untrimmed text. A box holding only spaces still
                // shows the send button, but sendMessage trims it to empty and shows the toast
                // instead.
                if (s == null || s.isEmpty()) {
                    binding.sendBt.visibility = View.GONE
                } else {
                    binding.sendBt.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtil.log("etInput", s.toString())
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.worksRecyclerView.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = mChatWorksAdapter
            // Tapping a horizontal tag sends its content as it is, through the same checks as
            // typed text.
            mChatWorksAdapter.setOnItemClickListener { _, _, position ->
                sendMessage(mChatWorksAdapter.getItem(position).content)
            }
        }
    }

    /**
     * Lazy, but first read in the constructor body, so the adapter exists before any tag data
     * arrives.
     */
    private val mChatWorksAdapter by lazy {
        ChatWorksAdapter()
    }

    private val mTagListener: OnClickListener
        get() = OnClickListener { view ->
            sendMessage(view.getTag(LiveStudioIds.one) as String?)
        }

    /**
     * Reads only the extra-action flag, which defaults to false when the attribute is absent; the
     * typed array is recycled once read.
     */
    private fun parseAttributes(context: Context?, attrs: AttributeSet?) {
        context ?: return
        val ta = context.obtainStyledAttributes(attrs, LiveStudioAttrs.ChatInputPanelView)
        ta ?: return
        showExtraAction = ta.getBoolean(LiveStudioAttrs.ChatInputPanelView_isShowExtraActionButton, false)
        ta.recycle()
    }

    private fun getInputContent(): String? {
        // Trimmed, so leading and trailing spaces never reach the listener.
        return binding.etInput.text?.toString()?.trim()
    }

    fun setCompactMode(compact: Boolean) {
        compactMode = compact
        refreshState()
    }

    fun setShowExtraActionEnabled(enabled: Boolean) {
        showExtraAction = enabled
        refreshState()
    }

    private var oneToOneEnable = false

    fun setOneToOneEnabled(enabled: Boolean) {
        oneToOneEnable = enabled
        refreshState()
    }

    fun setMessageMode(mode: Boolean) {
        messageMode = mode
        // The loading view is hidden first because refreshState returns early while it is visible.
        // This is the call that lets the flags stored by the other setters take effect.
        binding.loading.visibility = View.GONE
        refreshState()
    }

    fun setRedEnvelopesVisible(visible: Boolean) {
        binding.ibRedEnvelopes.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTransferVisible(visible: Boolean) {
        binding.ibTransfer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun handleSend() {
        if (messageMode) {
            sendInputContent()
        } else {
            panelListener?.onLiveEnd()
        }
    }

    private fun sendInputContent() {
        sendMessage(getInputContent())
    }

    fun setChatInputPanelClickListener(textMessageListener: LiveRoomListener) {
        this.panelListener = textMessageListener
    }

    private fun sendMessage(message: String?) {
        // Covers null, empty and trimmed-blank input; in that case nothing is sent and the box is
        // not cleared.
        if (message.isNullOrEmpty()) {
            ToastUtil.show(context.applicationContext, "请输入消息...")
            return
        } else {
            // Cleared before the listener is notified; this fires the text watcher, which hides
            // the send button.
            binding.etInput.setText(null)
            panelListener?.onMessageSent(message)
            //点击按钮发送消息后，标签栏复原到默认状态
            worksMoreExpanded = false
            refreshState()
        }
    }


    private fun refreshState() {
        // While the loading view is visible, flag changes are stored but not applied; the next
        // refresh after it is hidden uses them.
        if (binding.loading.visibility == View.VISIBLE) {
            return
        }

        // In full mode the input is always enabled, the hint and gift icon follow messageMode, the
        // one-to-one button follows its flag, and the tag bar is shown.
        if (!compactMode) {
            binding.etInput.isEnabled = true
            if (messageMode) {
                binding.etInput.hint = "请输入消息..."
                binding.giftImg.visibility = View.GONE
            } else {
                binding.etInput.hint = "试试右侧送出快捷礼物，即可无限制聊天"
                binding.giftImg.visibility = View.VISIBLE
            }


            if (oneToOneEnable) {
                binding.oneToOne.visibility = View.VISIBLE
            } else {
                binding.oneToOne.visibility = View.GONE
            }
            updateWorksLayout(true) //标签栏显示

        } else {
            //先隐藏下面一排
            binding.clBottom.visibility = View.GONE
            // In compact mode the input is enabled only for messaging, the one-to-one button is
            // left as it was, and the tag bar is hidden.
            if (messageMode){
                binding.etInput.isEnabled = true
                binding.etInput.hint = "请输入消息..."
                binding.giftImg.visibility = View.GONE
            }else{
                binding.etInput.isEnabled = false
                binding.giftImg.visibility = View.VISIBLE
                binding.etInput.hint = "试试右侧送出快捷礼物，即可无限制聊天"
            }
            updateWorksLayout(false) //标签栏不显示
        }

    }

    /**
     * 切换标签栏显示或隐藏
     */
    private fun updateWorksLayout(show: Boolean) {
        if (show) {
            binding.worksLayout.visibility = View.VISIBLE
            if (worksMoreExpanded) {
                binding.worksMoreLayout.visibility = View.VISIBLE
                // The expand button's icon is chat_works_u while the area is open and chat_works_d
                // while it is closed.
                binding.worksMoreImg.setImageResource(LiveStudioDrawables.chat_works_u)
            } else {
                binding.worksMoreImg.setImageResource(LiveStudioDrawables.chat_works_d)
                binding.worksMoreLayout.visibility = View.GONE
            }
        } else {
            binding.worksLayout.visibility = View.GONE
            binding.worksMoreLayout.visibility = View.GONE
        }

        // The bottom row needs showExtraAction, full mode and a closed expanded area. Example:
        // showExtraAction true, full mode and worksMoreExpanded true make worksMoreLayout VISIBLE,
        // so the row is hidden; collapsing the area brings the row back.
        if (showExtraAction && !compactMode && binding.worksMoreLayout.visibility != View.VISIBLE) {
            binding.clBottom.visibility = View.VISIBLE
        } else {
            binding.clBottom.visibility = View.GONE
        }

    }

    private var seekChat = false
    fun setIsSeekChat(seek:Boolean){
        seekChat = seek
        refreshState()
    }

    fun setPermissionGift(ico: String?) {
        // A null icon leaves whatever image the gift icon already had.
        if (ico != null) {
            ImageLoader.loadImage(binding.giftImg, ico)
        }
    }

    /**展示努力任务标签*/
    fun setViewMyTag(list: List<ChatWorksEntity>) {
        // Both lists are cleared before refilling, so repeated calls replace the tags rather than
        // append to them.
        mChatWorksAdapter.clear()
        binding.irregularTagLayout.removeAllViews()
        mChatWorksAdapter.addData(list)
        var view: View
        var content: String
        for (entity in list) {
            // Inflated with no parent, so the item's root layout attributes from XML are not
            // applied; addView gives it the container's default params.
            view = inflate(context, LiveStudioLayouts.view_chat_works_more_item, null)
            content = entity.content
            view.findViewById<TextView>(LiveStudioIds.name_tv).text = content
            view.setTag(LiveStudioIds.one, content)
            view.setOnClickListener(mTagListener)
            binding.irregularTagLayout.addView(view)
        }
        // An empty list makes the expand button INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        if (binding.irregularTagLayout.childCount > 0) {
            binding.worksMoreBt.visibility = View.VISIBLE
        } else {
            binding.worksMoreBt.visibility = View.INVISIBLE
        }
    }
}
