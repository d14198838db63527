/*
 * A rule entry holding a nullable title string and a nullable description string.
 */
package com.talteren.network.bean.pk

/**
 * PK规则一条: 标题和说明
 */
class PkRuleEntity {
    var title: String? = null
    var desc: String? = null
}
