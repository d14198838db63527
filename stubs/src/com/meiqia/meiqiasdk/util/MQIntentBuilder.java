// Stand-in for the Meiqia customer-service SDK's chat screen intent; the SDK's screen is not present.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent().setPackage(context.getPackageName());
    }
}
