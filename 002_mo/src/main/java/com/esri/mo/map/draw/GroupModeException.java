/*
 * Checked exception whose message comes from the "GroupModeException" resource entry.
 */
package com.esri.mo.map.draw;

import com.esri.mo.util.Resource;

public class GroupModeException extends Exception {

  public GroupModeException() {
    super(Resource.formatMessage0("GroupModeException"));
  }
}
