/*
 * Layer source holding named in-memory feature classes in a map sorted by name, exposed through a
 * memory workspace created with the source. Adding a class stores it under its current name,
 * replacing any class of the same name, then refreshes the source, printing and swallowing any
 * failure. Each instance's workspace is named from this class's name plus a counter shared by all
 * instances.
 */
package com.esri.mo.map.mem;

import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.dpy.BaseWorkspaceLayerSource;
import com.esri.mo.map.dpy.LayerSource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.util.TreeMap;

public class MemoryLayerSource extends BaseWorkspaceLayerSource {

    private MemoryWorkspace workspace;
    private TreeMap features;
    /**
     * Shared by all instances and incremented only under the class lock in nextName, so each name
     * drawn is distinct until the int wraps.
     */
    private static int instanceCount;
    /**
     * Caches the Class found by name so the reflective lookup runs only once.
     */
    static Class cachedClass;

    static TreeMap getFeatureMap(MemoryLayerSource source) {
        return source.features;
    }

    static String createName()
    {
        return nextName();
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which callers need not declare.
     */
    static Class loadClass(String className)
    {
        Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return result;
    }

    private static synchronized String nextName()
    {
        instanceCount++;
        StringBuffer buffer = new StringBuffer();
        Class class1;
        if (cachedClass == null)
            cachedClass = class1 = loadClass("com.esri.mo.map.mem.MemoryLayerSource");
        else
            class1 = cachedClass;
        // For example, the third call yields "com.esri.mo.map.mem.MemoryLayerSource-3".
        return buffer.append(class1.getName()).append("-").append(instanceCount).toString();
    }

    public static LayerSource fromAXL(ElementNode node) throws IOException {
        return null;
    }

    public WorkspaceElement toAXL(XmlDocument document) throws IOException {
        return null;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /**
     * A null name is rejected; an unknown name returns null.
     */
    public MemoryFeatureClass getFeatureClass(String name) {
        if (name == null) {
            throw new IllegalArgumentException();
        } else {
            return (MemoryFeatureClass) features.get(name);
        }
    }

    public void addFeatureClass(MemoryFeatureClass mfc) {
        if (mfc == null) {
            throw new IllegalArgumentException();
        }
        // Keyed by the class's name at insertion time. A null name makes the TreeMap throw
        // NullPointerException before any refresh.
        features.put(mfc.getName(), mfc);
        try {
            refresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void addFeatureClass(String name, int type, Fields fields) {
        MemoryFeatureClass mfc = new MemoryFeatureClass(type, fields);
        mfc.setName(name);
        addFeatureClass(mfc);
    }

    public MemoryLayerSource() {
        features = new TreeMap();
        workspace = new MemoryWorkspace(this, null);
    }
}
