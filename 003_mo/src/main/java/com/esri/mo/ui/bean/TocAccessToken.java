/*
 * An empty class with only a no-argument constructor and no state.
 */
package com.esri.mo.ui.bean;

class TocAccessToken
{
   TocAccessToken() {
   }
}
