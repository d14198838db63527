/*
 * Holds the numeric smsId, which is zero until something assigns it.
 */
package com.talteren.network.bean

/**
 * 短信验证码
 */
class SMSEntity {
    var smsId: Int = 0
}
