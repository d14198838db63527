package com.talteren.network.bean

/**
 * day: days signed in a row; signed: whether today is signed.
 */
data class SignEntity(val day: Int = 0, val signed: Boolean = false)
