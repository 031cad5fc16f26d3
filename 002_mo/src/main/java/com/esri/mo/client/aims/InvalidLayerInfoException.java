/*
 * Signals an invalid layer info, with message text from the InvalidLayerInfoException resource.
 */
package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

public class InvalidLayerInfoException extends AIMSException {
   public InvalidLayerInfoException() {
      super(Resource.formatMessage0("InvalidLayerInfoException"));
   }
}
