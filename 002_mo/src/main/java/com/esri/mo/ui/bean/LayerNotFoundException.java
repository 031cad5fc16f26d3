/*
 * IOException for layers that cannot be found, with a message built from named resource keys,
 * optionally including a dataset name.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class LayerNotFoundException extends IOException {

	public LayerNotFoundException(){
		super(Resource.formatMessage0("LayerNotFoundException"));
	}

	public LayerNotFoundException(String datasetName){
		super(Resource.formatMessage1("UiLayerNotFoundException", datasetName));
	}

}
