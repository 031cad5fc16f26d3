/*
 * Turns two AXL requests into exceptions thrown out of ParserCallback to its caller. Info throws a
 * MessageException carrying text, while Mesg throws a LanguageNeutralMessageException whose header
 * and body are resource-bundle keys.
 */
package com.esri.mo.client.av;

import java.util.Vector;

/**
 * AXL <i>Message</i> component implementation.
 */
	final class MessageComponent extends BaseComponent {
		
		private final ArcViewIMS ims;
		
		private int[][] requestTypes;
		
		protected final int METHOD_INFO, METHOD_MESG;
		
		MessageComponent(ArcViewIMS ims, ImsAccessMarker am) {
			this(ims);
		}
		
		public void ParserCallback(int methodId, Vector params) throws Exception {
			String header = null, body = null;
			
			LanguageNeutralMessageException lnme = null;
			MessageException me = null;
			
			switch (methodId) {
				case 0: // METHOD_INFO
					body = (String)params.elementAt(0);
					// Parameters arrive as body then header; the header stays null when Info
					// carries just one parameter, which its minimum of 1 allows.
					if (params.size() == 2) header = (String)params.elementAt(1);
					me = new MessageException(header,body);
					throw me;
				case 1: // METHOD_MESG
					body = (String)params.elementAt(0);
					if (params.size() == 2) header = (String)params.elementAt(1);
					// Mesg has a minimum of two parameters, so both keys are normally present; ids
					// other than 0 and 1 return without throwing.
					lnme = new LanguageNeutralMessageException(header,body);
					throw lnme;
			}
		}

		protected void makeMethods(EParser parser) throws Exception {
			parser.addRequest(_methodsTable, METHOD_INFO, "Info", 1, requestTypes[METHOD_INFO]);
			parser.addRequest(_methodsTable, METHOD_MESG, "Mesg", 2, requestTypes[METHOD_MESG]);
		}

		private MessageComponent(ArcViewIMS ims) {
			this.ims = ims;
			
			METHOD_INFO = 0;
			METHOD_MESG = 1;
			
			requestTypes = new int[][] {
				{ EParser.PARAM_STRING, EParser.PARAM_STRING }, 
				{ EParser.PARAM_STRING, EParser.PARAM_STRING } 
			};
		}
	}
