/*
 * Runs one browser session on its own thread. It starts a GNMultiServer listener and obtains a
 * browser path, asking through GNFileDialog if needed. It then launches the browser at the portal
 * with the listener's port, waits for the browser to exit and stops the listener. killWatcher may
 * end the session from another thread. Failures are logged, and browser errors also show a dialog.
 */
package com.esri.mo.ui.gn;

import com.esri.mo.ui.cmn.ProgramLauncher;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

final class BrowserLauncher implements Runnable
{
	private final GeographyNetwork network;

	private boolean stopRequested;
	private Process process;

	/**
	 * The marker is ignored; it only selects this package-visible constructor.
	 */
	BrowserLauncher(GeographyNetwork myNetwork, ConstructorMarker marker)
	{
		this(myNetwork);
	}

	private BrowserLauncher(GeographyNetwork myNetwork)
	{
		network = myNetwork;
		process = null;
		stopRequested = false;
	}

	/**
	 * Raises stopRequested before destroying the process, so run does not report the killed
	 * browser's nonzero exit as a failure; with no process it does nothing.
	 */
	public void killWatcher()
	{
		if (process == null)
			return;
		stopRequested = true;
		process.destroy();
		process = null;
	}

	public void run()
	{
		GNMultiServer multiServer = null;
		try
		{
			// A port that is already taken throws BindException here, before any browser starts.
			multiServer = new GNMultiServer(network, network.getPort());
			new Thread(multiServer).start(); // start the server

			MessageCentre.get().log(this, Resource.getBundleText("GnListStart"), MessageCentre.INFO);

			boolean fileExists = true;

			if (network.getBrowser() != null)	
				fileExists = new File(network.getBrowser()).exists();

			// The modal dialog blocks until it is closed; its OK handler writes WebBrowser to this
			// same file, which is read back here.
			if (!fileExists || (network.getBrowser() == null))
			{
				GNFileDialog browserSelector = new GNFileDialog(null, true, Resource.getBundleText("GnFileDialogTitle"));
				browserSelector.setVisible(true);
				Properties properties = new Properties();
				properties.load(new FileInputStream(new File(System.getProperty("user.home"), "aimsclient.properties")));
				if (properties.getProperty("WebBrowser")!= null)
					network.setBrowser(properties.getProperty("WebBrowser"));
			}
			try
			{
				// Passes the port the listener actually bound, so mode m and port 5000 give
				// "<browser> <portal>?mode=m&port=5000".
				process = ProgramLauncher.runCommand(network.getBrowser() + " " + network.getPortal() + "?mode=" + network.getMode() + "&port=" + multiServer.getPort());
			}
			catch(IOException e)
			{
				throw new GNBrowserException(Resource.getBundleText("GnBrowserStartErr"));
			}

			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			MessageCentre.get().log(this, Resource.getBundleText("GnBrowserLaunch"),
					MessageCentre.INFO);

			int procExit = process.waitFor();
			if ((procExit != 0) && (!stopRequested))
				throw new GNBrowserException(Resource.formatMessage1("GnBrowserLaunchErr",
						String.valueOf(procExit))); 
			MessageCentre.get().log(this, Resource.getBundleText("GnListStop"),
					MessageCentre.INFO);
			multiServer.stop();
		}
		catch(java.net.BindException e)
		{
			MessageCentre.get().log(this, Resource.getBundleText("GnBrowserPortError"),
					MessageCentre.ERROR);
		}
		catch(GNBrowserException e)
		{
			MessageCentre.get().log(this, Resource.getBundleText("GNBrowserExceptionMessage"),
					MessageCentre.ERROR);
			JOptionPane.showConfirmDialog(null, 
					Resource.getBundleText("GNBrowserExceptionMessage"), 
					Resource.getBundleText("GnFileDialogTitle"), 
					JOptionPane.OK_CANCEL_OPTION,                               
					JOptionPane .ERROR_MESSAGE);
			if (multiServer != null)
				multiServer.stop();

		}
		catch(Exception e)
		{
			MessageCentre.get().log(this, e);
			// Null when the GNMultiServer constructor threw.
			if (multiServer != null)
				multiServer.stop();
		}
	}
}
