/*
 * Empty package-private class with no members, state or behaviour.
 */
package com.esri.mo.ui.bean;

class Map$3 {
  }
