package com.lorvedor.module.livestudio.manager

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brivatix.commen.util.LogUtils2
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.ui.dialog.ActionCustomDialog
import com.lorvedor.evlivemodule.enums.LivePermission
import com.lorvedor.evlivemodule.manager.PusherManager
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.ActivityStreamerBinding
import com.lorvedor.module.livestudio.databinding.IncludeLiveStudioStreamerViewsBinding
import com.lorvedor.module.livestudio.util.ClipboardUtils
import com.lorvedor.module.livestudio.view.CommentActionListener
import com.lorvedor.sdk.viewlibrary.view.component.anchor.LiveRoomAnchorBottomActionBarComponent

/**
 * Manager of the anchor's bottom bar (the anchor's action bar in liveStudioBottomBar), as
 * LiveStudioWatcherBottomBarManager is the watcher's; its simple name tags the bar's log lines.
 * - the comment entry opens the input panel, whose comments go to [listener];
 * - the task icon opens the anchor's tasks, as the author's task view does;
 * - the more icon lists: share the live (its share address and QR code), copy the address, PK mode on or off
 *   (once the live is bound), and, when the room allows it, the mic connection's state.
 */
class LiveStudioStreamerBottomBarManager(
    private val activity: FragmentActivity,
    private val listener: CommentActionListener,
    private val fragmentManager: FragmentManager,
    private val pusherManager: PusherManager,
    private val viewBinding: ActivityStreamerBinding,
    private val includeViewsBinding: IncludeLiveStudioStreamerViewsBinding
) : LifecycleObserver {

    private var allowMic = false
    private var permission = 0
    private var shareQrCodeUrl: String? = null
    private var shareUrl: String? = null

    /** The live the bar acts for; null until it is bound (the live has started). */
    private var vid: String? = null
    private var pkModeOn = false
    private var moreSheet: ActionCustomDialog? = null

    private val actionBar: LiveRoomAnchorBottomActionBarComponent? =
        (0 until includeViewsBinding.liveStudioBottomBar.childCount)
            .map { includeViewsBinding.liveStudioBottomBar.getChildAt(it) }
            .filterIsInstance<LiveRoomAnchorBottomActionBarComponent>()
            .firstOrNull()

    init {
        viewBinding.inputPanelView.setOnCommentEditorListener(listener)
        actionBar?.run {
            setCommentTextViewTextHint(activity.getString(R.string.live_studio_say_something))
            findViewById<View>(R.id.live_comment_iv)?.setOnClickListener { viewBinding.inputPanelView.show() }
            setAnchorTaskIconClickListener { includeViewsBinding.liveStudioAuthorAssignmentView.performClick() }
            // No red envelope is sent from the anchor's bar
            setRedPackIconVisibility(View.GONE)
            setMoreOptionIconClickListener { showMoreSheet() }
        } ?: LogUtils2.debug(StreamerBottomBarLogTag.tag, "no anchor action bar in the bottom bar")
    }

    /** Whether watchers may connect their mic to this live. */
    fun setAllowMic(allowMic: Boolean) {
        this.allowMic = allowMic
        LogUtils2.debug(StreamerBottomBarLogTag.tag, "setAllowMic($allowMic)")
    }

    /** The live's permission (a LivePermission type); a paid live is shared as one. */
    fun setPermission(permission: Int) {
        this.permission = permission
    }

    fun setShareQrCodeUrl(url: String?) {
        shareQrCodeUrl = url
    }

    fun setShareUrl(url: String?) {
        shareUrl = url
    }

    /** The live has started as vid: the bar's live-only actions (PK mode) are offered from now on. */
    fun bindVid(vid: String) {
        this.vid = vid
        LogUtils2.debug(StreamerBottomBarLogTag.tag, "bindVid($vid)")
    }

    private fun showMoreSheet() {
        val builder = ActionCustomDialog.Builder(fragmentManager)
            .addItem(activity.getString(R.string.streamer_bar_share)) { it.dismissIfShowing(); share() }
            .addItem(activity.getString(R.string.streamer_bar_share_copy)) { it.dismissIfShowing(); copyShareUrl() }
        if (vid != null) {
            val pkText = if (pkModeOn) R.string.streamer_bar_pk_off else R.string.streamer_bar_pk_on
            builder.addItem(activity.getString(pkText)) { it.dismissIfShowing(); togglePkMode() }
        }
        if (allowMic) {
            builder.addItem(activity.getString(R.string.streamer_bar_mic)) {
                it.dismissIfShowing()
                ToastUtils2.show(activity.applicationContext, R.string.streamer_bar_mic_on)
            }
        }
        moreSheet = builder.build().also { it.showDialog() }
    }

    private fun share() {
        val url = shareUrl
        if (url.isNullOrEmpty()) {
            ToastUtils2.show(activity.applicationContext, R.string.streamer_bar_share_none)
            return
        }
        val text = StringBuilder()
        if (permission == LivePermission.PAID.type) text.append(activity.getString(R.string.streamer_bar_share_paid))
        text.append(activity.getString(R.string.streamer_bar_share_text, url))
        shareQrCodeUrl?.takeIf { it.isNotEmpty() }?.let { text.append('\n').append(activity.getString(R.string.streamer_bar_share_qr, it)) }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString())
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.streamer_bar_share)))
    }

    private fun copyShareUrl() {
        val url = shareUrl
        if (url.isNullOrEmpty()) {
            ToastUtils2.show(activity.applicationContext, R.string.streamer_bar_share_none)
            return
        }
        ClipboardUtils.copyText(activity, url)
        ToastUtils2.show(activity.applicationContext, R.string.streamer_bar_share_copied)
    }

    private fun togglePkMode() {
        val enable = !pkModeOn
        pusherManager.setPKModeEnabled(enable) { ok: Boolean ->
            if (ok) {
                pkModeOn = enable
            } else {
                ToastUtils2.show(activity.applicationContext, R.string.streamer_bar_pk_failed)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        moreSheet?.dismissIfShowing()
        moreSheet = null
    }
}
