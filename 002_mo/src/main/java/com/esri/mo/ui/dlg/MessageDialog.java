package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A dialog that contains a Message view that may be updated dynamically.
 */
public class MessageDialog extends JFrame {
	private JTextArea textArea;

	/** Reached by OptionsMenuListener (Options | Clear console). */
	static JTextArea getConsole(MessageDialog dialog) {
		return dialog.textArea;
	}
	private int maxLines;
	private int stacktraceDisplayType;
	private int level;

	/** no stack traces are printed */
	public static final int DISPTYPE_NONE = 0;

	/** stack traces are printed only for RuntimeExceptions */
	public static final int DISPTYPE_RUNTIME = 1;

	/** stack traces are printed for all exceptions */
	public static final int DISPTYPE_ALL = 2;

	private static final int DEFAULT_WIDTH = 700;
	private static final int DEFAULT_HEIGHT = 400;

	/**
	 * Create an empty read-only message view of size 700x400. The default
	 * properties of the message view are level 2, DISPTYPE_NONE and 50 max.
	 * lines.
	 */
	public MessageDialog() {
		super("Java Console");
		// Level and stack trace type are set before buildMenuBar runs, because the menu reads
		// getLevel() to decide which radio item starts selected.
		applyDefaults();

		BorderLayout layout = new BorderLayout();
		getContentPane().setLayout(layout);

		// Closing the window only hides it, so the frame and its accumulated text survive and can
		// be shown again.
		addWindowCloseListener();

		buildMenuBar();
		buildContent();

		// set the default dimension
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setResizable(true);
	}

	/**
	 * Creates an empty read-only message view of size 700x400 with the
	 * specified icon image.
	 */
	public MessageDialog(Image icon) {
		this();
		// A failure to set the icon is swallowed, so the console still opens without it.
		try {
			setIconImage(icon);
		} catch (Exception e) {
		}
	}

	/**
	 * Appends the specified text using the specified level to the end of the
	 * document.
	 * 
	 * @param source
	 *            the source of this message (e.g. class name)
	 * @param text
	 *            the text to insert.
	 * @param level
	 *            the notification level; messages below the current level
	 *            are ignored.
	 */
	public synchronized void append(String source, String text, int level) {
		// Holding the monitor keeps lines from concurrent callers from interleaving inside one
		// multi-line message.
		appendMessage(source, text, level);
	}

	/**
	 * Appends an exception and its stacktrace to the end of the document.
	 * 
	 * @param source
	 *            the source of this exception (e.g. class name)
	 * @param exception
	 *            the exception to insert.
	 */
	public synchronized void append(String source, Exception exception) {
		appendException(source, exception);
	}

	/**
	 * Get the maximum number of lines that can be stored in this view.
	 * 
	 * @return maximum number of lines in view.
	 */
	public int getMaxLines() {
		return maxLines;
	}

	/**
	 * Set the maximum number of lines that can be stored in this view. Calling
	 * this method with a negative value results in no change. Default value is
	 * 50 lines.
	 * 
	 * @param maxLines
	 *            maximum number of lines in view.
	 */
	public void setMaxLines(int maxLines) {
		// Zero is accepted; only negative values are ignored and leave the previous limit in
		// place.
		if (maxLines >= 0) {
			this.maxLines = maxLines;
		}
	}

	/**
	 * Returns the exception display type, one of DISPTYPE_NONE,
	 * DISPTYPE_RUNTIME, or DISPTYPE_ALL.
	 * 
	 * @return the exception display type
	 */
	public int getStacktraceDisplayType() {
		return stacktraceDisplayType;
	}

	/**
	 * Set the exception display type, one of DISPTYPE_NONE, DISPTYPE_RUNTIME,
	 * or DISPTYPE_ALL. The default value is DISPTYPE_NONE.
	 * 
	 * @param type
	 *            the exception display type
	 */
	public void setStacktraceDisplayType(int type) {
		// The value is not range checked; an unknown type falls into the default branch of
		// appendException and prints no stack trace.
		stacktraceDisplayType = type;
	}

	/**
	 * Get the notification level (0 = all, 1 = errors and warnings,
	 * 2 = errors).
	 * 
	 * @return the notification level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Set the notification level (0 = all, 1 = errors and warnings,
	 * 2 = errors). The default value is 2.
	 * 
	 * @param level
	 *            the notification level
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Save the contents of the message view to a text file
	 */
	public void saveAsFile() {
		// filename
		String fileName = null;

		// choose a File
		JFileChooser fc = new JFileChooser();
		// Cancelling or closing the chooser leaves fileName null, which ends the save without
		// writing anything.
		if (JFileChooser.APPROVE_OPTION == fc.showSaveDialog(this))
			fileName = fc.getSelectedFile().getPath();

		// return if no file name
		if (fileName == null)
			return;

		// save the content to the filename
		try {
			// set up a file with the given name
			File thisFile = new File(fileName);

			// set up the output stream as a file writer
			FileWriter fout = new FileWriter(thisFile);

			// write the contents of the text view to the stream
			fout.write(textArea.getText());

			// close the file writer
			fout.close();

		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.toString(),
					Resource.getBundleText("SaveAs"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Level 2 with DISPTYPE_NONE matches the "Error" radio item, so the menu and the state agree
	 * at startup.
	 */
	private void applyDefaults() {
		setLevel(2);
		setStacktraceDisplayType(DISPTYPE_NONE);
	}

	private void addWindowCloseListener() {
		// add window listener to hide window (dialog)
		addWindowListener(new WindowCloseListener(this));
	}

	private void buildMenuBar() {
		// local data
		JMenuItem temp;

		// create a menu bar
		JMenuBar vMenuBar = new JMenuBar();
		setJMenuBar(vMenuBar);

		// add file menu
		JMenu vFileMenu = new JMenu(Resource.getBundleText("File"), false);
		// Each mnemonic takes only the first character of its bundle text; an empty bundle string
		// would throw here.
		vFileMenu.setMnemonic(Resource.getBundleText("File_Mnem").charAt(0));

		// define actionListeners for the menu
		ActionListener vCloseListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				setVisible(false);
			}
		};

		ActionListener vSaveDisplayedListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				saveAsFile();
			}
		};

		// close menu item
		temp = new JMenuItem(Resource.getBundleText("Close"));
		temp.setMnemonic(Resource.getBundleText("FClose_Mnem").charAt(0));
		temp.addActionListener(vCloseListener);
		vFileMenu.add(temp);

		// save as menu item
		temp = new JMenuItem(Resource.getBundleText("SaveAs"));
		temp.setMnemonic(Resource.getBundleText("FSaveAs_Mnem").charAt(0));
		temp.addActionListener(vSaveDisplayedListener);
		vFileMenu.add(temp);

		// add view menu
		JMenu vOptMenu = new JMenu(Resource.getBundleText("View"), false);
		vOptMenu.setMnemonic(Resource.getBundleText("View_Mnem").charAt(0));

		// create the submenu for the log level
		JMenu vLogLevelMenu = new JMenu(Resource.getBundleText("MessageLevel"));
		vLogLevelMenu.setMnemonic(Resource.getBundleText("VMessageLevel_Mnem").charAt(0));
		vLogLevelMenu.setEnabled(true);
		vOptMenu.add(vLogLevelMenu);

		// set up the radio button group for the options
		ButtonGroup vOptionsGroup = new ButtonGroup();

		// this listener will be used as action handler
		// for the radio button menu items
		ItemListener vItemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				// Items are told apart by their displayed text, so these comparisons depend on the
				// same bundle keys used to build the items.
				String itemText = ((JMenuItem) ie.getSource()).getText();
				if (itemText.equals(Resource.getBundleText("Error"))) {
					setLevel(2);
					setStacktraceDisplayType(MessageDialog.DISPTYPE_NONE);
				} else if (itemText.equals(Resource.getBundleText("ErrAndWarn"))) {
					setLevel(1);
					setStacktraceDisplayType(MessageDialog.DISPTYPE_NONE);
				} else if (itemText.equals(Resource.getBundleText("All"))) {
					setLevel(0);
					// Only the "All" choice turns on stack traces; the other two choices also
					// reset them to none.
					setStacktraceDisplayType(DISPTYPE_ALL);
				} else {
					// Text matching no known item is reported on standard output and leaves the
					// level unchanged.
					System.out.println(Resource.formatMessage1(
							"SMLListenerSource", itemText));
					return;
				}

			}
		};

		// create the log level radio button menu items
		JRadioButtonMenuItem vTempOption;

		// error
		vTempOption = new JRadioButtonMenuItem(Resource.getBundleText("Error"));
		vTempOption.setMnemonic(Resource.getBundleText("VMError_Mnem")
				.charAt(0));
		vTempOption.addItemListener(vItemListener);
		// Selecting an item before addItemListener is not needed here, because the listener is
		// attached first; a selection would fire and reapply the same state.
		if (getLevel() == 2)
			vTempOption.setSelected(true);
		vOptionsGroup.add(vTempOption);
		vLogLevelMenu.add(vTempOption);

		// error and warning
		vTempOption = new JRadioButtonMenuItem(Resource
				.getBundleText("ErrAndWarn"));
		vTempOption.setMnemonic(Resource.getBundleText("VMErrAndWarn_Mnem")
				.charAt(0));
		vTempOption.addItemListener(vItemListener);
		if (getLevel() == 1)
			vTempOption.setSelected(true);
		vOptionsGroup.add(vTempOption);
		vLogLevelMenu.add(vTempOption);

		// suppress nothing - Items that else would be suppressed (e.g.
		// warnings) will be displayed.
		vTempOption = new JRadioButtonMenuItem(Resource.getBundleText("All"));
		vTempOption.setMnemonic(Resource.getBundleText("VMAll_Mnem").charAt(0));
		vTempOption.addItemListener(vItemListener);
		if (getLevel() == 0)
			vTempOption.setSelected(true);
		vOptionsGroup.add(vTempOption);
		vLogLevelMenu.add(vTempOption);

		// define the actionListener for menu items
		ActionListener vClearConsole = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String itemText = ((JMenuItem) ae.getSource()).getText();
				if (itemText.equals(Resource.getBundleText("ClearConsole"))) {
					textArea.setText("");
				} else {
					System.out.println(Resource.formatMessage1(
							"OptionsListener", itemText));
					return;
				}
			}
		};

		// create menu item to clear the console
		temp = new JMenuItem(Resource.getBundleText("ClearConsole"));
		temp.setMnemonic(Resource.getBundleText("VClearConsole_Mnem").charAt(0));
		temp.addActionListener(vClearConsole);
		vOptMenu.add(temp);

		// add the menus to the menubar
		vMenuBar.add(vFileMenu);
		vMenuBar.add(vOptMenu);
	}

	private void buildContent() {
		// set the max number of lines in the initial console
		setMaxLines(50);

		// create the text area and set its parameters
		textArea = new JTextArea();
		// This size only gives an initial hint; the scroll pane and layout manage the real size,
		// and maxLines does not limit how much text is kept.
		textArea.setSize(new Dimension(300, maxLines));
		textArea.setEditable(false);
		textArea.setLineWrap(true);

		// make it a scrollable area
		JScrollPane areaScrollPane = new JScrollPane(textArea);

		// add the area to the content
		getContentPane().add(areaScrollPane);
	}

	private void appendMessage(String source, String text, int level) {
		// Messages below the current level are dropped, so level 0 shows everything and level 2
		// shows only level 2 and above.
		if (level < this.level)
			return;

		// process message label
		if (level >= 2) {
			String msgLabel = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
					DateFormat.MEDIUM).format(new Date());

			// if a label is present, then add the source of the
			// message to the message label
			if (source.length() > 0)
				msgLabel += ":    " + source;

			// append the prefix with timestamp and label
			appendLine("> " + msgLabel);
		}

		// process text line-by-line
		int start = 0;
		int pos = 0;
		int eol = 0;
		int length = text.length();

		// The do-while appends at least one line, so empty text still produces a blank line, and a
		// trailing newline adds no extra blank line. For example "a\nb" gives "a" and "b", and
		// "a\n" gives only "a".
		do {
			eol = text.indexOf('\n', start);
			pos = (eol < 0) ? length : eol;
			appendLine(text.substring(start, pos));
			start = pos + 1;
		} while (start < length);
	}

	private synchronized void appendException(String source, Exception exception) {
		boolean printException;

		switch (getStacktraceDisplayType()) {
		case DISPTYPE_NONE:
			// no stack trace printing
			printException = false;
			break;
		case DISPTYPE_ALL:
			printException = true;
			break;
		case DISPTYPE_RUNTIME:
			// SdeExn is a RuntimeException, but only its description is printed
			printException = exception instanceof RuntimeException
					&& exception.getClass().getName().indexOf("com.esri.sde.client.SdeExn") < 0;
			break;
		default:
			printException = false;
		}

		// print the stack trace
		if (printException) {
			// create a StringWriter as a buffer:
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);

			// print the stackTrace
			exception.printStackTrace(printWriter);
			// The writer is flushed before toString so that the buffered trace is fully in the
			// StringWriter.
			printWriter.flush();

			// output the stream to the text area
			appendMessage(source, stringWriter.toString(), 2);

			// close the print writer
			printWriter.close();
		}
		// print just the exception description
		else {
			appendMessage(source, exception.toString(), 2);
		}
	}

	private final void appendLine(String line) {
		// append the line
		textArea.append(line);
		// Each line is terminated explicitly, because JTextArea.append adds no separator.
		textArea.append("\n");

		// move the scroll bar to the end
		textArea.setCaretPosition(textArea.getText().length());
	}

}
