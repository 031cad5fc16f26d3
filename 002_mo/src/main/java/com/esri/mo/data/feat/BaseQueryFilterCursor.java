/*
 * Filters the rows of a wrapped cursor by a compiled where clause and, for a SpatialFilter, by a
 * spatial relation code tested between the filter geometry and each row's geometry. The
 * constructor compiles the clause once, copies the spatial settings and then primes the first
 * accepted row through peek(). accept() runs the where test first and checks geometry only for
 * rows that pass it and are MapData.
 */
package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.query.clause.QBException;
import com.esri.mo.data.query.clause.QueryEnvironment;
import com.esri.mo.data.query.clause.WhereClauseExaminer;

public class BaseQueryFilterCursor extends BaseFilterCursor {

	public BaseQueryFilterCursor(Cursor cursor, QueryFilter f)
		throws QBException
	{
		// Since && binds tighter than ||, this rejects a null cursor or filter, or a where clause
		// without subfields, because compiling the clause needs those fields.
		if(cursor == null || f == null || f.getWhereClause() != null && f.getSubFields() == null)
			throw new IllegalArgumentException();
		_cursor = cursor;
		if(f.getWhereClause() != null) {
			// A malformed clause throws QBException here, before any row is read.
			whereExaminer = QueryEnvironment.compile(QueryEnvironment.parse(f.getWhereClause()), f.getSubFields());
		}
		if(f instanceof SpatialFilter) {
			SpatialFilter sf = (SpatialFilter)f;
			this.geometry = sf.getGeometry();
			this.spatialRelation = sf.getSpatialRelation();
			// The envelope is computed once and used only by the envelope-only codes 0 and 2.
			geometryEnvelope = geometry.getEnvelope();
		}
		// peek() must come last because accept() reads every field set above.
		peek();
	}

	protected boolean accept(Data data) {
		boolean include = true;
		if(whereExaminer != null)
			include &= whereExaminer.test((Row)data);
		// Rows that are not MapData skip the spatial test, so they are kept whenever the where
		// clause passes.
		if(include && geometry != null && data instanceof MapData)
			include &= matchesGeometry(((MapData)data).getGeometry());
		return include;
	}

	// tests the spatial relation code of the filter; -1 means no relation was set
	private boolean matchesGeometry(FeatureGeometry ggeometry) {
		// A row with no geometry is rejected even when no relation was set.
		if(ggeometry == null) return false;
		switch(spatialRelation) {
			case -1:
				return true;
			case 0:
				// The scratch envelope is refilled for each row, so each call overwrites the
				// envelope left by the previous row.
				scratchEnvelope = ggeometry.getEnvelope(scratchEnvelope);
				return !geometryEnvelope.clem_disjointEnvelope(scratchEnvelope);
			case 1:
				return !geometry.clem_disjoint(ggeometry);
			case 2:
				scratchEnvelope = ggeometry.getEnvelope(scratchEnvelope);
				return geometryEnvelope.clem_disjointEnvelope(scratchEnvelope);
			case 3:
				return geometry.clem_disjoint(ggeometry);
			case 4:
			case 28:
				return geometry.clem_contain(ggeometry);
			case 5:
			case 32:
				return geometry.clem_inside(ggeometry);
			case 6:
				return geometry.clem_overlap(ggeometry);
			case 7:
				return geometry.clem_disjoint(ggeometry);
			case 8:
				return geometry.clem_cross(ggeometry);
			case 9:
				return geometry.clem_touch(ggeometry);
			case 10:
				return geometry.clem_relate(ggeometry) == 2;
			case 11:
			case 20:
				return !geometry.clem_contain(ggeometry);
			case 12:
			case 24:
				return !geometry.clem_inside(ggeometry);
			case 13:
				return !geometry.clem_overlap(ggeometry);
			case 14:
				return !geometry.clem_disjoint(ggeometry);
			case 15:
				return !geometry.clem_cross(ggeometry);
			case 16:
				return !geometry.clem_touch(ggeometry);
			case 17:
				return geometry.clem_relate(ggeometry) != 2;
			// Codes 18, 19 and 21 accept when clem_relate returns neither 2 nor 1, and codes 26,
			// 27 and 29 accept exactly when it returns one of them.
			case 18: {
				int r = geometry.clem_relate(ggeometry);
				return r != 2 && r != 1;
			}
			case 19: {
				int r = geometry.clem_getBoundary().clem_relate(ggeometry);
				return r != 2 && r != 1;
			}
			case 21: {
				int r = geometry.clem_relate(ggeometry.clem_getBoundary());
				return r != 2 && r != 1;
			}
			case 22:
				return !geometry.clem_contain(ggeometry.clem_getBoundary());
			case 23:
				return !geometry.clem_getBoundary().clem_disjoint(ggeometry.clem_getBoundary());
			case 25:
				return !geometry.clem_getBoundary().clem_inside(ggeometry);
			case 26: {
				int r = geometry.clem_relate(ggeometry);
				return r == 2 || r == 1;
			}
			case 27: {
				int r = geometry.clem_getBoundary().clem_relate(ggeometry);
				return r == 2 || r == 1;
			}
			case 29: {
				int r = geometry.clem_relate(ggeometry.clem_getBoundary());
				return r == 2 || r == 1;
			}
			case 30:
				return geometry.clem_contain(ggeometry.clem_getBoundary());
			case 31:
				return geometry.clem_getBoundary().clem_disjoint(ggeometry.clem_getBoundary());
			// An unknown code throws when the first row with geometry is tested, which can happen
			// inside the constructor's peek().
			default: throw new IllegalArgumentException();
		}
	}

	private WhereClauseExaminer whereExaminer;
	private FeatureGeometry geometry;
	private Envelope geometryEnvelope;
	private int spatialRelation = -1;
	private Envelope scratchEnvelope = new Envelope();
}
