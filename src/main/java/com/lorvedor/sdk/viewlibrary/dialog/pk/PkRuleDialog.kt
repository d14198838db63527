package com.lorvedor.sdk.viewlibrary.dialog.pk

import androidx.fragment.app.FragmentManager

/**
 * PK规则一条
 */
data class RulesEntity(val title: String?, val desc: String?)

/**
 * PK规则: 逐条列出标题和说明
 */
class PkRuleDialog(fragmentManager: FragmentManager, private val rules: ArrayList<RulesEntity>) : PkPromptDialog(fragmentManager) {
    override val title = "PK规则"
    override val content: String
        get() = rules.joinToString("\n\n") { "${it.title ?: ""}\n${it.desc ?: ""}" }
    override val positiveText = "知道了"
}
