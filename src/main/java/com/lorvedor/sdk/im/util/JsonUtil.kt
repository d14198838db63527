/*
 * Converts between JSON strings and objects with one shared Gson instance.
 */
package com.lorvedor.sdk.im.util

import com.google.gson.Gson

object JsonUtil {
    private val gson = Gson()

    /** 空串得到 null */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = if (json.isNullOrEmpty()) null else gson.fromJson(json, clazz)

    /**
     * A null argument gives the string "null".
     */
    fun toJson(any: Any?): String = gson.toJson(any)
}
