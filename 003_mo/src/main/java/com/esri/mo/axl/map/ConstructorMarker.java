package com.esri.mo.axl.map;

/**
 * Empty type that only serves as an extra parameter to select the
 * package-visible constructor of CryptoAdapter.
 */
class ConstructorMarker {
}
