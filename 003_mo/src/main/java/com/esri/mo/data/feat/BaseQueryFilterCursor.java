package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.qb.QBException;
import com.esri.mo.data.qb.QueryEnvironment;
import com.esri.mo.data.qb.WhereClauseExaminer;

/******************************************************************************
 ** This is the base for all Query Filter Cursors.  A Query Filter is a query
 ** that is backed by a Cursor of records rather than the normal non-filtered
 ** behavior  A Cursor will iterate over all records in the database.  A Query
 ** Filter Cursor is a SQL where Clause query against the request from the cursor.
 ** Therefore, the previous Query Filter Cursor at this level enable use to test
 ** any data, regardless of what native datastore the data came from.
 **
 ** Since a Query Filter can be any number of implementation of geometry and/or
 ** where clauses, this filter can be any implementation of a Query.
 **
 ******************************************************************************/

public class BaseQueryFilterCursor extends BaseFilterCursor {

  /**
   * Minus one means no spatial relation was given, so every geometry passes the spatial test; a
   * SpatialFilter in the constructor replaces it.
   */
  private int spatialRelation = -1;

  private FeatureGeometry geometry;
  private WhereClauseExaminer whereExaminer;

  /*****************************************************************************
   ** test to see if the spatial relationship of an input geometry matches what 
   ** the filter wants to accept
   ** @param geom geometry to be tested
   ** @return true if successful
   *****************************************************************************/

  private boolean matchesRelation(FeatureGeometry geom) {
    // A record without geometry never passes, even when no relation is set.
    if (geom == null) return false;
    switch (spatialRelation) {
      case -1:
        // no spatial relation set: every geometry passes
        return true;
      // Relations 0 and 2 compare only envelopes, so they are a coarse and cheap test against the
      // filter geometry's envelope.
      case 0:
        // The scratch envelope is reused for every record so that no new envelope is allocated per
        // row; this makes the cursor unsafe to share between threads.
        scratchEnvelope = geom.getEnvelope(scratchEnvelope);
        return !filterEnvelope.clem_disjointEnvelope(scratchEnvelope);
      case 1:
        return !geometry.clem_disjoint(geom);
      case 2:
        scratchEnvelope = geom.getEnvelope(scratchEnvelope);
        return filterEnvelope.clem_disjointEnvelope(scratchEnvelope);
      case 3:
        return geometry.clem_disjoint(geom);
      case 4:
      case 28:
        return geometry.clem_contain(geom);
      case 5:
      case 32:
        return geometry.clem_inside(geom);
      case 6:
        return geometry.clem_overlap(geom);
      case 7:
        return geometry.clem_disjoint(geom);
      case 8:
        return geometry.clem_cross(geom);
      case 9:
        return geometry.clem_touch(geom);
      case 10:
        // A relate result of 2 is treated as the only match for relation 10, and relation 17 is
        // its exact negation.
        return geometry.clem_relate(geom) == 2;
      case 11:
      case 20:
        return !geometry.clem_contain(geom); // does not contain
      case 12:
      case 24:
        return !geometry.clem_inside(geom);
      case 13:
        return !geometry.clem_overlap(geom);
      case 14:
        return !geometry.clem_disjoint(geom);
      case 15:
        return !geometry.clem_cross(geom);
      case 16:
        return !geometry.clem_touch(geom);
      case 17:
        return geometry.clem_relate(geom) != 2;
      // Relations 18, 19 and 21 reject relate results 1 and 2, and relations 26, 27 and 29 accept
      // exactly those two results, so each of these pairs is a complement.
      case 18: {
        int relation = geometry.clem_relate(geom);
        return relation != 2 && relation != 1;
      }
      case 19: {
        int relation = geometry.clem_getBoundary().clem_relate(geom);
        return relation != 2 && relation != 1;
      }
      case 21: {
        int relation = geometry.clem_relate(geom.clem_getBoundary());
        return relation != 2 && relation != 1;
      }
      case 22:
        return !geometry.clem_contain(geom.clem_getBoundary());
      case 23:
        return !geometry.clem_getBoundary().clem_disjoint(geom.clem_getBoundary());
      case 25:
        return !geometry.clem_getBoundary().clem_inside(geom);
      case 26: {
        int relation = geometry.clem_relate(geom);
        return relation == 2 || relation == 1;
      }
      case 27: {
        int relation = geometry.clem_getBoundary().clem_relate(geom);
        return relation == 2 || relation == 1;
      }
      case 29: {
        int relation = geometry.clem_relate(geom.clem_getBoundary());
        return relation == 2 || relation == 1;
      }
      case 30:
        return geometry.clem_contain(geom.clem_getBoundary());
      case 31:
        return geometry.clem_getBoundary().clem_disjoint(geom.clem_getBoundary());
      // Any relation code outside the listed cases falls through to the exception below.
      default:
    }
    throw new IllegalArgumentException();
  }

  /*****************************************************************************
   ** test whether a data object passes the filter constraints
   ** @param data the data to test
   ** @return true is successful
   *****************************************************************************/

  protected boolean accept(Data data) {

    boolean accept = true;

    // The where clause runs first, and the spatial test is skipped once the row has already failed
    // it.
    if (whereExaminer != null) accept = whereExaminer.test((Row) data);
    // Data that is not MapData passes on the where clause alone, even when a geometry is set.
    if (accept && geometry != null && data instanceof MapData) accept = matchesRelation(((MapData) data).getGeometry());

    return accept;
  }

  /*****************************************************************************
   ** constructor method
   ** @param cursor the feature cursor
   ** @param queryFilter the query filter
   *****************************************************************************/

  public BaseQueryFilterCursor(Cursor cursor, QueryFilter queryFilter) throws QBException {
    // A where clause cannot be compiled without its sub fields, so the filter is rejected before
    // anything is built.
    if (cursor == null || queryFilter == null || (queryFilter.getWhereClause() != null && queryFilter.getSubFields() == null)) {
      throw new IllegalArgumentException();
    }
    _cursor = cursor;

    if (queryFilter.getWhereClause() != null) {
      whereExaminer = QueryEnvironment.compile(QueryEnvironment.parse(queryFilter.getWhereClause()), queryFilter.getSubFields());
    }

    if (queryFilter instanceof SpatialFilter) {
      SpatialFilter spatialFilter = (SpatialFilter) queryFilter;
      geometry = spatialFilter.getGeometry();
      spatialRelation = spatialFilter.getSpatialRelation();
      // The envelope is taken once here for the envelope-only relations, so a SpatialFilter with a
      // null geometry fails at this point.
      filterEnvelope = geometry.getEnvelope();
    }

    // Peek must run last, because it calls accept, which needs the examiner and geometry set
    // above.
    peek();
  }

  private Envelope filterEnvelope;
  private Envelope scratchEnvelope = new Envelope();
}
