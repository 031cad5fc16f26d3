/*
 * An empty class whose type serves only as a constructor argument.
 */
package com.esri.mo.ui.bean;

class EmptyMarkerTwo
{
   EmptyMarkerTwo() {
   }
}
