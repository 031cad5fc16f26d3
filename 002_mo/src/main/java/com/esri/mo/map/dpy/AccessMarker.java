/*
 * Empty class whose instances are passed as an extra argument to pick this package's non-private
 * constructors.
 */
package com.esri.mo.map.dpy;

class AccessMarker {}
