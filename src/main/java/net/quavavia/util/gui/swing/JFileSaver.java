package net.quavavia.util.gui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.quavavia.util.io.FilePaths;
import net.quavavia.util.io.Files;

/**
 * GUI component for interactively choosing the name and location of a file
 * to save a particular piece of information to.
 * <P>The component is composed of 2 logical sections:<BR>
 * <ul>
 * 	 <li> a <tt>JTextField</tt> panel in which the full path of the file is displayed
 *      <li> a series of <tt>JButton</tt> instances for choosing the file and invoking the save operation.
 * </ul>
 * If the file path is invalid the user is asked to confirm a valid path
 * or to choose another location.
 **/
public class JFileSaver extends JPanel implements ActionListener {

	/**
	 * The ActionEvent id handed to the save listener together with SAVE_COMMAND.
	 */
	public static final int SAVE_ID = 463295;
	public static final String SAVE_COMMAND = "save";
	private static final long serialVersionUID = 7392555196376284391L;

	protected JTextField path;
	protected JButton chooseButton, saveButton;
	protected ActionListener saveListener;

	public JFileSaver(String filePath) {

		// Text field for displaying the path to the file
		path = new JTextField();
		// Read-only by default; setEditable allows typing a path.
		path.setEditable(false);
		path.setMargin(new Insets(1, 1, 1, 1));
		path.setFont(new Font("courier", Font.PLAIN, 12));

		// Buttons for choosing the path of the file and for saving the file

		chooseButton = new JButton("choose");
		saveButton = new JButton("save");
		chooseButton.addActionListener(this);
		saveButton.addActionListener(this);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(chooseButton);
		buttonPanel.add(saveButton);

		// Layout the component
		setLayout(new BorderLayout());
		add(path, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.EAST);
		// A relative filePath is made absolute against the working directory by setFile. A null
		// filePath makes the File constructor throw NullPointerException.
		setFile(new File(filePath));
	}

	/**
	 * Sets whether the user can edit the file name path manually. By default it
	 * cannot be edited.
	 * 
	 * @param b
	 *            true if the file path can be interactively changed by the
	 *            user, otherwise false.
	 */
	public void setEditable(boolean b) {
		path.setEditable(b);
	}

	/**
	 * Sets the listener who will be notified when the file is to be saved.
	 * 
	 * @param listener
	 */
	public void setSaveListener(ActionListener listener) {
		saveListener = listener;
	}

	/**
	 * @return the current file to which the data will be saved.
	 */
	public File getFile() {
		// Rebuilt from the text every call, so typed edits are picked up.
		return new File(path.getText());
	}

	/**
	 * @return true if the current file-path does not point to an existing
	 *         directory, else false.
	 */
	public boolean isValidFile() {
		return !getFile().isDirectory();
	}

	/**
	 * Sets the file at which the file-saver GUI component displays and prepares
	 * to save data to.
	 * 
	 * @param file
	 *            the File instance pointing to the file to be saved to.
	 */
	public void setFile(File file) {
		path.setText(file.getAbsolutePath());
		// The caret is moved to the end so a long path shows its file name rather than its start.
		path.setCaretPosition(path.getText().length());
		// Save is disabled for an existing directory. The state reflects the path only as of this
		// call.
		saveButton.setEnabled(isValidFile());
	}

	/**
	 * Sets the name of the file while keeping its location.
	 * <p>
	 * If the current path points to an existing file, that file's name is
	 * replaced. If it points to an existing directory, the named file within
	 * that directory is used. If the path does not exist but its parent folder
	 * does, the named file within the parent folder is used. Otherwise the
	 * named file is placed beneath the current path.
	 * 
	 * @param fileName
	 *            the name for the file.
	 */
	public void setFileName(String fileName) {
		File file = getFile();
		// Examples with new.txt: existing /docs/old.txt gives /docs/new.txt; existing directory
		// /docs gives /docs/new.txt; missing /docs/x with /docs present gives /docs/new.txt;
		// missing /a/b/c with no /a/b gives /a/b/c/new.txt.
		File parentFolder = file.getParentFile();
		if (file.isFile()) { 
			// alter name of existing file
			setFile(new File(parentFolder, fileName));
		} else if (file.isDirectory()) {
			// file filePath points to existing directory so use file contained in the directory.
			setFile(new File(file, fileName));
		} else if ( parentFolder != null && parentFolder.isDirectory()){
			// File filePath points to non-existence but parent folder exists.
			setFile ( new File(parentFolder, fileName));
		} else {
			// try and create the file from the filePath of the file
			setFile(new File(file, fileName));
		}
	}

	/**
	 * Action that allows the user to interactively specify the path of the file
	 * to which to save data.
	 * 
	 * @return choice made of the file which must be one of <br>
	 * <ul>
	 * <li>JFileChooser.CANCEL_OPTION</li>
	 * <li>JFileChooser.APPROVE_OPTION</li>
	 * <li>JFileChooser.ERROR_OPTION</li>
	 * </ul>
	 */
	public int chooseFile() {
		// Start choosing from the nearest existing parent folder, or else the current folder
		File file = getFile();
		File existingParent = Files.getExistingParentFile(file);
		// With no existing parent returned, the dialog opens in the working directory.
		File chooseFromFolder = existingParent != null ? existingParent
				: new File(".");

		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(chooseFromFolder);
		// The path changes only on approval; the raw result is returned to the caller either way.
		int chooseResult = chooser.showSaveDialog(this);
		if (chooseResult == JFileChooser.APPROVE_OPTION) {
			setFile(chooser.getSelectedFile());
		}
		return chooseResult;
	}
	
	/**
	 * Function that ensures that the file-path set in this GUI
	 * file-saving component is valid.
	 * <P>Validation ensures that the path does not contain
	 * any of the special characters listed by <tt>FilePaths</tt>
	 * and does not point to an existing directory.
	 * 
	 * @return true if a valid file-path is ready to be used, else
	 * false if the user changed their mind and opted not to choose anything.
	 * @throws IOException if the file-path could not be validated.
	 */
	public boolean validateFile() throws IOException {
		File file = getFile();
		File validatedFile = FilePaths.validateFilePath(file);
		boolean fileIsValid;
		try {
			// The path counts as valid only if the validated form resolves to the same canonical
			// path. Failure to canonicalize is treated as invalid, so the user is prompted rather
			// than the error passed on.
			fileIsValid = validatedFile.getCanonicalPath().equals(file.getCanonicalPath()); 
		} catch ( IOException ex) {
			fileIsValid = false;
		}		
		if (!fileIsValid) {
			String chosenFilePath = JOptionPane
					.showInputDialog(
							this,
					          "The file path is invalid - it cannot contain any of the following characters.\n "
							+ FilePaths.SPECIAL_CHARACTERS + "\n" 
							+ "\n Please confirm a valid file path:",
							validatedFile.getPath());
			// Null means the user cancelled the input dialog.
			if ( chosenFilePath == null ) {
				return false;
			}
			File chosenFile = new File(chosenFilePath);
			setFile(chosenFile);
			file = chosenFile;
		}

		// Repeats until the path is not an existing directory or the user backs out. A path picked
		// from the chooser here is not passed through FilePaths again.
		while(file.isDirectory()) {
			int decision = JOptionPane.showConfirmDialog(this,
					  "The file location chosen points to an existing directory.\n" 
					+ "Please choose another location.",
					"Invalid file path", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(decision !=  JOptionPane.OK_OPTION) {
				return false;
			}
			int newChoiceResult = this.chooseFile();
			if ( newChoiceResult != JFileChooser.APPROVE_OPTION) {
				return false;
			}
			file = getFile();
		}
		return true;
	}
	
	/**
	 * Validates the file path, ensures its parent folder exists and then
	 * notifies the save listener.
	 */
	public void saveFile() {
		try {
			if (!validateFile()) {
				return;
			}
		} catch (IOException ex) {
			// A validation IOException lets the user choose to go on regardless.
			int decision = JOptionPane.showConfirmDialog(this,
					  "The file location could not be validated.\n" 
					+ "The location could be invalid or not accessible.\n"
					+ "Try to save anyway?",
					"Error validating file location", JOptionPane.YES_NO_OPTION);
			if ( decision != JOptionPane.YES_OPTION ) {
				return;
			}
		}
		
		// The listener does the actual writing. It is called only after validation and the folder
		// check both pass.
		if ( !ensureParentFolderExists(getFile(), this)) {
			return;
		}
		
		if (saveListener != null)
			saveListener.actionPerformed(new ActionEvent(this,SAVE_ID,SAVE_COMMAND));
	}

	public void actionPerformed(ActionEvent e) {
		if ( e.getSource() == saveButton ) {
			saveFile();
		}
		if ( e.getSource() == chooseButton ) {	
			chooseFile();
		}
	}	
	
	/**
	 * Ensures that the parent folder for the file passed to this
	 * method exists. If the file does not have a parent folder the
	 * method returns true. If the parent folder does not exist it
	 * will be created after asking for confirmation.
	 * @param file the file passed
	 * @param component parent GUI component to use for displaying messages
	 * @return true if the parent folder exists or was created, or the file
	 * has no parent folder; false if the user declined or the folder could
	 * not be created.
	 */
	public static boolean ensureParentFolderExists(File file, Component component) {
		File folder = file.getParentFile();
		// A bare name with no parent, such as "out.txt", needs no folder and passes.
		if ( folder != null && !folder.exists()) {
			int decision = JOptionPane
					.showConfirmDialog(
							component,
							"Folder does not exist.\n" +
							"Create now?",
							"Create folder?", JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.QUESTION_MESSAGE);
			// Closing the dialog counts as declining.
			if(decision != JOptionPane.OK_OPTION ) {
				return false;
			}
			// The result of mkdirs is not used; existence is re-checked instead, so a folder
			// created by anyone in the meantime also counts.
			folder.mkdirs();
			if ( !folder.exists()) {
				JOptionPane.showMessageDialog(component, "The folder could not be created.\n" + folder.getAbsolutePath(),
								"Can't create folder", JOptionPane.ERROR_MESSAGE); 
				return false;
			}				
		}
		return true;
	}


}
