/*
 * Empty class taken as an ignored parameter by IdentifyException's package constructor.
 */
package com.esri.mo.ui.bean;

class MarkerTypeTwo {}
