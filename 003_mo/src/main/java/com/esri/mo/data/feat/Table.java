/*
 * Dataset that can be selected and searched, exposing its fields and the where-clause form it
 * accepts.
 */
package com.esri.mo.data.feat;

public abstract interface Table extends Dataset, Selectable, Searchable
{
    public static final int WHERE_SQL = 0;
    public static final int WHERE_INFO = 1;

    public abstract int getWhereClauseSupport();

    public abstract Fields getFields();
}
