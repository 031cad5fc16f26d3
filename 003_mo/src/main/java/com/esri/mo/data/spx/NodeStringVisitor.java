package com.esri.mo.data.spx;

import com.esri.mo.data.spatialindex.NodeVisitor;
import com.esri.mo.data.spatialindex.SpatialNode;

/**A node string visitor appends every visited node to a StringBuffer object,
 * separating the nodes with ",".
 */
final class NodeStringVisitor implements NodeVisitor {
  private StringBuffer buffer;
  private boolean started = false;
  /**
   * Returning false tells the traversal to continue, so every node is written.
   */
  public boolean visiting(SpatialNode node) {
    // The comma goes before every node except the first, so "a,b,c" has no leading or trailing
    // separator.
    if (started) {
      buffer.append(',');
    } else {
      started = true;
    }
    buffer.append(node);
    return false;    //never stop visiting the next node
  }
  NodeStringVisitor(StringBuffer buf) {
    buffer = buf;
  }
}
