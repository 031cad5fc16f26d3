/*
 * Exposes one AXL request, Debug, which takes a boolean and sets the debug flag of the ArcViewIMS
 * parser; makeMethods registers it under id 0 and ParserCallback acts on that id.
 */
package com.esri.mo.client.av;

import java.util.Vector;

/**
 * AXL <i>Debug</i> component implementation.
 */
final class DebugComponent extends BaseComponent {

		private final ArcViewIMS ims;
		
		private int[][] requestTypes;
		
		protected final int METHOD_DEBUG;
		
		DebugComponent(ArcViewIMS ims, ImsAccessMarker am) {
			this(ims);
		}
		
		public void ParserCallback(int methodId, Vector params) throws Exception {

			switch (methodId) {
				case 0: // METHOD_DEBUG
					// The Boolean cast matches the PARAM_BOOLEAN type registered for this request;
					// any methodId other than 0 does nothing.
					ims.getParser().setDebug(((Boolean)params.elementAt(0)).booleanValue());
					break;
			}
		}
		
		protected void makeMethods(EParser parser) throws Exception {
			parser.addRequest(_methodsTable, METHOD_DEBUG, "Debug", 1, requestTypes[METHOD_DEBUG]);
		}

		private DebugComponent(ArcViewIMS ims) {
			this.ims = ims;
		
			METHOD_DEBUG = 0;
			
			requestTypes = new int[][] { 
				{ EParser.PARAM_BOOLEAN } 
			};
		}
	}
