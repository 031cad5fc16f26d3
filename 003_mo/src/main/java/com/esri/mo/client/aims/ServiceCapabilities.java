/*
 * Maps the four service capability indices to display names, ArcXML request names and localized
 * descriptions. It registers them through the inherited Capabilities list.
 */
package com.esri.mo.client.aims;

import com.esri.mo.util.Capabilities;
import com.esri.mo.util.Resource;

public class ServiceCapabilities extends Capabilities {
   public static final int CAPABILITY_COUNT = 4;
   public static final int FEATURE = 1;
   public static final int IMAGE = 2;
   public static final int GEOCODE = 3;
   public static final int EXTRACT = 0;

   /**
    * An index outside 0 to 3 throws IndexOutOfBoundsException through getServiceCapabilityName.
    */
   final void registerCapability(int index, boolean supports, boolean streaming, boolean cancelable) {
      this.addCapability(getServiceCapabilityName(index), getServiceCapabilityDescription(index), supports, streaming, cancelable);
   }

   /**
    * Unlike the name lookup, this returns null for an unknown capability instead of throwing.
    */
   static final String getRequestName(int capability) {
      switch(capability) {
      case 0:
         return "GET_EXTRACT";
      case 1:
         return "GET_FEATURES";
      case 2:
         return "GET_IMAGE";
      case 3:
         return "GET_GEOCODE";
      default:
         return null;
      }
   }

   public static String getServiceCapabilityDescription(int index) {
      String name = getServiceCapabilityName(index);
      // The bundle key is the prefix plus the name, so index 1 looks up
      // "ServiceCapabilityFeature".
      return Resource.getBundleText("ServiceCapability" + name);
   }

   public static String getServiceCapabilityName(int index) {
      switch(index) {
      case 0:
         return "Extract";
      case 1:
         return "Feature";
      case 2:
         return "Image";
      case 3:
         return "Geocode";
      default:
         throw new IndexOutOfBoundsException(String.valueOf(index));
      }
   }
}
