// Stand-in for PayPal's One Touch core (not served): no PayPal app or remote config to switch to.
package com.paypal.android.sdk.onetouch.core;

import android.content.Context;

public class PayPalOneTouchCore {
    private static boolean hardcodedConfig;

    /** Uses the config built into the SDK instead of fetching one. */
    public static void useHardcodedConfig(Context context, boolean useHardcodedConfig) {
        hardcodedConfig = useHardcodedConfig;
    }
}
