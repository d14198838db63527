/*
 * Reports whether any given string is empty; returns false when none are passed.
 */
package com.lorvedor.module.livestudio.display

import android.text.TextUtils

object EmptyTargetChecker {
    fun hasEmptyTarget(vararg targets: String): Boolean {
        return targets.any { TextUtils.isEmpty(it) }
    }
}
