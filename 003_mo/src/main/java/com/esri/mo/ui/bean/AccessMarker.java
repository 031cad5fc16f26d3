/*
 * Empty class used as an extra, ignored constructor parameter type; the shown callers pass null.
 */
package com.esri.mo.ui.bean;

class AccessMarker {}
