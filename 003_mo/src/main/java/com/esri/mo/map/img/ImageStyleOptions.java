/*
 * Declares an empty package-private type with no fields or methods.
 */
package com.esri.mo.map.img;

class ImageStyleOptions {
}
