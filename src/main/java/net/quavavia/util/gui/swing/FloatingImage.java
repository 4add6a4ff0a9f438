package net.quavavia.util.gui.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.quavavia.util.image.SimpleImageObserver;

/**
 * Utility class for displaying an image at a fixed location on a
 * GUI component using the Graphics class.
 * 
 * <P>By default the image will be displayed so that the top-left corner
 * is at a fixed location.
 * 
 * <P>FloatingImage objects can be hidden without actually having to
 * remove them from a container by using the displayed property.
 * 
 */
public class FloatingImage implements MouseListener {
	protected final static int DEFAULT_X_POS = 0;
	protected final static int DEFAULT_Y_POS = 0;

	/**
	 * Image being displayed 
	 */	
	protected Image _image;
	
	/**
	 * Position at which the top-left hand corner of the image will be displayed. 
	 */
	protected int _xPos;
	protected int _yPos;

	/**
	 * Container on which the receiver will be rendered
	 */
	protected Component _parentComponent;

	/**
	 * Whether or not the image is currently visible/hidden 
	 */
	protected boolean _displayed;
	
	/**
	 * Collection of listeners to notify of mouse events that occur within
	 * the area of the displayed image.
	 */
	protected Collection _mouseListeners;
	
	/**
	 * Create a FloatingImage for the specified image using the specified x,y coordinates to specify the
	 * upper left corner of the image.
	 * @param image image to display
	 * @param xPos x coordinate to display image
	 * @param yPos y coordinate to display image
	 * @param parent component on which the image will be displayed
	 */
	public FloatingImage (Image image, int xPos, int yPos, Component parent) {
		// The parent is required because the constructor registers on it and every position or
		// visibility change repaints it.
		if ( parent == null ) throw new IllegalArgumentException("A FloatingImage cannot be created with a null parent component");
		_image = image;
		_xPos = xPos;
		_yPos = yPos;
		_parentComponent = parent;
		_displayed = true;		
		_mouseListeners = new ArrayList();
		// Mouse events reach this object only through the parent. It is not a component, so the
		// parent must also call paint(Graphics) while painting.
		_parentComponent.addMouseListener(this);
	}
	
	/**
	 * Create a FloatingImage for the specified image at the given location.
	 * @param image image to display
	 * @param position x,y coordinates to specify the
	 *            top-left corner of the image.
	 * @param gui component on which the image will be displayed
	 */
	public FloatingImage(Image image, Point position, Component gui) {
		// A null position throws NullPointerException before the parent check runs.
		this(image, position.x, position.y, gui);
	}
	
	/**
	 * Create a FloatingImage for the specified image at the following default location @see #DEFAULT_X_POS
	 * and @see #DEFAULT_Y_POS using the specified x,y coordinates to specify the
	 * upper left corner of the image.
	 * @param image image to display
	 * @param parent component on which the image will be displayed
	 */
	public FloatingImage(Image image, Component parent) {
		this(image, DEFAULT_X_POS, DEFAULT_Y_POS, parent);
	}
		
	/**
	 * Passes the event on to the listeners if it occurred over the displayed image.
	 */
	public void mouseClicked(MouseEvent e) {
		// Event points are in the parent's coordinates, the same space as _xPos and _yPos, so no
		// translation is needed.
		if (isAtLocation(e.getPoint())) {
			synchronized (_mouseListeners) {
				Iterator itr = _mouseListeners.iterator();
				while (itr.hasNext()) {
					((MouseListener) itr.next()).mouseClicked(e);
				}
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		if (isAtLocation(e.getPoint())) {
			synchronized (_mouseListeners) {
				Iterator itr = _mouseListeners.iterator();
				while (itr.hasNext()) {
					((MouseListener) itr.next()).mousePressed(e);
				}
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (isAtLocation(e.getPoint())) {
			synchronized (_mouseListeners) {
				Iterator itr = _mouseListeners.iterator();
				while (itr.hasNext()) {
					((MouseListener) itr.next()).mouseReleased(e);
				}
			}
		}
	}

	/**
	 * Entered and exited refer to the parent, not the image. They are forwarded only if that point
	 * lies over the image; crossing the image edge inside the parent sends nothing.
	 */
	public void mouseEntered(MouseEvent e) {
		if (isAtLocation(e.getPoint())) {
			synchronized (_mouseListeners) {
				Iterator itr = _mouseListeners.iterator();
				while (itr.hasNext()) {
					((MouseListener) itr.next()).mouseEntered(e);
				}
			}
		}
	}

	public void mouseExited(MouseEvent e) {
		if (isAtLocation(e.getPoint())) {
			synchronized (_mouseListeners) {
				Iterator itr = _mouseListeners.iterator();
				while (itr.hasNext()) {
					((MouseListener) itr.next()).mouseExited(e);
				}
			}
		}
	}

	
	/**
	 * Add a MouseListener
	 */
	public void addMouseListener(MouseListener l) {
		synchronized (_mouseListeners) {
			if (!_mouseListeners.contains(l)) {
				_mouseListeners.add(l);
			}
		}
	}

	/**
	 * Remove a MouseListener
	 */
	public void removeMouseListener(MouseListener l) {
		synchronized (_mouseListeners) {
			if (_mouseListeners.contains(l))
				_mouseListeners.remove(l);
		}
	}	

	/**
	 * setPosition
	 * @param position position at which the top-left corner of the image must
	 *            be drawn.
	 */
	public void setPosition(Point position) {
		setPosition(position.x, position.y);
	}
	
	/**
	 * Sets the desired horizontal position at which top-left corner of the image will be drawn
	 * @param xPos
	 */
	public void setXPosition (int xPos) {
		setPosition (xPos, _yPos);
	}
	/**
	 * Sets the desired vertical position at which top-left corner of the image will be drawn
	 * @param yPos
	 */
	public void setYPosition (int yPos) {
		setPosition (_xPos, yPos);
	}
	

	/**
	 * @return point at which the top-left corner of the image is drawn.
	 */
	public Point getPosition() {
		// A new Point is returned each time, so changing it does not move the image.
		return new Point(_xPos, _yPos);
	}

	/**
	 * Gets the horizontal position at which top-left corner of the image is drawn.
	 * @return x -coord. of the image.
	 */
	public int getXPosition () {
		return _xPos;
	}

	/**
	 * Gets the vertical position at which top-left corner of the image is drawn.
	 * @return y -coord. of the image.
	 */
	public int getYPosition () {
		return _yPos;
	}

	/**
	 * Gets the width of the image.
	 * @return width
	 */
	public int getWidth() {
		// Image.getWidth returns -1 while the width is still unknown. isAtLocation then matches no
		// point until the image has loaded.
		return _image.getWidth(new SimpleImageObserver());
	}
	/**
	 * Gets the height of the image.
	 * @return height
	 */
	public int getHeight() {
		return _image.getHeight(new SimpleImageObserver());
	}

	/**
	 * Indicates whether or not the specified point is within the image.
	 * The point given must be specified in the same coordinate system in the underlying 
	 * container.
	 
	 * @param point location specified in the coordinates used by the underlying container. 
	 * @return true if the FloatingImage is being displayed and the point is over
	 *          the FloatingImage.
	 */
	public boolean isAtLocation(Point point) {
		// The bounds are half-open. An image 20 wide at x=10 covers x from 10 to 29.
		return _displayed 
		&& point.x >= _xPos
		&& point.x <  _xPos + getWidth()
		&& point.y >= _yPos
		&& point.y <  _yPos + getHeight();
	}

	/**
	 * setPosition
	 * @param x x-coord. of the top-left corner of the image must be drawn.
	 * @param y y-coord. of the top-left corner of the image must be drawn.
	 */
	public void setPosition(int x, int y) {
		_xPos = x;
		_yPos = y;
		// Always repaints the whole parent, even if the position is unchanged.
		_parentComponent.repaint();
	}

	/**
	 * Sets whether or not the image should be displayed. 
	 * 
	 * @param displayed if true displayed, otherwise hidden.
	 */
	public synchronized void setDisplayed(boolean displayed) {
		// Repaints only when visibility actually changes.
		boolean stateChanged = _displayed != displayed;
		_displayed = displayed;
		if (stateChanged) {
			_parentComponent.repaint();
		}
	}

	/**
	 * Renders the image on the graphics object when the component is painted.
	 * The underlying image will be drawn using the SimpleImageObserver.
	 */
	public void paint(Graphics g) {
		// A hidden image is neither drawn nor hit by isAtLocation, so it receives no mouse events.
		if (_displayed) {
			g.drawImage(_image, _xPos, _yPos, new SimpleImageObserver());
		}
	}
}
