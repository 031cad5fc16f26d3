/*
 * Empty package-private class with no fields or methods.
 */
package com.esri.mo.ui.bean;

class MarkerTypeThree {}
