package com.esri.mo.map.ext;

import com.esri.mo.axl.map.ExtractParamsElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.OutputFieldElement;
import com.esri.mo.axl.map.OutputFileElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.Layer;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Provides support for Extract Data.
 * This is default implementation for the interface
 * <code>ExtractExtension</code>. An instance of this class added to
 * a Layer instance through the
 * <code>FeatureLayer.addExtension()</code>
 * call provides support for extract operations.
 *
 *@see ExtractExtension
**/

public class BaseExtractExtension implements ExtractExtension
{
    private boolean clip = false;
    private String file = null;
    private ArrayList outputFields = null;
    private Layer layer = null;

    /**
     * Constructs a BaseExtractExtension object. 
     **/

    public BaseExtractExtension()
    {
        outputFields = new ArrayList();
    }

    /**
     * Indicates whether data should be clipped before extraction.
     * @return Boolean
     * @see #setClip
     */

    public boolean getClip()
    {
        return this.clip;
    }

    /**
     * Toggles clip data on or off.
     */

    public void setClip(boolean b)
    {
        this.clip = b;
    }

    /**
     * The path of the output file used in the extract operation.
     * @return String
     * @see #setFile
     */

    public String getFile()
    {
        return this.file;
    }

    /**
     * Sets the path of the output file used in the extract operation.
     */

    public void setFile(String val)
    {
        this.file = val;
    }

    /**
     * Returns the output fields, specifying the output field names and aliases.
     * @return OutputField array
     * @see #addOutputField
     */

    public OutputField[] getOutputFields()
    {
        return (OutputField[])outputFields.toArray(new OutputField[outputFields.size()]);
    }

    /**
     * Adds a field of type OutputField.
     * @param fld The output field to add.
     * @see #getOutputFields
     */

    public void addOutputField(OutputField fld)
    {
        outputFields.add(fld);
    }

    /**
     * Create and fill an AXL <code>ExtractParamsElement</code>
     * @return AXL <code>ElementNode</code>
     */
    public ElementNode toAXL(XmlDocument dom) throws IOException
    {
        if (dom == null)
        	throw new IllegalArgumentException();
        // A null element means the AXL dictionary has no EXTRACTPARAMS entry; that is reported as
        // IncompleteDictionaryException rather than failing later on a null.
        ExtractParamsElement classifyExtSpecElm = (ExtractParamsElement) 
        		dom.createElement("EXTRACTPARAMS");
        if (classifyExtSpecElm == null)
        	throw new IncompleteDictionaryException();

        // OUTPUTFILE is always built, but it is only attached below when there is a file path or
        // at least one output field.
        OutputFileElement outFile = (OutputFileElement) dom.createElement("OUTPUTFILE");

        // An empty file path leaves the attribute unset instead of writing an empty value.
        if(!Util.isEmptyAttribute(getFile()))
        	outFile.setFile(getFile());


        int i = 0;

        if(outputFields.size() > 0){
        	for(i=0; i<outputFields.size(); i++){
        		OutputFieldElement fld = (OutputFieldElement) dom.createElement("OUTPUTFIELD");

        		OutputField outputField = (OutputField) outputFields.get(i);
        		// Blank names and aliases are left off the element, so a field may be emitted with
        		// neither attribute.
        		if(!Util.isEmptyAttribute(outputField._name))
        			fld.setName(outputField._name);

        		if(!Util.isEmptyAttribute(outputField._alias))
        			fld.setAlias(outputField._alias);

        		outFile.addOutputField(fld);

        	}
        }

        // With no file path and no fields, no OUTPUTFILE element is written at all.
        if(Util.isEmptyAttribute(getFile()) == false || outputFields.size() > 0)
        	classifyExtSpecElm.setOutputFile(outFile);

        // Clip is only written when true; false is expressed by leaving the attribute absent.
        if(clip)
        	classifyExtSpecElm.setClip(getClip());


        return classifyExtSpecElm;
    }

    /**
     * Fill this extension with data from a AXL <code>ElementNode</code>.
     * @param node The (partial) DOM received from a AXL serving machine.
     */
    public void fromAXL(ElementNode node) throws IOException
    {
        // A null node also fails this test and gets IllegalArgumentException.
        if (node instanceof ExtractParamsElement){
        	ExtractParamsElement classifyExtSpecElm = (ExtractParamsElement) node;

        	clip =  classifyExtSpecElm.getClip();

        	// Fields read here are appended to those already held; the list is not cleared first,
        	// so reading twice duplicates them.
        	if(classifyExtSpecElm.getOutputFile() != null){
        		OutputFileElement outputFile = classifyExtSpecElm.getOutputFile();

        		file =  outputFile.getFile();

        		OutputFieldElement[] outputFields = outputFile.getOutputFields();
        		int i = 0;
        		for(i=0; i<outputFields.length; i++){
        			addOutputField(outputFields[i].createFromAXL());
        		}
        	}

        }
        else
        	throw new IllegalArgumentException();
    }

    public String getID() {
		return "Extract";
	}

	public void setLayer(Layer layer) {
		this.layer = layer;
		
	}

	public Layer getLayer() {
		return layer;
	}
	
    /**
     * Returns the LayerCapability Type 
     */
	public int getLayerCapabilityType() {
		return 0;
	}

	/**
	 * Determines whether a Layer can support specified extension based on the 
	 * LayerCapability information that is stored in the layer properties file.
	 */
	public boolean getLayerCapabilityAvailable() {
		return false;
	}
}
