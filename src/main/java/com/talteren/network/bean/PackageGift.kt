package com.talteren.network.bean

/**
 * A tool in the user's package: number held, use_number needed for one use; check marks the one
 * picked in the list.
 */
class PackageGift {
    var tool_id: Int = 0
    var tool_name: String? = null
    var icon_url: String? = null
    var type: Int = 0
    var number: Int = 0
    var use_number: Int = 0
    var check: Boolean = false
}
