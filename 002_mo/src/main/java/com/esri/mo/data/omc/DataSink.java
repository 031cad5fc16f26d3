package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Data;

//===========================================================================

/** 
 * Interface implemented by all data handlers for partial feature requests.
 * <p>
 * Sinks receive data items through a callback method, and are told how many
 * partial steps are pending before the results are complete.
 */
interface DataSink {
	
	/**
	 * Pushes the specified data object to the sink.
	 * This method is expected to be invoked from different threads.
	 * @param instance data object to push
	 */
	void addData( Data instance );

	/** 
	 * Instructs it that another consolidation step is required, which will be
	 * triggered by a new invocation of the close method.
	 * It is recommended to register the call, but not actually process it before
	 * the last step is completed, i.e. an invocation to the close method.
	 */
	void incrementPartialCounter();

	/** Invoked when a step is completed. */
	void close();

}
