package com.qz.video.push

/**
 * Xiaomi push: this build registers with no push service, so nothing is received.
 */
object MiPush {
    var isRegistered = false
        private set

    fun init() {
        isRegistered = false
    }
}
