/*
 * Named group of datasets, reachable by name or all at once.
 */
package com.esri.mo.data.feat;

public abstract interface Workspace
{
    public abstract Dataset getDataset(String paramString);

    public abstract Dataset[] getDatasets();

    public abstract String[] getDatasetNames();

    public abstract String getName();
}
