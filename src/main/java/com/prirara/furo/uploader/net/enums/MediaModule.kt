package com.prirara.furo.uploader.net.enums

/** The app module an upload belongs to. */
object MediaModule {
    const val TRENDS = "trends"
    const val NOTICE = "notice"
    const val CYCLE = "cycle"
}
