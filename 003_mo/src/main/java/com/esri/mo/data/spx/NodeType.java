package com.esri.mo.data.spx;

//codes for the kinds of tree nodes
class NodeType {
  /**
   * These values are plain int codes rather than an enum, so callers compare them with ==.
   */
  static final int EMPTY = 0;
  static final int BRANCH = 1;
  static final int LEAF = 2;
}
