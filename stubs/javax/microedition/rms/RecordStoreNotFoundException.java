// Stand-in for the J2ME API's javax.microedition.rms.RecordStoreNotFoundException: a plain replacement, not an emulator.
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

	/**
	 * Only the message constructor exists in this stub, while the MIDP class also has one with no
	 * arguments.
	 */
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
