/*
 * The outer type holds nothing, and RemarkListEntity pairs a user name with its remark.
 */
package com.talteren.network.bean

/**
 * 用户备注
 */
class UserRemarks {

    class RemarkListEntity {
        var name: String? = null
        var remarks: String? = null
    }
}
