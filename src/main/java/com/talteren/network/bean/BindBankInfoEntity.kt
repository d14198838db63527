package com.talteren.network.bean

import java.io.Serializable

/**
 * A bound bank card: its id, the bank, and the card number as shown to the user.
 */
class BindBankInfoEntity : Serializable {
    var id: Int = 0
    var openBankName: String? = null
    var displayBankNo: String? = null
}
