/*
 * Declares an empty options type accepted by the image renderer's constructor.
 */
package com.esri.mo.map.img;

class ImageOptions {
}
