/*
 * Client-side handle for one named item, within a category, that the server keeps as a cookie.
 * Each server operation builds an XML request: GETCOOKIEINFO, UPDATECOOKIE, ADDCOOKIEDATA or
 * REMOVECOOKIEDATA. It sends the request over an esrimap newly made from the stored URL string and
 * parses the reply with an XMLDictionary. Name, category and description are XML-escaped before
 * they go into attributes. The items vector is a local list, changed only by insertDataAt and
 * removeData; dataSize reports its size, not the server's.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.client.CookieDataElement;
import com.esri.mo.axl.client.CookieElement;
import com.esri.mo.axl.client.CookieInfoDocElement;
import com.esri.mo.axl.client.DataElement;
import com.esri.mo.axl.client.ErrorElement;
import com.esri.mo.axl.client.Util;
import com.esri.mo.axl.client.XMLDictionary;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FolderItem {

    /**
     * Local list of FolderItemData, never filled from the server; it grows only after a successful
     * insertDataAt and shrinks on every removeData.
     */
    Vector items;
    BaseEsrimap esrimap;
    /**
     * URL string that every request uses to obtain a fresh esrimap.
     */
    String url;
    String category;
    String name;
    String timeStamp;
    String description;
    int index = 0;
    

    public FolderItem(String url, String category) {
        // The empty name means no cookie lookup is made at construction.
        this(FolderUtil.getNewEsrimap(url), category, "");
    }

    public FolderItem(BaseEsrimap esrimap, String category) {
        this(esrimap, category, "");
    }

    public FolderItem(BaseEsrimap esrimap, String category, String name) {
        this.esrimap = esrimap;
        this.url = this.esrimap.getURL().toExternalForm();
        this.category = category;
        this.name = name;
        items = new Vector();
        // A non-empty name fetches the description from the server right away; a null name throws
        // NullPointerException.
        if(this.name.length() > 0)
            loadCookieInfo();
    }

    public FolderItem(String url, String category, String name) {
        // Keeps only the URL; loadCookieInfo, if it runs, fills in the esrimap field.
        esrimap = null;
        this.url = url;
        this.category = category;
        this.name = name;
        items = new Vector();
        if(this.name.length() > 0)
            loadCookieInfo();
    }

    /**
     * Reads the item's description from the server. It returns quietly, leaving description null,
     * if no esrimap can be made, no response arrives, the reply does not parse, or the root is an
     * error.
     */
    private void loadCookieInfo() {
        String xmlResponse = null;
        StringBuffer sb = new StringBuffer();
        // Replaces the esrimap field even when the constructor supplied one.
        esrimap = FolderUtil.getNewEsrimap(url);
        if(esrimap == null)
            return;
        sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF8\"?>\n");
        sb.append("<GETCOOKIEINFO name=\"").append(escapeAttribute(this.name)).append("\" category=\"").append(escapeAttribute(this.category)).append("\"/>");
        xmlResponse = FolderUtil.getResponse(esrimap, sb.toString());
        if(xmlResponse == null)
            return;
        XmlDocumentBuilder doc = Util.getXmlDoc(new StringReader(xmlResponse), new XMLDictionary());
        if(doc == null)
            return;
        doc.getDocument().getDocumentElement().normalize();
        try {
            // An error root is taken to mean the item does not yet exist on the server.
            if(doc.getDocument().getDocumentElement() instanceof ErrorElement) {
                System.out.println("New item");
                return;
            }
        }
        catch(Exception ioe) {
		    MessageCentre.get().log(this, ioe);
        }
        // The root is cast to CookieInfoDocElement, and the first cookie's summary becomes the
        // description; an empty cookie array throws ArrayIndexOutOfBoundsException.
        CookieInfoDocElement element = (CookieInfoDocElement)doc.getDocument().getDocumentElement();
        CookieElement[] elements = element.getCookieElements();
        description = elements[0].getSummary();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        StringBuffer sb = null;
        try {
            // If a fresh esrimap cannot be made, the failure is logged and the old description is
            // kept.
            esrimap = FolderUtil.getNewEsrimap(url);
        } catch(Exception ex) {
             MessageCentre.get().log(this, ex);
             return;
        }
        this.description = description;
        sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF8\"?>\n");
        sb.append("<UPDATECOOKIE name=\"" + escapeAttribute(name) + "\" category=\"" + escapeAttribute(category) + "\">");
        sb.append("<SUMMARY desc=\"" + escapeAttribute(description) + "\" />");
        sb.append("</UPDATECOOKIE>");
        // The Util.isOK result is not returned, so the local description is already changed
        // whatever the server answers.
        Util.isOK(FolderUtil.getResponse(esrimap, sb.toString()));
    }

    /**
     * Uploads one data block and returns the index the server assigns to it. It returns 0 when no
     * esrimap, no response, an unparseable reply or a non-CookieDataElement root occurs, for
     * example an error reply.
     */
    public int addData(FolderItemData data) {
        String xmlResponse = null;
        StringBuffer sb = null;
        int dataIndex = 0;
        sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF8\"?>\n");
        sb.append("<ADDCOOKIEDATA name=\"" + escapeAttribute(name) + "\" category=\"" + escapeAttribute(category) + "\">");
        sb.append("<DATA type=\"" + data.getDataType() + "\"/>");
        sb.append("</ADDCOOKIEDATA>");
        esrimap = FolderUtil.getNewEsrimap(url);
        
        if(esrimap == null) return dataIndex;
        
        // The cookie link carries the XML request and the raw bytes of data.getData() in one
        // request.
        EsrimapCookieLink cookieLink = FolderUtil.getEsrimapCookieLink(esrimap);
        cookieLink.setRequest(sb.toString());
        
        cookieLink.addRawData(data.getData());
        
        try {
            // A failed send or read only prints a message, leaving xmlResponse null, so the method
            // returns 0; exceptions are logged and also give 0.
            if (cookieLink.sendRequest()) {
                if(cookieLink.readResponse()) {
                    xmlResponse = cookieLink.getResponse();
                }
                else {
                   System.out.println("No response");
                }
            }
            else {
                System.out.println("Could not send request");
            }     
        }
        catch (Exception ex) {
             MessageCentre.get().log(this, ex);
             return dataIndex;
        } 
        if(xmlResponse == null)
            return dataIndex;
        XmlDocumentBuilder doc = Util.getXmlDoc(new StringReader(xmlResponse), new XMLDictionary());
        if(doc == null)
            return dataIndex;
        if(doc.getDocument().getDocumentElement() instanceof CookieDataElement) {
            CookieDataElement element = (CookieDataElement)doc.getDocument().getDocumentElement();
            dataIndex = element.getDataIndex();
        }
        else
            dataIndex = 0;
        return dataIndex;
    }

    /**
     * The request's DATA index comes from data.getIndex(), while the local vector position is the
     * index argument. The local insert happens only when Util.isOK accepts the reply, and an index
     * above dataSize() then throws.
     */
    public boolean insertDataAt(int index, FolderItemData data) {
        String xmlResponse = null;
        boolean isOk = false;
        StringBuffer sb = null;
        sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF8\"?>\n");
        sb.append("<UPDATECOOKIE name=\"" + escapeAttribute(name) + "\" category=\"" + escapeAttribute(category) + "\">");
        sb.append("<DATA index=\"" + data.getIndex() + "\" type=\"" + data.getDataType() + "\"/>");
        sb.append("</UPDATECOOKIE>");
        // This guard tests the esrimap field, but the request itself goes over a new esrimap built
        // from url.
        if(esrimap == null) return isOk;
        xmlResponse = FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), sb.toString());
        if(Util.isOK(xmlResponse)) {
           items.insertElementAt(data, index);
           isOk = true;
        }
        return isOk;
    }

    public boolean removeData(int index) {
        String xmlResponse = null;
        boolean isOk = false;
        StringBuffer sb = null;
        // The local entry is removed before any request is sent, so it is gone even when the
        // method returns false. An index outside the local list throws before the server is
        // contacted.
        items.removeElementAt(index);
        sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF8\"?>\n");
        sb.append("<REMOVECOOKIEDATA name=\"" + escapeAttribute(name) + "\" category=\"" + escapeAttribute(category) + "\">");
        sb.append("<DATA index=\"" + index + "\"/>");
        sb.append("</REMOVECOOKIEDATA>");
        if(esrimap == null) return isOk;
        xmlResponse = FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), sb.toString());
        if(Util.isOK(xmlResponse)) 
           isOk = true;
        return isOk;
    }


    /**
     * Counts only local entries, not the data held by the server.
     */
    public int dataSize() {
        return items.size();
    }

    public boolean beginTrans() {
        return false;
    }

    public boolean commitTrans() {
        return false;
    }

    /**
     * Fetches all data entries of the item and refreshes the description on the way. It returns
     * null if url is null, there is no response, or the root is not a CookieInfoDocElement.
     */
    public Enumeration getDataElements() {
        Hashtable elementTable = new Hashtable();
        String xmlResponse = null;
        StringBuffer sb = new StringBuffer();
      
        if(url == null)
            return null;
        sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF8\"?>\n");
        sb.append("<GETCOOKIEINFO name=\"").append(escapeAttribute(this.name)).append("\" category=\"").append(escapeAttribute(this.category)).append("\"/>");
        xmlResponse = FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), sb.toString());
        if(xmlResponse == null)
            return null;
        XmlDocumentBuilder doc = Util.getXmlDoc(new StringReader(xmlResponse), new XMLDictionary());
        if(doc == null || !(doc.getDocument().getDocumentElement() instanceof CookieInfoDocElement))
            return null;
        CookieInfoDocElement element = (CookieInfoDocElement)doc.getDocument().getDocumentElement();
        CookieElement[] elements = element.getCookieElements();
        description = elements[0].getSummary();
        DataElement[] dataElements = elements[0].getDataElements();
        for(int i = 0; i < dataElements.length; i++) {
            // Each entry gets the server's DATA index and the esrimap field, which is still null
            // for a URL-only item built with an empty name.
            FolderItemData itemData = new FolderItemData(esrimap, category, name, (new Integer(dataElements[i].getIndex())).intValue());
            itemData.setDataType(dataElements[i].getType());
            // Keys are "0", "1" and so on, but a Hashtable enumeration does not follow key order,
            // so entries may come back in any order.
            elementTable.put(new Integer(i).toString(), itemData);
        }
        return elementTable.elements();
    }

    /**
     * Asks the server for just the DATA element at the given index and builds an entry from the
     * first one returned; a reply with no DATA element throws ArrayIndexOutOfBoundsException.
     */
    public FolderItemData getDataElementAt(int index) {
        String xmlResponse = null;
        StringBuffer sb = new StringBuffer();
        if(url == null)
            return null;
        String request = "<?xml version=\"1.0\" encoding=\"UTF8\"?>\n" +
                                "<GETCOOKIEINFO "+
                                                 "name=\""+escapeAttribute(name)+"\" "+
                                                 "category=\""+escapeAttribute(category)+"\">"+
                                                 "<DATA index=\""+index+"\"/> "+
                                "</GETCOOKIEINFO>";
        xmlResponse = FolderUtil.getResponse(FolderUtil.getNewEsrimap(url), request);
        if(xmlResponse == null)
            return null;
        XmlDocumentBuilder doc = Util.getXmlDoc(new StringReader(xmlResponse), new XMLDictionary());
        if(doc == null || !(doc.getDocument().getDocumentElement() instanceof CookieInfoDocElement))
            return null;
        CookieInfoDocElement element = (CookieInfoDocElement)doc.getDocument().getDocumentElement();
        CookieElement[] elements = element.getCookieElements();
        description = elements[0].getSummary();
        DataElement[] dataElements = elements[0].getDataElements();
        FolderItemData itemData = new FolderItemData(esrimap, category, name, (new Integer(dataElements[0].getIndex())).intValue());
        itemData.setDataType(dataElements[0].getType());
        return itemData;
    }

    /**
     * Escapes the five XML special characters for use inside a double-quoted attribute, for
     * example Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;. String.valueOf turns a null value
     * into the text "null".
     */
    private static String escapeAttribute(String value) {
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch(c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

}
