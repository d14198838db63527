/*
 * Routes incoming publish events to callbacks registered per channel name, looking them up by the
 * subscription's channel. addCallback stores them in insertion order, dispatch runs them in that
 * order, and clearCallbacks empties one channel's list.
 */
package app.msgservice

import zeus.PublishEvent
import zeus.Subscription

object MsgDispatcher {
    private val callbacksByChannel = HashMap<String, ArrayList<(s: Subscription?, e: PublishEvent?) ->Unit>>()

    fun dispatch(subscription: Subscription?, event: PublishEvent?) {
        // A null subscription or channel looks up the null key, which addCallback never stores, so
        // no callback runs.
        callbacksByChannel[subscription?.channel()]?.forEach {
            it(subscription, event)
        }
    }

    fun addCallback(channel: String?, msgCallBack: (s: Subscription?, e: PublishEvent?) ->Unit) {
        if (channel != null) {
            if (callbacksByChannel.containsKey(channel)) {
                // Duplicates are found by equals, so adding the same lambda instance twice stores
                // it once.
                if (callbacksByChannel[channel]?.contains(msgCallBack) == false) {
                    callbacksByChannel[channel]?.add(msgCallBack)
                }
            } else {
                val callbacks = arrayListOf<(s: Subscription?, e: PublishEvent?) ->Unit>().apply { add(msgCallBack) }
                callbacksByChannel[channel] = callbacks
            }
        }
    }

    fun clearCallbacks(channel: String?) {
        callbacksByChannel[channel]?.clear()
    }
}
