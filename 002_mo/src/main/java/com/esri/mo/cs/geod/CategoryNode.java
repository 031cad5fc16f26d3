package com.esri.mo.cs.geod;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 * Base class for CategoryTree nodes.
 */
public class CategoryNode implements TreeNode
{
    protected CategoryNode	_parent;
    protected ArrayList _children;
    protected String _name;
    
    /**
     * The default constructor is used for the root node of a CategoryTree.
     * This constructor does not add the new node to the parent's children.
     */
    public CategoryNode()
    {
        // The root is the only node given a default name and the only one with no parent.
        _name = new String("Systems");
    }
    
    /**
     * This constructor is used by derived classes to create a new CategoryNode.
     * It does not assign a name to this node.
     * @param parent The parent of this node
     */
    public CategoryNode(CategoryNode parent)
    {
        _parent = parent;
        // Attaches this node to the parent. The parent must not be null.
        parent.addChild(this);
    }
    
    /**
     * This constructor is used by derived classes to create a new CategoryNode.
     * @param name the name to assign to this node.
     * @param parent The parent of this node.
     */
    public CategoryNode(String name, CategoryNode parent)
    {
        _name = new String(name);
        _parent = parent;
        parent.addChild(this);
    }
    
    /**
     * Adds a new child to this node. The array of children is lazy evaluated,
     * this method creates it if it has not been previously created.
     * @param child new child of this node
     */
    public void addChild(CategoryNode child)
    {
        // The child list is created on first add. A null list therefore means no children have
        // been added yet, which CategoryTableNode relies on.
        if (_children == null)
            _children = new ArrayList(8);
        
        _children.add(child);
    }
    
    /**
     * Implemented to comply with the TreeNode interface, returns an enumeration of this node's children.
     * @return enumeration of this node's children.
     */
    public Enumeration children()
    {       
        // The enumeration reads the live child list, so children added during enumeration are
        // seen. Past the end, nextElement returns null instead of throwing.
        return new Enumeration()
        {
            int index = 0;
            
            public boolean hasMoreElements()
            {
                return index < getChildCount();
            }
            
            public Object nextElement()
            {
                if (index < getChildCount())
                    return _children.get(index++);
                
                return null;
            }
        };
    }
    
    /**
     * Implements the TreeNode interface. Returns true, since node nodes can
     * contain children.
     * @return true.
     */
    public boolean getAllowsChildren()
    {
        return true;
    }
    
    /**
     * Implements the TreeNode interface. Returns the child at the specified index.
     * @param childIndex the index of the child to return.
     * @return the child at the specified index.
     */
    public TreeNode getChildAt(int childIndex)
    {
        // An out-of-range index returns null rather than throwing.
        if (childIndex >= getChildCount() || childIndex < 0)
            return null;
        
        return (TreeNode)_children.get(childIndex);
    }
    
    /**
     * Implements the TreeNode interface. Returns the number of children.
     * @return the number of children.
     */
    public int getChildCount()
    {
        return _children == null ? 0 : _children.size();
    }
    
    /**
     * Implements the TreeNode interface. Returns the index of the specified child. Returns -1 if not found.
     * @param node the node to search for.
     * @return index of specified child. Returns -1 if not found.
     */
    public int getIndex(TreeNode node)
    {
        // Children are matched by name, not identity, so the first child with an equal name wins;
        // a nameless node fails with NullPointerException.
        for(int i = 0;i < getChildCount();i++)
            if(((CategoryNode)node)._name.equals(((CategoryNode)_children.get(i))._name))
                return i;
        
        return -1;
    }
    
    /**
     * Implements the TreeNode interface. Returns this node's parent.
     * @return this node's parent.
     */
    public TreeNode getParent()
    {
        return _parent;
    }
    
    /**
     * Implements the TreeNode interface. Always returns false, since category nodes are never leaves.
     * @return false.
     */
    public boolean isLeaf()
    {
        return false;
    }
    
    /**
     * Returns this node's name.
     * @return this node's name.
     */
    public String getName()
    {
        return _name;
    }
    
    /**
     * Called by the UI environment, this methods returns the string representing the name of this category node.
     * @return the name of this category node.
     */
    public String toString()
    {
        return getName().toString();
    }
}
