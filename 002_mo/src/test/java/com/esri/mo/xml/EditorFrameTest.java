package com.esri.mo.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The UTF-8 editor window: a file read as UTF-8, edited, marked in the title and saved
 * back as UTF-8.
 */
public class EditorFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void opensEditsAndSavesUtf8Text() throws Exception {
		// The text mixes two- and three-byte UTF-8 characters, so reading or writing in any other
		// charset would change it.
		String text = "Gr\u00fc\u00dfe aus \u6771\u4eac\n\u00e9t\u00e9\n";
		File file = tmp.newFile("note.txt");
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		EditorFrame editor = new EditorFrame();
		try {
			editor.loadFile(file.getPath());
			assertEquals(text, editor.textArea.getText());
			// The title is the prefix plus the path; "* " before the path marks unsaved edits.
			assertEquals("UTF8 Editor - " + file.getPath(), editor.getTitle());
			assertFalse(editor.modified);

			// An edit made through the text area alone is enough to set modified.
			editor.textArea.append("\u00f1");
			assertTrue(editor.modified);
			assertEquals("UTF8 Editor - * " + file.getPath(), editor.getTitle());

			assertTrue(editor.saveFile());
			assertFalse(editor.modified);
			// Comparing bytes, not text, requires the file to be exactly UTF-8 with nothing added.
			assertArrayEquals((text + "\u00f1").getBytes("UTF-8"), Files.readAllBytes(file.toPath()));
			assertEquals("UTF8 Editor - " + file.getPath(), editor.getTitle());
		} finally {
			editor.dispose();
		}
	}

	@Test
	public void fontChooserStartsFromTheEditorsFont() {
		// The editor's font dialog is set to the text area's font before it is shown; closing it
		// gives the panel's font back, so it must be that font when the user changes nothing.
		java.awt.Font font = new java.awt.Font("Monospaced", java.awt.Font.BOLD | java.awt.Font.ITALIC, 14);
		FontChooserPanel panel = new FontChooserPanel();
		panel.setDefaultFont(font);
		java.awt.Font chosen = panel.getFont();
		assertEquals("Monospaced", chosen.getFamily());
		assertTrue(chosen.isBold());
		assertTrue(chosen.isItalic());
		assertEquals(14, chosen.getSize());
		// A second, plain font checks that bold and italic are cleared, not kept from the first
		// font.
		panel.setDefaultFont(new java.awt.Font("Serif", java.awt.Font.PLAIN, 10));
		assertFalse(panel.getFont().isBold());
		assertFalse(panel.getFont().isItalic());
		assertEquals("Serif", panel.getFont().getFamily());
	}
}
