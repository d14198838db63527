package com.qz.video.utils;

import android.content.Context;
import android.content.res.Resources;

/** Looks resources up by name. */
public class ResourceUtils {
    /** The id of the app's drawable [name], or 0 when there is none. */
    public static int getDrawableId(Resources resources, Context context, String name) {
        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }
}
