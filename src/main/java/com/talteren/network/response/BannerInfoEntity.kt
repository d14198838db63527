package com.talteren.network.response

/**
 * A banner: its picture, the page it opens and its type.
 */
data class BannerInfoEntity(
    val thumb: String? = null,
    val webUrl: String? = null,
    val type: Int? = null,
    // The page the banner belongs to; 3 is the make-friend page.
    val showPage: Int = 0
)
