// Stand-in for the Alipay SDK's PayTask: there is no Alipay here, so every order ends unpaid unless a test says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus every payment answers: "4000", the order was not paid; only a test sets another. */
    public static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** The result of paying orderInfo, with {@link #resultStatus}. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
