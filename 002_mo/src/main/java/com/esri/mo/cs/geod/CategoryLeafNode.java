package com.esri.mo.cs.geod;

import java.util.Enumeration;

/**
 * The CategoryLeafNode is used as the leaf of a CategoryTree.
 */
public class CategoryLeafNode extends CategoryNode
{
    /**
     * Returns the key string for this leaf. The key string identifies a GeodeticObject in a GeodeticDatabase.
     * @return the keystring for this leaf.
     */
    public String getKey()
    {
        // The key identifies a GeodeticObject in the database table given by getTable().
        return key.toString();
    }
    
    /**
     * Returns the table containing the object specified by this leaf's key string.
     * @return the table containing the object specified by this leaf's key string.
     */
    public String getTable()
    {
        // The parent must be a CategoryTableNode, or this cast throws.
        return ((CategoryTableNode)getParent()).getTable();
    }

	private String key;
    
    /**
     * Creates a leaf in the CategoryTree.
     * @param description the leaf's description.
     * @param parent the leaf's parent node
     * @param key the key for this leaf.
     */
    public CategoryLeafNode(String description, CategoryNode parent, String key)
    {
        // Construction also attaches this leaf to the parent's children.
        super(description, parent);
        this.key = new String(key);
    }
    
    /**
     * Required by the TreeNode interface. Always returns null for CategoryLeafNode, since leaf
     * nodes can never have children.
     * @return null
     */
    public Enumeration children()
    {
        return null;
    }
    
    /**
     * Required by the TreeNode interface. Always returns false for CategoryLeafNode, since leaf
     * nodes can never have children.
     * @return false
     */
    public boolean getAllowsChildren()
    {
        return false;
    }
    
    /**
     * Required by the TreeNode interface. Always returns true, since this node is a leaf.
     * @return true.
     */
    public boolean isLeaf()
    {
        return true;
    }
    
    /**
     * Required by the TreeNode interface. Always returns 0 child count, since this node is a leaf.
     * @return 0
     */
    public int getChildCount()
    {
        return 0;
    }
}
