package com.esri.mo.ui.bean;

/**
 * Marker type that selects the package-private constructor of
 * RubberBandFeature.
 */
class ConstructorTagB {
}
