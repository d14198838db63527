package com.brivatix.common.util

/** Lenient number parsing (null or malformed gives 0 or the default) and count formatting. */
object NumberUtil {

    private fun parse(value: Any?): Double? = when (value) {
        null -> null
        is Number -> value.toDouble()
        else -> value.toString().trim().toDoubleOrNull()
    }

    @JvmStatic
    fun toInt(value: Any?): Int = if (value is Number) value.toInt() else parse(value)?.toInt() ?: 0

    @JvmStatic
    fun parseLong(value: Any?): Long = if (value is Number) value.toLong() else value?.toString()?.trim()?.toLongOrNull()
        ?: parse(value)?.toLong() ?: 0L

    @JvmStatic
    fun parseFloat(value: Any?, default: Float): Float = parse(value)?.toFloat() ?: default

    /** 9999 stays as is, 12345 gives "1.2万", 123456789 gives "1.2亿". */
    @JvmStatic
    fun formatNumber(value: Any?): String {
        val n = parse(value) ?: 0.0
        return when {
            n >= 100_000_000 -> String.format("%.1f亿", n / 100_000_000).replace(".0亿", "亿")
            n >= 10_000 -> String.format("%.1f万", n / 10_000).replace(".0万", "万")
            else -> n.toLong().toString()
        }
    }

    /** Letters and digits only, with at least one of each. */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean {
        if (password.isNullOrEmpty() || !password.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }) return false
        return password.any { it.isDigit() } && password.any { it.isLetter() }
    }
}
