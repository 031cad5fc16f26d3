/*
 * Holds a fixed number of geometry slots, at least one, and keeps _envelope as the union of the
 * boxes of the slots filled so far. Cloning copies each member through its own clone.
 */
package com.esri.mo.cs.geom;

public class BaseGeometryArray extends BaseGeometry implements
		GeometryCollection {
	protected Geometry[] _objects;

	public BaseGeometryArray(int size) {
		if (size < 1) {
			throw new IllegalArgumentException();
		}
		this._objects = new Geometry[size];
	}

	public Object clone() {
		BaseGeometryArray copy = (BaseGeometryArray) super
				.clone();
		if (this._objects == null) {
			copy._objects = null;
		} else {
			copy._objects = new Geometry[this._objects.length];
			int i = 0;
			while (true) {
				if (i >= this._objects.length)
					break;
				copy._objects[i] = ((Geometry) this._objects[i]
						.clone());
				i++;
			}
		}
		return copy;
	}

	public int size() {
		return this._objects.length;
	}

	public Geometry getGeometry(int index)
			throws ArrayIndexOutOfBoundsException {
		return this._objects[index];
	}

	public void setGeometry(Geometry geometry, int index)
			throws ArrayIndexOutOfBoundsException {
		Geometry previous = this._objects[index];
		this._objects[index] = geometry;
		// The first store sets the envelope outright, and filling an empty slot grows it with add.
		// Replacing a member rebuilds the envelope, because a member that got smaller could
		// otherwise leave the box too large.
		if (this._envelope == null) {
			this._envelope = geometry.getEnvelope();
		} else if (previous == null)
			this._envelope.add(geometry.getEnvelope());
		else {
			// a geometry was replaced, so rebuild the envelope from all members
			this._envelope = geometry.getEnvelope();
			int i = 0;
			while (true) {
				if (i >= size())
					return;
				if (this._objects[i] != null)
					this._envelope.add(this._objects[i].getEnvelope());
				i++;
			}
		}
	}
}
