package com.esri.mo.data.feat;

/**
 * An interface that handles database locks.
 */
public interface Lock
{

	/** Releases the lock. */
	public void release();
}
