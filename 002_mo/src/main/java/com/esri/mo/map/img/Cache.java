/*
 * Declares a searchable image cache that fetches tiles for an extent, pixel size and sublayer
 * snapshot, and can cancel.
 */
package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Searchable;

import java.awt.Dimension;

public interface Cache extends Searchable {
	void fetch(Envelope envelope, Dimension dimension, SubLayerSnapshot snapshot);

	ImageServer getImageServer();

	void cancel();
}
