package com.esri.mo.gn;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

/**
 * Does the part of the browser's applet plug-in that GNApplet needs, and no more: it gives the
 * applet its port and gndfile parameters, then calls init and start. The program's GNMultiServer
 * must already be listening on the port.
 * <p>
 * Usage: <code>GNAppletLauncher port gndfile</code>, where gndfile is the URL of the GND file,
 * for example <code>GNAppletLauncher 5123 file:/data/roads.gnd</code>.
 */
public class GNAppletLauncher implements AppletStub {

	/**
	 * The command-line strings are kept as given, without checks.
	 */
	String port;
	String gndFile;

	GNAppletLauncher(String port, String gndFile) {
		this.port = port;
		this.gndFile = gndFile;
	}

	/**
	 * Parameter names are matched regardless of case, as the PARAM tags of a page were.
	 */
	public String getParameter(String name) {
		if ("port".equalsIgnoreCase(name))
			return port;
		if ("gndfile".equalsIgnoreCase(name))
			return gndFile;
		// Any other name gives null, the value for a parameter that was not supplied.
		return null;
	}

	public boolean isActive() {
		// This is always true, because there is no page to leave.
		return true;
	}

	/**
	 * There is no page, so there is no document base, code base or applet context; GNApplet reads
	 * none of them.
	 */
	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	public static void main(String[] args) {
		if (args.length != 2) {
			System.err.println("Usage: GNAppletLauncher port gndfile");
			// Without the exit, main would go on to read args[0] and args[1].
			System.exit(2);
		}
		GNApplet applet = new GNApplet();
		// The stub is set before init, so getParameter already works inside init.
		applet.setStub(new GNAppletLauncher(args[0], args[1]));
		applet.init();
		applet.start();
	}
}
