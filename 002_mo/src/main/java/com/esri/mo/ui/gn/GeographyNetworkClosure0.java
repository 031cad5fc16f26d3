/*
 * Declares an empty package-private class with no fields, methods or constructors of its own.
 */
package com.esri.mo.ui.gn;

class GeographyNetworkClosure0 {}
