/*
 * Defines the contract for a client connection to one server-side service. It covers credentials,
 * the service name, request channels, ArcXML exchange, service info and cancellation.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.ArcXMLElement;
import com.esri.mo.axl.map.ServiceInfoResponseElement;
import com.esri.mo.client.io.StatelessChannel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public interface ServiceProxy {
   /**
    * These values name channel extensions for getChannel(String); CachedFeatureClass passes
    * "Query", the value of QueryServer.
    */
   String GeocodeServer = "Geocode";
   String ImageServer = "Image";
   String QueryServer = "Query";
   String FeatureServer = "Feature";
   String ExtractServer = "Extract";

   String toString();

   String getPassword();

   String getUsername();

   void setPassword(String password);

   void setUsername(String username);

   /**
    * FeatureClassProxyImpl writes its request with sendAXL to a channel's output stream, then
    * reads the reply from that channel's input stream.
    */
   StatelessChannel getChannel() throws IOException;

   StatelessChannel getChannel(String extension) throws IOException;

   ServiceInfoResponseElement getServiceInfo() throws IOException;

   void sendAXL(ArcXMLElement request, OutputStream out) throws IOException;

   ArcXMLElement receiveAXL(AXLDictionary dictionary, InputStream in) throws IOException;

   void setServiceName(String serviceName);

   String getServiceName();

   void cancel();

   URL getURL();

   /**
    * Its external form prefixes feature class identifiers.
    */
   URL getIdentifier();
}
