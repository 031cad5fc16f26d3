/*
 * An empty class with no fields or methods, so its instances differ only by identity.
 */
package com.esri.mo.data.cache;

class Marker {
}
