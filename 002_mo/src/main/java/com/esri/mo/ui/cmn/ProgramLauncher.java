package com.esri.mo.ui.cmn;

import java.io.IOException;

/**
 * Starts an outside program, such as the web browser the Geography Network portal opens in.
 */
public class ProgramLauncher {

	private ProgramLauncher() {
	}

	/**
	 * Runs the command line (the program and its arguments, separated by white space) as a new
	 * process and returns the process, so the caller can wait for it or end it.
	 */
	public static Process runCommand(String command) throws IOException {
		// Null or blank commands throw IOException here, so callers handle one exception type
		// instead of the ones exec throws for them.
		if (command == null || command.trim().length() == 0)
			throw new IOException("no command");
		return Runtime.getRuntime().exec(command);
	}
}
