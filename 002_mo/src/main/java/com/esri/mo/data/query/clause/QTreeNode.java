package com.esri.mo.data.query.clause;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A default mutable tree node which carries a query builder node type.
 */

public class QTreeNode extends DefaultMutableTreeNode 
{
//===========================================================
// Members
//===========================================================

	/* node type members*/
	private int nodeType = 0;
	/* The unknown node type */
	public static final int IS_UNKNOWN = 0x00 ; 
	/* The operator node type */
	public static final int IS_OPERATOR = 0x01;
	/* The 'is' operator node type */
	public static final int IS_IS_OPERATOR = 0x02;
	/* 'in' operator type */
	public static final int IS_IN_OPERATOR = 0x03;
	/* Logical operator type eg: AND OR */
	public static final int IS_LOGICAL_OPERATOR = 0x04;
	/* 'not' operator */
	public static final int IS_NOT_OPERATOR = 0x05;
	/* field tree node */
	public static final int IS_FIELD_NAME = 0x07;
	/* value tree type */
	public static final int IS_VALUE = 0x09;
	/* parenthesis node type */
	public static final int IS_PARENTHESIS = 0x0B;
	/* left parenthesis node type */
	public static final int IS_LEFT_PARENTHESIS = 0x0D;
	/* right parenthesis node type */
	public static final int IS_RIGHT_PARENTHESIS = 0x0F;	
	
	
//===========================================================
// Constructors
//===========================================================
	
	public QTreeNode (String userObject)
	{
		super (userObject);
		// Every new node starts unknown until setNodeType is called.
		this.nodeType = IS_UNKNOWN;
	}

//===========================================================
// Methods
//===========================================================
	
	/**
	 * Set the node type.
	 * @param nodeType
	 */
	public void setNodeType (int nodeType)
	{
		// Any int is accepted; nothing checks it against the IS_ constants.
		this.nodeType = nodeType;
	}

	/**
	 * Get the node type.
	 * @return int the nodeType
	 */
	public int getNodeType ()
	{
		return this.nodeType;
	}

}// QTreeNode
