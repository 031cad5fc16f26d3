/*
 * Keeps an ordered list that can mix plain strings and NameValuePair items. get returns Object, so
 * callers must check each item's type.
 */
package com.esri.mo.util;

import java.util.ArrayList;

public class Strings
{
    private ArrayList items = new ArrayList();

    public Strings()
    {
        // nothing
    }

    public int size()
    {
        return items.size();
    }

    public Object get(int index)
    {
        return items.get(index);
    }

    public void add(String item)
    {
        items.add(item);
    }

    public void add(NameValuePair item)
    {
        items.add(item);
    }

    public boolean contains(String item)
    {
        return items.contains(item);
    }
}
