/*
 * An IOException with a resource-keyed message, thrown when a command's object name looks like
 * HTML.
 */
package com.esri.mo.client.av;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class EParserHtmlException extends IOException {

	public EParserHtmlException() {
		super(Resource.formatMessage0("EParserHtmlException"));
	}
}
