package com.esri.mo.client.aims;

import com.esri.mo.axl.client.CookieDataElement;
import com.esri.mo.axl.client.CookieElement;
import com.esri.mo.axl.client.CookieInfoDocElement;
import com.esri.mo.axl.client.DataElement;
import com.esri.mo.axl.client.Util;
import com.esri.mo.axl.client.XMLDictionary;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.StringReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base Access Cookie proxy class.
 */
public class BaseCookieProxy{
    
    /**
     * Local copy of the CookieData items, loaded with the summary and changed by addData,
     * insertDataAt and removeData; size() reports its length.
     */
    int index;
    String category;
    URL url;
    BaseEsrimap esrimap;
    String name;
    String summary;
    Vector dataList;
    
    public BaseCookieProxy(BaseEsrimap esrimap,String category) {
	this(esrimap,category,"");
    }
    
    /**
     * An empty name skips the server round trip, so summary stays null until setSummary or
     * getDataElements fills it. A null name or null esrimap throws NullPointerException here.
     */
    public BaseCookieProxy(BaseEsrimap esrimap,String category,String name) {
	this.index=0;
	this.esrimap=esrimap;
	// Only the URL is kept for later calls. Each request below builds a fresh BaseEsrimap from it
	// and overwrites the esrimap field.
	this.url=this.esrimap.getURL();
	this.category=category;
	this.name=name;
	this.dataList=new Vector();
	if (this.name.length()>0) this.loadSummary();
    }
    
    /**
     * Returns null when the link cannot be built. The failure is only logged.
     */
    protected EsrimapCookieLink getEsrimapCookieLink(Esrimap esrimap) {
	EsrimapCookieLink esrimapCookieLink=null;
	try {
	    esrimapCookieLink=new EsrimapCookieLink(esrimap);
	} catch (Exception ex) {
	    MessageCentre.get().log(this,ex);
	}
	return esrimapCookieLink;
    }
    
    /**
     * Returns null on any failure, so every caller checks the result before use.
     */
    BaseEsrimap createEsrimap() {
	try {
	    return (new BaseEsrimap(url)); //possible throws
	} catch (Exception ex) {
	    MessageCentre.get().log(this,ex);
	}
	return null;
    }
    
    /**
     * addData() adds the CookieData obj to the cookie
     * @param cookieData the CookieData obj.
     * @return index of the data added.
     */
    public int addData(CookieData cookieData) {
	String dataStr=null;
	// Name and category go into attribute values as given, so they must not contain quotes or
	// markup characters.
	StringBuffer stringBuffer=new StringBuffer("<ADDCOOKIEDATA name=\""+name+"\" category=\""+category+"\">");
	stringBuffer.append("<DATA type=\""+cookieData.getDataType()+"\"/>");
	stringBuffer.append("</ADDCOOKIEDATA>");

	esrimap = this.createEsrimap();
	// Every failure path below returns 0, the same value as a real data index of 0.
	if (esrimap == null) return 0;
	EsrimapCookieLink esrimapCookieLink = getEsrimapCookieLink(esrimap);
	esrimapCookieLink.setRequest(stringBuffer.toString());
	// The payload travels as raw data beside the request. The XML names only its type.
	esrimapCookieLink.addRawData(cookieData.getData());
	try {
	    boolean b = esrimapCookieLink.sendRequest();
	    if (b) {
		if(esrimapCookieLink.readResponse()==true){
		    dataStr=esrimapCookieLink.getResponse();
		} else {
		    System.out.println(Resource.formatMessage0("NoResponse"));
		    if (AIMSException.loopFlag != 0) System.out.println(Resource.formatMessage0("CouldNotSendRequest"));
		}
	    } else {
		System.out.println(Resource.formatMessage0("CouldNotSendRequest"));
	    }
	} catch (Exception ex) {
	    MessageCentre.get().log(this,ex);
	    return 0;
	}
	if (dataStr == null) return 0;
	XmlDocumentBuilder xmlDocBuilder = Util.getXmlDoc(new StringReader(dataStr), new XMLDictionary());
	if (xmlDocBuilder == null) return 0;
	// Any other root element gives 0.
	if(xmlDocBuilder.getDocument().getDocumentElement() instanceof CookieDataElement) {
	    dataList.addElement(cookieData);
	    return ((CookieDataElement)xmlDocBuilder.getDocument().getDocumentElement()).getDataIndex();
	}
	return 0;
    }
    
    /**
     * getSummary() retrieves the cookies Summary.
     * @return summary.
     */
    public String getSummary() {
	return summary;
    }
    
    /**
     * setSummary() sets the summary text.
     * @param summary the summary text
     */
    public void setSummary(String summary) {
	// The connection is built before the field changes, so a failed connection leaves the cached
	// summary as it was.
	try{
	    esrimap = new BaseEsrimap(url); //possible throws
	}catch(Exception ex){
	    MessageCentre.get().log(this,ex);
	    return;
	}
	this.summary=summary;
	StringBuffer  stringBuffer=new StringBuffer("<UPDATECOOKIE name=\""+name+"\" category=\""+category+"\">");
	stringBuffer.append("<SUMMARY desc=\""+BaseCategoryProxy.escapeAttribute(summary)+"\" />");
	stringBuffer.append("</UPDATECOOKIE>");
	String response=CookieUtil.getResponse(esrimap,stringBuffer.toString());
	// A rejected update is only printed. The local summary already holds the new text.
	if (!(Util.isOK(response))) System.out.println(Resource.formatMessage0("UpdateCookieSumFailed"));
    }
    
    /**
     * insertDataAt() inserts the CookieData obj at the specified position.
     * @param index position
     * @param cookieData data obj
     * @return success status
     */
    public boolean insertDataAt(int index,CookieData cookieData) {
	boolean b=false;
	StringBuffer stringBuffer=new StringBuffer("<UPDATECOOKIE name=\""+name+"\" category=\""+category+"\">");
	// The server receives the CookieData's own index, while the local list uses the index
	// argument. These are separate values.
	stringBuffer.append("<DATA index=\""+cookieData.getIndex()+"\" type=\""+cookieData.getDataType()+"\"/>");
	stringBuffer.append("</UPDATECOOKIE>");
	esrimap = this.createEsrimap();
	if (esrimap == null) return false;
	String response=CookieUtil.getResponse(esrimap,stringBuffer.toString());
	if (Util.isOK(response)) {
	    // The local list changes only after the server accepts the update. insertElementAt throws
	    // ArrayIndexOutOfBoundsException when index is greater than size().
	    dataList.insertElementAt(cookieData,index);
	    return true;
	} else {
	    return false;
	}

    }
    
    /**
     * removeData() removes data at specified index
     * @param index
     * @return success status
     */
    public boolean removeData(int index) {
	// An index outside the local list throws ArrayIndexOutOfBoundsException here, before any
	// request is sent.
	dataList.removeElementAt(index);
	StringBuffer  stringBuffer=new StringBuffer("<REMOVECOOKIEDATA name=\""+name+"\" category=\""+category+"\">");
	stringBuffer.append("<DATA index=\""+index+"\"/>");
	stringBuffer.append("</REMOVECOOKIEDATA>");
	esrimap = this.createEsrimap();
	if (esrimap == null) return false;
	String response=CookieUtil.getResponse(esrimap,stringBuffer.toString());
	if (Util.isOK(response)) {
	    return true;
	} else {
	    return false;
	}
    }
	
    /**
     * size()
     * @return the cookie size in data items.
     */
    public int size() {
	return dataList.size();
    }
    
    /** 
     * beginTrans() starts a transaction
     */
    public boolean beginTrans(){
	// unsupported
	return false;
    }
    
    /**
     * commitTrans() commits a transaction.
     */
    public boolean commitTrans(){
	// unsupported
	return false;
    }
    
    /**
     * getDataElements() returns of CookieData objects
     * @return and enumerator of the CookieData objs
     */
    public Enumeration getDataElements(){
	// Keys are the decimal positions "0", "1", and so on. Hashtable.elements() does not promise
	// that order.
	Hashtable hashtable = new Hashtable();
	StringBuffer stringBuffer=new StringBuffer();
	esrimap = this.createEsrimap();
	if (esrimap == null) return null;
	String response = CookieUtil.getResponse(esrimap,"<GETCOOKIEINFO name=\""+name+"\" category=\""+category+"\"/>"); 
	if (response == null) return null;
	XmlDocumentBuilder xmlDocBuilder = Util.getXmlDoc(new StringReader(response), new XMLDictionary());
	// A reply whose root is not a CookieInfoDocElement, such as an error, gives null.
	if (xmlDocBuilder == null || !(xmlDocBuilder.getDocument().getDocumentElement() instanceof CookieInfoDocElement)) return null;
	CookieInfoDocElement cookieInfoDocEl = (CookieInfoDocElement)xmlDocBuilder.getDocument().getDocumentElement();
	CookieElement[] cookieEl = cookieInfoDocEl.getCookieElements();
	// Only the first cookie element is read, and an empty array throws
	// ArrayIndexOutOfBoundsException. As a side effect, the cached summary is refreshed.
	this.summary=cookieEl[0].getSummary();
	DataElement[] dataElements = cookieEl[0].getDataElements();
	int i=0;
	// when the loop flag is set, the first element is read before the bounds check
	boolean b = (AIMSException.loopFlag == 0);
	while (true) {
	    if (b) {
		if (i>=dataElements.length) break;
		b = false;
		continue;
	    }
	    // Each item carries the server-side index from the reply, not its position i.
	    CookieData cookieData=new CookieData(esrimap,category,name,(new Integer(dataElements[i].getIndex())).intValue(),dataElements[i].getType());
	    hashtable.put((new Integer(i)).toString(),cookieData);
	    i++;
	    b = true;
	}
	return hashtable.elements();
    }
    
    /**
     * getName() retrieves the cookies name
     * @return name
     */
    public String getName(){
	return name;
    }
    
    /**
     * setName() sets the cookies name text.
     * @param name the name text
     */
    public void setName(String name){
	this.name=name;
    }
    
    // internal loading of the cookie summary and its data items
    private void loadSummary(){
	StringBuffer stringBuffer=new StringBuffer();
	esrimap = this.createEsrimap();
	if (esrimap == null) return;
	String response = CookieUtil.getResponse(esrimap,"<GETCOOKIEINFO name=\""+name+"\" category=\""+category+"\"/>"); 
	if (response == null) return;
	XmlDocumentBuilder xmlDocBuilder = Util.getXmlDoc(new StringReader(response), new XMLDictionary());
	// A reply whose root is not a CookieInfoDocElement, such as an error, leaves the summary as it is.
	if (xmlDocBuilder == null || !(xmlDocBuilder.getDocument().getDocumentElement() instanceof CookieInfoDocElement)) return;
	CookieInfoDocElement cookieInfoDocEl = (CookieInfoDocElement)xmlDocBuilder.getDocument().getDocumentElement();
	CookieElement[] cookieEl = cookieInfoDocEl.getCookieElements();
	// Only the first cookie element is read. An empty array throws ArrayIndexOutOfBoundsException.
	summary=cookieEl[0].getSummary();
	DataElement[] dataElements = cookieEl[0].getDataElements();
	for (int i=0;i<dataElements.length;i++) dataList.addElement(new CookieData(esrimap,category,name,Integer.parseInt(dataElements[i].getIndex()),dataElements[i].getType()));
    }
}
