/*
 * Gives the three integer codes 0, 1 and 2 named constants.
 */
package com.esri.mo.data.spatialindex;

class SplitKind {
   static final int EMPTY = 0;
   static final int LEAF = 1;
   static final int BRANCH = 2;
}
