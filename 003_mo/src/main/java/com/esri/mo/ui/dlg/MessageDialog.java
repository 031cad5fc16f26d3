package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Displays messages in a JFrame that is similar to the Java Console.
 */
public class MessageDialog extends JFrame {
    /** Default height of this dialog */
	private static final int DEFAULT_HEIGHT = 400;
    /** Default width of this dialog */
	private static final int DEFAULT_WIDTH  = 700;

	/**
	 * Stack trace will not be displayed.
	 */
	public static final int DISPTYPE_NONE 	 = 0;
	/**
	 * Display stack traces for types of runtime exceptions except exceptions
	 * thrown on the SDE client side. When such an exception occurs on the SDE client
	 * side, the exception is put into one line.
	 */
	public static final int DISPTYPE_RUNTIME = 1;
	/**
	 * Display stack traces for all types of exceptions.
	 */
	public static final int DISPTYPE_ALL = 2;

	/**
	 * Entries whose level is below this value are dropped by writeEntry. The View menu maps 2 to
	 * Error, 1 to errors and warnings, and 0 to All.
	 */
	private int level;
	private int stacktraceDisplayType;
	private int maxLines;

	private JTextArea textArea;
	
    /**
     * Return the text area component of this dialog
     *
     * @param messageDialog MessageDialog to check
     *
     * @return this Dialog's text area
     */
	static JTextArea getTextArea(MessageDialog messageDialog){
		// Gives other classes in this package access to the text area of a given dialog.
		return messageDialog.textArea;
	}
	
	// Append one line in the text area
	private final void appendLine(String str){
		textArea.append(str);
		textArea.append("\n");
		// Moving the caret to the end makes the scroll pane follow the newest line.
		textArea.setCaretPosition(textArea.getText().length());
	}

	/**
	 * Exceptions are always written at level 2, so they pass every level setting from 0 to 2 and
	 * always get the timestamp header. A full stack trace is written only under DISPTYPE_ALL, or
	 * under DISPTYPE_RUNTIME for a RuntimeException whose class name lacks the SDE client prefix.
	 * Otherwise a single toString() line is written.
	 */
	private synchronized void appendException(String title, Exception exception){
		String msg = null;
		boolean b = false;
		switch (getStacktraceDisplayType()){
		    case DISPTYPE_RUNTIME:{
			    if (exception instanceof RuntimeException){
			    	String name = exception.getClass().getName();
			    	// This is a substring match on the fully qualified class name, not a type
			    	// check.
			    	if (name.indexOf("com.esri.sde.client.SdeExn") < 0){
			    		b = true;
			    	}
			    }
		    	break;
		    }
		    case DISPTYPE_ALL:{
		        b = true;
		        break;
		    }
			default:{
				break;
			}
		}

		if (b){
		    StringWriter sw = new StringWriter();
		    PrintWriter  pw = new PrintWriter(sw);
		    exception.printStackTrace(pw);
		    pw.flush();
    		// writeEntry splits the trace at each '\n', so every frame lands on its own line.
    		writeEntry(title, sw.toString(), 2);
		    pw.close();
		}else{
	    	msg = exception.toString();
		    writeEntry(title, msg,          2);
		}
	}

	/**
	 * logText must be non-null. When logLevel is 2 or more, logTitle must also be non-null, and a
	 * "> timestamp:    title" header line comes first.
	 */
	private void writeEntry(String logTitle, String logText, int logLevel){
		// Check if this entry is to be written, based on level
		if (logLevel < level){
			return;
		}

		// Format the timestamp
		if (logLevel >= 2){
			String str = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date());
			// Add the title text after the timestamp
			if (logTitle.length() > 0){
				str += ":    " + logTitle;
			}
			appendLine("> " + str);
		}

		// Now add the message text if any
		int i = 0;
		int j = 0;
		int len = logText.length(); 
		// Because this is a do-while, empty text still appends one empty line. Worked example:
		// "a\n\nb" gives "a", "" and "b", while "a\n" gives only "a" because i reaches len.
		do{
			j = logText.indexOf('\n', i);
			if (j < 0){
			    j = len;
			}
			appendLine(logText.substring(i, j));
			i = j + 1;
		}while (i < len);
	}


	private void createTextArea(){
		// Must run before setSize below, which uses maxLines (50) as the pixel height: 300 x 50.
		setMaxLines(50);
		textArea = new JTextArea();
		textArea.setSize(new Dimension(300, getMaxLines()));
		textArea.setEditable(false);
		textArea.setLineWrap(true);

		JScrollPane scrollpane = new JScrollPane(textArea);
		getContentPane().add(scrollpane);
	}

	private void createMenuBar(){
		JMenuItem menuItem;
		JMenuBar  menubar = new JMenuBar();
		setJMenuBar(menubar);

		JMenu filemenu = new JMenu(Resource.getBundleText("File"), false);
		filemenu.setMnemonic(Resource.getBundleText("File_Mnem").charAt(0));
		CloseDialogListener closer = new CloseDialogListener(this);
		SaveListener saver = new SaveListener(this);

		menuItem = new JMenuItem(Resource.getBundleText("Close"));
		menuItem.setMnemonic(Resource.getBundleText("FClose_Mnem").charAt(0));
		menuItem.addActionListener(closer);
		filemenu.add(menuItem);

		menuItem = new JMenuItem(Resource.getBundleText("SaveAs"));
		menuItem.setMnemonic(Resource.getBundleText("FSaveAs_Mnem").charAt(0));
		menuItem.addActionListener(saver);
		filemenu.add(menuItem);

		JMenu viewmenu = new JMenu(Resource.getBundleText("View"), false);
		viewmenu.setMnemonic(Resource.getBundleText("View_Mnem").charAt(0));

		JMenu levelMenu = new JMenu(Resource.getBundleText("MessageLevel"));
		levelMenu.setMnemonic(Resource.getBundleText("VMessageLevel_Mnem").charAt(0));
		levelMenu.setEnabled(true);
		viewmenu.add(levelMenu);

		ButtonGroup group = new ButtonGroup();
		LevelMenuListener lml = new LevelMenuListener(this);

		JRadioButtonMenuItem radioMenuItem = new JRadioButtonMenuItem(Resource.getBundleText("Error"));
		radioMenuItem.setMnemonic(Resource.getBundleText("VMError_Mnem").charAt(0));
		radioMenuItem.addItemListener(lml);
		// The preselected radio item mirrors the current level, so initDefaults must run before
		// this method.
		if (getLevel() == 2){
			radioMenuItem.setSelected(true);
		}
		group.add(radioMenuItem);
		levelMenu.add(radioMenuItem);

		radioMenuItem = new JRadioButtonMenuItem(Resource.getBundleText("ErrAndWarn"));
		radioMenuItem.setMnemonic(Resource.getBundleText("VMErrAndWarn_Mnem").charAt(0));
		radioMenuItem.addItemListener(lml);
		if (getLevel() == 1){
			radioMenuItem.setSelected(true);
		}
		group.add(radioMenuItem);
		levelMenu.add(radioMenuItem);

		radioMenuItem = new JRadioButtonMenuItem(Resource.getBundleText("All"));
		radioMenuItem.setMnemonic(Resource.getBundleText("VMAll_Mnem").charAt(0));
		radioMenuItem.addItemListener(lml);
		if (getLevel() == 0){
			radioMenuItem.setSelected(true);
		}
		group.add(radioMenuItem);
		levelMenu.add(radioMenuItem);

		OptionsMenuListener optionsMenuListener = new OptionsMenuListener(this);
		menuItem = new JMenuItem(Resource.getBundleText("ClearConsole"));
		menuItem.setMnemonic(Resource.getBundleText("VClearConsole_Mnem").charAt(0));
		menuItem.addActionListener(optionsMenuListener);
		viewmenu.add(menuItem);


		menubar.add(filemenu);
		menubar.add(viewmenu);
	}

	private void initWindowListener(){
		DialogWindowListener dwl = new DialogWindowListener(this);
		addWindowListener(dwl);
	}

	private void initDefaults(){
		// Initialize defaults
		setLevel(2);
		setStacktraceDisplayType(DISPTYPE_NONE);
	}

	/**
	 * Saves the Message Console to a file. Called from {@link SaveListener}
	 */
	public void saveAsFile(){
		String filename = null;
        JFileChooser fc = new JFileChooser();
        int ret = fc.showSaveDialog(this);
        if (ret == JFileChooser.APPROVE_OPTION){
   	   	 	File file = fc.getSelectedFile();
   	   	 	filename = file.getPath();
       	}

        // filename stays null when the chooser is cancelled or closed.
        if (filename == null){
        	return;
        }

		try{
			File       file = new File(filename);
			// Any existing file at the chosen path is replaced.
			FileWriter fw   = new FileWriter(file);
			fw.write(textArea.getText());
			fw.close();
		}catch (IOException ioe){
		}
	}

	/**
	 * Sets the level of messages to display
	 *
	 * @param level int
	 */
	public void setLevel(int level){
		this.level = level;
	}
	/**
	 * Returns the level of messages currently displayed
	 *
	 * @return int current level
	 */
	public int getLevel(){
		return level;
	}

	/**
	 * Sets the stracktrace display type
	 *
	 * @param level int
	 */
	public void setStacktraceDisplayType(int level){
		stacktraceDisplayType = level;
	}

	/**
	 * Returns the stack trace display type
	 *
	 * @return int current stack trace display type
	 */
	public int getStacktraceDisplayType(){
		return stacktraceDisplayType;
	}

	/**
	 * Sets the maximum total lines for the Message Console
	 *
	 * @param lines int
	 */
	public void setMaxLines(int lines){
		// Negative values are ignored and the previous value is kept. Zero is accepted.
		if (lines < 0){
			return;
		}
		this.maxLines = lines;
	}

	/**
	 * Returns the max lines setting
	 *
	 * @return int currently set max lines
	 */
	public int getMaxLines(){
		return maxLines;
	}

	/**
	 * Appends an entry to the Console's TextBox. This method is defined to be called 
	 * for adding an exception. Depending on the selected exception display type, 
	 * stack trace may be added. Good choice for adding exception. Thread safe.
	 * It does NOT use any logger file.
	 *
	 * @param entryTitle String Title of this entry. ex: MapControl Exception
	 * @param exception Exception exception to display
	 */
	public synchronized void append(String entryTitle, Exception exception){
		// Synchronized on this dialog, the same monitor as the other append, so entries from
		// different threads do not interleave. The nested synchronized call is reentrant.
		appendException(entryTitle, exception);
	}

	/**
	 * Appends an entry to the Console's TextBox. Used for adding non-exception
	 * errors, warnings  and/or information. Thread safe.
	 * It does NOT use any logger file.
	 *
	 * @param entryTitle String Title of this entry. ex: MapControl Exception
	 * @param msg entry message, ex: new layer added
	 * @param entryLevel int level of this entry; entries below the current level are not shown
	 */
	public synchronized void append(String entryTitle, String msg, int entryLevel){
		// msg must be non-null. entryTitle must be non-null when entryLevel is 2 or more.
		writeEntry(entryTitle, msg, entryLevel);
	}

	/**
	 * Create a MessageDialog with a passed Image as the application's Icon and following defaults:
	 *
	 * setLevel(2);
	 * setStacktraceDisplayType(DISPTYPE_NONE);
	 *
	 * @param image java.awt.Image used as icon.
	 */
	public MessageDialog(java.awt.Image image){
		// The dialog is fully built by this() first, so a failure setting the icon leaves a usable
		// dialog.
		this();
                try{
                    setIconImage(image);
                }
                catch(Exception e){
                }
	}

	/**
	 * Create a MessageDialog with the following defaults:
	 *
	 * setLevel(2);
	 * setStacktraceDisplayType(DISPTYPE_NONE);
	 */
	public MessageDialog(){
		super("Java Console");
		// Must precede createMenuBar, which reads the level to preselect a radio item.
		initDefaults();

		// Initialize UI
		getContentPane().setLayout(new BorderLayout());

		initWindowListener();
		createMenuBar();
		createTextArea();
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setResizable(true);
	}

}
