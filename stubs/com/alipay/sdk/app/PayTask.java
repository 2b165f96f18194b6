// Billing stand-in for Alipay's PayTask (no payment service can be reached here): it always answers unpaid (6001, "用户取消"), never "9000"; it has no paid path.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment as cancelled by the user: resultStatus "6001", memo "用户取消", an empty
 * result. Nothing is charged and no order is paid through it.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call would and is meant for a worker thread; here it returns at once.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
