package com.lorvedor.module.livestudio.display

import android.content.Context
import android.content.res.Resources

/**
 * Finds a drawable of the app by its name; 0 when there is none.
 */
object ResourceLookup {
    fun getResourceId(resources: Resources, context: Context, name: String): Int {
        return resources.getIdentifier(name, "drawable", context.packageName)
    }
}
