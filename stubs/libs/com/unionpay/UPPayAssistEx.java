// Stand-in for the UnionPay payment SDK (com.unionpay, native payment plug-in, not on Maven Central):
// UPPayAssistEx. The payment plug-in is not installed here, so startPay answers -1 (not installed)
// and no payment is made; installing the plug-in is not possible either.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    private static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
