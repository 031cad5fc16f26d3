/*
 * Holds a dataset name that subclasses may set, ignoring a null name; this base returns no
 * workspace.
 */
package com.esri.mo.data.feat;

public abstract class BaseDataset implements Dataset
{
  private String    name;


  public Workspace getWorkspace()
  { 
    return null;
  }

  public String getName()
  { 
    return name;
  }

  
  protected void setName(String name)
  { 
    if (name != null)
      this.name = name;
  }
  
} /* endclass BaseDataset */
