package com.esri.mo.client.av;

import java.io.IOException;

/**
 * Holds literal message text, unlike LanguageNeutralMessageException, which holds lookup keys.
 */
public class MessageException extends IOException {

	/**
	 * The header may be null when the AXL Info request gives only a body.
	 */
	private String header, body;

	public String toString() {
		return this.getClass().getName()+" ["+getHeader()+": "+getBody()+"]";

	}

   /**
    * Gets the <b>message body</b>.
    */
   public String getBody() {
      return body;
   }

   /**
    * Gets the <b>message header</b>.
    */
   public String getHeader() {
      return header;
   }

	/**
	 * Constructs a new <code>MessageException</code> instance.
	 * @param header The message header.
	 * @param body The message body.
	 */
	public MessageException(String header, String body) {
		super();
		this.header = header;
		this.body = body;
	}
}
