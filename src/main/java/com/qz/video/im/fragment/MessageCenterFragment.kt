/*
 * Hosts the message center screen: a pull-to-refresh chat room list, plus click routing for
 * message group entries and single chats. onCreate registers this fragment with the IM client's
 * message monitor and installs UserInfoProvider, and onDestroy unregisters the same instance.
 * onViewCreated wires the refresh view and the IMChatRoomListView. Every later handler looks that
 * list view up again by id through requireView. Opening a chat sets pendingRefresh, and onResume
 * consumes it to reload the list once the user comes back.
 */
package com.qz.video.im.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.util.event.EventBusUtil
import com.lorvedor.module.livestudio.activity.MySeekListActivity
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.im.UserInfo
import com.lorvedor.sdk.im.callback.IMResultCallback
import com.lorvedor.sdk.im.entity.EVIMChatRoomEntity
import com.lorvedor.sdk.im.provider.IMProviderManager
import com.lorvedor.sdk.im.provider.IMUserInfoProvider
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.NumberUtil
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.dialog.CustomCenterDialog
import com.brivatix.ui.view.RefreshView
import com.talteren.network.AppConfig
import com.talteren.network.bean.message.MessageCenterGroupItemEntity
import com.talteren.network.repository.UserRepository
import com.talteren.network.response.UserInfoEntity
import com.talteren.network.room.repository.DBUserRepository
import com.talteren.network.util.AnalyticsUtil
import com.furolive.im.view.AnchorChatRoomData
import com.furolive.im.view.ChatRoomClickListener
import com.furolive.im.view.IMChatRoomListView
import com.furolive.im.view.MessageCenterGroupClickListener
import com.meiqia.core.MQManager
import com.meiqia.core.callback.OnInitCallback
import com.meiqia.meiqiasdk.util.MQConfig
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.qz.video.activity_new.activity.NotificationTrendActivity
import com.qz.video.activity_new.activity.message.CustomerServiceInitEvent
import com.qz.video.activity_new.activity.message.NewFriendsActivity
import com.qz.video.im.IMChatActivity
import com.qz.video.im.NewSecretaryActivity
import com.qz.video.livedata.viewmodel.MessageCenterModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.well.model.R

/**
 * Serves as both the group click listener and the chat room click listener, so the list view calls
 * straight back into this fragment.
 */
class MessageCenterFragment : Fragment(), MessageCenterGroupClickListener, ChatRoomClickListener {

    /**
     * Created lazily on first access and scoped to this fragment by ViewModelProvider(this).
     */
    private val messageCenterModel by lazy {
        ViewModelProvider(this).get(MessageCenterModel::class.java)
    }

    /**
     * Set when a chat is opened and cleared in onResume, so the list reloads once per return from
     * a chat rather than on every resume.
     */
    private var pendingRefresh: Boolean = false

    companion object {

        @JvmStatic
        fun newInstance(): MessageCenterFragment {
            return MessageCenterFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(LogTag.get(), "MessageCenterFragment onCreate")

        // Pairs with the unregister call in onDestroy, which passes the same instance.
        EVIMClient.getInstance().messageMonitor.register(this)
        // Replaces the global user info provider each time a fragment is created; the IM SDK then
        // resolves imIds through UserInfoProvider below.
        IMProviderManager.setUserInfoProvider(UserInfoProvider())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        LogUtil.debug(LogTag.get(), "MessageCenterFragment onCreateView")
        return inflater.inflate(R.layout.fragment_message_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.debug(LogTag.get(), "MessageCenterFragment onViewCreated")

        // Initialize refresh view.
        val refreshView = requireView().findViewById<RefreshView>(R.id.refresh_view)
        // Only pull-to-refresh is enabled; load-more paging is switched off.
        refreshView.setEnableLoadMore(false)
        refreshView.setOnRefreshListener { handleRefresh(refreshView, it) }

        // Initialize chat room list view.
        val chatRoomListView = requireView().findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view)
        // The list view observes the fragment's lifecycle, not the view lifecycle.
        lifecycle.addObserver(chatRoomListView)
        chatRoomListView.loadChatRooms()
        chatRoomListView.setChatRoomClickListener(this)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debug(LogTag.get(), "MessageCenterFragment onResume")

        // requireView does not throw here, because the view exists by the time onResume runs.
        if (pendingRefresh) {
            pendingRefresh = false
            val chatRoomListView = requireView().findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view)
            chatRoomListView.loadChatRooms()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.debug(LogTag.get(), "MessageCenterFragment onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.debug(LogTag.get(), "MessageCenterFragment onDestroyView")
    }

    override fun onDestroy() {
        LogUtil.debug(LogTag.get(), "MessageCenterFragment onDestroy")
        EVIMClient.getInstance().messageMonitor.unregister(this)
        super.onDestroy()
    }

    override fun onAnchorChatRoomClick(anchorChatRoomData: AnchorChatRoomData) {
        // Forwards to the default implementation from MessageCenterGroupClickListener and adds no
        // behaviour of its own.
        super<MessageCenterGroupClickListener>.onAnchorChatRoomClick(anchorChatRoomData)
    }

    override fun onMessageCenterGroupClick(messageCenterGroupItemEntity: MessageCenterGroupItemEntity) {
        // Routes on the entity's type string. "0" opens the secretary screen, "1" opens new
        // friends, "3" opens customer service, "5" opens the notification trend and "7" opens the
        // seek list. Any other value only shows a toast.
        when (messageCenterGroupItemEntity.type) {
            "0" -> openSecretary(messageCenterGroupItemEntity)
            "1" -> openNewFriends(messageCenterGroupItemEntity)
            "3" -> openCustomerService()
            "5" -> openNotificationTrend(messageCenterGroupItemEntity)
            "7" -> MySeekListActivity.start(requireContext())
            else -> ToastUtil.show(EVBaseNetworkClient.context, "暂不支持")
        }
    }

    override fun onChatRoomItemClick(position: Int, chatRoomEntity: EVIMChatRoomEntity) {
        // The flag is set before launching the chat, so onResume reloads the list when the user
        // returns.
        pendingRefresh = true
        // The cast throws if the fragment is no longer attached, because activity is then null.
        IMChatActivity.start(activity as Activity, chatRoomEntity.remoteImId)
    }

    override fun onChatRoomMarkReadItemMenuClick(position: Int, chatRoomEntity: EVIMChatRoomEntity) {
        val chatRoomListView = requireView().findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view)
        chatRoomListView.markChatRoomRead(chatRoomEntity) {
            notifyListUpdated()
        }
    }

    override fun onChatRoomDeleteItemMenuClick(position: Int, chatRoomEntity: EVIMChatRoomEntity) {
        // Only the positive button deletes. The dialog is dismissed before the delete request is
        // issued.
        CustomCenterDialog.Builder(childFragmentManager).setContent("删除与${chatRoomEntity.remoteUserNickname}的聊天")
            .setNegativeButton("取消", onClick = { it.dismiss() })
            .setPositiveButton("确定", onClick = { customCenterDialog ->
                customCenterDialog.dismiss()

                val chatRoomListView = requireView().findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view)
                chatRoomListView.deleteChatRoom(position, chatRoomEntity, object : IMResultCallback {
                    override fun onStart() {
                    }

                    // Code and message go into the toast verbatim; a null message prints as "null"
                    // through the string template.
                    override fun onFailure(code: String, message: String?) {
                        ToastUtil.show(EVBaseNetworkClient.context, "删除失败 code = $code,message = $message")
                    }

                    override fun onFinish() {
                    }

                    override fun onError(th: Throwable) {
                        ToastUtil.show(EVBaseNetworkClient.context, "删除异常")
                    }

                    // On success the whole list is reloaded from the IM client.
                    override fun onSuccess() {
                        val chatRoomListView = requireView().findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view)
                        chatRoomListView.loadChatRooms()
                    }
                })
            }).build().showDialog()
    }

    /**
     * The spinner is stopped as soon as loadChatRooms returns; nothing here waits on a load
     * callback.
     */
    private fun handleRefresh(refreshView: RefreshView, refreshLayout: RefreshLayout) {
        val chatRoomListView = requireView().findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view)
        chatRoomListView.loadChatRooms()

        refreshView.finishRefresh()
        notifyListUpdated()
    }

    /**
     * The group id extra is the parsed type string and the name extra is the title. NO_ANIMATION
     * suppresses the window transition.
     */
    private fun openNotificationTrend(messageCenterGroupItemEntity: MessageCenterGroupItemEntity) {
        (activity as Activity).let {
            val intent = Intent(it, NotificationTrendActivity::class.java)
            intent.putExtra("extra_message_group_id", NumberUtil.parseLong(messageCenterGroupItemEntity.type))
            intent.putExtra("extra_message_group_name", messageCenterGroupItemEntity.title)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }
    }

    /**
     * Unlike the other two group screens, this one passes the parsed id plus the icon, and it logs
     * an analytics event after starting the activity.
     */
    private fun openSecretary(messageCenterGroupItemEntity: MessageCenterGroupItemEntity) {
        (activity as Activity).let {
            val intent = Intent(it, NewSecretaryActivity::class.java)
            intent.putExtra("extra_message_group_id", NumberUtil.parseLong(messageCenterGroupItemEntity.id))
            intent.putExtra("extra_message_group_name", messageCenterGroupItemEntity.title)
            intent.putExtra("extra_message_group_icon", messageCenterGroupItemEntity.icon)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)

            AnalyticsUtil.onEvent(AnalyticsUtil.EVENT_SECRETARY)
        }
    }

    /**
     * Builds the same extras as openNotificationTrend: the id comes from the parsed type and the
     * name from the title.
     */
    private fun openNewFriends(messageCenterGroupItemEntity: MessageCenterGroupItemEntity) {
        (activity as Activity).let {
            val intent = Intent(it, NewFriendsActivity::class.java)
            intent.putExtra("extra_message_group_id", NumberUtil.parseLong(messageCenterGroupItemEntity.type))
            intent.putExtra("extra_message_group_name", messageCenterGroupItemEntity.title)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }
    }

    private fun openCustomerService() {
        val clientId = AppConfig.getMQAppKey()
        // Without an app key from AppConfig the click does nothing, and the user sees no message.
        clientId ?: return

        MQManager.setDebugMode(false)
        // The chat screen is opened only from the init callback. On success, that callback enables
        // client avatars and posts CustomerServiceInitEvent on the event bus.
        MQConfig.init(EVBaseNetworkClient.context, clientId, object : OnInitCallback {
            override fun onFailure(code: Int, message: String) {
                // Only the message is shown; the numeric failure code is dropped.
                ToastUtil.show(EVBaseNetworkClient.context, "int failure message = $message")
            }

            override fun onSuccess(clientId: String) {
                MQConfig.isShowClientAvatar = true
                EventBusUtil.post(CustomerServiceInitEvent())
                // activity?.let skips the launch if the fragment has detached by the time the
                // callback runs.
                activity?.let {
                    val intent = MQIntentBuilder(it).build()
                    startActivity(intent)
                }
            }

        })
        // Title alignment and the back arrow are global MQConfig UI settings, assigned again on
        // every customer service click.
        MQConfig.ui.titleGravity = MQConfig.ui.MQTitleGravity.LEFT
        MQConfig.ui.backArrowIconResId = R.drawable.ic_back_black
    }

    private fun notifyListUpdated() {
    }

    /**
     * Public entry point for the host. Like cleanUnreadMessage, it throws IllegalStateException
     * from requireView if called before the view exists or after onDestroyView.
     */
    fun reloadChatRooms() {
        val chatRoomListView = requireView().findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view)
        // Calls refreshChatRooms, while the other paths in this fragment call loadChatRooms.
        chatRoomListView.refreshChatRooms()
    }

    fun cleanUnreadMessage() {
        val chatRoomListView = requireView().findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view)
        chatRoomListView.cleanUnreadMessage {
            notifyListUpdated()
        }
    }

    // Resolves IM user info from the local database first, then from the network.
    class UserInfoProvider : IMUserInfoProvider() {
        /**
         * Tries DBUserRepository first. On a miss it blocks the calling thread on blockingFirst
         * until the first emission of the network request. Any exception, such as a network error
         * or a failed cast, is caught, logged, and turned into a null result.
         */
        override fun getUserInfo(imId: String): UserInfo? {
            return try {
                var userInfo: UserInfo?
                val cacheUser = DBUserRepository.getUser(imId)

                if(cacheUser == null) {
                    LogUtil.info(LogTag.get(), "IMUserInfoProvider imId ：" + imId + "  走网络")
                    // The first emission is cast to UserInfoEntity, and null avatar, nickname or
                    // name become empty strings. This method itself stores nothing in the
                    // database.
                    val userEntity = UserRepository.getUserInfoSimple(imId).blockingFirst() as UserInfoEntity
                    userInfo = UserInfo(imId, userEntity.avatar ?: "", userEntity.nickname ?: "", userEntity.name ?: "")
                } else {
                    LogUtil.info(LogTag.get(), "IMUserInfoProvider imId ：" + imId + "  走数据库")
                    // Cached fields are passed as they are, without the empty-string fallback the
                    // network branch applies.
                    userInfo = UserInfo(imId, cacheUser.avatar, cacheUser.nickname, cacheUser.name)
                }
                userInfo
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.info(LogTag.get(), "IMUserInfoProvider e = " + e.message)
                null
            }
        }
    }

}
