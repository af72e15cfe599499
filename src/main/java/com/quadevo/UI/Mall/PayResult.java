/*
 * Wraps the map returned by the payment call, reading its resultStatus, result and memo entries.
 */
package com.quadevo.UI.Mall;

import java.util.Map;

/**
 * Result of an Alipay PayTask.payV2 call. resultStatus: "9000" paid, "8000" processing,
 * "6001" cancelled, "5000" duplicate request.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map, or a missing key, leaves the matching field null, and toString then prints
        // e.g. "resultStatus={null};memo={null};result={null}".
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
