/*
 * Empty tag argument selecting the package-visible constructors of LayerFlag and
 * LayerExtensionIdComparator.
 */
package com.esri.mo.map.dpy;

class LayerFlagAccessTag
{
}
