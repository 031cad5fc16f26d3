/*
 * Filters a wrapped enumeration down to its CoordinateSystemSetTable elements, keeping the next
 * match prefetched in next, so a null value means the source is used up.
 */
package com.esri.mo.cs.geod;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class CoordinateSystemSetTableEnumeration implements Enumeration
{
    Enumeration en;
    Object next;

    CoordinateSystemSetTableEnumeration(Enumeration en) {
        this.en = en;
        // Prefetching here lets hasMoreElements answer before any nextElement call.
        advance();
    }

    public boolean hasMoreElements() {
        if(next != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object nextElement() throws NoSuchElementException {
        if(next == null) {		
            throw new NoSuchElementException();
        }
        Object ret = next;
        // Stages the following match before returning the current one.
        advance();
        return ret;
    }


    // Moves to the next element that is a coordinate system set table.
    private void advance() {
        while(en.hasMoreElements()) {
            next = en.nextElement();
            if((next instanceof CoordinateSystemSetTable)) {
                return;
            }
        }
        next = null;
    }
}
