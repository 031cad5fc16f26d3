/*
 * Reads a port and a file location from applet parameters in init, then connects to a server on
 * localhost at that port and sends it the location. Each init step catches and prints its own
 * exception, so later steps still run.
 */
package com.esri.mo.gn;

import com.esri.mo.util.Resource;

import javax.swing.JApplet;

public class GNApplet extends JApplet {

	String gndFile;
	int port;
	boolean useSystemProperties = false;

	public String[][] getParameterInfo() {
		return new String[][]
				{{"port", "int", "Port number used to connect with server" },
				{"gndfile", "String", "Fully qualified GND URL location" }};
	}

	public String getAppletInfo() {
		return Resource.formatMessage0("GNAAppletInformation"); //$NON-NLS-1$
	}

	public void destroy() {
	}

	public void stop() {
	}

	public void start() {
	}

	private void sendGndFile() throws Exception{
		if (gndFile == null)
			return;

		if (gndFile.length() > 0){
			GNClient client = new GNClient("localhost", port);//$NON-NLS-1$
			client.sendFile(gndFile);
			client = null;
		}
	}

	public void init() {

		// A missing or non-numeric parameter leaves port at 0.
		try { port = Integer.parseInt(getParameter("port")); } catch (Exception e) {e.printStackTrace();}//$NON-NLS-1$
		try { gndFile = getParameter("gndfile");} catch (Exception e) {e.printStackTrace();}//$NON-NLS-1$
		try {sendGndFile();} catch(Exception e){ e.printStackTrace();}
	}

	public String getParameter(String name, String def) {

		// System properties are read only when useSystemProperties is true.
		return (useSystemProperties) ?
			System.getProperty(name, def)
			: (getParameter(name) != null ? getParameter(name) : def);
	}
}
