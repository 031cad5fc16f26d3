/*
 * Holds one legend layer read from a server string: its name, a visibility flag, a renderer type
 * and a growable list of LegendItem symbols. The string is split on ';' into a header and symbol
 * entries, and the header is split on ':' into name, visibility and an optional renderer name.
 * Each symbol entry becomes a LegendItem built with the current renderer type, so the header must
 * be parsed before any symbols are added.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;
import java.util.Vector;

class LegendLayer {
    public static final int SimpleRenderer=0;
    public static final int ValueMapRenderer=1;
    public static final int ClassBreaksRenderer=2;
    public static final int DotDensityRenderer=3;
    public static final int LabelRenderer=4;

    private String name;
    private boolean visible;
    private int renderType;
    private Vector symbols;

    /**
     * Example: "Roads:true:Simple;a;b" sets the name Roads, visible true and SimpleRenderer, then
     * adds LegendItems built from "a" and "b". A missing header token or any failure while
     * building an item is rethrown as an AEException carrying the original exception text. Symbols
     * are appended, so calling set again keeps the earlier ones.
     */
    public void set(String maString)
    throws AEException {
        try {
            StringTokenizer items=new StringTokenizer(maString,";");
            StringTokenizer layer=new StringTokenizer(items.nextToken(),":" );
            String layerInfo="";
            setName(layer.nextToken());
            layerInfo=layer.nextToken();
            setIsVisible(layerInfo);
            // Without a third header token renderType keeps its previous value, which on a new
            // object is 0 (SimpleRenderer).
            if(layer.hasMoreTokens()){
                layerInfo=layer.nextToken();
                setRenderType(layerInfo);
            }
            while(items.hasMoreTokens()){
                layerInfo=items.nextToken();
                addSymbolData(layerInfo);
            }
        } catch (Exception e) {
            throw new AEException(e.toString());
        }
    }
    public void removeSymbol(int index){
        symbols.removeElementAt(index);
    }
    public int getSymbolCount(){
        return symbols.size();
    }
    public LegendItem getSymbolData(int index) {
        return (LegendItem)symbols.elementAt(index);
    }
    public void addSymbolData(LegendItem item) {
        symbols.addElement(item);
    }
    public void addSymbolData(String maString)
    throws AEException {
        LegendItem item=new LegendItem(this.renderType,maString);
        addSymbolData(item);
    }
    public boolean getIsVisible() {
        return this.visible;
    }
    public void setIsVisible(String state) {
        // Any text other than "true", in any letter case, yields false.
        this.visible=state.equalsIgnoreCase("True")?true:false;
    }
    public void setIsVisible(boolean state) {
        this.visible=state;
    }
    public int getRenderType() {
        return this.renderType;
    }
    public void setRenderType(int value) {
        this.renderType=value;
    }
    public void setRenderType(String value) {
        // An unrecognized name gives -1, which matches none of the renderer constants.
        if(value.equalsIgnoreCase("Simple"))
            this.renderType=SimpleRenderer;
        else if(value.equalsIgnoreCase("ValueMapRenderer"))
            this.renderType=ValueMapRenderer;
        else if(value.equalsIgnoreCase("ClassBreaksRenderer"))
            this.renderType=ClassBreaksRenderer;
        else if(value.equalsIgnoreCase("DotDensityRenderer"))
            this.renderType=DotDensityRenderer;
        else if(value.equalsIgnoreCase("Label"))
            this.renderType=LabelRenderer;
        else
            this.renderType=-1;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String value) {
        this.name=value;
    }
    LegendLayer(){
        // The vector starts with room for 25 symbols and grows as needed.
        symbols=new Vector(25);
    }
    LegendLayer(String maString)
    throws AEException {
        symbols=new Vector(25);
        set(maString);
    }
}
