// Stand-in for the J2ME API's javax.microedition.rms.InvalidRecordIDException: a plain replacement, not an emulator.
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {

	/**
	 * Only the message constructor exists in this stub, while the MIDP class also has one with no
	 * arguments.
	 */
	public InvalidRecordIDException(String message) {
		super(message);
	}
}
