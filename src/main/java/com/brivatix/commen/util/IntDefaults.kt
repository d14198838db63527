package com.brivatix.commen.util

/** Reading numbers from server fields that may be null, numbers or numeric text. */
object IntDefaults {

    /** [value] as an Int; null or text that is not a number gives [default]. */
    @JvmStatic
    @JvmOverloads
    fun toSafeInt(value: Any?, default: Int = 0): Int = when (value) {
        is Number -> value.toInt()
        null -> default
        else -> value.toString().trim().let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() } ?: default
    }

    @JvmStatic
    @JvmOverloads
    fun parseLong(value: Any?, default: Long = 0L): Long = when (value) {
        is Number -> value.toLong()
        null -> default
        else -> value.toString().trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: default
    }
}

fun Any?.intOrDefault(default: Int = 0): Int = IntDefaults.toSafeInt(this, default)

fun Any?.toLongOrDefault(default: Long = 0L): Long = IntDefaults.parseLong(this, default)
