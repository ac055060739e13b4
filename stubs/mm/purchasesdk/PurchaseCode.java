// Stand-in for the billing SDK's mm.purchasesdk.PurchaseCode: a plain replacement, not the SDK.
package mm.purchasesdk;

public final class PurchaseCode {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	/** The order was not paid. */
	public static final int BILL_CANCEL_FAIL = 401;

	private PurchaseCode() {
	}
}
