// Stand-in for the J2ME API's javax.microedition.io.ConnectionNotFoundException: a plain replacement, not an emulator.
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {

	public ConnectionNotFoundException(String s) {
		super(s);
	}
}
