package net.quavavia.util.image;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An ImageObserver that only keeps an image loading: it asks for further updates until the image
 * is complete or has failed, and does nothing with them.
 */
public class SimpleImageObserver implements ImageObserver {

	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		return (infoflags & (ALLBITS | ERROR | ABORT)) == 0;
	}
}
