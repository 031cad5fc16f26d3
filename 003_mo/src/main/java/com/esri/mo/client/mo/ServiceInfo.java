/*
 * Holds one service entry parsed from a semicolon-separated server line: name, map server, port,
 * alias, download permission and download type.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class ServiceInfo {

	/**
	 * Download type codes come first. NoDownloads and AllowDownloads are values for
	 * allowDownloads, which is why PayDownloads and NoDownloads share the value 1.
	 */
	public final static int FreeDownloads = 0, PayDownloads = 1, AlternateSiteDownloads = 2;
	public final static int NoDownloads = 1, AllowDownloads = 0;

	private String name;
	private String mapserver;
	private String port;
	private int allowDownloads;
	private int downloadType;
	private String alias;

	ServiceInfo(String response) throws AEException {
		this.set(response);
	}

	ServiceInfo() {}

	public int getDownloadType() {
		return this.downloadType;
	}

	public int getAllowDownloads() {
		return this.allowDownloads;
	}

	public String getAlias() {
		return this.alias;
	}

	public String getPort() {
		return this.port;
	}

	public String getMapserver() {
		return this.mapserver;
	}

	public String getName() {
		return this.name;
	}

	public void set(String response) throws AEException {
		StringTokenizer tok = new StringTokenizer(response,";");
		try {
			// Fields are read in a fixed order, and tokens after the sixth are ignored.
			// StringTokenizer skips empty fields, so "a;;b" yields two tokens and shifts every
			// later field.
			name = tok.nextToken();
			mapserver = tok.nextToken();
			port = tok.nextToken();
			// A '+' in the alias stands for a space, so "World+Map" becomes "World Map".
			alias = tok.nextToken().replace('+',' ');
			// Fewer than six fields or a bad number throws AEException.
			allowDownloads = Integer.valueOf(tok.nextToken().trim()).intValue();
			downloadType = Integer.valueOf(tok.nextToken().trim()).intValue();
		} catch (Exception ex) {
			throw new AEException(ex.toString());
		}

	}


}
