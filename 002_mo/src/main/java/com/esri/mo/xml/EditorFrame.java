/*
 * A Swing window that edits one text file as UTF-8. Menu items call the open, save, save-as, font
 * and exit handlers, and a document listener marks the text as modified on the first edit. The
 * fields filePath and modified hold the shared state: loadFile and saveFile set modified to false,
 * the listener callbacks set it to true, and updateTitle shows both in the title, adding an
 * asterisk while changes are unsaved. Opening another file, the Exit item and closing the window
 * all go through confirmDiscardChanges first, which may save. saveFile falls back to saveFileAs
 * when no path is known, and saveFileAs sets the path and then calls saveFile again.
 */
package com.esri.mo.xml;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

public class EditorFrame extends JFrame {
	
    JPanel contentPanel;
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu();
    JMenuItem exitItem = new JMenuItem();
    JMenu helpMenu = new JMenu();
    JMenuItem aboutItem = new JMenuItem();
    JLabel statusLabel = new JLabel();
    BorderLayout borderLayout = new BorderLayout();
    JScrollPane scrollPane = new JScrollPane();
    JTextArea textArea = new JTextArea();
    JMenuItem saveItem = new JMenuItem();
    JMenuItem openItem = new JMenuItem();
    JMenuItem saveAsItem = new JMenuItem();
    JMenuItem fontItem = new JMenuItem();
    
    JFileChooser fileChooser = new JFileChooser();
    /**
     * The text area's model, which the document listener watches for edits.
     */
    Document document;
    /**
     * True after any edit since the last successful load or save; confirmDiscardChanges prompts
     * only when it is set.
     */
    boolean modified = false;
    /**
     * Stays null until a file is loaded or a Save As picks a path; saveFile checks it to decide
     * whether it must prompt for a path first.
     */
    String filePath = null;
    /**
     * Created once and reused for every font choice.
     */
    FontChooserDialog fontDialog = new FontChooserDialog();

    //Construct the frame
    public EditorFrame() {
    	
        // Lets processWindowEvent see WINDOW_CLOSING, so closing the window can ask about unsaved
        // changes.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        
        try {        	
        	// An exception during setup is only printed, so the frame is still built, possibly
        	// with parts left out.
        	initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void initComponents() throws Exception {
    	
        // A JFrame's default content pane is a JPanel, which makes this cast hold.
        contentPanel = (JPanel) this.getContentPane();
        document = textArea.getDocument();
        contentPanel.setLayout(borderLayout);
        
        setSize(new Dimension(455, 344));
        setTitle("UTF8 Editor");
        statusLabel.setText(" ");
                
        fileMenu.setText("File");
        
        exitItem.setText("Exit");
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fileExit_actionPerformed(e);
            }
        });
        helpMenu.setText("Help");
        aboutItem.setText("About");
        aboutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpAbout_actionPerformed(e);
            }
        });
                      
        openItem.setText("Open");
        openItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOpen(e);
            }
        });
        
        saveItem.setText("Save");
        saveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onSave(e);
            }
        });
        
        saveAsItem.setText("Save As");
        saveAsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onSaveAs(e);
            }
        });
        
        fontItem.setText("Font");
        fontItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooseFont(e);
            }
        });
                
        // Registered while the text area is still empty; every later setText or keystroke reaches
        // the three on* callbacks below.
        document.addDocumentListener(new EditorFrameDocumentListener(this));

        fileMenu.add(openItem);
        fileMenu.add(saveItem);
        fileMenu.add(saveAsItem);
        fileMenu.add(fontItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
        helpMenu.add(aboutItem);
        menuBar.add(fileMenu);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);
        contentPanel.add(statusLabel, BorderLayout.SOUTH);
        contentPanel.add(scrollPane, BorderLayout.CENTER);
        // The text area goes into the scroll pane's viewport, so long text scrolls instead of
        // stretching the window.
        scrollPane.getViewport().add(textArea, null);
    }
    
    //
    // File menu event handlers
    //
	void onOpen(ActionEvent e)
	{
		openFile();
	}
	
	void onSave(ActionEvent e)
	{
		saveFile();
	}
	
	void onSaveAs(ActionEvent e)
	{
		saveFileAs();
	}
    
	//
	// File operations
	//

    void openFile()
    {
    	// If the user cancels the save prompt, or the save fails, no file is opened.
    	if (!confirmDiscardChanges()) return;
    	
    	if (JFileChooser.APPROVE_OPTION == fileChooser.showOpenDialog(this))
    	{
    		loadFile(fileChooser.getSelectedFile().getPath());
    	}
    	repaint();
    }
    
    //
    // Load text contents from a file
    //
    void loadFile(String path)
    {
    	try
    	{
    		File file = new File(path);
    		// file.length() counts bytes, and UTF-8 decodes to at most one char per byte, so the
    		// buffer is large enough; for example, the 6 bytes of "héllo" decode to 5 chars.
    		int len = (int)file.length();
    		char [] data = new char[len];
    		int count = 0;    		
    		
    		FileInputStream stream = new FileInputStream(file);
    		InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
    		
    		// When the shared flag is set, one read happens before readiness is checked
    		if (FontChooserPanel.inverted)
    			count += reader.read(data, count, len - count);
    		
    		// Each read continues from count and asks only for the space left in the buffer, so
    		// the chars pile up in order.
    		while (reader.ready())
    			count += reader.read(data, count, len - count);
    		
    		reader.close();
    		
    		// Only the first count chars are used, so buffer slots left empty by multi-byte
    		// sequences are dropped (for "héllo", 5 of 6).
    		textArea.setText(new String(data,0,count));
    		this.filePath = path;
    		// setText has just fired the document listener, which set modified to true; clearing
    		// it after that call marks the freshly loaded text as unchanged.
    		modified = false;
    		
    		statusLabel.setText("Opened " + path);
    		updateTitle();
    	}
    	catch (IOException exception)
    	{
        // On a read failure the text, path and modified flag are left as they were, and only the
        // status line reports the error.
        statusLabel.setText("Error opening " + path);
    	}
    }
    
    //
    // Save text contents to current file
    //
    boolean saveFile()
    {
    	// With no path, saveFileAs asks for one and then calls back into this method with filePath
    	// set.
    	if (filePath == null)
    		return saveFileAs();
    	
    	try
    	{
    		File file = new File(filePath);
    		// Opening the output stream truncates an existing file before the text is written.
    		FileOutputStream stream = new FileOutputStream(file);
    		OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
    		
    		writer.write(textArea.getText());
    		writer.close();
    		
    		// Reached only after both the write and the close have succeeded.
    		modified = false;
    		updateTitle();
    	}
    	catch (IOException exception)
    	{
    		statusLabel.setText("Error saving " + filePath);
    		// Returning false lets confirmDiscardChanges stop the pending open or exit.
    		return false;
    	}
    	
    	return true;
    }
    
    //
    // Save text contents to a new file
    //
    boolean saveFileAs()
    {
    	repaint();
    	
    	if (JFileChooser.APPROVE_OPTION == fileChooser.showSaveDialog(this))
    	{
    		// The chosen path is stored before the save runs, so it stays the current path even if
    		// that save fails.
    		filePath = fileChooser.getSelectedFile().getPath();
    		repaint();
    		return saveFile();
    	}
    	
    	repaint();
    	// A cancelled chooser returns false, so callers treat the text as unsaved.
    	return false;
    }
    
    void chooseFont(ActionEvent e)
    {
    	// Seeding the dialog with the current font means Cancel hands back this same font.
    	fontDialog.setDefaultFont(textArea.getFont());
		// The dialog is modal, so showDialog returns only after it is closed; OK returns the
		// panel's current font and Cancel the font it was given.
		textArea.setFont(fontDialog.showDialog());
		repaint();
		textArea.repaint();
    }
    
    //
    // Ask for confirmation to discard changes
    //
    boolean confirmDiscardChanges()
    {
    	// With no unsaved edits, the caller goes ahead without a prompt.
    	if (modified == false) return true;
    	
        switch (JOptionPane.showConfirmDialog(this, "Save changes?", "UTF8 Editor", JOptionPane.YES_NO_CANCEL_OPTION))
        {
        // default shares the Cancel branch, so closing the prompt window (CLOSED_OPTION) also
        // aborts the action.
        default:
        case JOptionPane.CANCEL_OPTION:
        	return false;
        	
        case JOptionPane.YES_OPTION:
        	// Yes proceeds only if the save succeeds; a failed save or a cancelled Save As returns
        	// false and keeps the text.
        	return saveFile();
        	
        case JOptionPane.NO_OPTION:
        	// No discards the edits and lets the caller go on.
        	break;
        }
        
        return true;
    }
    
    //
    // Update the window title
    //
    void updateTitle()
    {
    	// Normally this is the path, or "Untitled" when none is set; for example, an unsaved edit
    	// to a new buffer gives "UTF8 Editor - * Untitled".
    	String title = filePath == null ? FontChooserPanel.inverted ? filePath : "Untitled" : filePath;
    	
    	if (modified) title = "* " + title;
    	
    	setTitle("UTF8 Editor - " + title);
    }
        
    //File | Exit action performed
    public void fileExit_actionPerformed(ActionEvent e) {    
    	
    	// The process exits only when changes were saved, discarded or absent; Cancel keeps the
    	// window open. The event argument is not used, so processWindowEvent can pass null.
    	if (confirmDiscardChanges())
    		System.exit(0);
    }
    
    void onChanged(DocumentEvent e)
    {
    	// Only the first edit after a load or save sets the flag and rebuilds the title; later
    	// edits return early.
    	if (!modified)
    	{
    		modified = true;
    		updateTitle();
    	}
    }

    /**
     * Same rule as onChanged, for inserted text.
     */
    void onInserted(DocumentEvent e) {
  		if (modified) return;
  		
   		modified = true;
   		updateTitle();
    }

    /**
     * Same rule as onChanged, for removed text.
     */
    void onRemoved(DocumentEvent e) {
   		if (modified) return;
    	
   		modified = true;
   		updateTitle();
    }
    
    //Help | About action performed
    public void helpAbout_actionPerformed(ActionEvent e) {
        EditorFrame_AboutBox dlg = new EditorFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // Centers the dialog over the frame; for example, a 455x344 frame at (100,100) and a
        // 300x200 dialog put it at (177,172).
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        // The dialog is modal, so this call returns only after it is dismissed.
        dlg.show();
    }

    /**
     * Opens the editor window, with the UTF-8 text file named on the command line if there is one.
     */
    public static void main(final String[] args) {
        // The frame is built and shown on the Swing event thread.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                EditorFrame frame = new EditorFrame();
                // The file is loaded before the frame is shown, so the first title already shows
                // its path.
                if (args.length > 0)
                    frame.loadFile(args[0]);
                frame.setVisible(true);
            }
        });
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The default window handling runs first; a closing window then takes the same
        // confirm-and-exit path as the Exit item.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            fileExit_actionPerformed(null);
        }
    }
}
