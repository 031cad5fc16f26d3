/*
 * Declares a query filter that adds a spatial test: a geometry, a search envelope, a scale and an
 * integer relation code that picks how candidates must relate to that geometry. The codes run from
 * 0 to 33 without gaps. SpatialRelationNames holds their lowercase names in the same order, so a
 * code is also the index of its own name.
 */
package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;

public abstract interface SpatialFilter extends QueryFilter
{
    /**
     * Codes 0 to 3 pair envelope intersection and area intersection with their NOT_ forms.
     */
    public static final int ENVELOPE_INTERSECTION = 0;
    public static final int AREA_INTERSECTION = 1;
    public static final int NOT_ENVELOPE_INTERSECTION = 2;
    public static final int NOT_AREA_INTERSECTION = 3;
    /**
     * Codes 4 to 10 name single relations, and codes 11 to 17 repeat them in the same order with
     * NOT_, so 4 pairs with 11, 5 with 12, and so on up to 10 with 17.
     */
    public static final int INSIDE_FILTER = 4;
    public static final int CONTAIN_FILTER = 5;
    public static final int OVERLAP_FILTER = 6;
    public static final int DISJOINT_FILTER = 7;
    public static final int CROSS_FILTER = 8;
    public static final int TOUCH_FILTER = 9;
    public static final int EQUAL_FILTER = 10;
    public static final int NOT_INSIDE_FILTER = 11;
    public static final int NOT_CONTAIN_FILTER = 12;
    public static final int NOT_OVERLAP_FILTER = 13;
    public static final int NOT_DISJOINT_FILTER = 14;
    public static final int NOT_CROSS_FILTER = 15;
    public static final int NOT_TOUCH_FILTER = 16;
    public static final int NOT_EQUAL_FILTER = 17;
    /**
     * Codes 18 to 25 each pair one part (interior, boundary or exterior) of the tested geometry
     * with one part of the filter geometry. The NOT_ forms at 26 to 33 follow the same order, so
     * 18 pairs with 26.
     */
    public static final int INTERIOR_INTERSECTS_FILTER_INTERIOR = 18;
    public static final int INTERIOR_INTERSECTS_FILTER_BOUNDARY = 19;
    public static final int INTERIOR_INTERSECTS_FILTER_EXTERIOR = 20;
    public static final int BOUNDARY_INTERSECTS_FILTER_INTERIOR = 21;
    public static final int BOUNDARY_INTERSECTS_FILTER_EXTERIOR = 22;
    public static final int BOUNDARY_INTERSECTS_FILTER_BOUNDARY = 23;
    public static final int EXTERIOR_INTERSECTS_FILTER_INTERIOR = 24;
    public static final int EXTERIOR_INTERSECTS_FILTER_BOUNDARY = 25;
    public static final int NOT_INTERIOR_INTERSECTS_FILTER_INTERIOR = 26;
    public static final int NOT_INTERIOR_INTERSECTS_FILTER_BOUNDARY = 27;
    public static final int NOT_INTERIOR_INTERSECTS_FILTER_EXTERIOR = 28;
    public static final int NOT_BOUNDARY_INTERSECTS_FILTER_INTERIOR = 29;
    public static final int NOT_BOUNDARY_INTERSECTS_FILTER_EXTERIOR = 30;
    public static final int NOT_BOUNDARY_INTERSECTS_FILTER_BOUNDARY = 31;
    public static final int NOT_EXTERIOR_INTERSECTS_FILTER_INTERIOR = 32;
    public static final int NOT_EXTERIOR_INTERSECTS_FILTER_BOUNDARY = 33;
    /**
     * Indexed by relation code, so SpatialRelationNames[9] is "touch_filter". A new code has to be
     * appended at the matching position, or every later name shifts.
     */
    public static final String[] SpatialRelationNames = { "envelope_intersection", "area_intersection", "not_envelope_intersection", "not_area_intersection", "inside_filter", "contain_filter", "overlap_filter", "disjoint_filter", "cross_filter", "touch_filter", "equal_filter", "not_inside_filter", "not_contain_filter", "not_overlap_filter", "not_disjoint_filter", "not_cross_filter", "not_touch_filter", "not_equal_filter", "interior_intersects_filter_interior", "interior_intersects_filter_boundary", "interior_intersects_filter_exterior", "boundary_intersects_filter_interior", "boundary_intersects_filter_exterior", "boundary_intersects_filter_boundary", "exterior_intersects_filter_interior", "exterior_intersects_filter_boundary", "not_interior_intersects_filter_interior", "not_interior_intersects_filter_boundary", "not_interior_intersects_filter_exterior", "not_boundary_intersects_filter_interior", "not_boundary_intersects_filter_exterior", "not_boundary_intersects_filter_boundary", "not_exterior_intersects_filter_interior", "not_exterior_intersects_filter_boundary" };

    public abstract void setScale(double paramDouble);

    public abstract double getScale();

    public abstract Envelope getSearchEnvelopeByRef();

    public abstract int getSpatialRelation();

    /**
     * Expects one of the 0 to 33 codes declared above.
     */
    public abstract void setSpatialRelation(int paramInt);

    public abstract FeatureGeometry getGeometry();

    public abstract void setGeometry(FeatureGeometry paramFeatureGeometry);
}
