package com.talteren.network.bean.pk

/** The server's clock, in milliseconds. */
class ServerTimeEntity {
    var currentTimestamp: Long = 0
}
