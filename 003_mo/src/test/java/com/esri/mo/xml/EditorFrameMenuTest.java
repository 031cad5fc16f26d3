package com.esri.mo.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The UTF-8 editor window from its start: EditorFrame's main opens a file given on the
 * command line; the File menu saves, opens a chosen file, saves as and sets the font, Help shows
 * the About box; unsaved text is asked about before another file opens; failed reads and writes
 * are reported.
 */
public class EditorFrameMenuTest {

	/** Text with characters of two, three and four UTF-8 bytes. */
	private static final String TEXT = "Gr\u00fc\u00dfe \u2013 \u65e5\u672c \ud83d\ude00\nline 2\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private EditorFrame frame;

	@After
	public void tearDown() throws Exception {
		// Nothing to close when no editor window was found.
		if (frame != null)
			onEdt(new Runnable() {
				public void run() {
					// Unsaved changes would otherwise ask before the window goes.
					frame.modified = false;
					frame.dispose();
				}
			});
	}

	/**
	 * Swing's invokeAndWait throws when called on the event thread, so this runs only from the
	 * test thread.
	 */
	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private File utf8File(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		FileOutputStream out = new FileOutputStream(f);
		// Written as UTF-8 explicitly, so the file does not depend on the platform's default
		// charset.
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f;
	}

	private static String read(File f) throws Exception {
		// Read back as UTF-8 likewise, to compare with the text that was saved.
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** Clicks a menu item later on the event thread, since it may open a modal dialog. */
	private void clickLater(final AbstractButton item) {
		// The click runs later so the test thread stays free to answer a modal dialog, which holds
		// the click's handler until it closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/** Waits for a showing dialog that holds a component of the given class. */
	private static JDialog dialogWith(Class type) throws Exception {
		// Polls up to 500 times 20 ms, 10 s in all, then fails.
		for (int i = 0; i < 500; i++) {
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof JDialog && windows[w].isShowing()
						&& (type.isInstance(windows[w]) || find(windows[w], type) != null))
					return (JDialog) windows[w];
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog with a " + type.getName());
	}

	/**
	 * Depth first; the first component of the class is returned, null if none.
	 */
	private static Component find(Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Matches the button's text exactly, so "OK" and "Ok" are different buttons.
	 */
	private static AbstractButton button(Container c, String text) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton found = button((Container) child, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Picks the file in the frame's showing file chooser and approves it. */
	private void choose(final File file) throws Exception {
		JDialog chooser = dialogWith(JFileChooser.class);
		onEdt(new Runnable() {
			public void run() {
				// The file is set and approved on the event thread rather than typed into the
				// chooser.
				frame.fileChooser.setSelectedFile(file);
				frame.fileChooser.approveSelection();
			}
		});
		gone(chooser);
	}

	/** Waits until the dialog has closed, so the code that opened it goes on. */
	private static void gone(JDialog dialog) throws Exception {
		// Waits up to 10 s and does not fail if the dialog is still showing then.
		for (int i = 0; i < 500 && dialog.isShowing(); i++)
			Thread.sleep(20);
		settle();
	}

	/** Waits until the event thread has handled what the last click started. */
	private static void settle() throws Exception {
		// Three empty rounds on the event thread: work that a handler queued in turn gets its run
		// too.
		for (int i = 0; i < 3; i++)
			onEdt(new Runnable() {
				public void run() {
				}
			});
	}

	private void openWithMain(File f) throws Exception {
		EditorFrame.main(new String[] { f.getPath() });
		settle();
		Frame[] frames = Frame.getFrames();
		// Scanning down to index 0 and overwriting, the frame kept is the showing EditorFrame with
		// the lowest index.
		for (int i = frames.length - 1; i >= 0; i--)
			if (frames[i] instanceof EditorFrame && frames[i].isShowing())
				frame = (EditorFrame) frames[i];
		assertNotNull(frame);
	}

	private void type(final String s) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// Inserted at the start, so "new " before "old" reads "new old".
				frame.textArea.insert(s, 0);
			}
		});
	}

	@Test
	public void mainOpensTheGivenFileAndTheMenusSaveOpenSaveAsSetTheFontAndShowAbout() throws Exception {
		File first = utf8File("first.txt", TEXT);
		File chosen = utf8File("chosen.txt", TEXT);
		openWithMain(first);
		assertEquals(TEXT, frame.textArea.getText());
		assertEquals("UTF8 Editor - " + first.getPath(), frame.getTitle());

		type("\u00e9t\u00e9 ");
		// A modified text puts "* " after the dash in the title; saving takes it off again.
		assertEquals("UTF8 Editor - * " + first.getPath(), frame.getTitle());
		clickLater(frame.saveItem);
		settle();
		assertEquals("\u00e9t\u00e9 " + TEXT, read(first));
		assertEquals("UTF8 Editor - " + first.getPath(), frame.getTitle());

		clickLater(frame.openItem);
		choose(chosen);
		settle();
		assertEquals(TEXT, frame.textArea.getText());

		type("x");
		File copy = new File(tmp.getRoot(), "copy.txt");
		clickLater(frame.saveAsItem);
		choose(copy);
		settle();
		assertEquals("x" + TEXT, read(copy));
		// Save As writes only the new file; the file opened before keeps its text.
		assertEquals(TEXT, read(chosen));
		assertEquals("UTF8 Editor - " + copy.getPath(), frame.getTitle());

		// Font: tick Bold, type size 20 and Enter, then OK.
		clickLater(frame.fontItem);
		final JDialog fontDialog = dialogWith(FontChooserDialog.class);
		onEdt(new Runnable() {
			public void run() {
				((JCheckBox) button(fontDialog, "Bold")).doClick();
				JTextField size = (JTextField) find(fontDialog, JTextField.class);
				size.setText("20");
				// Enter in the size field before OK is pressed, as a user would commit the 20.
				size.dispatchEvent(new KeyEvent(size, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_ENTER, '\n'));
				button(fontDialog, "OK").doClick();
			}
		});
		settle();
		Font font = frame.textArea.getFont();
		assertTrue(font.isBold());
		assertFalse(font.isItalic());
		assertEquals(20, font.getSize());

		clickLater(frame.aboutItem);
		final JDialog about = dialogWith(EditorFrame_AboutBox.class);
		onEdt(new Runnable() {
			public void run() {
				button(about, "Ok").doClick();
			}
		});
		settle();
		assertFalse(about.isShowing());
	}

	@Test
	public void openingOverUnsavedTextAsksFirstAndCancelKeepsTheText() throws Exception {
		File f = utf8File("a.txt", "old");
		File other = utf8File("b.txt", "other");
		openWithMain(f);
		type("new ");

		// Cancel: the open is dropped and the edited text stays.
		clickLater(frame.openItem);
		answer(JOptionPane.CANCEL_OPTION);
		settle();
		assertEquals("new old", frame.textArea.getText());
		// Cancel keeps the text marked modified.
		assertTrue(frame.modified);

		// No: the changes are dropped and the chosen file opens; the old file is untouched.
		clickLater(frame.openItem);
		answer(JOptionPane.NO_OPTION);
		// After No, the file chooser of the open still appears and is answered.
		choose(other);
		settle();
		assertEquals("other", frame.textArea.getText());
		assertFalse(frame.modified);
		assertEquals("old", read(f));
	}

	private static void answer(final int option) throws Exception {
		final JDialog confirm = dialogWith(JOptionPane.class);
		onEdt(new Runnable() {
			public void run() {
				((JOptionPane) find(confirm, JOptionPane.class)).setValue(Integer.valueOf(option));
			}
		});
		gone(confirm);
	}

	@Test
	public void failedOpenAndSaveAreReportedAndKeepTheText() throws Exception {
		File f = utf8File("a.txt", "kept");
		openWithMain(f);
		type("more ");

		onEdt(new Runnable() {
			public void run() {
				// loadFile runs within this call, so its status can be checked right after.
				frame.loadFile(new File(tmp.getRoot(), "missing.txt").getPath());
			}
		});
		assertEquals("Error opening " + new File(tmp.getRoot(), "missing.txt").getPath(), frame.statusLabel.getText());
		assertEquals("more kept", frame.textArea.getText());

		// A folder cannot be written as a file: the text stays marked modified.
		frame.filePath = tmp.getRoot().getPath();
		clickLater(frame.saveItem);
		settle();
		assertEquals("Error saving " + tmp.getRoot().getPath(), frame.statusLabel.getText());
		assertTrue(frame.modified);
	}
}
