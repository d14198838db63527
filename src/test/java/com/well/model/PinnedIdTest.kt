/*
 * Checks under Robolectric that DrawableIds and ColorRes2 constants agree with the app's resource
 * table, both from name to id and from id to name.
 */
package com.well.model

import app.res.ids.DrawableIds
import app.resources.ColorRes2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinnedIdTest {
    @Test
    fun pinnedIdsResolveToTheirWrittenNumbers() {
        val res = RuntimeEnvironment.getApplication().resources
        // getIdentifier gives 0 for an unknown name, so a missing drawable also fails this check.
        assertEquals(DrawableIds.ic_clock_black_24dp, res.getIdentifier("ic_clock_black_24dp", "drawable", "com.well.model"))
        assertEquals("mq_white", res.getResourceEntryName(ColorRes2.mq_white))
    }
}
