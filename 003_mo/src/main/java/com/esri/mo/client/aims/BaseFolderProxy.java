package com.esri.mo.client.aims;

import com.esri.mo.axl.client.CategoryElement;
import com.esri.mo.axl.client.CategoryInfoDocElement;
import com.esri.mo.axl.client.ErrorElement;
import com.esri.mo.axl.client.Util;
import com.esri.mo.axl.client.XMLDictionary;
import com.esri.mo.client.io.BaseEsrimap;
import com.sun.xml.tree.XmlDocumentBuilder;
import org.w3c.dom.Node;

import java.io.StringReader;
import java.util.LinkedList;

/** 
 *
 *  A <code>BaseFolderProxy</code> is used as a reference to a folder on a map service.
 * <p>
 * It loads general information about the folder including its name, 
 * description, permissions, type and expiration date. This information may be retrieved 
 * through the underlying <code>Folder</code> using {@link #getFolder()}.
 * <p>
 *
 */

public class BaseFolderProxy
{
  BaseEsrimap esrimap = null;
  Folder folder = null;
  String name = null;

  /**
   *  Gets the underlying <code>Folder</code>.
   *
   *  @exception FolderNotFoundException
   *
   *  @return A Folder.
   */
  public Folder getFolder() throws FolderNotFoundException 
  {
    if (folder == null) 
    {
      throw new FolderNotFoundException();
    }
    return folder;
  }

  /**
	 *   Creates a <code>BaseFolderProxy</code> for the named folder and loads its information.
   *
   *	 @param esrimap The connection to the map service holding the folder.
   *	 @param name The name of the folder.
   */
  public BaseFolderProxy(BaseEsrimap esrimap, String name)
  {
    this.esrimap = esrimap;
    this.name = name;
    loadFolder();
  }

  void loadFolder() 
  {

    StringBuffer request = new StringBuffer(FolderUtil.XML_HEADER);
    request.append("<GETCATEGORYINFO");
    // The name is escaped so that quotes or angle brackets in a folder name cannot break the
    // request element.
    request.append(" name=\"" + escapeAttribute(name) + "\"" + "/>");
    LinkedList folders = new LinkedList();
    String response = FolderUtil.getResponse(esrimap, request.toString());

    // On any failure the folder stays null, and getFolder then throws FolderNotFoundException.
    if (response == null) 
    {
      return;
    }

    XmlDocumentBuilder folderDoc = Util.getXmlDoc(new StringReader(response), new XMLDictionary());
    if (folderDoc == null) 
    {
      return;
    }

    Node folderNode = folderDoc.getDocument().getDocumentElement();

    // A server error response also leaves the folder null.
    if (folderNode instanceof ErrorElement) 
    {
      folder = null;
      return;
    }

    // Any root element other than an error is assumed to be a category info document; a different
    // type would raise a ClassCastException here.
    CategoryElement categoryElements[] = ((CategoryInfoDocElement)folderNode).getCategoryElements();

    if (categoryElements.length <= 0) 
    {
      return;
    }

    // Only the first category returned is used; any others are ignored.
    folder = new Folder(esrimap, categoryElements[0].getName());
    folder.setDescription(categoryElements[0].getSummary());

    String expirationDate = categoryElements[0].getExpiration();

    // The folder is marked as expiring only when the server supplies an expiration date.
    if (expirationDate != null && expirationDate.length() > 0) 
    {
      folder.setExpirationDate(expirationDate);
      folder.setExpires(true);
    }

    folder.setType(categoryElements[0].getType());
    folder.setPermissions(categoryElements[0].getPermissions());
  }

  // Escapes characters that would otherwise end or alter an XML attribute value.
  private static String escapeAttribute(String value)
  {
    // A null value stays null, which is then concatenated into the request as the text "null".
    if (value == null)
    {
      return null;
    }
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < value.length(); i++)
    {
      char ch = value.charAt(i);
      switch (ch)
      {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        // All five XML special characters are replaced, so the value is safe inside either quote
        // style.
        case '\'': escaped.append("&apos;"); break;
        default: escaped.append(ch); break;
      }
    }
    return escaped.toString();
  }

}
