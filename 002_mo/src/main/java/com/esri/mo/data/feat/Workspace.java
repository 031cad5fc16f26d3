package com.esri.mo.data.feat;

/**
 * A named data store that gives access to a set of Datasets.
 */
public interface Workspace {
  /**
   * Returns the name of this workspace.
   */
  public String getName();

  /**
   * Returns the names of the datasets contained in this workspace.
   */
  public String[] getDatasetNames();

  /**
   * Returns the datasets contained in this workspace.
   */
  public Dataset[] getDatasets();

  /**
   * Returns the dataset with the given name.
   */
  public Dataset getDataset(String name);
}
