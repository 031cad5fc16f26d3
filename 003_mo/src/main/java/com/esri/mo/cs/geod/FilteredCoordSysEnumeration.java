/*
 * Wraps an Enumeration and yields only its CoordinateSystemSetTable elements, reading one element
 * ahead: advance() skips to the next match and stores it in nextValue, with null marking the end.
 * Because the constructor calls advance first, hasMoreElements is correct before the first
 * nextElement.
 */
package com.esri.mo.cs.geod;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class FilteredCoordSysEnumeration implements Enumeration
{

	FilteredCoordSysEnumeration(Enumeration enumeration)
	{
		source = enumeration;
		advance();
	}


	private void advance()
	{
		do
		{
			if(!source.hasMoreElements())
			{
				nextValue = null;
				break;
			}
			nextValue = source.nextElement();
		} while(!(nextValue instanceof CoordinateSystemSetTable));
	}


	public Object nextElement()
		throws NoSuchElementException
	{
		if(nextValue == null)
		{
			throw new NoSuchElementException();
		} else
		{
			Object element = nextValue;
			advance();
			return element;
		}
	}


	public boolean hasMoreElements()
	{
		return nextValue != null;
	}

	Object nextValue;
	Enumeration source;
}
