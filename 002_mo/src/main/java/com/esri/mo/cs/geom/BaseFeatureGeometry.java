package com.esri.mo.cs.geom;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Bounds and intersection tests use only the envelope, so they are coarse box tests.
 */
public abstract class BaseFeatureGeometry extends BaseGeometry implements
		FeatureGeometry {
	public final Rectangle getBounds() {
		return getEnvelope().getBounds();
	}

	public final Rectangle2D getBounds2D() {
		return getEnvelope().getBounds2D();
	}

	public boolean intersects(double paramDouble1, double paramDouble2,
			double paramDouble3, double paramDouble4) {
		return getEnvelope().intersects(paramDouble1, paramDouble2,
				paramDouble3, paramDouble4);
	}

	public boolean intersects(Rectangle2D paramRectangle2D) {
		return getEnvelope().intersects(paramRectangle2D);
	}
}
