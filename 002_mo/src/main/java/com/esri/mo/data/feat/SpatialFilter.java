/*
 * Declares the constants, their names and the accessors for a query filter that pairs a geometry
 * with one spatial relation code and a scale. Each constant is an index into SpatialRelationNames,
 * so a stored relation code can be turned into its text name by a plain array lookup. Most codes
 * come in pairs in which a NOT_ constant negates an earlier one at a fixed distance, which lets
 * callers work out the opposite relation by arithmetic.
 */
package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;

/**
 * Query filter that constrains a search spatially by a geometry and a spatial relation.
 * The relation is one of the constants below; {@link #SpatialRelationNames} holds their names by value.
 */
public interface SpatialFilter extends com.esri.mo.data.feat.QueryFilter {
  
  /**
   * Codes 0 and 1 test the envelope or the area against the filter geometry; codes 2 and 3 are
   * their negations, two places further on.
   */
  public static final int ENVELOPE_INTERSECTION = 0;
  
  public static final int AREA_INTERSECTION = 1;
  
  public static final int NOT_ENVELOPE_INTERSECTION = 2;
  
  public static final int NOT_AREA_INTERSECTION = 3;
  
  /**
   * Codes 4 to 10 are the named relations; each NOT_ form sits 7 places later, so INSIDE_FILTER
   * (4) pairs with NOT_INSIDE_FILTER (11) and EQUAL_FILTER (10) with NOT_EQUAL_FILTER (17).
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
   * Codes 18 to 25 test whether one part (interior, boundary or exterior) intersects a part of the
   * filter geometry; each NOT_ form sits 8 places later, so 18 pairs with 26 and 25 with 33.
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
   * Entries follow the constant values exactly, 34 names for codes 0 to 33: for example,
   * SpatialRelationNames[TOUCH_FILTER] is SpatialRelationNames[9], which is "touch_filter". Adding
   * a constant needs a matching name at the same index.
   */
  public static final String[] SpatialRelationNames = { "envelope_intersection", "area_intersection",
      "not_envelope_intersection", "not_area_intersection", "inside_filter", "contain_filter", "overlap_filter",
      "disjoint_filter", "cross_filter", "touch_filter", "equal_filter", "not_inside_filter", "not_contain_filter",
      "not_overlap_filter", "not_disjoint_filter", "not_cross_filter", "not_touch_filter", "not_equal_filter",
      "interior_intersects_filter_interior", "interior_intersects_filter_boundary",
      "interior_intersects_filter_exterior", "boundary_intersects_filter_interior",
      "boundary_intersects_filter_exterior", "boundary_intersects_filter_boundary",
      "exterior_intersects_filter_interior", "exterior_intersects_filter_boundary",
      "not_interior_intersects_filter_interior", "not_interior_intersects_filter_boundary",
      "not_interior_intersects_filter_exterior", "not_boundary_intersects_filter_interior",
      "not_boundary_intersects_filter_exterior", "not_boundary_intersects_filter_boundary",
      "not_exterior_intersects_filter_interior", "not_exterior_intersects_filter_boundary" };

  public abstract void setGeometry(FeatureGeometry geometry);
  
  public abstract FeatureGeometry getGeometry();

  /**
   * Takes one of the codes above; valid indexes into SpatialRelationNames run from 0 to 33.
   */
  public abstract void setSpatialRelation(int relation);
  
  public abstract int getSpatialRelation();
  
  public abstract Envelope getSearchEnvelopeByRef();
  
  public abstract double getScale();
  
  public abstract void setScale(double scale);
}
