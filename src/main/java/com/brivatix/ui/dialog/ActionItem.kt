package com.brivatix.ui.dialog

import androidx.annotation.ColorInt

/** One row of [ActionCustomDialog]: its text and, when set, its text colour. */
data class ActionItem(val text: String?, @ColorInt val color: Int?)
