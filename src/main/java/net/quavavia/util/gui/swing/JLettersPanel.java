package net.quavavia.util.gui.swing;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/*****************************************************************
 * Displays text as a row of individual letters, supports center/left/right
 * alignment of the letters and setting the font and colour of each letter.
 ****************************************************************/

public class JLettersPanel extends JPanel 
{
	/** Default letter component border is simply a little 
	 * extra space around each letter.
	 */
	protected Border _defaultBorder = new EmptyBorder(2, 2, 2, 2);
	/** Label components for each letter. */
	protected JLabel[] _letters = null;
	

	public JLettersPanel()
	{
		// Zero gaps keep the letters adjacent. Spacing comes only from each letter's border.
		super(new FlowLayout(FlowLayout.CENTER, 0, 0));
	}

	public JLettersPanel(boolean isDoubleBuffered)
	{
		super(new FlowLayout(FlowLayout.CENTER, 0, 0), isDoubleBuffered);
	}
	
	@Override
	public void setLayout(LayoutManager layoutManager)
	{
		// setAlignment casts the layout to FlowLayout, so only FlowLayout is accepted. JPanel's
		// constructor also calls this with the FlowLayout, so that case must keep passing.
		if (! (layoutManager instanceof FlowLayout)) {
			throw new UnsupportedOperationException(
					"The layout manager for a JLettersPanel cannot be changed.");
		}
		super.setLayout(layoutManager);
	}
	
	public void setAlignment(int align) {
		((FlowLayout) getLayout()).setAlignment(align);
	}
	
	public void setLetterBorder(Border border) {
		_defaultBorder = border;
		if (_letters != null) {
			for (int i = 0; i < _letters.length; i++) {
				_letters[i].setBorder(_defaultBorder);
			}
		}
	}
	
	public void setLetters(String letters) {
		// Old letter labels are discarded before new ones are made. An empty string leaves no
		// labels.
		removeAll();
		_letters = new JLabel[letters.length()];
		JLabel newLabel;
		for (int i = 0; i < letters.length(); i++) {
			newLabel = new JLabel(letters.substring(i, i+1));
			newLabel.setBorder(_defaultBorder);
			// Null font and colours let each label inherit them from this panel.
			newLabel.setFont(null);
			newLabel.setForeground(null);
			newLabel.setBackground(null);
			_letters[i] = newLabel;
			add(newLabel);
		}
		// A panel already on screen lays out and draws the new letters in place of the old ones.
		revalidate();
		repaint();
	}
	
	public void setLetters(char letter, int count) {
		StringBuffer buf = new StringBuffer(count);
		for (int i = 0; i < count; i++) {
			buf.append(letter);
		}
		setLetters(buf.toString());
	}
	
	public void setLetter(char letter, int index)
	throws IndexOutOfBoundsException {
		getLetter(index).setText(Character.toString(letter));
	}
	
	public void setLetter(char letter, int index, Font font, Color colour)
	throws IndexOutOfBoundsException {
		JLabel letterLabel = getLetter(index);
		letterLabel.setText(Character.toString(letter));
		letterLabel.setFont(font);
		letterLabel.setForeground(colour);
	}
	
	protected JLabel getLetter(int index)
	throws IndexOutOfBoundsException {
		// A negative index fails on the array access with ArrayIndexOutOfBoundsException, which is
		// still an IndexOutOfBoundsException.
		if (_letters == null || _letters.length <= index) {
			throw new IndexOutOfBoundsException(
				"Letter at index " + index + " does not exist (letters are " + _letters + ").");
		}
		return _letters[index];
	}
	
}
