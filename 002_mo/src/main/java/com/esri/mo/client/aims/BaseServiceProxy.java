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

/**
 * Holds the service name and tracks every stream it hands out, so cancel() can close them all.
 */
public abstract class BaseServiceProxy implements ServiceProxy {
    private String serviceName;
    /**
     * Weak keys let streams nobody references drop out without being unregistered. The values are
     * always PRESENT, so the map works as a set.
     */
    private WeakHashMap openStreams;
    private static final Integer PRESENT = new Integer(0);
    private static final String ENCODING = "UTF-8";
    private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n";

    public BaseServiceProxy() {
	openStreams = new WeakHashMap();
    }

    public void setServiceName(String s) {
	serviceName = s;
    }

    public String getServiceName() {
	return serviceName;
    }

    public String toString() {
	return serviceName;
    }

    public ServiceInfoResponseElement getServiceInfo() throws IOException {
	// A service name is required before any request. Without one, this throws
	// IllegalStateException.
	if (getServiceName() == null) {
	    throw new IllegalStateException();
	} else {
	    StatelessChannel statelesschannel = getChannel();
	    sendAXL(buildServiceInfoRequest(), statelesschannel
		    .getOutputStream());
	    return receiveAXL(AXLDictionary.createServiceInfoDictionary(), statelesschannel.getInputStream()).getResponse().getServiceInfoResponse();
	}
    }

    /**
     * The request is written twice: indented by 2 into the log, then compact to the stream after
     * the header. Closing the writer also closes the given stream.
     */
    public void sendAXL(ArcXMLElement arcxmlelement, OutputStream outputstream) throws IOException {
	MessageCentre.get().log(this, xmlHeader(), 0);
	StringWriter stringwriter = new StringWriter(1024);
	PrintWriter printwriter = new PrintWriter(stringwriter);
	arcxmlelement.writeXml(new XmlWriteContext(printwriter, 2));
	printwriter.flush();
	MessageCentre.get().log(this, stringwriter.toString(), 0);
	MessageCentre.get().log(this, "", 0);
	// The header declares UTF-8, so the writer must use that encoding.
	OutputStreamWriter outputstreamwriter = new OutputStreamWriter(outputstream, "UTF-8");
	outputstreamwriter.write(xmlHeader());
	arcxmlelement.writeXml(new XmlWriteContext(outputstreamwriter));
	outputstreamwriter.close();
    }

    private final String xmlHeader() {
	return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n";
    }

    public ArcXMLElement receiveAXL(AXLDictionary axldictionary, InputStream inputstream) throws IOException {
    	int star = AIMSException.loopFlag;
	// The whole reply is read into memory before parsing so the raw text can be logged.
	String s = Util.readAllData(inputstream);
	MessageCentre.get().log(this, s, 0);
	MessageCentre.get().log(this, "", 0);
	StringReader stringreader = new StringReader(s);
	InputSource inputsource = new InputSource(stringreader);
	Parser parser = new Parser();
	XmlDocumentBuilder xmldocumentbuilder = new XmlDocumentBuilder();
	SimpleElementFactory simpleelementfactory = new SimpleElementFactory();
	// The dictionary maps tag names to element classes, which is what lets the root be cast to
	// ArcXMLElement.
	simpleelementfactory.addMapping(axldictionary, null);
	xmldocumentbuilder.setElementFactory(simpleelementfactory);
	parser.setDocumentHandler(xmldocumentbuilder);
	try {
	    parser.parse(inputsource);
	} catch (SAXException saxexception) {
	    MessageCentre.get().log(this, saxexception);
	    // Parse failures are rethrown as IOException, so callers handle one exception type.
	    throw new IOException(saxexception.toString());
	}
	ArcXMLElement arcxmlelement = (ArcXMLElement) xmldocumentbuilder.getDocument().getDocumentElement();
	ResponseElement responseelement = arcxmlelement.getResponse();
	// A server error element becomes an IOException with text like "AXLERROR 404, Not found".
	if (responseelement.getError() != null) {
	    ErrorElement errorelement = responseelement.getError();
	    StringBuffer stringbuffer = new StringBuffer("AXLERROR ");
	    appendValueOrNull(stringbuffer, errorelement.getCode(), "code");
	    stringbuffer.append(", ");
	    appendValueOrNull(stringbuffer, errorelement.getDescription(), "description");
	    throw new IOException(stringbuffer.toString());
	}
	if (Resource.bufferSize != 0) {
	    star++;
	    AIMSException.loopFlag = star;
	}
	return (arcxmlelement);
    }

    private final void appendValueOrNull(StringBuffer stringbuffer, String s, String s1) {
    	int star = AIMSException.loopFlag;
	if (s == null) {
	    stringbuffer.append("<null>");
	    stringbuffer.append(s1);
	    if (star == 0) return;
	}
	stringbuffer.append(s);
    }

    private ArcXMLElement buildServiceInfoRequest() throws IOException {
	AXLDictionary axldictionary = new AXLDictionary();
	// Each element class is loaded by name once, then reused from its static field.
	axldictionary.put("REQUEST", (requestElementClass != null) ? requestElementClass : (requestElementClass = loadClass("com.esri.mo.axl.map.RequestElement")));
	axldictionary.put("GET_SERVICE_INFO", (serviceInfoRequestClass != null) ? serviceInfoRequestClass : (serviceInfoRequestClass = loadClass("com.esri.mo.axl.map.ServiceInfoRequestElement")));

	XmlDocument xmldocument = new XmlDocument();
	SimpleElementFactory simpleelementfactory = new SimpleElementFactory();
	simpleelementfactory.addMapping(axldictionary, null);
	xmldocument.setElementFactory(simpleelementfactory);
	ServiceInfoRequestElement serviceinforequestelement = null;
	try {
	    serviceinforequestelement = (ServiceInfoRequestElement) xmldocument.createElementEx("GET_SERVICE_INFO");
	    // The service info request also asks for the TOC as png8 at the screen resolution.
	    serviceinforequestelement.setDpi(Units.getScreenResolution());
	    serviceinforequestelement.setToc(true);
	    serviceinforequestelement.setToctype("png8");
	    RequestElement requestelement = (RequestElement) xmldocument.createElementEx("REQUEST");
	    requestelement.setServiceInfo(serviceinforequestelement);
	    ArcXMLElement arcxmlelement = (ArcXMLElement) xmldocument.createElementEx("ARCXML");
	    arcxmlelement.setRequest(requestelement);
	    return arcxmlelement;
	} catch (DOMException domexception) {
	    MessageCentre.get().log(this, domexception);
	    throw new IOException(domexception.toString());
	}
    }

    public void registerInputStream(InputStream inputstream) {
	registerStream(inputstream);
    }

    public void registerOutputStream(OutputStream outputstream) {
	registerStream(outputstream);
    }

    private void registerStream(Object obj) {
	// Registration and cancel() both lock openStreams, so a stream registered during cancel waits
	// until it finishes.
	synchronized (openStreams) {
	    openStreams.put(obj, PRESENT);
	}
    }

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
		Object obj = ((Map.Entry) iterator.next()).getKey();
		checkNext = true;
		if (obj != null) {
		    // Close failures are ignored, so one failing stream does not stop the rest from
		    // closing.
		    try {
			if (obj instanceof InputStream) {
			    ((InputStream) obj).close();
			    if (star == 0) continue;
			}
			// An EsrimapOutputStream is cancelled before it is closed.
			if (obj instanceof OutputStream) {
			    if (obj instanceof EsrimapOutputStream) {
				((EsrimapOutputStream) obj).cancel();
			    }
			    ((OutputStream) obj).close();
			}
		    } catch (Exception exception) {
		    }
		}
	    }

	    // Clearing the map lets the proxy register new streams afterwards.
	    openStreams.clear();
	}
    }

    /**
     * A missing class becomes NoClassDefFoundError, an Error that IOException handlers do not
     * catch.
     */
    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException classnotfoundexception) {
	    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}
    }

    static Class requestElementClass;
    static Class serviceInfoRequestClass;
}
