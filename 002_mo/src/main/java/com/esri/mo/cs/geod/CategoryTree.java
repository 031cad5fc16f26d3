package com.esri.mo.cs.geod;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Stack;

/**
 * The CategoryTree rolls all the leaves in a GeodeticDatabase into human
 * readable categories. The CategoryTree provides users the mechanism to model a GeodeticDatabase
 * using the means of a GUI. This class can be considered a database client side object.
 */
public class CategoryTree
{
    /**
     * This method returns the category root.
     * @return the category root.
     */
    public CategoryNode getRoot()
    {
        return root;
    }
    
    /** 
     * This method returns the GeodeticDatabase associated to this 
     * CategoryTree.
     */
    public GeodeticDatabase getDatabase()
    {
        return database;
    }
    
    /** 
     * The category root.
     */
    private CategoryNode root;
    
    private GeodeticDatabase database;
    
    /**
     * Constructs a category tree given a text file with a defined grammar
     */
    public CategoryTree(URL catURL, GeodeticDatabase db)
    {
        database = db;
        
        try 
        {
            CategoryNode root = new CategoryNode();
            this.root = root;
            
            // Open the file
            InputStream fis = catURL.openStream();
            // The category file is decoded as UTF-8.
            InputStreamReader reader = new InputStreamReader(fis, "UTF8");
            BufferedReader br = new BufferedReader(reader);
            int c = 0;
            boolean quoted = false;
            StringBuffer sb = new StringBuffer(16);

            CategoryNode current = root;
            CategoryNode last = current;
            Stack parents = new Stack();
            
            while((c = br.read()) != -1) 
            {
                char ch = (char)c;
                
                if (ch == '"')
                {
                    // Quote marks only toggle the state; their text becomes a node on the closing
                    // quote.
                    quoted = !quoted;
                                    
                    if (!quoted && (sb.length() > 0))
                    {
                        String name = sb.toString();
                        name = name.trim();
                        
                        if (name.length() > 0)
                            last = new CategoryNode(name, current);
                    }
                    
                    sb = new StringBuffer(16);
                }
                else if (ch == '{') 
                {
                    // The last created node becomes the parent of everything up to the matching
                    // closing brace.
                    parents.push(current);
                    current = last;
                }
                else if (ch == '}') 
                {           	
                    // An unmatched closing brace empties the stack and throws, which ends the load
                    // with only the nodes built so far.
                    current = (CategoryNode)parents.pop();
                    last = current;
                }
                else if (ch == '\n') 
                {            	
                    if (sb.length() > 0) 
                    {
                        String name = sb.toString();
                        name = name.trim();
                        
                        if (name.length() > 0) 
                        {                    	
                            last = new CategoryTableNode(this, name, current);
                        }
                        
                        sb = new StringBuffer(16);
                    }
                }
                else if (ch != '\r' && ch != '\t' && !(ch == ' ' && !quoted && sb.length() == 0))
                {
                    sb.append(ch);
                }
            }
            
            br.close();
        }
        catch (Exception e)
        {
            // Any read or parse error is only printed, leaving a partial tree rooted at root.
            e.printStackTrace();
        }
    }
}
