package com.esri.mo.cs.geod;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Stack;

/**
 * CategoryTree
 * Represents a tree category of a Geo.database.
 * Reads the contents from a resource. More than one category tree can be created
 */
public class CategoryTree
	{
	/**
	 * Reads a text format where quoted names become CategoryNodes, braces nest nodes under the
	 * last one, and other lines become CategoryTableNodes. On any error the stack trace is printed
	 * and the partly built tree is kept.
	 */
	public CategoryTree  (URL u, GeodeticDatabase b)
		{
		database = b;
		// nodes for search
		try
			{
			root = new CategoryNode ();

			InputStream  in = u.openStream ();
			Reader reader = new BufferedReader(new InputStreamReader(in,"UTF8"));

			int current;
			char c;
			boolean isInQuote = false;
			CategoryNode parentNode = root;
			CategoryNode lastNode = root;
			StringBuffer buffer = new StringBuffer (16);
			Stack nodeStack = new Stack();

			while (((current = reader.read()) != -1))
				{
				c = (char)current;

				// a quote starts or ends a node name
				if (c == '"')
					{
					// Quote characters are never stored, and spaces inside quotes are kept.
					isInQuote = !isInQuote;
							
					//if this is the end of a name
					if(!isInQuote && buffer.length() > 0)
						{
						//make nodes
						String tmpString = buffer.toString();
						tmpString = tmpString.trim();
						if(tmpString.length() > 0)
							{lastNode = new  CategoryNode (tmpString, parentNode);}
						}

					//buffer is added to buffer if not reset here
					buffer = new StringBuffer (16);
					}
				
				// this is going to be a parent
				else if (c == '{')
					{	
					nodeStack.push(parentNode);
					parentNode = lastNode;   
					}

				// this ends a parent
				else if (c == '}')
					{
					// An unmatched closing brace empties the stack, throws and stops the parse.
					parentNode = (CategoryNode)nodeStack.pop();    
					// Resetting lastNode means a following open brace nests under this same parent
					// again.
					lastNode = parentNode;                           
					}

				// a line end closes a table node name
				else if(c == '\n')
					{
					if(buffer.length() > 0)
						{
						// add contents to list
						String tmpString = buffer.toString();
						tmpString = tmpString.trim();
						if(tmpString.length() > 0)
							{lastNode = new CategoryTableNode (this, tmpString, parentNode);}
						buffer = new StringBuffer(16);
						}		
					}
				//skip tabs, carriage returns and leading spaces outside quotes
				else if ( (c != '\r') && (c != '\t') && !(c == ' ' && (!isInQuote) && buffer.length() == 0) )
					{
					buffer.append(c);
					}
				}//end while

			reader.close();
			}
		catch (Exception e){e.printStackTrace();}
		}

		 /**
		 * gets the GeodeticDatabase this tree belongs to
		 */
		public GeodeticDatabase getDatabase(){ return database;}
		public CategoryNode	 getRoot (){ return root; }
		private CategoryNode root;
		private GeodeticDatabase database;
		}
