/*
 * Holds the URL and byte length of a vector download, parsed from a server reply of the form
 * url|length.
 */
package com.esri.mo.client.mo;

import com.esri.mo.util.Resource;

import java.util.StringTokenizer;

class VectorDownloadInfo {
	private String url;
	private long length;

	public void set(String response) throws AEException {
		StringTokenizer tok = new StringTokenizer(response,"|");
		// Exactly two non-empty '|' fields are required. A length that is not a number throws
		// NumberFormatException, which is not wrapped in AEException.
		if (tok.countTokens()!=2) {
			throw new AEException(Resource.formatMessage0("ErrorParsingVectorDownloadResponseFromServer"));
		}

		this.setUrl(tok.nextToken());
		this.setLength(tok.nextToken());
	}

	public void setLength(String lengthString) {
		length = Long.valueOf(lengthString).longValue();
	}

	public long getLength() {
		return length;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}


	 VectorDownloadInfo(String response) throws AEException {
		this.set(response);
	}

	VectorDownloadInfo() {
	}

}
