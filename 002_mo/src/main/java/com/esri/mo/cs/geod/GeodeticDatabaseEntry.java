package com.esri.mo.cs.geod;

/**
 * One comma separated record of a geodetic table, split into trimmed column strings.
 */
public class GeodeticDatabaseEntry 	{

	protected String[] _columns;
	protected long			_handle;
	protected long			_nextHandle;


/**
 * Maps a null column to an empty string; an index past the end still throws.
 */
public String getColumn(int index)	{


	if (_columns[index] == null) 
		return emptyString;
	else 
		return _columns[index];
} 
public void setColumn(int index,String value) 	{
	// Indexes past the end are ignored.
	if (index < _columns.length)
		_columns[index] = value.toString();
} 

public int getLength()	{
	return _columns.length;
}

public long getHandle()	{
	return _handle;
}

public long getNextHandle()	{
	return _nextHandle;
}

public void parse( String v ) 	{
		boolean inStr;
        int start;
        
        try {

        int numArgs = 0;
        int quoteEnd = -1;
        int stringEnd = v.length();
        start = 0;
        inStr = false;
        boolean c1Found = true;

        // Counting pass: commas inside double quotes do not start a new column.
        for (int c = 0 ; c < v.length() ; c++ ) {
                switch (v.charAt(c))        {
                case '"':
                	inStr = !inStr;
                    break;
                case ',':
                case ']':
                	// A bracket that ends the line, as a table header's does, ends no further field.
                	if (!inStr && (v.charAt(c) == ',' || v.substring(c + 1).trim().length() > 0)) {
                		c1Found = true;
                		numArgs++;
                	}
                    break;
                }
        }

        // c1Found is always true, so the count is commas, and closing brackets with text after them,
        // outside quotes plus one.
        if (c1Found)
        	++numArgs;

        /**create holding structure*/
        if (numArgs > 0) {
            
            _columns = new String[numArgs];
        	int argIndex = 0;
            // the quote state is carried over from the counting pass
            for (int c = 0 ; c < v.length() ; c++ ) {
                    
               switch (v.charAt(c))        {
               case ',' :
               // A closing bracket ends a field like a comma, so bracketed text becomes separate
               // columns.
               case ']':
                    if (inStr == false)        {
                        // next arg
                        int end = (quoteEnd == -1) ? c : quoteEnd;
                        if (start >= end)
                            _columns[argIndex++]  = emptyString;
                        else
                            _columns[argIndex++]  = (v.substring(start,end)).trim();
                        quoteEnd = -1;
                        start = c + 1;
                        stringEnd = v.length();
                    }

                    break;
                case ' ':
                case '[':
            		// Leading spaces, brackets and opening quotes move the start forward so they
            		// stay out of the field.
            		start =  (c == start && !inStr) ? start + 1 : start;		// move the string index forward
            		break;
                case '"':

                	quoteEnd = inStr ? c : quoteEnd;
        			start =  (c == start && !inStr) ? start + 1 : start;		// move the string index forward
                	inStr = !inStr;
                	
                    break;
               }
               
              }

              /**append last entry*/
              
              if (quoteEnd != -1)
                   stringEnd = quoteEnd;

              // The last field has no trailing comma and is stored here; if it is empty the slot
              // stays null and getColumn returns empty.
              if (start < stringEnd)
                   _columns[argIndex] = 
                     ((v.substring(start,stringEnd)).trim());

        }

        }
        catch (Exception e)
		{
			// Malformed lines are printed and leave the columns partly filled instead of failing
			// the caller.
			System.out.println(v);
			e.printStackTrace();
		}

        
}

		private static String emptyString 	= 	new String("");

}
