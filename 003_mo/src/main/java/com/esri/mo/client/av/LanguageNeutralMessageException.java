package com.esri.mo.client.av;

import java.io.IOException;

/**
 * Holds resource-bundle keys rather than text, so the message can be localised where it is shown.
 */
public class LanguageNeutralMessageException extends IOException {
	/**
	 * Either key may be null; MessageComponent leaves the header null when it is not supplied.
	 */
	private String header, body;

	public String toString() {
		return this.getClass().getName()+" ["+getHeaderKey()+": "+getBodyKey()+"]";
	}

   /**
    * Gets the key for looking up the <b>message body</b> in a resource bundle.
    * @return The message body.
    */
   public String getBodyKey() {
      return body;
   }

   /**
    * Gets the key for looking up the <b>message header</b> in a resource bundle.
    * @return The message header.
    */
   public String getHeaderKey() {
      return header;
   }

	/**
	 * Constructs a new <code>LanguageNeutralMessageException</code> instance.
	 * @param header The key for looking up the <b>message header</b> in a resource bundle.
	 * @param body The key for looking up the <b>message body</b> in a resource bundle.
	 */
	public LanguageNeutralMessageException(String header, String body) {
		super();
		this.header = header;
		this.body = body;
	}
}
