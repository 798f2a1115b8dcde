/*
 * STAND-IN billing for Alipay's PayTask.
 * The real SDK is not served. payV2 answers at once and, by default, unpaid: resultStatus "6001"
 * (the user cancelled). Only test code may set resultStatusForTests (e.g. to "9000", paid); the
 * app's own code never touches it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** For tests only: the resultStatus payV2 answers. "9000" is paid; anything else is not. */
    public static volatile String resultStatusForTests = "6001";
    /** For tests only: the last orderInfo given to payV2. */
    public static volatile String lastOrderInfoForTests;

    public PayTask(Activity activity) {
    }

    /** Answers the keys the SDK answers: resultStatus, memo, result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfoForTests = orderInfo;
        String status = resultStatusForTests;
        boolean paid = "9000".equals(status);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("memo", paid ? "" : "6001".equals(status) ? "用户中途取消" : "支付未完成");
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
