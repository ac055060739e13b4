// Stand-in for the J2ME API's javax.microedition.lcdui.Image: a plain replacement, not an emulator.
// Wraps a TYPE_INT_ARGB java.awt.image.BufferedImage; game files are read through the runtime's device.
package javax.microedition.lcdui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class Image {

	final BufferedImage img;

	private Image(BufferedImage img) {
		this.img = img;
	}

	/** Reads a PNG game file by its absolute path; throws IOException when it is missing or unreadable. */
	public static Image createImage(String name) throws IOException {
		Function<String, InputStream> r = Host.resources;
		InputStream in = r == null ? null : r.apply(name);
		if (in == null) {
			throw new IOException("no such file: " + name);
		}
		BufferedImage read;
		try {
			read = ImageIO.read(in);
		} finally {
			in.close();
		}
		if (read == null) {
			throw new IOException("not an image: " + name);
		}
		BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = argb.createGraphics();
		g.drawImage(read, 0, 0, null);
		g.dispose();
		return new Image(argb);
	}

	public int getWidth() {
		return img.getWidth();
	}

	public int getHeight() {
		return img.getHeight();
	}
}
