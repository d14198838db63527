/*
 * Delivers live room messages by room id: post calls, on the main thread, the public methods
 * marked with the given annotation on each object registered under that vid. The concurrent map
 * and copy-on-write lists let registration happen from any thread while a delivery iterates over a
 * snapshot.
 */
package com.lorvedor.evlivemodule.message.callback

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 直播间消息分发：按直播间(vid)注册的对象里带消息注解的 public 方法，在主线程收到该直播间对应的消息
 */
class EVLiveStudioMessageMonitor private constructor() {

    companion object {
        private val instance = EVLiveStudioMessageMonitor()

        @JvmStatic
        fun getInstance(): EVLiveStudioMessageMonitor = instance
    }

    /**
     * Bound to the main looper, so deliveries run on the UI thread whichever thread called post.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<Any>>()

    fun register(subscriber: Any?, vid: String?) {
        if (subscriber == null || vid == null) return
        // addIfAbsent keeps one entry per object per room, so registering twice still gives one
        // call per message.
        subscribers.getOrPut(vid) { CopyOnWriteArrayList() }.addIfAbsent(subscriber)
    }

    fun unregister(subscriber: Any?, vid: String?) {
        if (subscriber == null || vid == null) return
        subscribers[vid]?.remove(subscriber)
    }

    /** 把直播间 vid 的一条消息交给注册对象里带 annotation 的方法 */
    fun post(vid: String, annotation: Class<out Annotation>, message: Any?) {
        handler.post {
            // Each marked method gets the message as its only argument, so it must take exactly
            // one parameter of that type.
            subscribers[vid]?.forEach { subscriber ->
                subscriber.javaClass.methods.filter { it.isAnnotationPresent(annotation) }
                    .forEach { it.invoke(subscriber, message) }
            }
        }
    }
}
