/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.esri.mo.map.img;

class BaseCache$0 {
}
