/*
 * Base for a geometry record bound to an owning ShpFile; subclasses load it with getValue and
 * write it with putValue. A new field has no owner and counts as null, and create builds the
 * subclass for a type code.
 */
package com.esri.mo.file.shp;

public abstract class ShpField
{

    protected ShpFile mOwner = null;

    /**
     * Stays true until a subclass loads a non-null record or sets its points.
     */
    protected boolean   mNullShape = true;
    
public abstract void getValue();
public abstract void putValue();

/**
 * Widens the [min, max] pair rng in place with the pair vals; for example rng [2, 5] with vals [1,
 * 4] becomes [1, 5].
 */
void expandRange(double[] rng, double[] vals) {
    if (vals[0]<rng[0])
        rng[0]=vals[0];
    if (vals[1]>rng[1])
        rng[1]=vals[1];
}

void setOwner(ShpFile owner) {
    mOwner=owner;
}


ShpFile getOwner() {
    return mOwner;
}

public boolean isNull()  {
    return mNullShape;
}

public ShpField() {
    mOwner=null;
}


/**
 * Any code not listed, including NULL and UNKNOWN, throws IllegalArgumentException.
 */
public static final ShpField create(int type) {
	switch (type) {
	case ShapeTypes.POINT:
		return new PointShp();
	case ShapeTypes.POLYLINE:
		return new PolylineShp();
	case ShapeTypes.POLYGON:
		return new PolygonShp();
	case ShapeTypes.MULTIPOINT:
		return new MultiPointShp();
	case ShapeTypes.POINTZ:
		return new PointZShp();
	case ShapeTypes.POLYLINEZ:
		return new PolylineZShp();
	case ShapeTypes.POLYGONZ:
		return new PolygonZShp();
	case ShapeTypes.MULTIPOINTZ:
		return new MultiPointZShp();
	case ShapeTypes.POINTM:
		return new PointMShp();
	case ShapeTypes.POLYLINEM:
		return new PolylineMShp();
	case ShapeTypes.POLYGONM:
		return new PolygonMShp();
	case ShapeTypes.MULTIPOINTM:
		return new MultiPointMShp();
	case ShapeTypes.MULTIPATCH:
		return new MultiPatchShp();
	default:
		throw new IllegalArgumentException();
	}
}

}
