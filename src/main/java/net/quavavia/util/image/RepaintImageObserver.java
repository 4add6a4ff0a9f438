package net.quavavia.util.image;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An ImageObserver that repaints a component whenever more of an image it draws has arrived,
 * until the image is complete or has failed.
 */
public class RepaintImageObserver implements ImageObserver {

	protected Component _component;
	protected Image _image;

	/**
	 * @param component to repaint
	 * @param image drawn by the component; updates about any other image are ignored.
	 */
	public RepaintImageObserver(Component component, Image image) {
		_component = component;
		_image = image;
	}

	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		if( (img != _image) || ((infoflags & (ERROR | ABORT)) != 0) ) {
			return false;
		}
		if((infoflags & (SOMEBITS | FRAMEBITS | ALLBITS)) != 0) {
			_component.repaint();
		}
		return (infoflags & ALLBITS) == 0;
	}
}
