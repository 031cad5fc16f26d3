package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Data;

/**
 * The interface for a sink of features.
 */
interface DataSink {
	/**
	 * Adds data to the sink.
	 * @param d The Data
	 */
	void addData(Data d);
	
	/**
	 * Indicate Sink is closed.
	 */
	void close();
	
	/*
	 * Record that there is a partial Cursor in progress.
	 */
	void incrementPartialCounter();
}
