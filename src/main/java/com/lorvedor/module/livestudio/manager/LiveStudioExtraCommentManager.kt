/*
 * Turns room custom messages into highlighted lines in the comment list. Each JSON message is
 * parsed by CustomMessageDispatcher and passed to a HibiCommentParser whose four type callbacks
 * all call show. show writes "nickname：content", or the content alone, through addSystemMessage.
 * The destroyed flag is set only by the ON_DESTROY lifecycle event, so the owner must register
 * this observer for late messages to be dropped.
 */
package com.lorvedor.module.livestudio.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brivatix.commen.util.LogUtils2
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.module.livestudio.parser.CustomMessageDispatcher
import com.lorvedor.module.livestudio.parser.HibiCommentParser
import com.lorvedor.module.livestudio.view.comment.LiveStudioCommentListView

/**
 * The room's extra (hibi) comments: a custom message's hibiComment (type "1" to "4") becomes one highlighted
 * line, "nickname：content", in the room's comment list. Messages arriving after the screen is destroyed are
 * dropped.
 */
class LiveStudioExtraCommentManager(
    private val activity: FragmentActivity,
    private val commentListView: LiveStudioCommentListView,
    private val isAnchor: Boolean
) : LifecycleObserver {

    private var destroyed = false

    private val parser = object : HibiCommentParser() {
        override fun onHibiType1(hibiCommentEntity: ChatMessageEntity.ExtraCommentEntity) = show(hibiCommentEntity)

        override fun onHibiType2(hibiCommentEntity: ChatMessageEntity.ExtraCommentEntity) = show(hibiCommentEntity)

        override fun onHibiType3(hibiCommentEntity: ChatMessageEntity.ExtraCommentEntity) = show(hibiCommentEntity)

        override fun onHibiType4(hibiCommentEntity: ChatMessageEntity.ExtraCommentEntity) = show(hibiCommentEntity)
    }

    /** One custom message of the room (JSON); only its hibiComment is read. */
    fun handleCommentMessage(json: String?) {
        // Drops the message before parsing once destroyed, while the activity is finishing, or
        // when the JSON is null or empty.
        if (destroyed || activity.isFinishing || json.isNullOrEmpty()) return
        val message = CustomMessageDispatcher.parse(json) ?: return
        parser.parse(message)
    }

    private fun show(comment: ChatMessageEntity.ExtraCommentEntity) {
        val content = comment.content
        // A comment without content adds no line, even when it has a nickname.
        if (content.isNullOrEmpty()) return
        LogUtils2.debug(TAG, (if (isAnchor) "主播端" else "观众端") + " hibi 评论 type=${comment.type}")
        val nickname = comment.nickname
        // The separator is a full-width colon: nickname A with content hi gives "A：hi".
        commentListView.addSystemMessage(if (nickname.isNullOrEmpty()) content else "$nickname：$content")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true
    }

    companion object {
        private val TAG = LiveStudioExtraCommentManager::class.java.simpleName
    }
}
