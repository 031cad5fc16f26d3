package com.esri.mo.client.sde;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseQueryFilterCursor;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.data.query.clause.BasePreParser;
import com.esri.mo.data.query.clause.QueryEnvironment;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.MessageCentre;
import com.esri.sde.sdk.client.SeColumnDefinition;
import com.esri.sde.sdk.client.SeConnection;
import com.esri.sde.sdk.client.SeCoordinateReference;
import com.esri.sde.sdk.client.SeDate;
import com.esri.sde.sdk.client.SeException;
import com.esri.sde.sdk.client.SeExtent;
import com.esri.sde.sdk.client.SeFilter;
import com.esri.sde.sdk.client.SeLayer;
import com.esri.sde.sdk.client.SeObjectId;
import com.esri.sde.sdk.client.SeQuery;
import com.esri.sde.sdk.client.SeRegistration;
import com.esri.sde.sdk.client.SeRow;
import com.esri.sde.sdk.client.SeShape;
import com.esri.sde.sdk.client.SeShapeFilter;
import com.esri.sde.sdk.client.SeSqlConstruct;
import com.esri.sde.sdk.client.SeTable;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Feature class backed by one SDE layer; fields, extent and row id column are taken from the layer
 * and its table.
 */
class SdeFeatureClass extends BaseFeatureClass
{

    private static final String ROW_ID_COLUMN = "SE_ROW_ID";

    private SeLayer layer;

    private SdeDataset dataset;

    private SdeTimestampPreParser preParser;

    private String rowIdColumnName;

    private boolean rowIdFromRegistry = false;

    SdeFeatureClass(SdeDataset dataset, SeLayer layer, int featureType) throws SeException
    {
        super();
        this.dataset = dataset;
        this.layer = layer;
        // Each feature class keeps its own pre-parser, bound to its own connection.
        preParser = new SdeTimestampPreParser(getSde().getSeConnection());
        SeExtent extent = this.layer.getExtent();
        Envelope envelope = null;
        // An empty layer extent leaves the class extent null rather than a zero-sized envelope.
        if (false == extent.isEmpty())
        {
            // Envelope takes origin plus width and height, so the max corners are turned into
            // sizes, e.g. x 10..40 gives width 30.
            envelope =
            new Envelope(
                extent.getMinX(),
                extent.getMinY(),
                extent.getMaxX() - extent.getMinX(),
                extent.getMaxY() - extent.getMinY());
        }
        setExtent(envelope);
        setName(dataset.getName());
        setFeatureType(featureType);
        setFields(buildFields());
    }

    /**
     * Resolved once and cached; the registry is asked only on servers of major release 8 or later,
     * and any failure there is swallowed so the lookup falls back to SE_ROW_ID.
     */
    String getRowIdColumn()
    {
        if (rowIdColumnName == null)
        {
            rowIdFromRegistry = true;
            if (getSde().getSeConnection().getRelease().getMajor() >= 8)
            {
                try
                {
                    rowIdColumnName = (new SeRegistration(getSde().getSeConnection(), getName())).getRowIdColumnName();
                }
                catch (Exception _ex) { }
            }
            // A blank registry answer counts as none, and then the flag goes back to false so
            // callers know the column is the generated one.
            if (rowIdColumnName == null || rowIdColumnName.trim().length() == 0)
            {
                rowIdFromRegistry = false;
                rowIdColumnName = ROW_ID_COLUMN;
            }
        }
        return rowIdColumnName;
    }

    boolean isRowIdFromRegistry()
    {
        return rowIdFromRegistry;
    }

    private String getSpatialColumn()
    {
        return layer.getSpatialColumn();
    }

    /**
     * Returns 1 when the server description contains "ArcInfo", else 0; that value picks the
     * column naming in toInternalName and the extra where clause checks in search.
     */
    public int getWhereClauseSupport()
    {
        int j = 0;
        if (getSde().getSeConnection().getRelease().getDesc().indexOf("ArcInfo") >= 0)
        {
            j = 1;
        }
        return j;
    }

    SDE getSde()
    {
        return ((SdeWorkspace)getWorkspace()).getSde();
    }

    public Workspace getWorkspace()
    {
        return dataset.getWorkspace();
    }

    private BaseFields buildFields() throws SeException
    {
        SeTable table =
        new SeTable(getSde().getSeConnection(), layer.getQualifiedName());
        // A null description yields null fields rather than an empty set.
        SeColumnDefinition aseColumnDefinition[] = table.describe();
        if (aseColumnDefinition != null)
        {
            BaseFields basefields = new BaseFields();
            for (int i = 0; i < aseColumnDefinition.length; i++)
            {
                // Maps the SDE column type to a field type code
                int k = 0;
                switch (aseColumnDefinition[i].getType())
                {
                    case SeColumnDefinition.TYPE_SMALLINT:
                        k = 5;
                        break;
                    case SeColumnDefinition.TYPE_INTEGER:
                        k = 4;
                        break;
                    case SeColumnDefinition.TYPE_FLOAT:
                        k = 6;
                        break;
                    case SeColumnDefinition.TYPE_DOUBLE:
                        k = 8;
                        break;
                    case SeColumnDefinition.TYPE_STRING:
                        k = 12;
                        break;
                    case SeColumnDefinition.TYPE_NSTRING:
                        k = 12;
                        break;
                    case SeColumnDefinition.TYPE_DATE:
                        k = 91;
                        break;
                    case SeColumnDefinition.TYPE_BLOB:
                        k = 2004;
                        break;
                    case SeColumnDefinition.TYPE_SHAPE:
                        k = -98;
                        break;
                    default:
                        break;
                }

                String s = aseColumnDefinition[i].getName();
                basefields.addField(new SdeField(s, toInternalName(s), k, aseColumnDefinition[i].getSize(), aseColumnDefinition[i].getScale()));
            }
            return basefields;
        } else
        {
            return null;
        }
    }

    /**
     * When the value is 0, names are qualified with the layer name; in both cases the result is
     * lower-cased, so lookups by internal name must use lower case.
     */
    private final String toInternalName(String s) throws SeException
    {
        String s1 = s;
        if (getWhereClauseSupport() == 0)
        {
            s1 = new StringBuffer()
                .append(layer.getQualifiedName())
                .append(".")
                .append(s)
                .toString();
        }
        return s1.toLowerCase();
    }

    /**
     * Cached data is returned first; only on a miss is the row fetched by its id, and a failed
     * fetch is logged and gives null.
     */
    public Identifiable getData(Comparable comparable)
    {
        Identifiable identifiable = super.getData(comparable);
        if (identifiable == null)
        {
            // The key must be a DataID; any other Comparable fails this cast outside the try
            // block.
            int i = ((DataID)comparable).getID();
            String as[] = toColumnNames(getFields());
            try
            {
                SeQuery seQuery1 = new SeQuery(getSde().getSeConnection());
                SeObjectId seObjectId = new SeObjectId(i);
                SeRow seRow = seQuery1.fetchRow(layer.getQualifiedName(), seObjectId, as);
                SeColumnDefinition aseColumnDefinition[] = describeColumns(seQuery1);
                BaseFields basefields = toBaseFields(aseColumnDefinition);
                identifiable = new SdeFeature(SdeGeometryFactories.createBuilder(getFeatureType()), this, seRow, aseColumnDefinition, basefields);
                seQuery1.close();
            }
            catch(final Exception exception)
            {
                MessageCentre.get().log(this, exception);
            }
        }
        return identifiable;
    }

    /**
     * Builds the column list for a query from the field names, adding the row id column once if no
     * field matches it ignoring case.
     */
    private String[] toColumnNames(Fields basefields)
    {
        int l = basefields.getNumFields();
        String s = getRowIdColumn();
        LinkedList linkedlist1 = new LinkedList();
        boolean flag2 = false;
        for (int i = 0; i < l; i++)
        {
            String s1 = basefields.getField(i).getName();
            linkedlist1.add(s1);
            flag2 = flag2 || s1.equalsIgnoreCase(s);
        }
        // The row id column is always fetched
        if (!flag2)
        {
            linkedlist1.add(s);
        }
        String as[] = new String[linkedlist1.size()];
        linkedlist1.toArray(as);
        return as;
    }

    public Cursor search(QueryFilter queryfilter)
    {
        Fields basefields = queryfilter.getSubFields();
        String as[] = toColumnNames(basefields);
        SeQuery seQuery = null;
        BaseCursor basecursor = null;

        try
        {
            String s = queryfilter.getWhereClause();
            if (s != null) {
                // The where clause is parsed, compiled against the requested fields, written out
                // in the US locale and run through the timestamp pre-parser before it is sent to
                // the server.
                s = QueryEnvironment.preparse(
                        QueryEnvironment.compile(QueryEnvironment.parse(s), basefields).getWhereClause(Locale.US, true),
                        preParser).trim();
                if (getWhereClauseSupport() == 1) {
                    // When the value is 1, a clause that holds both "//" and "(" has every opening
                    // parenthesis blanked out.
                    if (s.indexOf("//") >= 0 && s.indexOf("(") >= 0)
                        s = s.replace('(', ' ');
                    // When the value is 1, a clause longer than 320 characters is refused with an
                    // exception, which the catch block below logs, so the search returns null.
                    if (s.length() > 320)
                        throw new SdeCovsWhereException(s);
                }
                System.out.println("SDE.search: where='"+s+"'");
            } else {
                s = "";
            }

            SeSqlConstruct seSqlConstruct = new SeSqlConstruct(layer.getQualifiedName(), s);
            Envelope envelope = getExtent();
            int i = 0;
            int k1 = 0;
            if (queryfilter instanceof SpatialFilter)
            {
                SpatialFilter spatialfilter = (SpatialFilter) queryfilter;
                int c = spatialfilter.getSpatialRelation();
                envelope = spatialfilter.getGeometry().getEnvelope();
                // Relation 0 sets only the post-filter flag; relation 1 also sets shape filter
                // method 7; any other relation adds no exact-geometry check. The flag is set only
                // for a non-envelope geometry, since the rectangle filter already covers an
                // envelope.
                switch (c) {
                    case 0:
                        i = false == (spatialfilter.getGeometry() instanceof Envelope) ? 1 : 0;
                        break;
                    case 1:
                        k1 = 7;
                        i = false == (spatialfilter.getGeometry() instanceof Envelope) ? 1 : 0;
                        break;
                    default:
                        break;
                }
            }

            boolean flag2 = false;
            SeFilter aseFilter[] = null;

            // With no spatial filter the envelope is the class extent, so the intersection covers
            // the whole layer and no constraint is added.
            Envelope envelope1 = getExtent().calcIntersection(envelope);

            // A spatial constraint only pays off when it cuts away a good part of the layer
            if (layer.hasSpatialIndex())
            {
                // For example, an intersection of area 80 against a layer area of 100 is below 85,
                // so the rectangle filter is used.
                flag2 = envelope1.getArea() < getExtent().getArea() * 0.85D;
            }
            if (flag2)
            {
                double d = envelope1.getXMin();
                double d1 = envelope1.getYMin();
                // Only the lower Y bound is clamped to the layer extent.
                if (d1 < layer.getExtent().getMinY())
                    d1 = layer.getExtent().getMinY();
                double d2 = envelope1.getXMax();
                double d3 = envelope1.getYMax();
                // An inverted box cannot match anything, so an empty cursor is
                // returned without querying.
                if (d2 < d || d3 < d1)
                {
                    return new EmptyCursor();
                }

                SeExtent seExtent = new SeExtent(d, d1, d2, d3);
                SeCoordinateReference seCoordinateReference = new SeCoordinateReference();

                // The coordinate reference built just above is replaced by the layer's own one,
                // which the rectangle must share with the layer.
                seCoordinateReference = layer.getCoordRef();
                SeShape seShape = new SeShape();
                seShape.setCoordRef(seCoordinateReference);
                seShape.generateRectangle(seExtent);
                SeShapeFilter seShapeFilter = new SeShapeFilter(layer.getQualifiedName(), getSpatialColumn(), seShape, k1);
                aseFilter = new SeFilter[1];
                aseFilter[0] = seShapeFilter;
            } else
            if (queryfilter instanceof SpatialFilter)
                i = 1;
            seQuery = new SeQuery(getSde().getSeConnection(), as, seSqlConstruct);

            seQuery.prepareQuery();
            // Spatial constraints are set after prepareQuery and before execute.
            if (flag2)
                seQuery.setSpatialConstraints((short) 3, false, aseFilter);
            seQuery.execute();
            SeColumnDefinition aseColumnDefinition[] = describeColumns(seQuery);
            BaseFields resultFields = toBaseFields(aseColumnDefinition);
            basecursor = new SdeCursor(this, seQuery, aseColumnDefinition, resultFields);
            // Filter the rows by the exact geometry where the query could not do it
            if (i != 0)
            {
                SpatialFilter spatialfilter1 = (SpatialFilter) queryfilter;

                BaseSpatialFilter basespatialfilter = new BaseSpatialFilter();
                basespatialfilter.setSpatialRelation(spatialfilter1.getSpatialRelation());
                basespatialfilter.setGeometry(spatialfilter1.getGeometry());
                basecursor = new BaseQueryFilterCursor(basecursor, basespatialfilter);
            }
        }
        catch(final Exception exception)
        {
            MessageCentre.get().log(this, exception);
            if (seQuery != null)
            {
                try
                {
                    seQuery.close();
                }
                catch(Exception exception1)
                {
                    MessageCentre.get().log(this, exception1);
                }
            }
        }
        return basecursor;
    }

    private SeColumnDefinition[] describeColumns(SeQuery seQuery) throws SeException
    {
        int j = seQuery.getNumColumns();
        SeColumnDefinition aseColumnDefinition[] = new SeColumnDefinition[j];
        for (int l = 0; l < j; l++)
        {
            aseColumnDefinition[l] = seQuery.describeColumn(l);
        }
        return aseColumnDefinition;
    }

    /**
     * Builds the result fields; the generated row id column is left out so the fields line up with
     * the values SdeFeature stores.
     */
    private BaseFields toBaseFields(SeColumnDefinition aseColumnDefinition[]) throws SeException
    {
        BaseFields basefields = new BaseFields();
        for (int i = 0; i < aseColumnDefinition.length; i++)
        {
            String s = aseColumnDefinition[i].getName();
            if (false == s.equalsIgnoreCase(getRowIdColumn()) || isRowIdFromRegistry())
            {
                int k;
                switch (aseColumnDefinition[i].getType())
                {
                    case SeColumnDefinition.TYPE_SMALLINT:
                        k = 5;
                        break;
                    case SeColumnDefinition.TYPE_INTEGER:
                        k = 4;
                        break;
                    case SeColumnDefinition.TYPE_FLOAT:
                        k = 6;
                        break;
                    case SeColumnDefinition.TYPE_DOUBLE:
                        k = 8;
                        break;
                    case SeColumnDefinition.TYPE_STRING:
                        k = 12;
                        break;
                    case SeColumnDefinition.TYPE_NSTRING:
                        k = 12;
                        break;
                    case SeColumnDefinition.TYPE_DATE:
                        k = 91;
                        break;
                    case SeColumnDefinition.TYPE_BLOB:
                        k = 2004;
                        break;
                    case SeColumnDefinition.TYPE_UUID:
                        k = 12;
                        break;
                    default:
                        k = -98;
                        break;
                }
                basefields.addField(new SdeField(s, toInternalName(s), k, aseColumnDefinition[i].getSize(), aseColumnDefinition[i].getScale()));
            }
        }

        return basefields;
    }

    static final Date gmtToLocal(Date date)
    {
        return convertDate(date, TimeZone.getTimeZone("GMT0"), TimeZone.getDefault());
    }

    static final Date localToGmt(Date date)
    {
        return convertDate(date, TimeZone.getDefault(), TimeZone.getTimeZone("GMT0"));
    }

    /**
     * Copies the wall-clock fields read in one zone into a calendar of the other zone, which moves
     * the instant by the zone offset; milliseconds are dropped to 0.
     */
    private static final Date convertDate(Date date, TimeZone timezone, TimeZone timezone1)
    {
        GregorianCalendar gregoriancalendar = new GregorianCalendar(timezone);
        gregoriancalendar.setTime(date);
        int j = gregoriancalendar.get(13);
        int k = gregoriancalendar.get(12);
        int l = gregoriancalendar.get(11);
        int i1 = gregoriancalendar.get(5);
        int j1 = gregoriancalendar.get(2);
        int k1 = gregoriancalendar.get(1);
        int l1 = gregoriancalendar.get(7);
        int i2 = gregoriancalendar.get(6);
        gregoriancalendar = new GregorianCalendar(timezone1);
        gregoriancalendar.set(k1, j1, i1, l, k, j);
        gregoriancalendar.set(7, l1);
        gregoriancalendar.set(6, i2);
        gregoriancalendar.set(14, 0);
        return gregoriancalendar.getTime();
    }

    private static final class SdeTimestampPreParser extends BasePreParser
    {

        SeConnection connection;

        SdeTimestampPreParser(SeConnection seconnection)
        {
            connection = seconnection;
        }

        /**
         * Only "ts" tokens are replaced, by a server date literal; any other token gives null.
         * Failures are rethrown as ParseException at offset 0.
         */
        public String substitute(String s, String s1) throws ParseException
        {
            String s2 = null;
            if (s.equalsIgnoreCase("ts"))
            {
                Date date = SdeFeatureClass.gmtToLocal(QueryEnvironment.parseDate(s1));
                try
                {
                    s2 = (new SeDate(date)).toWhereStr(connection);
                }
                catch (Exception exception)
                {
                    throw new ParseException(exception.toString(), 0);
                }
            }
            return s2;
        }

    }

}
