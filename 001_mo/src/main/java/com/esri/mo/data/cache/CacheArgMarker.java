package com.esri.mo.data.cache;

/**
 * Always passed as null. The extra parameter type only picks the package constructor over the
 * private one.
 */
class CacheArgMarker {
	// Used to disambiguate new calls
}
