package com.talteren.network.response

/**
 * The title and comment background the user shows.
 */
data class UserDecorationConfigEntity(val titleId: Int? = null, val bgId: Int? = null)
