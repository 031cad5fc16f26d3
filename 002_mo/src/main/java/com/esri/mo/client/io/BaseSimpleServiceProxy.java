/*
 * Shares the service-name handling and stream cancellation that are common to the service proxies.
 * getServiceInfo writes a GETCLIENTSERVICES request to a channel from the subclass's getChannel,
 * closes that output, and then reads the whole response as a string. Channels register each stream
 * they hand out in a weak-keyed registry. cancel closes all registered streams and then empties
 * the registry.
 */
package com.esri.mo.client.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class BaseSimpleServiceProxy
  
   implements SimpleServiceProxy {

	private String serviceName;
	
  /**
   * The streams are the keys, and the values are only placeholders. Because the keys are weak, a
   * stream that nothing else references can leave the registry without being closed here.
   */
  private WeakHashMap registry =
    new WeakHashMap();

  private static final Integer ZERO =
    new Integer(0);
	
  public void setServiceName(String serviceName) {
  	
  	this.serviceName =
  	  serviceName;	
  	
  }
  
  public String getServiceName() {
  	
  	return serviceName;
  	
  }
  
  public String toString() {

	  return serviceName;

  }
  
  public String getServiceInfo()
  	throws java.io.IOException {
  		
  	// A service name must be set before a channel can be used.
  	if (getServiceName() == null) {
  		
  		throw new IllegalStateException();
  		
  	}
  	
  	StatelessChannel channel =
  	  getChannel();

  	// The output is closed before the input is requested, and that close is what ends the request
  	// on both channel types.
  	sendCommand(channel.getOutputStream(), "<GETCLIENTSERVICES/>");
  	
  	return readResponse(channel.getInputStream());
    	
  }

  private String readResponse(final InputStream in)
    throws java.io.IOException {

    return Util.readAllData(in);

  }

  private void sendCommand(final OutputStream out, final String command)
    throws java.io.IOException {

    // String.getBytes() uses the platform default charset.
    out.write(command.getBytes());

    out.flush();

    out.close();

  }
  
  public void registerInputStream(final InputStream in) {
  	
  	addToRegistry(in);  	
  	  	
  }
  
  public void registerOutputStream(final OutputStream out) {
  	
  	addToRegistry(out);
  	  	
  }
    
  private void addToRegistry(final Object resourceCloser) {
  	
  	// Registration and cancel lock the same map, so a stream cannot be added in the middle of a
  	// cancel pass.
  	synchronized (registry) {
  	  
  	  registry.put(resourceCloser, ZERO);
  	  
  	}
  	
  }
  
  /**
   * Close failures are ignored, so one stream that fails to close does not stop the others from
   * being closed.
   */
  public void cancel() {
  	
    /* BEGIN DEBUG INTERN */
    int debug = BaseEsrimap.debugFlag;
    /* END DEBUG INTERN */
            
    synchronized (registry) {
    	
      Iterator iterator =
        registry.entrySet().iterator();

      // When the debug flag is set, the first element is taken without checking
      boolean finishedWithElements =
        (debug == 0) && !iterator.hasNext();
        
      while(!finishedWithElements) {
      	
        Object resourceCloser =
          ((Map.Entry) iterator.next()).getKey();
        
        if (resourceCloser != null) {
        	
          try {

            if (resourceCloser instanceof InputStream) {

              ((InputStream) resourceCloser).close();

            }

            if (resourceCloser instanceof OutputStream) {

              ((OutputStream) resourceCloser).close();
        
            }
            
          } catch (Exception ex) {
          	
            //we are cancelling the request anyway,
            //so we ignore any exceptions...
            
          }
        	
        }
        
        finishedWithElements =
          !iterator.hasNext();
        
      }
      
      // Clearing the map means that streams registered after a cancel are tracked on their own.
      registry.clear();
    	
    }
    	
  }
      
}
