/*
 * Empty class used as an unused argument type by PrintLayerVisitor's constructor.
 */
package com.esri.mo.map.prt;

class VisitorArgTag {

}
