// Stand-in for the Meteoroid J2ME runtime's org.meteoroid.util.PlatformRequestListener: a plain replacement, not an emulator.
package org.meteoroid.util;

import javax.microedition.io.ConnectionNotFoundException;

public interface PlatformRequestListener {

	boolean platformRequest(String url) throws ConnectionNotFoundException;
}
