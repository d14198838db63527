/*
 * Supplies one shared log tag, the simple class name of UserLevelUtils.
 */
package com.lorvedor.module.livestudio.util

object LiveStudioLogTag {

    private val TAG = UserLevelUtils::class.java.simpleName

    val tag: String
        get() = TAG
}
