/*
 * Empty tag argument that selects DatasetLayerListener's package-visible constructor.
 */
package com.esri.mo.map.dpy;

class ConstructorAccessTag
{
}
