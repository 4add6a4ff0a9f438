/*
 * Checks JFileSaver, built from a path. setFileName swaps in a new name at a location worked out
 * from the current file; a folder is refused as a target and leaves the save button disabled; and
 * for a valid file, a click on the save button sends the listener an event carrying SAVE_COMMAND
 * and SAVE_ID.
 */
package net.quavavia.util.gui.swing;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JFileSaverTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void setFileNameKeepsTheLocationInItsFourCases() throws Exception {
		File folder = tmp.getRoot();
		// old.txt exists, so its folder is kept and only the name changes.
		JFileSaver saver = new JFileSaver(tmp.newFile("old.txt").getPath());
		saver.setFileName("new.txt");
		assertEquals(new File(folder, "new.txt"), saver.getFile());

		// An existing folder is itself taken as the location.
		saver.setFile(folder);
		saver.setFileName("in.txt");
		assertEquals(new File(folder, "in.txt"), saver.getFile());

		// folder/missing does not exist but its parent does, and the new name must replace it.
		// folder/a/b/c, whose parents are missing too, must instead take the name below it.
		saver.setFile(new File(folder, "missing"));
		saver.setFileName("beside.txt");
		assertEquals(new File(folder, "beside.txt"), saver.getFile());

		saver.setFile(new File(folder, "a/b/c"));
		saver.setFileName("below.txt");
		assertEquals(new File(folder, "a/b/c/below.txt"), saver.getFile());
	}

	@Test
	public void aFolderCannotBeSavedTo() {
		JFileSaver saver = new JFileSaver(tmp.getRoot().getPath());
		assertFalse(saver.isValidFile());
		// saveButton is read directly as a field, since the test lives in the same package.
		assertFalse(saver.saveButton.isEnabled());
	}

	@Test
	public void theSaveButtonTellsTheListenerOfAValidFile() throws Exception {
		File file = new File(tmp.getRoot(), "report.txt");
		JFileSaver saver = new JFileSaver(file.getPath());
		// report.txt does not exist yet, but as a new file in an existing folder it must still
		// count as valid.
		assertTrue(saver.validateFile());

		final List<ActionEvent> saves = new ArrayList<ActionEvent>();
		saver.setSaveListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { saves.add(e); }
		});
		// doClick fires the action listeners on this thread, so the listener has run before the
		// assertions.
		saver.saveButton.doClick();

		assertEquals(1, saves.size());
		assertEquals(JFileSaver.SAVE_COMMAND, saves.get(0).getActionCommand());
		assertEquals(JFileSaver.SAVE_ID, saves.get(0).getID());
		assertEquals(file, saver.getFile());
	}
}
