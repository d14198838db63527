package com.talteren.network.response

/**
 * 用户绑定的账号, type 为 phone 时 token 为手机号
 */
class UserAuthEntity : java.io.Serializable {
    var type: String? = null
    var token: String? = null
}
