package com.esri.mo.data.feat;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.QueryElement;
import com.esri.mo.axl.map.SpatialFilterElement;
import com.esri.mo.axl.map.SpatialQueryElement;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/******************************************************************************
 ** Used in queries to further refine the spatial search of records found when
 ** applied to a specified query geometry, where the minimum approach is to
 ** use the geometry's internal search envelope as a preliminary rough qualification
 ** of the spatial geometry, and final qualification of the spatial relationship 
 ** between the query geometry and each candidate geometry.
 *
 ******************************************************************************/

public class BaseSpatialFilter extends BaseQueryFilter implements SpatialFilter {

  /**
   * The default of 0 is the envelope-only intersect relation, but useSearchEnvelope stays false
   * until setSpatialRelation is called.
   */
  private int spatialRelation;
  private FeatureGeometry geometry;
  private Envelope searchEnvelope;
  /**
   * When this is true, searchEnvelope tracks the geometry's envelope; both setters keep the two
   * fields in step.
   */
  private boolean useSearchEnvelope;
  private double scale = 0;

  /*****************************************************************************
   *copy the spatial filter information to the query filter
   *@param doc the xml document
   *@param queryElm the query element to write 
   *@exception IOException
   *****************************************************************************/
  private final void writeSpatialFilter(XmlDocument doc, SpatialQueryElement queryElm) throws IOException {
    FeatureGeometry geo = getGeometry();
    SpatialFilterElement spaFilterElm = (SpatialFilterElement) doc.createElement("SPATIALFILTER");
    queryElm.addSpatialFilter(spaFilterElm);
    spaFilterElm.setSpatialRelation(getSpatialRelation());
    spaFilterElm.setGeometry(geo.toAXL(doc));
  }

  /*****************************************************************************
   *export the spatial query filter to axl format
   *@param doc the XML document
   *@throws IOException
   *@return QueryElement the query element to write to
   *****************************************************************************/
  public QueryElement toAXL(XmlDocument doc) throws IOException {
    if (doc == null) throw new IllegalArgumentException();

    SpatialQueryElement queryElm = (SpatialQueryElement) doc.createElement("SPATIALQUERY");
    if (queryElm == null) throw new IncompleteDictionaryException();

    fillQueryElement(queryElm);

    // A filter without geometry writes no SPATIALFILTER element, only the base query.
    if (getGeometry() != null) {
      writeSpatialFilter(doc, queryElm);
    }
    return queryElm;
  }

  /*****************************************************************************
   *import the spatial query filter from axl format
   *@param queryElm AXL containing information to build filter
   *@param fields the fields of the queried data
   *@exception IOException
   *****************************************************************************/

  public void fromAXL(QueryElement queryElm, Fields fields) throws IOException {

    if (queryElm == null || fields == null) {
      throw new IllegalArgumentException();
    }
    if (!(queryElm instanceof SpatialQueryElement)) {
      throw new IllegalArgumentException();
    }

    super.fromAXL(queryElm, fields);

    SpatialQueryElement spaQueryElm = (SpatialQueryElement) queryElm;
    SpatialFilterElement[] spaFilterElm = spaQueryElm.getSpatialFilters();

    // Only the first spatial filter element is read, for both its relation and its geometry.
    if (spaFilterElm.length > 0) {
      setSpatialRelation(spaFilterElm[0].getSpatialRelation());
      GeometryElement spaElm = spaFilterElm[0].getGeometry();
      // A spatial filter element that has no geometry leaves the current geometry unchanged.
      if (spaElm == null) return;
      setGeometry(spaElm.createGeometryFromAXL());
    }

  }

  /*****************************************************************************
   ** get the spatial relationship that is to be applied
   ** @return the spatial relation
   *****************************************************************************/

  public int getSpatialRelation() {
    return spatialRelation;
  }

  /*****************************************************************************
   ** get the envelope for which this filter will search
   ** @return envelope to control the search
   *****************************************************************************/

  public Envelope getSearchEnvelopeByRef() {

    return searchEnvelope;
  }

  /*****************************************************************************
   ** set the spatial relationship that this filter will apply during filtering
   ** @param r the spatial relation to set
   *****************************************************************************/

  public void setSpatialRelation(int r) {

    spatialRelation = r;

    // relations that can be narrowed by the geometry's envelope
    switch (r) {
      case -1:
      case 0:
      case 1:
      case 4:
      case 6:
      case 8:
      case 9:
      case 10:
      case 14:
      case 18:
      case 19:
      case 21:
      case 23:
      case 30:
        useSearchEnvelope = true;
        break;
      case 2:
      case 3:
      case 5:
      case 7:
      case 11:
      case 12:
      case 13:
      case 15:
      case 16:
      case 17:
      case 20:
      case 22:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      case 31:
      case 32:
        useSearchEnvelope = false;
        break;

    }
    if (useSearchEnvelope && geometry != null) {

      // This is the geometry's own envelope by reference, not a copy, so later changes to that
      // geometry move the search area.
      searchEnvelope = geometry.getEnvelopeByRef();
    }
    else {
      searchEnvelope = null;
    }
  }

  /*****************************************************************************
   ** request the geometry to associate with this spatial filter
   ** @return the Feature Geometry
   *****************************************************************************/

  public FeatureGeometry getGeometry() {
    return geometry;
  }

  /*****************************************************************************
   ** set the geometry to be used as the basis for this spatial filter
   ** @param feat the Geometry to use
   *****************************************************************************/

  public void setGeometry(FeatureGeometry feat) {
    geometry = feat;
    // This relies on useSearchEnvelope already set by setSpatialRelation, so the two setters may
    // be called in either order.
    if (useSearchEnvelope && geometry != null) {
      searchEnvelope = geometry.getEnvelopeByRef();
    }
    else {
      searchEnvelope = null;
    }
  }

  /*****************************************************************************
   ** set the scale to be used to qualify the spatial relation
   ** @param s the scale for this filter
   *****************************************************************************/

  public void setScale(double s) {

    scale = s;

  }

  /*****************************************************************************
   ** request the scale to be used to qualify the spatial relation
   ** @return the scale
   *****************************************************************************/

  public double getScale() {

    return scale;
  }

  
  /*****************************************************************************
   ** 
   ** For debugging
   ** 
   *****************************************************************************/

  public String toString() {

    StringBuffer buff = new StringBuffer();
    buff.append("[");
    buff.append(" relation=");
    // The relation indexes the names array directly, so minus one or any other out-of-range code
    // throws here, as does a null geometry below.
    buff.append(SpatialFilter.SpatialRelationNames[spatialRelation]);
    buff.append(" scale=");
    buff.append(String.valueOf(scale));
    buff.append(" geometry=");
    buff.append(geometry.toString());
    buff.append("]");
    return buff.toString();
  }

}
