/*
 * Receives socket messages for subscribed channels, stores private letters in the local database
 * and forwards them to EVIMMessageMonitor. subscribe registers a channel with MsgSocketClient and
 * attaches the shared msgCallBack through MsgDispatcher. That callback sends every publish event
 * to onPublish2. onPublish2 decodes the payload and parses it into SocketReceiveEntity. For the
 * privateletter module it calls saveMessage, then picks a post by message type. Other modules, and
 * any exception, end in postUnknownMessage. The DAOs open lazily and need EVBaseNetworkClient to
 * already hold a context.
 */
package com.lorvedor.sdk.im

import app.msgservice.MsgDispatcher
import app.msgservice.MsgSocketClient
import qjly.msgservice.enums.IMSocketStatus
import com.lorvedor.sdk.im.annotation.EVIMMessageMonitor
import com.lorvedor.sdk.im.annotation.MessageType
import com.lorvedor.sdk.im.entity.MessageOpenRedEnvelopContent
import com.lorvedor.sdk.im.entity.MessageRedEnvelopeContent
import com.lorvedor.sdk.im.bean.SocketReceiveEntity
import com.lorvedor.sdk.im.room.dao.RedEnvelopeDao
import com.lorvedor.sdk.im.room.dao.UserChatContentDao
import com.lorvedor.sdk.im.room.entity.UserChatContent
import com.lorvedor.sdk.im.util.DataTransfer
import com.lorvedor.sdk.im.util.ImLog
import com.lorvedor.sdk.im.util.ImSessionManager
import com.lorvedor.sdk.im.util.JsonUtil
import com.lorvedor.sdk.im.util.parseFloat
import com.lorvedor.sdk.im.v0.MessageStore
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.google.gson.JsonParser
import java.math.BigDecimal
import zeus.PublishEvent
import zeus.Subscription

object EVIMSocketClient {

    private val tag = EVIMSocketClient::class.java.simpleName

    private val chatRoomDao by lazy {
        //初始化数据库
        AppDatabase.getInstance(EVBaseNetworkClient.getContext()!!)!!.chatRoomDao()
    }


    /**
     * Each DAO is built on first access. If EVBaseNetworkClient has no context yet, the !! throws
     * a NullPointerException. Inside onPublish2 that exception is caught and the message is posted
     * as unknown.
     */
    private val userChatContentDao: UserChatContentDao by lazy {
        AppDatabase.getInstance(EVBaseNetworkClient.getContext()!!)!!.userChatContentDao()
    }

    private val redEnvelopeDao: RedEnvelopeDao by lazy {
        AppDatabase.getInstance(EVBaseNetworkClient.getContext()!!)!!.redEnvelopeDao()
    }


    private val socketStatusListener = { status: IMSocketStatus ->
    }

    /**
     * A single callback instance is shared by every subscribed channel. onPublish2 tells messages
     * apart by the payload's module, not by the subscription, which is only logged.
     */
    private val msgCallBack: ((Subscription?, PublishEvent?) -> Unit) = { subscription, event ->
        onPublish2(subscription, event)
    }

    /**
     * Runs once, on the first access to this object (for example the first subscribe call), so the
     * status listener is registered a single time.
     */
    init {
        registerCallbacks()
    }

    private fun registerCallbacks() {
        MsgSocketClient.instance.addStatusListener(socketStatusListener)
    }


    //消息回调接口
    private fun onPublish2(subscription: Subscription?, event: PublishEvent?) {
        // A null event or null data leaves jsonString null; otherwise the payload bytes are read
        // as UTF-8.
        val jsonString: String? = event?.data?.let { String(it, Charsets.UTF_8) }
        ImLog.d(tag, "--------------------------------------------")
        ImLog.d(tag, "| Socket 收到消息 >>> onPublish($subscription, $event)")
        ImLog.d(tag, "--------------------------------------------")
        ImLog.d(tag, "| $jsonString")
        ImLog.d(tag, "--------------------------------------------")

        try {
            // If parsing yields null, the event is dropped and nothing is posted.
            val socketReceiveEntity =
                JsonUtil.fromJson(jsonString, SocketReceiveEntity::class.java)
                    ?: return
            // For privateletter the message is saved before its type is checked. Types 1 and 3 are
            // therefore stored but posted as unknown. A null or any other messageType is stored
            // and not posted at all.
            when (socketReceiveEntity.module) {
                "privateletter" -> {
                    // 私信消息
                    //保存消息
                    val userChatContent = saveMessage(socketReceiveEntity)
                    val chatMessageContent = DataTransfer.toEntity(userChatContent)


                    //解析聊天实体
                    val privateLetterMessage = socketReceiveEntity.privateLetterMessage

                    when (privateLetterMessage?.messageType) {
                        "1" -> {
                            postUnknownMessage(jsonString)


                        }
                        "2" -> {
                            //单独消息
                            ImLog.d(tag, "收到个人消息")

                            // Type 2 is also saved through MessageStore as the raw
                            // privateLetterMessage. It is then posted as chatMessageContent, which
                            // is built from the row that saveMessage returned.
                            MessageStore.getDatabase(EVBaseNetworkClient.getContext())
                                .save(EVBaseNetworkClient.getContext(), privateLetterMessage)

                            EVIMMessageMonitor.getInstance()
                                .postEVChatMessage(chatMessageContent)

                        }
                        "3" -> {
                            postUnknownMessage(jsonString)
                        }
                    }
                }
                "sysMessage" -> {
                    //系统消息
                    postUnknownMessage(jsonString)
                }

                "broadcast" -> {
                    //广播消息
                    postUnknownMessage(jsonString)
                }
                else -> {
                    //未知消息类型
                    postUnknownMessage(jsonString)
                }
            }
        } catch (e: Exception) {
            // Any exception makes the raw JSON go out as an unknown message, including one from
            // parsing, a DAO call or the conversion. The unknown post happens even if the save
            // already succeeded.
            e.printStackTrace()
            // 出异常作为未知消息类型处理
            postUnknownMessage(jsonString)
        }
    }


    /**
     * Socket 接收到消息，然后将消息从Socket中，存到数据库
     */
    private fun saveMessage(socketReceiveEntity: SocketReceiveEntity): UserChatContent {
        val privateLetterMessage = socketReceiveEntity.privateLetterMessage
        JsonUtil.toJson(socketReceiveEntity)
        //将消息从Socket中，存到数据库
        val insertMessage = UserChatContent()

        // When there is no session user, selfImUser becomes an empty string.
        insertMessage.selfImUser = ImSessionManager.getUserId() ?: ""

        //peerImUser
        if (MessageType.HOOK_UP.type == privateLetterMessage?.messageContentType) {
            // For HOOK_UP messages the peer is toImUser; for every other content type the peer is
            // imUser.
            insertMessage.peerImUser = privateLetterMessage.toImUser ?: ""
        } else {
            insertMessage.peerImUser = privateLetterMessage?.imUser ?: ""
        }

        insertMessage.imUser = privateLetterMessage?.imUser ?: ""
        insertMessage.messageId = privateLetterMessage?.messageId ?: ""

        insertMessage.messageType = privateLetterMessage?.messageType ?: ""
        insertMessage.messageContentType = privateLetterMessage?.messageContentType ?: ""
        insertMessage.messageContent = privateLetterMessage?.messageContent ?: ""
        insertMessage.messageTime = privateLetterMessage?.messageTime ?: ""

        // 处理 open 消息
        if (MessageType.OPEN_RED_ENVELOPE.type == privateLetterMessage?.messageContentType) {
            // For an open-envelope message, imUser is switched to the current user, overriding the
            // sender set above.
            insertMessage.imUser = ImSessionManager.getUserId() ?: ""

            val openRedEnvelopContent = JsonUtil.fromJson(
                privateLetterMessage?.messageContent,
                MessageOpenRedEnvelopContent::class.java
            )
            // The open event gets its own messageId: the envelope's id plus 0.1. For example "123"
            // becomes "123.1", and a missing or non-numeric id gives "0.1". This keeps it from
            // matching the envelope's own row in the query below.
            insertMessage.messageId =
                ((openRedEnvelopContent?.messageId?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                    .add(BigDecimal("0.1"))).toPlainString()
            // Only the first stored red envelope with the original messageId is flagged read and
            // updated; if none is found, nothing is updated.
            val redEnvelopAll = redEnvelopeDao.getByMessageId(
                openRedEnvelopContent?.messageId ?: ""
            )
                .firstOrNull()
            redEnvelopAll?.isRead = true
            //更新本地 DB
            if (redEnvelopAll != null) {
                redEnvelopeDao.update(redEnvelopAll)
            }

            // The original envelope's chat row is looked up by the current user and the original
            // messageId.
            val userChatContent = userChatContentDao.getByUserAndMessage(
                ImSessionManager.getUserId() ?: "", openRedEnvelopContent?.messageId ?: ""
            ).firstOrNull()


            val redEnvelopContent = JsonUtil.fromJson(
                userChatContent?.messageContent,
                MessageRedEnvelopeContent::class.java
            )

            redEnvelopContent?.isOpened = true
            // The row is updated even when its content does not parse. Only content that parses
            // gets the isOpened property added.
            if (userChatContent != null) {
                if (redEnvelopContent != null) {
                    // Only the flag is added; the envelope's other fields stay as stored.
                    userChatContent.messageContent = JsonParser.parseString(userChatContent.messageContent)
                        .asJsonObject.apply { addProperty("isOpened", true) }.toString()
                }
                userChatContentDao.update(userChatContent)
            }

        }

        // Looks for a stored row with the same self, peer and messageId. A match means its rowId
        // is reused; no match means a new row.
        val query = userChatContentDao.query(
            insertMessage.selfImUser,
            insertMessage.peerImUser,
            insertMessage.messageId
        )


        // A messageId of "0" always takes the new-row path, even when a matching row exists.
        if (query.isNullOrEmpty() || "0" == insertMessage.messageId) {
            ImLog.d("EVIMChatManager", "数据库里没有这条数据【插入】")
        } else {
            // Carrying the stored rowId makes the insert below target that existing row.
            insertMessage.rowId = query.first().rowId
            ImLog.d(
                "EVIMChatManager",
                "数据库里有这条数据【更新】rowId = ${query.first().rowId}  messageId = ${query.first().messageId} "
            )

        }
        val rowId =
            userChatContentDao.insert(insertMessage)
        // The rowId returned by the insert is written back, so the returned entity, and what
        // onPublish2 builds from it, carry its database key.
        insertMessage.rowId = rowId
        ImLog.d(
            "EVIMChatManager",
            "将收到的消息【${socketReceiveEntity}】存入数据库，存入数据的 rowId：$rowId"
        )
        ImLog.d(tag, "将收到的消息【${socketReceiveEntity}】存入数据库，存入数据的 rowId：$rowId")
        return insertMessage
    }

    /**
     * 处理未知消息类型
     */
    private fun postUnknownMessage(jsonString: String?) {
        ImLog.d(tag, "未知消息类型 postUnknownChatMessageType($jsonString)")
        // The raw JSON is passed on unchanged and may be null.
        EVIMMessageMonitor.getInstance()
            .postUnknownChatMessageType(jsonString)
    }


    /**
     * 订阅信息通道
     */
    fun subscribe(channel: String?) {
        // The socket subscription comes first, then msgCallBack is attached for that channel so
        // its publish events reach onPublish2.
        ImLog.i("subscribe========", channel ?: "")
        MsgSocketClient.instance.subscribe(channel)
        MsgDispatcher.addCallback(channel, msgCallBack)
    }
}
