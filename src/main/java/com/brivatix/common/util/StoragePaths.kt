/*
 * Holds the path for recorded videos, computed once when the object first loads.
 */
package com.brivatix.common.util

import android.os.Environment
import java.io.File

object StoragePaths {

    /** Where recorded videos are written. */
    @JvmField
    val videoDir: String = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "qz").path
}
