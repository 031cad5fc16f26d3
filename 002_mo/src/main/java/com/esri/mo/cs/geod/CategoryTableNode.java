package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.tree.TreeNode;

/**
 * The CategoryTableNode is used to represent a GeodeticSetObject table when
 * implementing a CategoryTree. Categories containing coordinate systems (tables)
 * do not load any children until they are asked for, thus CategoryTableNodes
 * implemented overridding the children and child related methods to assure
 * that the children are loaded only when needed.
 */
public class CategoryTableNode extends CategoryNode
{
    /**
     * Returns the table containing children.
     * @return the table containing children.
     */
    public String getTable()
    {
        return tableName.toString();
    }
    
    private CategoryTree tree;
	private String tableName;
    
    /**
     * Creates a new category containing one or more coordinate systems (leaves).
     * @param tree the CategoryTree to which this category belongs.
     * @param table the name of the table holding the category's coordinate systems.
     * @param parent the category's parent.
     */
    public CategoryTableNode(CategoryTree tree, String table, CategoryNode parent)
    {
        // The name stays null until getName() fetches it from the table description.
        super(parent);
        tableName = new String(table);
        this.tree = tree;
    }
    
    /**
     * Overriden in order to load children, then invokes super's children().
     * @return enumeration of this node's children.
     */
    public Enumeration children()
    {
        loadChildren();
        return super.children();
    }
    
    /**
     * Overriden in order to load children, then invokes super's getChildAt(int).
     * @param childIndex the index of the requested child.
     * @return the child at the specified index.
     */
    public TreeNode getChildAt(int childIndex)
    {
        loadChildren();
        return super.getChildAt(childIndex);
    }
    
    /**
     * Loads the children from the database. The children are only loaded once.
     */
    private void loadChildren()
    {
        // A null list marks the node as not yet loaded. An empty table adds no children, so it is
        // queried again on every call.
        if (_children == null)
        {
            loadName();
            // A missing table leaves cst null, so no children are loaded; loadName()
            // labels the node with a message instead.
            CoordinateSystemSetTable cst = tree.getDatabase().getCoordinateSystemSetTable(tableName);
            if (cst == null)
                return;
            
            for (Iterator i = cst.rowIterator(); i.hasNext();)
            {
                GeodeticRow row = (GeodeticRow)i.next();
                new CategoryLeafNode(row.getDescription(), this, row.getName());
            }
        }
    }
    
    /**
     * Loads the name of the category.
     */
    private void loadName()
    {
        if (_name == null)
        {
            CoordinateSystemSetTable cst = tree.getDatabase().getCoordinateSystemSetTable(tableName);

            // A missing table gets a "not found" label so the tree can still display the node.
            if (cst == null)
            {
                _name = new String(Resource.formatMessage1("CTNTableNotFound", tableName));
                return;
            }

            _name = new String(cst.getDescription());
        }
    }
    
    /**
     * Overriden in order to load(if necessary) children, then invokes super's getChildCount().
     * @return child count for this CategoryTableNode.
     */
    public int getChildCount()
    {
        loadChildren(); 
        return super.getChildCount();
    }
    
    /**
     * Overriden in order to load (if necessary) children, then invokes super's getIndex(TreeNode).
     * @param node the node to search for.
     * @return index of specified child. Returns -1 if not found.
     */
    public int getIndex(TreeNode node)
    {
        loadChildren();
        return super.getIndex(node);
    }
    
    /**
     * Overriden in order to load name (if necessary), then invokes super's getName().
     * @return this node's name.
     */
    public String getName()
    {
        loadName();
        return super.getName();
    } 
}
