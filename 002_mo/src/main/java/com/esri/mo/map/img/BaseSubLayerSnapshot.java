package com.esri.mo.map.img;

import com.esri.mo.map.dpy.LayerInfo;

/**
 * Captures each sublayer's visibility and LayerInfo at construction, so later changes to the layer
 * do not alter this snapshot.
 */
public class BaseSubLayerSnapshot implements SubLayerSnapshot {
	private ImageServerLayer layer;
	private boolean visibility[];
	private LayerInfo[] layerInfos;

	/**
	 * A null layer is rejected with IllegalArgumentException; the arrays are sized from getSize()
	 * and filled in index order.
	 */
	public BaseSubLayerSnapshot(ImageServerLayer layer) {
		if (layer == null)
			throw new IllegalArgumentException();
		this.layer=layer;
		int length=layer.getSize();
		this.visibility = new boolean[length];
		this.layerInfos = new LayerInfo[length];
		for (int i=0; i < length; i++) {
			this.visibility[i] = layer.layerAt(i).isVisible();
			this.layerInfos[i] = layer.layerAt(i).getLayerInfo();
		}
	}

	public ImageServerLayer getLayer() {
		return this.layer;
	}

	//This equality implementation also checks that the layer names
	//are equal.
	public boolean equals(Object object) {
		//First check if the object are different types.
		if (object == null || !(object instanceof SubLayerSnapshot))
			return false;
		SubLayerSnapshot snapshot = (SubLayerSnapshot) object;

		//Second if the sizes are different
		if (this.size() != snapshot.size())
			return false;

		//Then compare their visibility and names.
		for (int i = 0; i < this.size(); i++) {
			// Equality needs the same count, visibility and name at every index, so the same
			// sublayers in another order are not equal.
			if ((snapshot.isVisible(i) != this.isVisible(i)) || false==snapshot.getLayerInfo(i).getName().equals(this.getLayerInfo(i).getName()))
				return false;
		}
		return true;
	}

	/**
	 * For example a layer "L" with sublayers A (visible) and B (hidden) gives "[L:A,true
	 * B,false]".
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("[");
		buf.append(layer.getName());

		// The first entry is preceded by ':', the following ones by ' '.
		char separator = ':';
		for (int i = 0; i < this.size(); i++) {
			buf.append(separator);
			separator = ' ';
			buf.append(this.getLayerInfo(i).getName());
			buf.append(',');
			buf.append(this.isVisible(i));
		}

		buf.append("]");
		return buf.toString();
	}

	public int size() {
		return visibility.length;
	}

 public LayerInfo getLayerInfo(int index) {
	 return layerInfos[index];
 }

	public boolean isVisible(int index) {
		return visibility[index];
	}

	/**
	 * Similarity ignores visibility and compares only dataset name, case-insensitively, and type
	 * at each index; the loop stops at the first mismatch.
	 */
	public boolean isSimilar(SubLayerSnapshot snapshot) {
		boolean similar = false;
//First if the size are different.
		if (this.size() == snapshot.size()) {
			similar = true;
		for (int i = 0, len =this.size(); i < len && similar; i++) {
			similar = isSameLayer(this.getLayerInfo(i),snapshot.getLayerInfo(i));
		}
		}

		return similar;
	}

	private boolean isSameLayer(LayerInfo layerInfo1,LayerInfo layerInfo2) {
		return layerInfo1.getDataset().getName().equalsIgnoreCase(layerInfo2.getDataset().getName()) && layerInfo1.getType()==layerInfo2.getType();
	}


}
