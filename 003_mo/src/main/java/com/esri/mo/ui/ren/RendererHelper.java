/*
 * An empty package-private class with no fields or methods.
 */
package com.esri.mo.ui.ren;

class RendererHelper
{
}
