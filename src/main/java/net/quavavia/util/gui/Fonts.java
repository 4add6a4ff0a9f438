package net.quavavia.util.gui;

import java.awt.Font;
import java.util.StringTokenizer;

/**
 * Collection of utilities for working with fonts
 **/
public class Fonts {
	
	protected Fonts() {}
	
	/**
	 * Attempt to intelligently evaluate a comma-separated list of font names
	 * <P>
	 * It is intended to be used with the values of font names specified in a DHTML document,
	 * for example
	 * <I> font-face: Verdana, Arial, Sans
	 * </I>
	 * <p>
	 * The names in the string are each examined in turn to find the first name within the list
	 * that can be used to successfully find an installed font of that exact name. If no names
	 * in the list can be matched, then a default instance of the Font class is returned with
	 * the specified style and size.
	 * 
	 * @param names
	 *            list of names of the preferred font in order of priority; the entries in the
	 *            list should be separated by the comma <tt>','</tt> character.
	 * @param style
	 *            style to apply to the font - use constants from the Font class
	 * @param size
	 *            point size of the font
	 * @return the <tt>Font</tt> that corresponds to one of the requested font names if available
	 */

	public static final Font getFont(String names, int style, int size) {
		Font font = null;
		
		if( names != null ) {
			// For each desired font name in the range from most preferred to least prefered
			// try and obtain an object of the font with that name.
			StringTokenizer fontNameTokeniser = new StringTokenizer(names,",",false);
			// Stops at the first match, so earlier names in the list win over later ones.
			while ( font == null && fontNameTokeniser.hasMoreTokens() ) {
				// Trimming is needed because lists like "Verdana, Arial" leave a leading space on
				// every name after the first, which would never match a family.
				String fontName = fontNameTokeniser.nextToken().trim();
				Font testFont = new Font (fontName, style, size);
				// Font never rejects an unknown name; it substitutes a fallback family instead, so
				// comparing the resulting family with the requested name (ignoring case) is the
				// only test here of whether that font is installed.
				if (testFont.getFamily().equalsIgnoreCase(fontName)) {
					// font is valid and available
					font = testFont;
				} 
			}									
		}
		// Reached for a null list, an empty list or no installed match.
		if ( font == null ) {
			// Unable to find desired font so use default Java font for given style and size as the fallback
			font = new Font(null,style,size);
		}
		return font;
	}

}
