package com.talteren.network.bean

/**
 * One line of the package record: the tool, how many, and when.
 */
class PackageRecordEntity {
    var tool_name: String? = null
    var number: Int = 0
    var time: String? = null
}
