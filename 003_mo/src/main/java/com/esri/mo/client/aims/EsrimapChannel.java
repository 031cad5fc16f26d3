package com.esri.mo.client.aims;

import com.esri.mo.client.io.Authenticator;
import com.esri.mo.client.io.EsrimapInputStream;
import com.esri.mo.client.io.EsrimapOutputStream;
import com.esri.mo.client.io.EsrimapSecureOutputStream;
import com.esri.mo.client.io.StatelessChannel;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Implements the client side of the <I>AXL channel</I> and is responsible for
 * connecting with the servlet on the server and provides the input and output 
 * streams connected to that servlet. The connection is established when an 
 * instance of this class is created, and the streams are provided through the 
 * methods {@link #getInputStream} and {@link #getOutputStream}.
 */
final class EsrimapChannel implements StatelessChannel {

   private final BaseEsrimapServiceProxy service;
   Authenticator authenticator;

   /**
    * For internal use. Connection with the servlet on the server.
    */
   URLConnection connection;

   EsrimapOutputStream outputStream;

   /**
    * Secure streams are not offered on this channel; callers must use getInputStream instead.
    */
   public InputStream getSecureInputStream() throws UnsupportedOperationException, IOException {
      throw new UnsupportedOperationException(Resource.formatMessage0("SecureInputStreamNotSupported"));
   }

   /**
    * Returns the input stream connected with the servlet. This actually is a 
    * <CODE>BufferedInputStream</CODE> instance, with the {@link com.esri.mo.client.io.EsrimapInputStream} instance wrapped 
    * inside it.
    * In general programmers should use input streams such as these only
    * through higher level methods.
    * @return The input stream that connects to the server.
    */
   public InputStream getInputStream() throws IOException {
      // Each call builds a new input stream, so every request/response pair gets its own reader.
      EsrimapInputStream iinstrm = null;
      iinstrm = new EsrimapInputStream(service.getServiceName(), authenticator, 
         BaseEsrimapServiceProxy.isCustomStream(service));
      // Opening the input side drops the reference to the last output stream; after this,
      // getOutputStream must be called again before another write.
      outputStream = null;
      FilterInputStream instrm = iinstrm;
      // This test is always true for an EsrimapInputStream, so the result is always wrapped in a
      // BufferedInputStream.
      if (!(instrm instanceof BufferedInputStream)) {
         instrm = new BufferedInputStream(iinstrm);
      }
      // The service is given the outermost (buffered) stream, the same one returned to the caller.
      service.registerInputStream(instrm);
      return instrm;
   }

   /**
    * Secure output is not offered on this channel either.
    */
   public EsrimapSecureOutputStream getSecureOutputStream() throws UnsupportedOperationException, IOException {
      throw new UnsupportedOperationException(Resource.formatMessage0("SecureOutputStreamNotSupported"));
   }

   /**
    * Returns the output stream connected with the servlet. This actually is a 
    * <CODE>BufferedOutputStream</CODE> instance, with the <CODE>{@link com.esri.mo.client.io.EsrimapOutputStream}</CODE> instance wrapped 
    * inside it.
    * In general programmers should use output streams such as these only
    * through higher level methods.
    * @return The output stream that connects to the server.
    */
   public OutputStream getOutputStream() throws IOException {
      // The authenticator is told about custom-stream mode before the output stream that uses it
      // is created.
      authenticator.allowCustomHandling(BaseEsrimapServiceProxy.isCustomStream(service));
      outputStream = new EsrimapOutputStream(BaseEsrimapServiceProxy.isCustomStream(service), authenticator);
      FilterOutputStream outstrm = outputStream;
      if (!(outstrm instanceof BufferedOutputStream)) {
         outstrm = new BufferedOutputStream(outstrm);
      }
      // The service is given the outermost (buffered) stream, the same one returned to the caller.
      service.registerOutputStream(outstrm);
      return outstrm;
   }

   /**
    * Opens the URL connection for both reading and writing, and creates the authenticator from the
    * service's credentials and auth type.
    */
   private void connect(ServiceProxy proxy, URL url) throws IOException {
      MessageCentre.get().log(this, "EsrimapServiceProxy: <" + 
         url.toExternalForm() + ">", MessageCentre.INFO);
      connection = url.openConnection();            
      // Caching is turned off so that every AXL request reaches the server.
      connection.setUseCaches(false);
      connection.setDoInput(true);
      connection.setDoOutput(true);

      // request data in the XML format
      connection.setRequestProperty("Content-Type", "text/axl");
      // The authenticator is created only after the connection is opened, and it needs the
      // connection; it stays null until connect succeeds.
      authenticator = new Authenticator(proxy, connection, 
         service.getEsrimap().getAuthType(),
         service._username, service._password);

   }   

   /**
    * For internal use. Connects to the service URL of the proxy with the
    * specified custom service added as a parameter.
    */
   EsrimapChannel(BaseEsrimapServiceProxy esrimap, ServiceProxy proxy, String customService) throws IOException {
      this.service = esrimap;

      // The query string is built in this order: service string, custom-stream flag, CustomService
      // pair, then locale and version.
      StringBuffer sb = BaseEsrimapServiceProxy.serviceStringOf(esrimap);
      BaseEsrimapServiceProxy.appendCustomStreamParam(esrimap, sb);

      sb.append('&');
      // This uses the one-argument URLEncoder.encode, which encodes with the platform default
      // charset.
      sb.append(URLEncoder.encode("CustomService"));
      sb.append('=');
      sb.append(URLEncoder.encode(customService));
      BaseEsrimapServiceProxy.appendLocaleAndVersion(esrimap, sb);
      // A malformed resulting URL makes new URL throw MalformedURLException, which is an
      // IOException, so the constructor fails.
      connect(proxy, new URL(sb.toString()));
   }

   /**
    * For internal use. Establishes the connection with the servlet at the
    * service URL of the proxy.
    */
   EsrimapChannel(BaseEsrimapServiceProxy esrimap, ServiceProxy proxy) throws IOException {
      this.service = esrimap;
      URL url = BaseEsrimapServiceProxy.serviceUrlOf(esrimap);
      connect(proxy, url);
   }
}
