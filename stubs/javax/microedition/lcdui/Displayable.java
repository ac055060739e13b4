// Stand-in for the J2ME API's javax.microedition.lcdui.Displayable: a plain replacement, not an emulator.
package javax.microedition.lcdui;

public abstract class Displayable {

	Displayable() {
	}
}
