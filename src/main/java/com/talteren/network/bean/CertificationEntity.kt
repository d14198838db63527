package com.talteren.network.bean

import java.io.Serializable

/**
 * A certification type: its id and the name shown for it.
 */
class CertificationEntity : Serializable {
    @JvmField
    var id: Int = 0

    @JvmField
    var name: String? = null
}
