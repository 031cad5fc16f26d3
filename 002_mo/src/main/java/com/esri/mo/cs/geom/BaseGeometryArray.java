package com.esri.mo.cs.geom;

public class BaseGeometryArray extends BaseGeometry implements
		GeometryCollection {
	protected Geometry[] _objects;

	/**
	 * The size is fixed here and must be at least 1; slots start null.
	 */
	public BaseGeometryArray(int paramInt) {
		if (paramInt < 1) {
			throw new IllegalArgumentException();
		}
		this._objects = new Geometry[paramInt];
	}

	/**
	 * Deep copy: each member is cloned, so every slot must be non-null when this runs.
	 */
	public Object clone() {
		BaseGeometryArray localBaseGeometryArray = (BaseGeometryArray) super
				.clone();
		if (this._objects == null) {
			localBaseGeometryArray._objects = null;
		} else {
			localBaseGeometryArray._objects = new Geometry[this._objects.length];
			int i = 0;
			while (true) {
				if (i >= this._objects.length)
					break;
				localBaseGeometryArray._objects[i] = ((Geometry) this._objects[i]
						.clone());
				i++;
			}
		}
		return localBaseGeometryArray;
	}

	public int size() {
		return this._objects.length;
	}

	public Geometry getGeometry(int paramInt)
			throws ArrayIndexOutOfBoundsException {
		return this._objects[paramInt];
	}

	/**
	 * The first member sets the envelope and adding to an empty slot grows it. Replacing a member
	 * rebuilds it, because a box cannot shrink by merging.
	 */
	public void setGeometry(Geometry paramGeometry, int paramInt)
			throws ArrayIndexOutOfBoundsException {
		Geometry localGeometry = this._objects[paramInt];
		this._objects[paramInt] = paramGeometry;
		if (this._envelope == null) {
			this._envelope = paramGeometry.getEnvelope();
		} else if (localGeometry == null)
			this._envelope.add(paramGeometry.getEnvelope());
		else {
			// a geometry was replaced, so rebuild the envelope from all members
			this._envelope = paramGeometry.getEnvelope();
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
