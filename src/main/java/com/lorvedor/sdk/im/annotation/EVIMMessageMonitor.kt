/*
 * Dispatches incoming IM messages to registered objects by reflection. post queues work on the
 * main thread. There it scans each subscriber's public methods for the given annotation and
 * invokes each match with the message as its single argument. Chat messages go to
 * EVIMChatMessageType methods; raw unknown data goes to EVIMUnknownMessageType methods.
 */
package com.lorvedor.sdk.im.annotation

import android.os.Handler
import android.os.Looper
import com.lorvedor.sdk.im.entity.EVIMChatMessageEntity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 消息分发：注册的对象里带消息注解的 public 方法，在主线程收到对应的消息
 */
class EVIMMessageMonitor private constructor() {

    companion object {
        private val instance = EVIMMessageMonitor()

        @JvmStatic
        fun getInstance(): EVIMMessageMonitor = instance
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write, so register and unregister may run on any thread while a dispatch iterates.
     */
    private val subscribers = CopyOnWriteArrayList<Any>()

    fun register(subscriber: Any) {
        // Registering the same object twice still delivers each message once.
        subscribers.addIfAbsent(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    fun postEVChatMessage(message: EVIMChatMessageEntity) {
        post(EVIMChatMessageType::class.java, message)
    }

    fun postUnknownChatMessageType(data: String?) {
        post(EVIMUnknownMessageType::class.java, data)
    }

    private fun post(annotation: Class<out Annotation>, message: Any?) {
        // The subscriber list is read when the runnable runs. An object unregistered before then
        // receives nothing.
        handler.post {
            for (subscriber in subscribers) {
                // Matching methods must take exactly one parameter that accepts the message.
                // Otherwise invoke throws on the main thread.
                subscriber.javaClass.methods.filter { it.isAnnotationPresent(annotation) }
                    .forEach { it.invoke(subscriber, message) }
            }
        }
    }
}
