/*
 * Receives the billing SDK's callbacks and forwards only init and order results, as messages to
 * the IAPHandler given at construction, which handles them on the main thread. Query, unsubscribe,
 * apply and download callbacks do nothing.
 */
package com.galritra.hqrs;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/**
 * Billing SDK callbacks. They may come on any thread (or inside init/order), so each result is
 * passed to IAPHandler as a message with the code in arg1.
 */
public class IAPListener implements OnPurchaseListener {

    private final IAPHandler iapHandler;

    public IAPListener(Context context, IAPHandler iapHandler) {
        this.iapHandler = iapHandler;
    }

    public void onInitFinish(int code) {
        // sendToTarget queues the message, so the handler runs it later on its looper rather than
        // inside this callback.
        iapHandler.obtainMessage(IAPHandler.INIT_FINISH, code, 0).sendToTarget();
    }

    public void onBillingFinish(int code, HashMap arg1) {
        iapHandler.obtainMessage(IAPHandler.BILL_FINISH, code, 0).sendToTarget();
    }

    public void onQueryFinish(int code, HashMap arg1) {
    }

    public void onUnsubscribeFinish(int code) {
    }

    public void onBeforeApply() {
    }

    public void onAfterApply() {
    }

    public void onBeforeDownload() {
    }

    public void onAfterDownload() {
    }
}
