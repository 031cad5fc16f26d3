package com.esri.mo.axl.client;

/**
 * The unchecked exception that the listeners and helpers catch and throw on unchanged, so it
 * passes through them to their callers.
 */
public class csg3CatchImpl extends RuntimeException {

	public csg3CatchImpl() {
		super();
	}

	public csg3CatchImpl(String message) {
		super(message);
	}
}
