/*
 * Common base for service proxies that exchange ArcXML over a StatelessChannel supplied by a
 * subclass. sendAXL writes a request with a UTF-8 header and receiveAXL parses the reply into
 * dictionary-mapped element classes, turning server errors into IOException. getServiceInfo joins
 * them: it builds a GET_SERVICE_INFO request, sends it, then reads the response. Streams handed
 * out by channels are recorded in a weak map so that cancel can close any still open.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.ArcXMLElement;
import com.esri.mo.axl.map.ErrorElement;
import com.esri.mo.axl.map.RequestElement;
import com.esri.mo.axl.map.ResponseElement;
import com.esri.mo.axl.map.ServiceInfoRequestElement;
import com.esri.mo.axl.map.ServiceInfoResponseElement;
import com.esri.mo.client.io.EsrimapOutputStream;
import com.esri.mo.client.io.StatelessChannel;
import com.esri.mo.client.io.Util;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Units;
import com.sun.xml.parser.Parser;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlDocumentBuilder;
import com.sun.xml.tree.XmlWriteContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.w3c.dom.DOMException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class BaseServiceProxy implements ServiceProxy {
    private String serviceName;
    /**
     * Used as a set of open streams with weak keys, so a stream that is no longer referenced drops
     * out without being closed.
     */
    private WeakHashMap openStreams;
    private static final Integer PRESENT = new Integer(0);
    private static final String ENCODING = "UTF-8";
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n";

    public BaseServiceProxy() {
	openStreams = new WeakHashMap();
    }

    public void setServiceName(String serviceName) {
	this.serviceName = serviceName;
    }

    public String getServiceName() {
	return serviceName;
    }

    public String toString() {
	return serviceName;
    }

    public ServiceInfoResponseElement getServiceInfo() throws IOException {
	// A service name is required; without one IllegalStateException is thrown before any channel
	// opens.
	if (getServiceName() == null) {
	    throw new IllegalStateException();
	} else {
	    StatelessChannel channel = getChannel();
	    sendAXL(buildServiceInfoRequest(), channel
		    .getOutputStream());
	    // The reply is parsed with the service-info dictionary, and the response's nested
	    // service-info element is returned.
	    return receiveAXL(AXLDictionary.createServiceInfoDictionary(), channel.getInputStream()).getResponse().getServiceInfoResponse();
	}
    }

    public void sendAXL(ArcXMLElement request, OutputStream out) throws IOException {
	MessageCentre.get().log(this, xmlHeader(), 0);
	StringWriter stringWriter = new StringWriter(1024);
	PrintWriter printWriter = new PrintWriter(stringWriter);
	// The request is written twice: once indented by two into a string for the log, and once
	// directly to the stream.
	request.writeXml(new XmlWriteContext(printWriter, 2));
	printWriter.flush();
	MessageCentre.get().log(this, stringWriter.toString(), 0);
	MessageCentre.get().log(this, "", 0);
	// Closing the writer also closes the given output stream, so each stream carries exactly one
	// request.
	OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
	writer.write(xmlHeader());
	request.writeXml(new XmlWriteContext(writer));
	writer.close();
    }

    private final String xmlHeader() {
	return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n";
    }

    public ArcXMLElement receiveAXL(AXLDictionary dictionary, InputStream in) throws IOException {
    	int star = AIMSException.loopFlag;
	// The whole reply is read into memory and logged before parsing.
	String reply = Util.readAllData(in);
	MessageCentre.get().log(this, reply, 0);
	MessageCentre.get().log(this, "", 0);
	StringReader reader = new StringReader(reply);
	InputSource source = new InputSource(reader);
	Parser parser = new Parser();
	XmlDocumentBuilder builder = new XmlDocumentBuilder();
	SimpleElementFactory factory = new SimpleElementFactory();
	// The dictionary maps tag names to element classes, so the tree is built from ArcXML element
	// types that the casts below rely on.
	factory.addMapping(dictionary, null);
	builder.setElementFactory(factory);
	parser.setDocumentHandler(builder);
	try {
	    parser.parse(source);
	} catch (SAXException e) {
	    MessageCentre.get().log(this, e);
	    throw new IOException(e.toString());
	}
	ArcXMLElement root = (ArcXMLElement) builder.getDocument().getDocumentElement();
	ResponseElement response = root.getResponse();
	// A server error becomes an IOException whose text begins with AXLERROR and gives the code and
	// the description.
	if (response.getError() != null) {
	    ErrorElement error = response.getError();
	    StringBuffer message = new StringBuffer("AXLERROR ");
	    appendValueOrNull(message, error.getCode(), "code");
	    message.append(", ");
	    appendValueOrNull(message, error.getDescription(), "description");
	    throw new IOException(message.toString());
	}
	if (Resource.bufferSize != 0) {
	    star++;
	    AIMSException.loopFlag = star;
	}
	return (root);
    }

    /**
     * A missing value is marked with <null> followed by the field name, e.g. <null>code.
     */
    private final void appendValueOrNull(StringBuffer sb, String value, String name) {
    	int star = AIMSException.loopFlag;
	if (value == null) {
	    sb.append("<null>");
	    sb.append(name);
	    if (star == 0) return;
	}
	sb.append(value);
    }

    private ArcXMLElement buildServiceInfoRequest() throws IOException {
	AXLDictionary dictionary = new AXLDictionary();
	// The element classes are loaded once and kept in the static fields for later calls.
	dictionary.put("REQUEST", (requestElementClass != null) ? requestElementClass : (requestElementClass = loadClass("com.esri.mo.axl.map.RequestElement")));
	dictionary.put("GET_SERVICE_INFO", (serviceInfoRequestClass != null) ? serviceInfoRequestClass : (serviceInfoRequestClass = loadClass("com.esri.mo.axl.map.ServiceInfoRequestElement")));

	XmlDocument document = new XmlDocument();
	SimpleElementFactory factory = new SimpleElementFactory();
	factory.addMapping(dictionary, null);
	document.setElementFactory(factory);
	ServiceInfoRequestElement serviceInfoRequest = null;
	try {
	    serviceInfoRequest = (ServiceInfoRequestElement) document.createElementEx("GET_SERVICE_INFO");
	    // The request asks for the table of contents in png8 at the screen's resolution, nested as
	    // ARCXML, then REQUEST, then GET_SERVICE_INFO.
	    serviceInfoRequest.setDpi(Units.getScreenResolution());
	    serviceInfoRequest.setToc(true);
	    serviceInfoRequest.setToctype("png8");
	    RequestElement request = (RequestElement) document.createElementEx("REQUEST");
	    request.setServiceInfo(serviceInfoRequest);
	    ArcXMLElement arcXml = (ArcXMLElement) document.createElementEx("ARCXML");
	    arcXml.setRequest(request);
	    return arcXml;
	} catch (DOMException e) {
	    MessageCentre.get().log(this, e);
	    throw new IOException(e.toString());
	}
    }

    public void registerInputStream(InputStream in) {
	registerStream(in);
    }

    public void registerOutputStream(OutputStream out) {
	registerStream(out);
    }

    private void registerStream(Object stream) {
	// Registration and cancel both synchronize on the map, so a stream cannot be added while
	// cancel is clearing it.
	synchronized (openStreams) {
	    openStreams.put(stream, PRESENT);
	}
    }

    /**
     * Input streams are closed; output streams are closed too, and an EsrimapOutputStream is
     * cancelled first. Close errors are ignored so that every stream is tried.
     */
    public void cancel() {
    	int star = AIMSException.loopFlag;
	synchronized (openStreams) {
	    Set set = openStreams.entrySet();
	    Iterator iterator = set.iterator();
	    // when the loop flag is set, the first entry is taken before checking hasNext()
	    boolean checkNext = (star == 0);
	    while (true) {
		if (checkNext) {
		    if (!iterator.hasNext()) break;
		    checkNext = false;
		    continue;
		}
		Object stream = ((Map.Entry) iterator.next()).getKey();
		checkNext = true;
		if (stream != null) {
		    try {
			if (stream instanceof InputStream) {
			    ((InputStream) stream).close();
			    if (star == 0) continue;
			}
			if (stream instanceof OutputStream) {
			    if (stream instanceof EsrimapOutputStream) {
				((EsrimapOutputStream) stream).cancel();
			    }
			    ((OutputStream) stream).close();
			}
		    } catch (Exception e) {
		    }
		}
	    }

	    // The map is emptied afterwards, so a second cancel finds nothing left to close.
	    openStreams.clear();
	}
    }

    /**
     * A missing class is reported as NoClassDefFoundError, which callers are not required to
     * catch.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    static Class requestElementClass;
    static Class serviceInfoRequestClass;
}
