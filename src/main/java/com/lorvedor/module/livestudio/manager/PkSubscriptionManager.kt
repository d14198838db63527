/*
 * Keeps at most one PK message channel per vid and ties each channel to MsgSocketClient
 * subscriptions and MsgDispatcher callbacks. subscribe records the vid-to-channel mapping. When a
 * vid arrives with a different channel, the old channel is unsubscribed and its callbacks are
 * dropped first. The two single-item unsubscribe methods stop the socket subscription and clear
 * callbacks, but leave the map alone. unsubscribeAllPk clears callbacks for every recorded channel
 * and empties the map, without calling socket unsubscribe.
 */
package com.lorvedor.module.livestudio.manager

import com.brivatix.common.util.LogUtil
import app.msgservice.MsgDispatcher
import app.msgservice.MsgSocketClient
import zeus.PublishEvent
import zeus.Subscription

object PkSubscriptionManager {
    /**
     * Holds the most recent channel per vid. Entries are removed only by unsubscribeAllPk.
     */
    private val vidToChannel = hashMapOf<String, String>()

    fun subscribe(
        vid: String?,
        channel: String?,
        publishListener: (subscription: Subscription?, publishEvent: PublishEvent?) -> Unit
    ) {
        // A null or empty vid or channel is logged and ignored, so nothing is recorded or
        // subscribed.
        if (vid.isNullOrEmpty() || channel.isNullOrEmpty()) {
            LogUtil.log("EVIMClient", "vid 或 channel 空")
            return
        }
        // The same vid with the same channel skips the unsubscribe and simply calls subscribe and
        // addCallback again with the new listener.
        if (vidToChannel.containsKey(vid)) {
            if (vidToChannel[vid] != channel) {
                unsubscribe(vidToChannel[vid]) //有重复，优先保留最新的
            }
        }
        vidToChannel[vid] = channel
        LogUtil.log("EVIMClient", "unSubscribe   vid = $vid   channel =${vidToChannel[vid]} ")
        MsgSocketClient.instance.subscribe(channel)
        MsgDispatcher.addCallback(channel, publishListener)
    }

    /**
     * The map entry is kept after this call, so unsubscribeAllPk will later clear callbacks for
     * this channel again.
     */
    fun unsubscribeByVid(vid: String?) {
        LogUtil.log("EVIMClient", "unSubscribe   vid = $vid   channel =${vidToChannel[vid]}")
        if (vid.isNullOrEmpty()) {
            return
        }
        val channel = vidToChannel[vid]
        if (channel.isNullOrEmpty()) {
            return
        }
        MsgSocketClient.instance.unsubscribe(channel)
        MsgDispatcher.clearCallbacks(channel)
    }

    /**
     * Works on the channel alone and does not touch vidToChannel, so a vid can still point to a
     * channel this call has unsubscribed.
     */
    fun unsubscribe(channel: String?) {
        LogUtil.log("EVIMClient", "unSubscribe   channel =$channel")
        if (channel.isNullOrEmpty()) {
            return
        }
        MsgSocketClient.instance.unsubscribe(channel)
        MsgDispatcher.clearCallbacks(channel)
    }

    fun unsubscribeAllPk() {
        LogUtil.log("EVIMClient", "unAllPkSubscribe")
        vidToChannel.forEach {
            MsgDispatcher.clearCallbacks(it.value)
        }
        vidToChannel.clear()

    }

}
