package com.esri.mo.data.qb;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A JTree node that serves as a container to the JTree representation of a
 * SQL-like query expression.
 */
public class QTreeNode extends DefaultMutableTreeNode {
  /**
   * The values are not contiguous, so compare against these constants, never by range or order.
   */
  public static final int IS_UNKNOWN = 0;
  public static final int IS_OPERATOR = 1;
  public static final int IS_IS_OPERATOR = 2;
  public static final int IS_IN_OPERATOR = 3;
  public static final int IS_LOGICAL_OPERATOR = 4;
  public static final int IS_NOT_OPERATOR = 5;
  public static final int IS_FIELD_NAME = 7;
  public static final int IS_VALUE = 9;
  public static final int IS_PARENTHESIS = 11;
  public static final int IS_LEFT_PARENTHESIS = 13;
  public static final int IS_RIGHT_PARENTHESIS = 15;
  /**
   * Every node starts as IS_UNKNOWN until setNodeType assigns a type.
   */
  private int nodeType = IS_UNKNOWN;

  /**
   * Answers the integer constant reflecting the type of this query-tree node.
   * @return for example one of {@link #IS_LOGICAL_OPERATOR}, {@link #IS_OPERATOR}
   */
  public int getNodeType() {
    return nodeType;
  }

  /**
   * Assigns the type of this query-tree node.
   * @param nodeType for example one of {@link #IS_LOGICAL_OPERATOR}, {@link #IS_OPERATOR}
   */
  public void setNodeType(int nodeType) {
    // Any int is accepted; there is no check against the constants.
    this.nodeType = nodeType;
  }

  public QTreeNode(String nodeName) {
    // The name becomes the node's user object, which the tree displays.
    super(nodeName);
    nodeType = IS_UNKNOWN;
  }
}
