/*
 * Records a load path and map extents on an ArcViewIMS instance from three AXL requests.
 * makeMethods registers Load, FullExtent and InitialExtent under ids 0, 1 and 2, each with the row
 * of requestTypes at that index, and ParserCallback dispatches on the id.
 */
package com.esri.mo.client.av;

import com.esri.mo.cs.geom.Global;

import java.util.Vector;

/**
 * AXL <i>Extent</i> component implementation.
 */
final class ExtentComponent extends BaseComponent {
	private final ArcViewIMS ims;
	
	private int[][] requestTypes;
	
	protected final int METHOD_LOAD, METHOD_INITIALEXTENT, METHOD_FULLEXTENT;

	ExtentComponent(ArcViewIMS ims, ImsAccessMarker am) {
		this(ims);
	}
	
	public void ParserCallback(int methodId, Vector params) throws Exception {
		
		// Case labels are literals because the METHOD_ fields are blank finals set in the
		// constructor, not constant expressions; they must stay equal to the values assigned
		// there.
		switch (methodId) {
			case 0: // METHOD_LOAD
				String path = (String)params.elementAt(0);
				String threadName = Thread.currentThread().getName();
				// The path is keyed by the name of the thread that runs the parse.
				ArcViewIMS.getThreadNames(ims).put(threadName,path);
				break;
				
			case 1: // METHOD_FULLEXTENT
				ArcViewIMS.setFullExtent(ims, Global.parseEnvelope(null, (String)params.elementAt(0)));
				break;
				
			case 2: // METHOD_INITIALEXTENT
				ArcViewIMS.setInitialExtent(ims, Global.parseEnvelope(null, (String)params.elementAt(0)));
				break;
				
		}
	}
	
	protected void makeMethods(EParser parser) throws Exception {
		// Load requires all three parameters (string, string, float), but the callback reads only
		// the first.
		parser.addRequest(_methodsTable, METHOD_LOAD, "Load", 3, requestTypes[METHOD_LOAD]);
		parser.addRequest(_methodsTable, METHOD_FULLEXTENT, "FullExtent", 1, requestTypes[METHOD_FULLEXTENT]);
		parser.addRequest(_methodsTable, METHOD_INITIALEXTENT, "InitialExtent", 1, requestTypes[METHOD_INITIALEXTENT]);
	}
	
	private ExtentComponent(ArcViewIMS ims) {
		this.ims = ims;
		
    METHOD_LOAD = 0;
    METHOD_FULLEXTENT = 1;
    METHOD_INITIALEXTENT = 2;
      
    requestTypes = new int[][] { 
				{ EParser.PARAM_STRING, EParser.PARAM_STRING, EParser.PARAM_FLOAT }, 
				{ EParser.PARAM_STRING }, 
				{ EParser.PARAM_STRING } 
			};
	}
}
