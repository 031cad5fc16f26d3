/*
 * Unchecked exception whose message is the localized MissingMapLoadException resource text.
 */
package com.esri.mo.client.av;

import com.esri.mo.util.Resource;

public class MissingMapLoadException extends RuntimeException {
  public MissingMapLoadException() {
    super(Resource.formatMessage0("MissingMapLoadException"));
  }
}
