/*
 * Checks how WindowUtils carries a JFrame's size and position to and from properties stored under
 * a key prefix, here "app". When values are stored, setWindowSize and setWindowLocation apply
 * them, and after autoStoreWindowProperties a window-closing event writes the current bounds back
 * to the file. When the properties are empty, the frame is packed to its preferred size and
 * centred on the screen.
 */
package net.quavavia.util.gui.swing;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFrame;
import javax.swing.JLabel;

import net.quavavia.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WindowUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sizeAndPositionAreRestoredFromTheFileAndWrittenBackOnClose() throws Exception {
		File file = tmp.newFile("window.properties");
		FileWriter writer = new FileWriter(file);
		// Each key is the prefix followed by .window.width, .window.height, .window.xpos or
		// .window.ypos.
		writer.write("app.window.width=320\napp.window.height=240\napp.window.xpos=15\napp.window.ypos=25\n");
		writer.close();

		JFrame frame = new JFrame();
		WindowUtils utils = new WindowUtils(frame, file.getPath(), "app");
		utils.setWindowSize();
		utils.setWindowLocation();
		assertEquals(new Dimension(320, 240), frame.getSize());
		assertEquals(new Point(15, 25), frame.getLocation());

		// autoStoreWindowProperties registers a window listener, and the bounds set after it are
		// the values that must reach the file.
		utils.autoStoreWindowProperties();
		frame.setBounds(40, 50, 300, 200);
		// Calling windowClosing directly on every listener starts the store without showing or
		// closing the frame.
		for(WindowListener listener : frame.getWindowListeners()) {
			listener.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		}
		frame.dispose();

		// The file is read into a new Properties object, so the asserts check what was written to
		// it.
		Properties stored = new Properties(file);
		assertEquals(300L, stored.getLongProperty("app.window.width", 0L));
		assertEquals(200L, stored.getLongProperty("app.window.height", 0L));
		assertEquals(40L, stored.getLongProperty("app.window.xpos", 0L));
		assertEquals(50L, stored.getLongProperty("app.window.ypos", 0L));
	}

	@Test
	public void withNothingStoredTheWindowIsPackedAndCentred() throws Exception {
		JFrame frame = new JFrame();
		frame.add(new JLabel("A label to give the window a size"));
		WindowUtils utils = new WindowUtils(frame, new Properties(), "app");
		utils.setWindowSize();
		// pack gives the frame a native window. A configure event of its creation that arrives after
		// setLocation would move the frame back to (0, 0), so the window is given time to settle.
		Toolkit.getDefaultToolkit().sync();
		Thread.sleep(500);
		utils.setWindowLocation();

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = frame.getPreferredSize();
		assertEquals(size, frame.getSize());
		// On a 1920-pixel-wide screen, a frame 200 pixels wide gets x = (1920 - 200) / 2 = 860,
		// and the integer division drops any half pixel.
		assertEquals(new Point((screen.width - size.width) / 2, (screen.height - size.height) / 2),
			frame.getLocation());
		frame.dispose();
	}
}
