// Stand-in for mzule ActivityRouter: opens an app URL with the activity of this app that declares it in
// the manifest; query parameters become string extras.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Routers {
    /** Returns the intent for url, or null when no activity of the app takes it. */
    public static Intent resolve(Context context, String url) {
        if (context == null || url == null) return null;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (context.getPackageManager().resolveActivity(intent, 0) == null) return null;
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return intent;
    }
}
