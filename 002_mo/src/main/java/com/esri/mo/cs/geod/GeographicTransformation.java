/*
 * Declares a class with no fields or methods, so it holds no state and does nothing.
 */
package com.esri.mo.cs.geod;

public class GeographicTransformation {}
