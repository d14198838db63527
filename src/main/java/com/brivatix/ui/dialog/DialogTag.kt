package com.brivatix.ui.dialog

import java.util.concurrent.atomic.AtomicInteger

/** Fragment tags for dialogs, a new one for each dialog shown. */
object DialogTag {
    private val counter = AtomicInteger()

    fun createTag(): String = "dialog_" + counter.incrementAndGet()
}
