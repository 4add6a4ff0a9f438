/*
 * Shows an address bar: a label on the left and a wide text field that fills the rest. Pressing
 * Enter in the field, or calling go, parses the field text as a URL and sends a
 * WebAddressActionEvent carrying it to each registered listener; a malformed address shows an
 * error dialog instead. The address last given to resetAddress is kept as currentAddress. Escape
 * puts it back into the field, and focus then moves to the label. Dropped text is cut to its first
 * line and placed in the field.
 */
package net.quavavia.util.gui.swing;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import net.quavavia.util.gui.swing.dnd.DefaultSwingDropTarget;
import net.quavavia.util.text.Strings;

public class JWebAddress extends JPanel 
  implements ActionListener, FocusListener, KeyListener
{
	/** Serial Version UID */
	private static final long serialVersionUID = -1843481009247561553L;
	
	private static final String DEFAULT_LABEL = "Address:";
	private static final Border DEFAULT_LABEL_BORDER = new EmptyBorder(3, 40, 3, 4);
	
	/**
	 * Added to, removed from and walked only while synchronized on this collection itself, so go
	 * never iterates while another thread changes it.
	 */
	protected Collection<ActionListener> listeners = new ArrayList<ActionListener>();
	
	/**
	 * Set only by resetAddress; go sends the typed address without storing it here, so pressing
	 * Escape after go brings back the address from before that go.
	 */
	protected URL currentAddress = null;
	
    protected JLabel label;
    protected JTextField inputField;
    
	public JWebAddress(String toolTipText)
	{
		this(toolTipText, DEFAULT_LABEL, DEFAULT_LABEL_BORDER);
	}
	
	public JWebAddress(String toolTipText, String label)
	{
		this(toolTipText, label, DEFAULT_LABEL_BORDER);
	}
	
	public JWebAddress(String toolTipText, Border labelBorder)
	{
		this(toolTipText, DEFAULT_LABEL, labelBorder);
	}
	
	public JWebAddress(String toolTipText, String label, Border labelBorder)
	{
		super(new BorderLayout());
		this.label = new JLabel(label, JLabel.RIGHT);
		this.label.setBorder(labelBorder);
		// Ensure the label can hold keyboard focus so that focus can be
		// moved away from the text input field.
		this.label.setFocusable(true);
		add(this.label, BorderLayout.WEST);
		
		inputField = new JTextField(100);
		inputField.setToolTipText(toolTipText);
		// Routes drops on the field to the nested target, which writes into this panel's field.
		inputField.setDropTarget(new WebAddressDropTarget(this));
		inputField.addActionListener(this);
		inputField.addFocusListener(this);
		inputField.addKeyListener(this);
		add(inputField, BorderLayout.CENTER);
	}
	
	public void addActionListener(ActionListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}
	
	public void removeActionListener(ActionListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	public URL getAddress() {
		return currentAddress;
	}
	
	public void resetAddress() {
		resetAddress(currentAddress);
	}
	
	/**
	 * A null address clears the field rather than showing any text.
	 */
	public void resetAddress(URL address) {
		currentAddress = address;
		if (currentAddress == null) {
			inputField.setText("");
		} else {
			inputField.setText(currentAddress.toString());
		}
		// Ensure the focus doesn't rest on the input field.
		label.requestFocus();
	}
	
	/**
	 * Only changes the field text; currentAddress and the listeners are untouched until
	 * resetAddress or go is called.
	 */
	public void setAddress(String address) {
		inputField.setText(address);
	}
	
	public void go() {
		go(0);
	}
	
	public void go(int modifiers)
	{
		try {
			// Parsing comes before the focus move and the events, so an invalid address leaves
			// focus in the field and notifies no listener.
			URL newAddress = new URL(inputField.getText());
			label.requestFocus();
			
			// Notify all Address Listeners.
			WebAddressActionEvent webAddressEvent = new WebAddressActionEvent(
				this, WebAddressActionEvent.COMMAND_GO, System.currentTimeMillis(), modifiers, newAddress);
			// Listeners run on the calling thread in the order they were added, while the lock is
			// held.
			synchronized (listeners) {
				Iterator<ActionListener> itr = listeners.iterator();
				while(itr.hasNext()) {
					itr.next().actionPerformed(webAddressEvent);
				}
			}
		} catch (MalformedURLException ex) {
			JOptionPane.showMessageDialog(this, 
				"The address '" + inputField.getText() + "' is not a valid URL.", 
				"Invalid address", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		if (! isEnabled()) {
			return;
		}
		// Only Enter in the input field triggers go; its modifiers are passed on so listeners can
		// see which keys were held.
		if (e.getSource() != inputField) {
			return;
		}
		go(e.getModifiers());
	}

	/**
	 * Selecting all the text lets the first keystroke replace the whole address.
	 */
	public void focusGained(FocusEvent e) 
	{
		// Setup to select all text in address field.
		inputField.setSelectionStart(0);
		inputField.setSelectionEnd(inputField.getText().length());
	}

	public void focusLost(FocusEvent e) 
	{
	}
	
	
	public void keyTyped(KeyEvent e) {
		// Not used.
	}

	/**
	 * Escape discards any edits by restoring the stored address, which also moves focus to the
	 * label.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			resetAddress();
		}
	}

	public void keyReleased(KeyEvent e) {
		// Not used.
	}

	
	/////////////////////////////////////////////////////////////////////////////
	// An action event relating to the selection of a web address.
	/////////////////////////////////////////////////////////////////////////////
	public static class WebAddressActionEvent extends ActionEvent {
		
		/** Serial version UID. */
		private static final long serialVersionUID = -6512991428482876064L;
		
		/** Action ID for WebAddressActionEvent. */
		public static final int ACTION_ID = 5464573;
		/** Command for 'resource at address should be displayed'. */
		public static final String COMMAND_GO = "go";
		
		protected URL webAddress;
		
		public WebAddressActionEvent(
			Object source, String command, URL webAddress) 
		{
			super(source, ACTION_ID, command);
			this.webAddress = webAddress;
		}
		
		public WebAddressActionEvent(
			Object source, String command, long when, int modifiers, URL webAddress) 
		{
			super(source, ACTION_ID, command, when, modifiers);
			this.webAddress = webAddress;
		}
		
		public URL getWebAddress() {
			return webAddress;
		}
		
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// Accepts any drop of text and takes the first line of that text as a web
	// address, placing it into the 'inputField' of the owning component ready
	// to be navigated to.
	/////////////////////////////////////////////////////////////////////////////
	public static class WebAddressDropTarget extends DefaultSwingDropTarget {
		
		/** Serial version UID */
		private static final long serialVersionUID = 8183501853823908677L;

		/**
		 * The panel whose input field receives the dropped text.
		 */
		protected JWebAddress webAddressComponent;
		
		
		public WebAddressDropTarget(JWebAddress webAddressComponent) {
			// Accepts copy, move and link drops alike.
			super(webAddressComponent, (DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK));
			this.webAddressComponent = webAddressComponent;
		}
		
		
		@Override
		public void drop(DropTargetDropEvent event) {
			super.drop(event);
			
			try {
				// Data that is not available as a string throws here, and the catch then reports
				// the drop as failed with the field left as it was.
				String text = (String) event.getTransferable().getTransferData(DataFlavor.stringFlavor);
				String singleLine = Strings.firstLine(text);
				
				webAddressComponent.inputField.setText(singleLine);
				// Moving focus to the field triggers focusGained, which selects the dropped
				// address so Enter goes to it or typing replaces it.
				webAddressComponent.inputField.requestFocus();
				event.dropComplete(true);
			} catch (Throwable e) {
				event.dropComplete(false);
			}
		}
		
	}
	
}
