/*
 * A RecyclerView that shows server message groups first and local conversations after them in one
 * list of plain text rows. loadChatRooms fetches both sources together on the io scheduler, then
 * replaces the two backing lists and notifies on the main thread. Row taps go to the registered
 * listener. As a lifecycle observer it cancels pending loads and deletes in onDestroy, which
 * happens only if an owner registers it.
 */
package com.furolive.im.view

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.sdk.im.AppDatabase
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.im.callback.IMResultCallback
import com.lorvedor.sdk.im.entity.EVIMChatRoomEntity
import com.lorvedor.sdk.im.provider.IMProviderManager
import com.talteren.network.bean.message.MessageCenterGroupItemEntity
import com.talteren.network.repository.MessageRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The message centre's list: the message groups from the server, then the local conversations.
 * A long press on a conversation offers mark-read and delete.
 */
class IMChatRoomListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), DefaultLifecycleObserver {

    /**
     * Groups fill positions 0 up to groups.size and conversations follow, so a conversation's
     * index is its position minus groups.size.
     */
    private val groups = ArrayList<MessageCenterGroupItemEntity>()
    private val chatRooms = ArrayList<EVIMChatRoomEntity>()
    /**
     * Collects the load and delete subscriptions so onDestroy can cancel them together. clear()
     * disposes them but leaves the container usable for later calls.
     */
    private val disposables = CompositeDisposable()
    private var listener: ChatRoomClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RowAdapter()
    }

    fun setChatRoomClickListener(listener: ChatRoomClickListener) {
        this.listener = listener
    }

    /** Loads the groups and the conversations again, nicknames looked up off the main thread. */
    fun loadChatRooms() {
        // A failed group request becomes an empty list so the conversations still show, and a null
        // list from the server also counts as empty.
        val groupList = MessageRepository.groupList().map { it.list ?: mutableListOf() }
            .onErrorReturnItem(mutableListOf())
        // fromCallable defers the database read until subscription, so it runs on the io scheduler
        // set below.
        val roomList = Observable.fromCallable { readChatRooms() }
        // zip pairs the two results and emits once both have arrived. An error from the
        // conversation read reaches the error handler, which only prints it, so the shown lists
        // stay as they were.
        disposables.add(Observable.zip(groupList, roomList,
            io.reactivex.functions.BiFunction<List<MessageCenterGroupItemEntity>, List<EVIMChatRoomEntity>, Pair<List<MessageCenterGroupItemEntity>, List<EVIMChatRoomEntity>>> { g, r ->
                Pair(g, r)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // The lists the adapter reads change on the main thread only.
            .subscribe({ (g, r) ->
                groups.clear(); groups.addAll(g)
                chatRooms.clear(); chatRooms.addAll(r)
                adapter?.notifyDataSetChanged()
            }, { it.printStackTrace() }))
    }

    fun refreshChatRooms() = loadChatRooms()

    /** The local store keeps no unread marks, so there is nothing to clear. */
    fun markChatRoomRead(chatRoomEntity: EVIMChatRoomEntity, done: () -> Unit) = done()

    /**
     * Like markChatRoomRead, this calls done right away.
     */
    fun cleanUnreadMessage(done: () -> Unit) = done()

    fun deleteChatRoom(position: Int, chatRoomEntity: EVIMChatRoomEntity, callback: IMResultCallback) {
        // On every path onStart comes first and onFinish last. The success and error callbacks
        // after the delete arrive on the main thread.
        callback.onStart()
        val self = EVIMClient.getInstance().getCurrentUserId()
        // Without a signed-in user there is no owner id to delete by, so the method fails at once
        // with code -1.
        if (self == null) {
            callback.onFailure("-1", "not logged in")
            callback.onFinish()
            return
        }
        // The row is removed on the io scheduler by owner id and remote IM id. The in-memory list
        // is left as it is, so the row stays visible until a reload.
        disposables.add(Observable.fromCallable { AppDatabase.getInstance(context)!!.chatRoomDao().delete(self, chatRoomEntity.remoteImId) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onSuccess(); callback.onFinish() }, { callback.onError(it); callback.onFinish() }))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only pending work is cancelled, and the lists and adapter are kept.
        disposables.clear()
    }

    /**
     * Runs on the io scheduler from loadChatRooms and returns an empty list when nobody is signed
     * in.
     */
    private fun readChatRooms(): List<EVIMChatRoomEntity> {
        val self = EVIMClient.getInstance().getCurrentUserId() ?: return emptyList()
        val rooms = AppDatabase.getInstance(context)!!.chatRoomDao().getChatRooms(self)
        // Nicknames are looked up one conversation at a time. A missing provider or user leaves
        // the nickname null, and the row then shows the IM id.
        rooms.forEach { it.remoteUserNickname = IMProviderManager.userInfoProvider?.getUserInfo(it.remoteImId)?.nickname }
        return rooms
    }

    private inner class RowAdapter : Adapter<ViewHolder>() {
        /**
         * Example: 3 groups and 5 conversations give 8 rows, and position 4 is conversation 1.
         */
        override fun getItemCount() = groups.size + chatRooms.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val row = TextView(parent.context).apply {
                val pad = (16 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            return object : ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val row = holder.itemView as TextView
            if (position < groups.size) {
                val group = groups[position]
                row.text = group.title
                // Group taps reach the listener only if it also implements
                // MessageCenterGroupClickListener; otherwise they are dropped.
                row.setOnClickListener { (listener as? MessageCenterGroupClickListener)?.onMessageCenterGroupClick(group) }
                // Rows are recycled between groups and conversations, so a long-press handler left
                // from a conversation row is cleared here.
                row.setOnLongClickListener(null)
                return
            }
            val index = position - groups.size
            val room = chatRooms[index]
            // The first line is the nickname, or the remote IM id when no nickname is known, and
            // the second line is the last message.
            row.text = "${room.remoteUserNickname ?: room.remoteImId}\n${room.lastMessage}"
            row.setOnClickListener { listener?.onChatRoomItemClick(index, room) }
            row.setOnLongClickListener {
                // Menu index 0 is mark read and 1 is delete. With only these two items, any other
                // index also goes to delete.
                AlertDialog.Builder(context).setItems(arrayOf("标为已读", "删除")) { _, which ->
                    if (which == 0) listener?.onChatRoomMarkReadItemMenuClick(index, room)
                    else listener?.onChatRoomDeleteItemMenuClick(index, room)
                }.show()
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }
}
