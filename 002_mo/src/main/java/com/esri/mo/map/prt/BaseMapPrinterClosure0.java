/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.esri.mo.map.prt;

class BaseMapPrinterClosure0 {
}
