/*
 * Unchecked exception whose message is looked up under the key "InvalidDistanceException".
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.Resource;

public final class InvalidDistanceException extends RuntimeException {
  public InvalidDistanceException() {
    super(Resource.formatMessage0("InvalidDistanceException"));
  }
}
