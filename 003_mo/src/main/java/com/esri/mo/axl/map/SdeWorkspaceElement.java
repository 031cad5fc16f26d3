/*
 * Workspace element for a spatial database connection, held in server, instance, database, user
 * and password attributes, which turns itself into a LayerSource through SDE.fromAXL. The password
 * is written with CryptoAdapter encryption plus the encrypted flag, and is decrypted on read only
 * when that flag is set. Equality compares every connection attribute, using the decrypted
 * password.
 */
package com.esri.mo.axl.map;

import com.esri.mo.client.sde.SDE;
import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;

public class SdeWorkspaceElement extends WorkspaceElement {
	public static final String TagName = "SDEWORKSPACE";
	private String host;
	private String database;
	private String instance;
	private String user;
	private String password;

	public String toString() {
		return getName();
	}

	/**
	 * Two empty databases count as the same, and an empty one against a set one differs; only when
	 * both are set are the strings compared, e.g. "gis" against "gis" gives true.
	 */
	private final boolean isSameDatabase(SdeWorkspaceElement ws) {
		String db1 = getDatabase();
		String db2 = ws.getDatabase();
		boolean a = Util.isEmptyAttribute(db1);
		boolean b = Util.isEmptyAttribute(db2);
		boolean bRet = (a == b);
		if (bRet && (false == a)) {
			bRet = db2.equals(db1);
		}
		return bRet;
	}

	public boolean equals(WorkspaceElement ws) {
		if (ws instanceof SdeWorkspaceElement) {
			SdeWorkspaceElement sde = (SdeWorkspaceElement) ws;

			if (sde.getHost().equals(this.getHost()) == false) {
				return false;
			}
			if (sde.getInstance().equals(this.getInstance()) == false) {
				return false;
			}
			if (isSameDatabase(sde) == false) {
				return false;
			}
			if (sde.getUser().equals(this.getUser()) == false) {
				return false;
			}
			// getPassword decrypts both sides first, so an encrypted password and a plain one with
			// the same text compare equal.
			if (sde.getPassword().equals(this.getPassword()) == false) {
				return false;
			}

			return true; // the attrs are all the same
		}
		return false;
	}

	public String getPassword() {
		CryptoAdapter crypt = new CryptoAdapter(this, null);
		String p = getAttribute("password");
		if (getEncrypted()) {
			return crypt.Decrypt(crypt.urlDecode(p), -1);
		} else {
			return p;
		}
	}

	public void setPassword(String password) {
		CryptoAdapter crypt = new CryptoAdapter(this, null);
		// Always encrypts and sets encrypted=true, so this setter never stores plain text; calling
		// setEncrypted(false) afterwards would make getPassword return the encoded text.
		password = crypt.urlEncode(crypt.Encrypt(password, -1));
		setAttribute("encrypted", "true");
		setAttribute("password", password);
	}

	public boolean getEncrypted() {
		// if the attribute is missing or unreadable we assume it's not
		// encrypted.
		boolean bRet = false;
		try {
			String s = getAttribute("encrypted");
			if (!Util.isEmptyAttribute(s)) {
				bRet = s.equalsIgnoreCase("true");
			}
		} catch (Exception ex) {
			bRet = false;
		}
		return bRet;
	}

	public void setEncrypted(boolean value) {
		setAttribute("encrypted", value ? "true" : "false");
	}

	public String getUser() {
		return getAttribute("user");
	}

	public void setUser(String user) {
		setAttribute("user", user);
	}

	public String getGeoindexDir() {
		return getAttribute("geoindexdir");
	}

	public void setGeoindexDir(String geodirsDir) {
		setAttribute("geoindexdir", geodirsDir);
	}

	public String getDatabase() {
		return getAttribute("database");
	}

	public void setDatabase(String value) {
		setAttribute("database", value);
	}

	public String getInstance() {
		return getAttribute("instance");
	}

	public void setInstance(String value) {
		setAttribute("instance", value);
	}

	public String getHost() {
		// The host is kept in the server attribute, not in a host attribute.
		return getAttribute("server");
	}

	public void setHost(String value) {
		setAttribute("server", value);
	}

	public LayerSource getLayerSource() throws IOException {
		return SDE.fromAXL(this);
	}
}
