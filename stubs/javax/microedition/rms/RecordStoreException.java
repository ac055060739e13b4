// Stand-in for the J2ME API's javax.microedition.rms.RecordStoreException: a plain replacement, not an emulator.
package javax.microedition.rms;

public class RecordStoreException extends Exception {

	/**
	 * Only the message constructor exists in this stub, while the MIDP class also has one with no
	 * arguments.
	 */
	public RecordStoreException(String message) {
		super(message);
	}
}
