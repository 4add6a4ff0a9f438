package net.quavavia.util.image;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * An ImageObserver that tells its listener the width and height of an image once both are known,
 * which for an image that is still loading may be some time after it was asked for them.
 */
public class DimensionImageObserver implements ImageObserver {

	/**
	 * Defines the behaviour of a listener that is interested in the dimensions of an image.
	 */
	public interface Listener {
		
		/**
		 * Called once, when both the width and the height of the image are known.
		 */
		public void setImageDimension(int imgWidth, int imgHeight);
	}

	protected Listener _listener;
	protected Image _image;
	protected int _width = -1;
	protected int _height = -1;

	/**
	 * @param listener to tell of the dimensions
	 * @param image whose dimensions are awaited; updates about any other image are ignored.
	 */
	public DimensionImageObserver(Listener listener, Image image) {
		_listener = listener;
		_image = image;
	}

	/**
	 * The width and height may arrive in separate updates. Once both have arrived the listener is
	 * told and no more updates are asked for; nor are they after an error or abort.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		if( (img != _image) || ((infoflags & (ERROR | ABORT)) != 0) ) {
			return false;
		}
		if((infoflags & WIDTH) != 0) {
			_width = width;
		}
		if((infoflags & HEIGHT) != 0) {
			_height = height;
		}
		if( (_width != -1) && (_height != -1) ) {
			_listener.setImageDimension(_width, _height);
			return false;
		}
		return true;
	}
}
