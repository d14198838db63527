package com.lorvedor.sdk.viewlibrary.view.studio.pk.bean

/**
 * PK贡献榜用户: 头像, 榜单隐身时不显示头像
 */
data class LiveStudioPKContributionUserEntity(val logourl: String?, val isListStealth: Boolean)
