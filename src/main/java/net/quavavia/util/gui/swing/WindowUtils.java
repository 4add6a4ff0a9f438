package net.quavavia.util.gui.swing;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;

import net.quavavia.util.Properties;

/** 
 * WindowUtils encapsulates common JFrame (window) operations
 * such as setting & storing size and position 
 */
public class WindowUtils implements WindowListener
{
	/** Private Static Constants */
	// Property names.
	private static final String WINDOW_WIDTH_PROPERTY_NAME = ".window.width";
	private static final String WINDOW_HEIGHT_PROPERTY_NAME = ".window.height";
	private static final String WINDOW_XPOS_PROPERTY_NAME = ".window.xpos";
	private static final String WINDOW_YPOS_PROPERTY_NAME = ".window.ypos";
	
	/** window which is managed */
	private JFrame _targetWindow;
	
	// Application properties for storing persistent size and state.
	private Properties _appnProperties;
	private String _appnPropertyPrefix;
  
	
	/**
	 * Constructor with no saving of size and pos of
	 * the window target.
	 *
	 * @param target
	 * 
	 */
	public WindowUtils(JFrame target)
	{
		_targetWindow = target;
		_appnProperties = null;
		_appnPropertyPrefix = null;
	}
	
	
	/**
	 * Constructor that stores the window size and position
	 * in the given properties.
	 *
	 * @param target window to manage
	 * @param properties properties holding the window settings
	 * @param propertyPrefix prefix of the window property names
	 * 
	 */
	public WindowUtils(JFrame target, Properties properties, String propertyPrefix)
	{
		_targetWindow = target;
		_appnProperties = properties;
		_appnPropertyPrefix = propertyPrefix;
	}
  
	
	/**
	 * Constructor that loads the window properties from
	 * the given properties file.
	 *
	 * @param target window to manage
	 * @param propertiesFileRef reference to the properties file
	 * @param propertyPrefix prefix of the window property names
	 * @throws FileNotFoundException 
	 * @throws IOException 
	 */
	public WindowUtils(JFrame target, String propertiesFileRef, String propertyPrefix) throws FileNotFoundException, IOException
	{
		_targetWindow = target;
		_appnProperties = new Properties(new File(propertiesFileRef));
		_appnPropertyPrefix = propertyPrefix;
	}
	
	/**
	 *
	 * @throws IOException 
	 */
	private void storeWindowSize0() throws IOException
	{
		// Keys are the prefix followed by the suffix constant; for example, the prefix "app" gives
		// "app.window.width".
		_appnProperties.setLongProperty(_appnPropertyPrefix + WINDOW_WIDTH_PROPERTY_NAME, _targetWindow.getWidth());
		_appnProperties.setLongProperty(_appnPropertyPrefix + WINDOW_HEIGHT_PROPERTY_NAME, _targetWindow.getHeight());
	}
	
	/**
	 *
	 * @throws IOException 
	 */
	private void storeWindowLocation0() throws IOException
	{
		_appnProperties.setLongProperty(_appnPropertyPrefix + WINDOW_XPOS_PROPERTY_NAME, _targetWindow.getX());
		_appnProperties.setLongProperty(_appnPropertyPrefix + WINDOW_YPOS_PROPERTY_NAME, _targetWindow.getY());
	}
	
	/**
	 * 
	 * @param iconImageURL
	 */
	public void setIcon(String iconImageURL)
	{
		// Set the icon to be displayed for the window, loaded
		// from the given file.
		Image windowIcon = Toolkit.getDefaultToolkit().createImage(iconImageURL);
		// Wait until the image has been fully loaded.
		MediaTracker tracker = new MediaTracker(_targetWindow);
		// waitForAll blocks until the icon has loaded or failed. An interrupt is ignored and the
		// icon is set regardless.
		tracker.addImage(windowIcon, 0);
		try { tracker.waitForAll(); } catch (InterruptedException e) { }
		
		_targetWindow.setIconImage(windowIcon);
	}
	
	public void setWindowSize()
	{
	  // Set the size of the window from Properties (if defined) otherwise
	  // we pack it so that the window will be as small as possible while
	  // allowing the components inside it to be at their preferred size.
	  try {
		// With the first constructor there are no properties, so this always falls through to
		// pack. Any failure reading a stored size has the same result.
		_targetWindow.setSize(
		  _appnProperties.getLongProperty(_appnPropertyPrefix + WINDOW_WIDTH_PROPERTY_NAME).intValue(),
		  _appnProperties.getLongProperty(_appnPropertyPrefix + WINDOW_HEIGHT_PROPERTY_NAME).intValue());
		// validate lays out the contents at the restored size, as pack would.
		_targetWindow.validate();
	  } catch (Throwable error) {
		_targetWindow.pack();
	  }
  }
  
  public void setWindowLocation()
  {
	  // Set the position of the window on the screen according to the
	  // values stored in the properties (if defined), otherwise the
	  // window is centered on the screen. 
	  int xPos, yPos;
	  try {
		xPos = _appnProperties.getLongProperty(_appnPropertyPrefix + WINDOW_XPOS_PROPERTY_NAME).intValue();
		yPos = _appnProperties.getLongProperty(_appnPropertyPrefix + WINDOW_YPOS_PROPERTY_NAME).intValue();
	  } catch (Throwable error) {
		// Centring uses the current frame size, so the size should be set before this call.
		// Example: a 1920x1080 screen and an 800x600 frame give (560, 240). A frame larger than
		// the screen goes to 0 on that axis.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = _targetWindow.getSize();
		if (frameSize.width > screenSize.width)
		  xPos = 0;
		else
		  xPos = (screenSize.width - frameSize.width) / 2;
		if (frameSize.height > screenSize.height)
		  yPos = 0;
		else
		  yPos = (screenSize.height - frameSize.height) / 2;
	  }
	  _targetWindow.setLocation(xPos, yPos);
	}
	
	/**
	 * 
	 * @throws IOException 
	 */
	public void storeWindowSize() throws IOException
	{
		// Does nothing without properties. The file is written straight after the values are set.
		if (_appnProperties != null) {
			this.storeWindowSize0();
			_appnProperties.store();
    	}
  	}
  
	/**
	 *
	 * @throws IOException 
	 */
	public void storeWindowLocation() throws IOException 
	{
		if (_appnProperties != null) {
			this.storeWindowLocation0();
			_appnProperties.store();
		}
	}
	
	
	/**
	 * Writes Size & location to properties
	 * @throws IOException 
	 */
	public void storeWindowProperties() throws IOException
	{
		// Both size and location are set before a single store.
		if (_appnProperties != null) {
			this.storeWindowSize0();
			this.storeWindowLocation0();
			_appnProperties.store();
		}
	}
	
	
	/** auto store window state. Listen to window events */
	public void autoStoreWindowProperties() {
		// Each call adds this listener again, so repeated calls save repeatedly on close.
		_targetWindow.addWindowListener(this);
	}
	
	
	// Window Events Implementation
	public void windowOpened(WindowEvent e) { }
	public void windowClosing(WindowEvent e) { 
		// Window is closing. Save anything that needs to be saved
		// before exit.
		try {
			storeWindowProperties();
		} catch (IOException ex) {
				// A save failure is only reported, and the window still closes.
				System.err.println("Unable to save window properties. " + ex.getMessage());
		}
	}
	public void windowClosed(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowActivated(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	

}
