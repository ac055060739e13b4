// Stand-in for the billing SDK's mm.purchasesdk.Purchase: a plain replacement, not the SDK.
// No payment is possible: every order answers BILL_CANCEL_FAIL (unpaid) unless a test has called
// Purchase.getInstance().setPaidForTest(true).
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {

	private static Purchase instance;

	private volatile boolean paidForTest;

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	/** Answers onInitFinish(INIT_OK) later, from the main looper. */
	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(PurchaseCode.INIT_OK);
			}
		});
	}

	/**
	 * Answers onBillingFinish on the calling thread before returning: ORDER_OK if a test made
	 * orders paid, else BILL_CANCEL_FAIL (unpaid). The result map is empty; returns null.
	 */
	public String order(Context context, String payCode, OnPurchaseListener listener) {
		listener.onBillingFinish(paidForTest ? PurchaseCode.ORDER_OK : PurchaseCode.BILL_CANCEL_FAIL,
				new HashMap<String, String>());
		return null;
	}

	/** For tests only: true makes every later order answer ORDER_OK (paid). */
	public void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}
}
