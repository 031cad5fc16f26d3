/*
 * Holds one cached image request. The tile starts with its proposed image as its current image,
 * runs the server retrieval on whichever thread executes it, and is put into the owning cache's
 * LRU store only if it was not deprecated by then. Deprecation, from cancel or a failed retrieval,
 * flushes the images and removes the tile from the cache, at most once per tile.
 */
package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.util.LRUObject;

import java.awt.Dimension;

class CacheTile implements Tile, LRUObject, Runnable {

private BaseServerImage proposedImage;

private ServerImage image;

private BaseCache cache;

private Renderer renderer;

private SelectionSet selectionSet;

private boolean deprecated = false;

CacheTile(BaseCache cache, SubLayerSnapshot snapshot, Envelope envelope,
		Dimension size) {
	this.cache = cache;
	this.proposedImage = new BaseServerImage(snapshot, envelope, size);
	// The current and proposed images are the same object until setImage replaces the current one;
	// deprecate relies on this to avoid flushing one image twice.
	this.image = this.proposedImage;
}

CacheTile(BaseCache cache, SelectionSet selectionSet,
		SubLayerSnapshot snapshot, Envelope envelope, Dimension size) {
	this.cache = cache;
	this.proposedImage = new BaseServerImage(snapshot, envelope, size);
	this.image = this.proposedImage;
	this.selectionSet = selectionSet;
}

public Renderer getRenderer() {
	return this.renderer;
}

public SelectionSet getSelectionSet() {
	return this.selectionSet;
}

public ServerImage getProposedImage() {
	return this.proposedImage;
}

public ServerImage getImage() {
	return this.image;
}

public void setImage(ServerImage newImage) {
	if (newImage != null)
		this.image = newImage;
	else
		throw new IllegalArgumentException();
}

public void run() {
	try {
		this.cache.getImageServer().retrieve(this);
		// A tile cancelled while its retrieval ran is kept out of the LRU store.
		if (false == this.deprecated) {
			this.cache.getLruCache().put(this);
		}
	} catch (Exception e) {
		deprecate();
	}
}

public void cancel() {
	deprecate();
}

public void deprecate() {
	if (!this.deprecated) {
		this.proposedImage.flush();
		if (this.proposedImage != this.image) {
			this.image.flush();
		}
		this.cache.remove(this);
		this.deprecated = true;
	}
}

public boolean isDeprecatable() {
	return true;
}

}
