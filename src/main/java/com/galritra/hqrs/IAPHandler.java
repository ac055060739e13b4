/*
 * Runs billing results on the UI thread, after IAPListener has turned them into messages.
 * INIT_FINISH only ends the wait dialog. BILL_FINISH reduces the code in arg1 to paid or not paid,
 * lets the canvas act on it through onBillingResult, and then shows the outcome text. Messages
 * with any other what value are ignored.
 */
package com.galritra.hqrs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.PurchaseCode;

/**
 * Runs the billing SDK's results on the UI thread. IAPListener only posts messages here, so the
 * progress dialog shown right after Purchase.init is dismissed after it was shown, even when the
 * SDK reports back inside init().
 */
public class IAPHandler extends Handler {

    /** arg1 carries the init code. */
    public static final int INIT_FINISH = 10000;
    /** arg1 carries the billing code. */
    public static final int BILL_FINISH = 10001;

    public IAPHandler(Context context) {
        // The handler is bound to the main looper, not to the caller's, so every result runs on
        // the UI thread whichever thread posted it.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The init code in arg1 is not read, so any init outcome dismisses the dialog.
            case INIT_FINISH:
                MeteoroidActivity.instance.dismissProgressDialog();
                break;
            case BILL_FINISH:
                // Only ORDER_OK counts as paid; every other code is a failure.
                boolean paid = msg.arg1 == PurchaseCode.ORDER_OK;
                onBillingResult(paid);
                MeteoroidActivity.instance.showTipText(paid ? "购买成功" : "购买失败");
                break;
        }
    }

    /**
     * Called on the UI thread once per finished order, before the outcome text is shown. The item
     * ordered is BallMIDlet.smsID1 (0 to 5); the canvas grants it on its next frame.
     */
    void onBillingResult(boolean paid) {
        BallCanvas.instance.payResult(paid);
    }
}
