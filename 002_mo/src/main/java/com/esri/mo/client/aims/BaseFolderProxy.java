/*
 * Fetches one folder's description from the server when the proxy is built and keeps the result as
 * a Folder. loadFolder sends a GETCATEGORYINFO request, parses the reply, and fills in the folder
 * from the first category element. getFolder returns that folder or throws FolderNotFoundException
 * when nothing was loaded.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.client.CategoryElement;
import com.esri.mo.axl.client.CategoryInfoDocElement;
import com.esri.mo.axl.client.ErrorElement;
import com.esri.mo.axl.client.Util;
import com.esri.mo.axl.client.XMLDictionary;
import com.esri.mo.client.io.BaseEsrimap;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.StringReader;
import java.util.LinkedList;

/**
 * Base Folder proxy class.
 */
public class BaseFolderProxy {
    String folderName;
    BaseEsrimap esrimap;
    Folder folder=null;

    public BaseFolderProxy(BaseEsrimap esrimap,String folderName) {
	this.esrimap=esrimap;
	this.folderName=folderName;
	// Loading happens at once, so a failed request is only seen later when getFolder throws.
	this.loadFolder();
    }

    // internal loading of the folder description

    void loadFolder() {
	LinkedList list = new LinkedList();
	StringBuffer stringBuffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF8\"?>\n");
	stringBuffer.append("<GETCATEGORYINFO");
	stringBuffer.append(new StringBuffer(" name=\"").append(folderName).append("\"/>").toString());
	// The request carries an XML declaration followed by a single empty GETCATEGORYINFO element
	// naming the folder.
	String response = FolderUtil.getResponse(esrimap, stringBuffer.toString());

	// A missing reply or a reply that cannot be parsed leaves folder null.
	if(response == null){
	    return;
	}

	XmlDocumentBuilder xmlDocumentBuilder = Util.getXmlDoc(new StringReader(response), new XMLDictionary());

	if(xmlDocumentBuilder == null){
	    return;
	}else{
	    // An error reply also gives a null folder; any other root is treated as category info.
	    if(xmlDocumentBuilder.getDocument().getDocumentElement() instanceof ErrorElement){
		folder = null;
	    }else{
		CategoryInfoDocElement categoryInfoDocElement = (CategoryInfoDocElement)xmlDocumentBuilder.getDocument().getDocumentElement();
		CategoryElement[] categoryElements = categoryInfoDocElement.getCategoryElements();
		// Only the first category is used, and an empty list leaves folder null.
		if(categoryElements.length > 0){
		    folder = new Folder(esrimap, categoryElements[0].getName());
		    folder.setDescription(categoryElements[0].getSummary());
		    String expireDate = categoryElements[0].getExpiration();
		    // The folder is marked as expiring only when the expiration text is non-empty.
		    if(expireDate != null && expireDate.length() > 0){
			folder.setExpirationDate(expireDate);
			folder.setExpires(true);
		    }
		    folder.setType(categoryElements[0].getType());
		    folder.setPermissions(categoryElements[0].getPermissions());
		}
	    }
	}
    }
   
    /**
     * getFolder() retrieves the Folder obj.
     * @return folder.
     */
    public Folder getFolder() throws FolderNotFoundException{
	if (folder==null) throw new FolderNotFoundException();
	return folder;
    }

}
