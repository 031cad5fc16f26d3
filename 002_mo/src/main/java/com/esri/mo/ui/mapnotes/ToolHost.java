package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.DragTool;
import com.esri.mo.ui.bean.Map;

/**
 * All modules used in MapNotes use this class as their super class.
 */

class ToolHost extends DragTool implements SubTool {
  /**
   * Static, so the active sub tool is shared by every ToolHost instance, not held per host.
   */
  protected static DragTool currentTool;
  
  /** The tool host for this tool module. */
  protected MapNotesTool mapNotesTool;
  
  private int mode;

  /**
    * Cancels any pending operation. The default behavior is
    * to do nothing.
    */
  public void cancel() {
  }

  /**
     * Attempts to construct the sub tool module according to the current
     * mode the user has chosen.
    * The only method to override for ToolHost.
    * @param mode the user chosen mode.
    * @return an subtool module or null depending on the mode.
    * @see SubTool
     */
  public SubTool constructSubTool(int mode) {
      return null;
  }
  
 /**
   * Assigns a main map to this subTool.
   * @param map an instance of the map the user is interacting with.
   */
  public void setMainMap(Map map) {
    _map = map;
  }

  /**
   * Assigns the reference of its tool host to this instance.
   * In case a subTool fires requests to the tool host this call is mandatory.
  * @param mapNotesTool a MapNotesTool instance.
   */
  public void setMapNotesTool(MapNotesTool mapNotesTool) {
    this.mapNotesTool = mapNotesTool;
  }

  /**
    * This implements the switching between the different tool modules in MapNotes.
    * @param mode The tool mode the user has selected.
    * @see SubTool
    */
  public void setMode(int mode) {
     // A null sub tool leaves the previous mode and current tool unchanged.
     SubTool st = constructSubTool(mode);
     if (st != null) { 
       // The mode and current tool are set before layoutSubTool, which reads currentTool; the sub
       // tool's own mode is set last, after it has its map and host.
       this.mode = mode;
       currentTool = (DragTool) st;
       layoutSubTool();
       st.setMode(mode);
     }    
  }
  
  /**
   * Returns the tool mode, which is an integer value.
   * @return the tool mode
   */
  public int getMode() {
  	return mode;
  }

  /**
   * Replaces any earlier child with the current tool and passes down the map and tool host, so a
   * sub tool's _map and mapNotesTool are only set once it has been laid out.
   */
  private void layoutSubTool() {
    removeAll();
    add(currentTool);
    ((SubTool) currentTool).setMainMap(_map);
    ((SubTool) currentTool).setMapNotesTool(mapNotesTool);
    // The sub tool fills this host's whole area so it receives all mouse events over it.
    currentTool.setBounds(0,0,getWidth(), getHeight());
  }
}
