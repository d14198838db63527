package com.lorvedor.sdk.im.util

/** 不是数字时为 0 */
fun parseFloat(value: String?): Float = value?.toFloatOrNull() ?: 0f
