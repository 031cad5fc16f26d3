/*
 * Empty class used as an unused argument type by package constructors.
 */
package com.esri.mo.sys.tp;

class PoolPanelTag {

}
