package net.quavavia.util.gui.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.File;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.border.Border;

import net.quavavia.util.image.DimensionImageObserver;
import net.quavavia.util.image.RepaintImageObserver;

/****************************************************************
* Extends JComponent and handles image loading, scale...etc
*****************************************************************/
public class JImage extends JComponent implements DimensionImageObserver.Listener
{
	/*
	 * Constants that can be used to specify how the image should be displayed.
	 */
	/**
	 * Used to instruct JImage to display the image at its natural (actual) size.
	 */
	public static final Dimension MAINTAIN_SIZE = new Dimension();
	/**
	 * Used to instruct JImage to expand or contract the image to fit the 
	 * available space in the panel, without maintaining the aspect ratio.
	 */
	public static final Dimension FIT_TO_AREA = new Dimension();
	/**
	 * Used to instruct JImage to expand or contract the image so that it fits
	 * within the panel size, while maintaining the aspect ratio of the original
	 * image.
	 */
	public static final Dimension FIT_TO_AREA_MAINTAIN_ASPECT = new Dimension();
	/**
	 * Used to instruct JImage to ensure the image fits within the panel area 
	 * without distorting it. The image will shrink if the image is larger than 
	 * the space available, but will appear at it's actual size if it completely 
	 * fits in the space available.
	 */
	public static final Dimension SHRINK_TO_AREA_MAINTAIN_ASPECT = new Dimension();
	
	/** Image file extensions that are recognised as supported images. */
	protected static final String[] SUPPORTED_IMAGE_EXTNS = {".jpg", ".gif", ".jpeg"};
	
	/** A Dimension to indicate an undefined size - not (0,0) otherwise an exception is 
	 * thrown during Image scaling.
	 */
	protected static final Dimension UNDEFINED_SIZE = new Dimension();
	/** Border Insets that are empty. */
	protected static final Insets ZERO_INSET = new Insets(0, 0, 0, 0);
	
	/** The original native image. */
	protected Image _image = null;
	/** Original dimensions of the image. */
	protected Dimension _imageSize = null;
	
	/** The dimension that the image should be displayed at as set previously. 
	 * May also be one of the static constant values.
	 */
	protected Dimension _displaySetting = null;
	
	/** The dimension that the scaled image should be displayed at. */
	protected Dimension _displaySize = UNDEFINED_SIZE;
	/** The scaling algorithm to use for the image. */
	protected int _displayScaling = Image.SCALE_DEFAULT;
	
	/** The relative horizontal position within the panel to position the image. */
	protected float _xAlignment = Component.LEFT_ALIGNMENT;
	/** The relative vertical position within the panel to position the image. */
	protected float _yAlignment = Component.TOP_ALIGNMENT;
	
	/** The scaled image to be displayed. */
	protected Image _displayImage = null;
	/** Location of the Image Display. */
	protected Point _displayPosition = new Point();
	
	/** Has a repaint event been delayed? */
	protected boolean _paintRequested = false;
	
	/** Observers of the image being loaded and drawn. The toolkit holds its observers only 
	 * weakly, so they are kept here for as long as their image may still call them.
	 */
	protected ImageObserver _dimensionObserver = null;
	protected ImageObserver _repaintObserver = null;
	
	
	/**
	 * Creates a new instance of JImage, which will display a scaled representation
	 * of the image when it is available. 
	 */
	public JImage()
	{
		// No image is set; the constructor adds nothing beyond JComponent's.
		super();
	}
	
	/**
	 * 
	 * Creates a new instance of JImage, which will display a scaled representation
	 * of 'image' when it is available. The image will be scaled according to the 
	 * value of 'displaySize'.
	 * 
	 * @param image
	 * @param displaySize
	 */
	public JImage(Image image, Dimension displaySize)
	{
		super();
		// Passes repaintNow as false so that no repaint is requested while the component is still
		// being constructed.
		setImage(image, displaySize, false);
	}
	
	/**
	 * 
	 * Creates a new instance of JImage, which will display a scaled representation
	 * of the image from the file 'filename' when it is available. The image will 
	 * be scaled according to the value of 'displaySize'.
	 * 
	 * @param filename
	 * @param displaySize
	 */
	public JImage(String filename, Dimension displaySize)
	{
		// The Toolkit image may still be loading on return, so its size may be unknown until
		// later.
		this(Toolkit.getDefaultToolkit().createImage(filename), displaySize);
	}
	
	/**
	 * 
	 * Creates a new instance of JImage, which will display a scaled representation
	 * of 'image' when it is available. The image will be scaled according to the 
	 * value of 'displaySize'.
	 * 
	 * @param image
	 * @param displaySize
	 * @param scalingAlgorithm
	 */
	public JImage(Image image, Dimension displaySize, int scalingAlgorithm)
	{
		super();
		setImage(image, displaySize, scalingAlgorithm, false);
	}
	
	/**
	 * 
	 * Creates a new instance of JImage, which will display a scaled representation
	 * of the image from the file 'filename' when it is available. The image will 
	 * be scaled according to the value of 'displaySize'.
	 * 
	 * @param filename
	 * @param displaySize
	 * @param scalingAlgorithm
	 */
	public JImage(String filename, Dimension displaySize, int scalingAlgorithm)
	{
		this(Toolkit.getDefaultToolkit().createImage(filename), displaySize, scalingAlgorithm);
	}
	
	
	/**
	 * Sets the point within the component which will be used to align
	 * the image being displayed (default is (left, top) alignment).
	 * 
	 * @param xAlignment
	 * @param yAlignment
	 */
	public void setImageAlignment(float xAlignment, float yAlignment)
	{
		_xAlignment = xAlignment;
		_yAlignment = yAlignment;
		// An image that is already sized is placed again at the new alignment.
		if (_displaySize != UNDEFINED_SIZE) {
			setDisplaySize(_displaySize);
			repaint();
		}
	}
	
	/**
	 * Gets the image currently displayed in the component
	 * @return the current image
	 */
	public Image getImage()
	{
		return _image;
	}
	
	/**
	 * 
	 * Updates the image in the JImage, displayed according to 'displaySize'
	 * using the default scaling algorithm. 
	 * 
	 * This method is equivalent to:
	 *      
	 *      setImage(image, displaySize, Image.SCALE_DEFAULT, true);
	 * 
	 * @param image new image to be displayed
	 * @see #setImage(Image, Dimension, int, boolean)
	 */
	public void setImage(Image image, Dimension displaySize)
	{
		setImage(image, displaySize, Image.SCALE_DEFAULT, true);
	}
	
	/**
	 * 
	 * Updates the image in the JImage, displayed according to 'displaySize'
	 * using the default scaling algorithm. 
	 * 
	 * This method is equivalent to:
	 *      
	 *      setImage(Toolkit.getDefaultToolkit().createImage(filename), displaySize, Image.SCALE_DEFAULT, true);
	 * 
	 * @param filename of new image to be displayed
	 * @see #setImage(Image, Dimension, int, boolean)
	 */
	public void setImage(String filename, Dimension displaySize)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(filename), displaySize, Image.SCALE_DEFAULT, true);
	}
	
	/**
	 * 
	 * Updates the image in the JImage, displayed according to 'displaySize'
	 * using the default scaling algorithm. 
	 * 
	 * This method is equivalent to:
	 *      
	 *      setImage(Toolkit.getDefaultToolkit().createImage(imageURL), displaySize, Image.SCALE_DEFAULT, true);
	 * 
	 * @param imageURL of new image to be displayed
	 * @see #setImage(Image, Dimension, int, boolean)
	 */
	public void setImage(URL imageURL, Dimension displaySize)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(imageURL), displaySize, Image.SCALE_DEFAULT, true);
	}
	
	/**
	 * 
	 * Updates the image in the JImage, displayed according to 'displaySize'
	 * using the default scaling algorithm. 
	 * 
	 * This method is equivalent to:
	 *      
	 *      setImage(Toolkit.getDefaultToolkit().createImage(imageData), displaySize, Image.SCALE_DEFAULT, true);
	 * 
	 * @param imageData bytes of image to be displayed
	 * @see #setImage(Image, Dimension, int, boolean)
	 */
	public void setImage(byte[] imageData, Dimension displaySize)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(imageData), displaySize, Image.SCALE_DEFAULT, true);
	}
	
	/**
	 * Synchronized like the four-argument form, which holds the same lock while replacing the
	 * image state.
	 */
	public synchronized void setImage(Image image, Dimension displaySize, boolean repaintNow)
	{
		setImage(image, displaySize, Image.SCALE_DEFAULT, repaintNow);
	}
	
	public void setImage(String filename, Dimension displaySize, boolean repaintNow)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(filename), displaySize, Image.SCALE_DEFAULT, repaintNow);
	}
	
	public void setImage(URL imageURL, Dimension displaySize, boolean repaintNow)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(imageURL), displaySize, Image.SCALE_DEFAULT, repaintNow);
	}
	
	public void setImage(byte[] imageData, Dimension displaySize, boolean repaintNow)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(imageData), displaySize, Image.SCALE_DEFAULT, repaintNow);
	}
	
	public void setImage(Image image, Dimension displaySize, int scalingAlgorithm)
	{
		setImage(image, displaySize, scalingAlgorithm, true);
	}
	
	public void setImage(String filename, Dimension displaySize, int scalingAlgorithm)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(filename), displaySize, scalingAlgorithm, true);
	}
	
	public void setImage(URL imageURL, Dimension displaySize, int scalingAlgorithm)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(imageURL), displaySize, scalingAlgorithm, true);
	}
	
	public void setImage(byte[] imageData, Dimension displaySize, int scalingAlgorithm)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(imageData), displaySize, scalingAlgorithm, true);
	}
	
	public synchronized void setImage(Image image, Dimension displaySize, int scalingAlgorithm, boolean repaintNow)
	{
		_image = image;
		_displaySetting = displaySize;
		// Resetting to UNDEFINED_SIZE makes the next setDisplaySize rescale even if the new size
		// equals the previous image's size.
		_displaySize = UNDEFINED_SIZE;
		_displayScaling = scalingAlgorithm;
		// Until a display size is set, paint draws nothing for this image.
		_displayImage = null;
		
		// Try to load the image's dimensions.
		_dimensionObserver = new DimensionImageObserver(this, _image);
		// getWidth/getHeight return -1 while the dimension is not yet known. In that case no
		// display size is set here.
		int imgWidth = _image.getWidth(_dimensionObserver);
		int imgHeight = _image.getHeight(_dimensionObserver);
		if (imgWidth != -1 && imgHeight != -1) {
			setImageDimension(imgWidth, imgHeight);
		}
		
		if (repaintNow) {
			repaint();
		}
	}
	
	public void setImage(String filename, Dimension displaySize, int scalingAlgorithm, boolean repaintNow)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(filename), displaySize, scalingAlgorithm, repaintNow);
	}
	
	public void setImage(URL imageURL, Dimension displaySize, int scalingAlgorithm, boolean repaintNow)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(imageURL), displaySize, scalingAlgorithm, repaintNow);
	}
	
	public void setImage(byte[] imageData, Dimension displaySize, int scalingAlgorithm, boolean repaintNow)
	{
		setImage(Toolkit.getDefaultToolkit().createImage(imageData), displaySize, scalingAlgorithm, repaintNow);
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		// The bounds are applied first because computeDisplaySize reads getWidth/getHeight. Only
		// the fit modes rescale on resizing, and only once the native size is known.
		super.setBounds(x, y, width, height);
		
		/* If resizing is enabled re-scale the image to fill the new area. */
		if (_imageSize != null && 
			(_displaySetting == FIT_TO_AREA 
			 || _displaySetting == FIT_TO_AREA_MAINTAIN_ASPECT 
			 || _displaySetting == SHRINK_TO_AREA_MAINTAIN_ASPECT)) {
			
			setDisplaySize(computeDisplaySize(_imageSize.width, _imageSize.height));
			repaint();
		} else if (_displaySize != UNDEFINED_SIZE) {
			// The other modes keep their size, but the image is placed again in the new bounds.
			setDisplaySize(_displaySize);
		}
	}
	
	/**
	 * Obtains the dimensions at which the image should be displayed, given
	 * the current desired scale setting and image dimensions.
	 * 
	 * @param imageWidth original native width of the image.
	 * @param imageHeight original native height of the image.
	 * @return dimensions to scale the image to.
	 */
	protected Dimension computeDisplaySize(int imageWidth, int imageHeight)
	{
		final Dimension displaySize;
		// The mode constants are compared by reference. A caller's Dimension with equal values is
		// therefore treated as a forced size, never as a mode.
		if (_displaySetting == FIT_TO_AREA) {
			// Display it at the full size of the area provided.
			displaySize = getSize();
		} else {
			// FIT_TO_AREA fills the whole component, border included. The aspect modes fit inside
			// the border insets.
			Insets insets = getBorderInsets();
			int areaWidth = getWidth() - insets.left - insets.right;
			int areaHeight = getHeight() - insets.top - insets.bottom;
			// Example: a 200x100 image in a 300x300 area stays 200x100 in shrink mode, but is
			// enlarged in FIT_TO_AREA_MAINTAIN_ASPECT.
			if (_displaySetting == SHRINK_TO_AREA_MAINTAIN_ASPECT 
				&& imageWidth <= areaWidth && imageHeight <= areaHeight) {
				// Don't change anything, display it at actual size.
				displaySize = new Dimension(imageWidth, imageHeight);
			} else {
				// Scale to fit the area given, while maintaining original aspect ratio.
				float imageWidthF = imageWidth;
				float imageHeightF = imageHeight;
				float areaWidthF = areaWidth;
				float areaHeightF = areaHeight;
				float widthFactor = areaWidthF / imageWidthF;
				float heightFactor = areaHeightF / imageHeightF;
				float scale;
				// The smaller factor wins so that both sides fit. Example: a 400x200 image in a
				// 300x300 area gives factors 0.75 and 1.5, so the result is 300x150. The int cast
				// truncates.
				if (widthFactor > heightFactor) {
					scale = heightFactor;
				} else {
					scale = widthFactor;
				}
				displaySize = new Dimension((int)(imageWidthF * scale), 
											(int)(imageHeightF * scale));
			}
		}
		return displaySize;
	}
	
	/**
	 * Sets the actual dimension of the image as it is to be displayed.
	 * 
	 * @param imgWidth original width of the image
	 * @param imgHeight original height of the image
	 */
	public void setImageDimension(int imgWidth, int imgHeight)
	{
		// The native size is kept so that later resizes can recompute the fit.
		_imageSize = new Dimension(imgWidth, imgHeight);
		
		if (_displaySetting == MAINTAIN_SIZE) {
			setDisplaySize(new Dimension(imgWidth, imgHeight));
		} else if (_displaySetting == FIT_TO_AREA 
			|| _displaySetting == FIT_TO_AREA_MAINTAIN_ASPECT
			|| _displaySetting == SHRINK_TO_AREA_MAINTAIN_ASPECT) {
			
			setDisplaySize(computeDisplaySize(imgWidth, imgHeight));
		} else { // Must be a forced size.
			// Any Dimension other than the four constants is used as an explicit display size.
			setDisplaySize(_displaySetting);
		}
		// A paint that found no display image is still owed, so it is asked for now.
		if (_paintRequested) {
			repaint();
		}
	}
	
	protected void setDisplaySize(Dimension displaySize)
	{
		// Ensure the size has width/height greater than zero
		// (No part of it should be zero).
		if (displaySize.width < 1) { displaySize.width = 1; }  
		// getScaledInstance rejects zero sizes. A component with no size yet can yield 0, which is
		// raised to 1 here.
		if (displaySize.height < 1) { displaySize.height = 1; }  
		// The identity check against UNDEFINED_SIZE makes the first size after setImage always
		// rescale. An unchanged size keeps its scaled image and layout, but is placed again below.
		boolean sizeChanged = (_displaySize == UNDEFINED_SIZE || !_displaySize.equals(displaySize));
		_displaySize = displaySize;
		
		// Re-scale the image to the new size.
		if (displaySize.equals(_imageSize)) {
			// At native size, the original image is drawn without making a scaled copy.
			_displayImage = _image;
		} else if (sizeChanged) {
			_displayImage = _image.getScaledInstance(displaySize.width, displaySize.height, _displayScaling);
		}
		
		// Re-align the image (may have changed position via resize).
		Insets insets = getBorderInsets();
		// Only the exact LEFT/TOP and CENTER values are recognised. Any other alignment, for
		// example 0.25, places the image at the right or bottom.
		if (_xAlignment == Component.LEFT_ALIGNMENT) {
			_displayPosition.x = insets.left;
		} else {
			// Example: a width of 300, an image width of 200 and insets of 5 on each side give
			// xSpace 90, so centre x is 50 and right x is 95. xSpace is negative when the image is
			// wider than the area.
			int xSpace = getWidth() - displaySize.width - insets.left - insets.right;
			if (_xAlignment == Component.CENTER_ALIGNMENT) {
				_displayPosition.x = insets.left + xSpace / 2;
			} else {
				_displayPosition.x = insets.left + xSpace;
			}
		}
		if (_yAlignment == Component.TOP_ALIGNMENT) {
			_displayPosition.y = insets.top;
		} else {
			int ySpace = getHeight() - displaySize.height - insets.top - insets.bottom;
			if (_yAlignment == Component.CENTER_ALIGNMENT) {
				_displayPosition.y = insets.top + ySpace / 2;
			} else {
				_displayPosition.y = insets.top + ySpace;
			}
		}
		
		// Ensure the size of this panel is set so the layout is 
		// re-calculated and this this image display will appear 
		// in the right area.
		if (sizeChanged) {
			setPreferredSize(displaySize);
			// The preferred size follows the display size, and revalidate makes the parent lay this
			// component out again.
			revalidate();
		}
	}
	
	public Insets getBorderInsets()
	{
		Border border = getBorder();
		if (border != null) {
			// Without a border the insets are zero, so positions start at the component edge.
			return border.getBorderInsets(this);
		} else {
			return ZERO_INSET;
		}
	}
	
	@Override
	public void paint(Graphics g)
	{
		// The background and border are painted first, and the image is drawn over them.
		super.paint(g);
		
		// The flag stays true unless drawImage reports the image fully drawn. drawImage returns
		// false while image data is still arriving.
		_paintRequested = true;
		boolean hasBeenPainted;
		
		// Draw the image on the panel.
		synchronized (this) {
			// The lock keeps setImage from swapping the image or position halfway through a draw.
			if (_displayImage == null) {
				hasBeenPainted = false;
			} else {
				_repaintObserver = new RepaintImageObserver(this, _displayImage);
				hasBeenPainted = g.drawImage(_displayImage, 
											 _displayPosition.x, 
											 _displayPosition.y, 
											 _repaintObserver);
			}
		}
		if (hasBeenPainted) {
			_paintRequested = false;
		}
		
	}
	
	public static boolean isSupportedImage(File file) {
		return isSupportedImage(file.getName());
	}
	
	/**
	 * The extension runs from the last dot, keeps the dot and is matched case-insensitively.
	 * "a.JPG" and "b.tar.gif" match; "c", "d." and "e.png" do not.
	 */
	public static boolean isSupportedImage(String fileName) {
		int fileExtnIndex = fileName.lastIndexOf('.');
		if (fileExtnIndex == -1) {
			return false;
		}
		String fileExtension = fileName.substring(fileExtnIndex);
		for (int i = 0; i < SUPPORTED_IMAGE_EXTNS.length; i++) {
			if (fileExtension.equalsIgnoreCase(SUPPORTED_IMAGE_EXTNS[i])) {
				return true;
			}
		}
		return false;
	}
	
}
