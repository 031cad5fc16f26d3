package com.esri.mo.axl.map;

import com.esri.mo.map.dpy.LayerSource;
import com.sun.xml.tree.ElementNode;

import java.io.IOException;

/**
 * Provides access to and manipulation of an AXL <WORKSPACE> element.
 */

public abstract class WorkspaceElement extends ElementNode
{
   /**
    * The AXL element name associated with WorkspaceElement.
    * "WORKSPACE".
    */
   public static final String TagName = "WORKSPACE";

   /**
    * Subclasses build the data source described by this workspace. Failures to open it surface as
    * IOException.
    */
   public abstract LayerSource getLayerSource() throws IOException;
   
   /**
    * Sets the user name and password credentials to access underlying storage mechanism.
    * Does nothing here; subclasses may override it to pass in credentials.
    *
    * @param userName
    * @param password
    */
   public void setUserCredentials(String userName, String password)
   {
   }

   /**
    * This overloads, rather than overrides, Object.equals. A call through an Object reference,
    * such as in a collection, does not use it.
    */
   public abstract boolean equals(WorkspaceElement workspaceElement);   

   /**
    * The workspace is displayed by its name. The result is whatever the name attribute returns,
    * with no fallback.
    */
   public String toString()
   {
      return getName();
   }
   
   /**
    * Stores the workspace name.
    *
    * @return the workspace name.
    */
   public String getName()
   {
      // The raw attribute is returned without a default.
      return (String)((ElementNode)this).getAttribute("name");
   }

   /**
    * Sets the workspace name.
    *
    * @param name The name's workspace.
    */
   public void setName(String name)
   {
      ((ElementNode)this).setAttribute("name",name);
   }

}
