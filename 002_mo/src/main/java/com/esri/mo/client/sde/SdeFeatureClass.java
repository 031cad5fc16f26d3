/*
 * Presents one SDE layer as a feature class. The constructor takes the extent and name, and builds
 * the field list from the table description. search turns a QueryFilter into an SeQuery: it
 * pre-parses the where clause, which rewrites timestamp literals, then may add a rectangle
 * constraint and may wrap the result cursor in an exact geometry filter. getData fetches a single
 * row by id when the base class has none. The row id column name and its registry flag are
 * resolved lazily, and SdeFeature and toBaseFields both rely on them to keep fields and values
 * aligned.
 */
package com.esri.mo.client.sde;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseQueryFilterCursor;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Field;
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

import java.sql.Types;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

class SdeFeatureClass extends BaseFeatureClass
{

    /**
     * Fallback row id column name, used when the registry gives no name or cannot be asked.
     */
    private static final String ROW_ID_COLUMN = "SE_ROW_ID";

    /**
     * Source of the extent, qualified table name, spatial column and coordinate reference used by
     * queries.
     */
    private SeLayer layer;

    private SdeDataset dataset;

    /**
     * Rewrites ts literals in where clauses for this class's connection.
     */
    private SdeTimestampPreParser preParser;

    /**
     * Cached by getRowIdColumn; it stays null until the first call.
     */
    private String rowIdColumnName;

    /**
     * Only meaningful once getRowIdColumn has run; before that it reads false.
     */
    private boolean rowIdFromRegistry = false;

    /**
     * dataset must be assigned before the pre-parser is created, because getSde reaches the
     * connection through dataset's workspace. An extent of (10,20)-(40,60) becomes Envelope(10,
     * 20, 30, 40), that is origin plus width and height; an empty extent leaves the extent null.
     */
    SdeFeatureClass(SdeDataset dataset, SeLayer layer, int featureType) throws SeException
    {
        super();
        this.dataset = dataset;
        this.layer = layer;
        // Each feature class keeps its own pre-parser, bound to its own connection.
        preParser = new SdeTimestampPreParser(getSde().getSeConnection());
        SeExtent extent = this.layer.getExtent();
        Envelope envelope = null;
        if (false == extent.isEmpty())
        {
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
     * The first call sets the flag to true, then asks SeRegistration for the column name, but only
     * on release 8 or later. A failed lookup is swallowed, and a null or blank result falls back
     * to SE_ROW_ID with the flag reset to false. Later calls return the cached name and do not
     * touch the flag.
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
                catch (Exception e) { }
            }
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
     * Returns 1 when the release description contains "ArcInfo", else 0. A 1 switches on the
     * where-clause rewriting and length limit in search; a 0 makes toInternalName qualify names
     * with the table name.
     */
    public int getWhereClauseSupport()
    {
        int support = 0;
        if (getSde().getSeConnection().getRelease().getDesc().indexOf("ArcInfo") >= 0)
        {
            support = 1;
        }
        return support;
    }

    /**
     * Throws ClassCastException if the workspace is not an SdeWorkspace.
     */
    SDE getSde()
    {
        return ((SdeWorkspace)getWorkspace()).getSde();
    }

    public Workspace getWorkspace()
    {
        return dataset.getWorkspace();
    }

    /**
     * Maps each described column to a java.sql.Types code, or Field.ESRI_SHAPE for shapes.
     * Unmatched types, UUID included, keep code 0. Every column is kept, row id included. Returns
     * null when describe returns null.
     */
    private BaseFields buildFields() throws SeException
    {
        SeTable table =
        new SeTable(getSde().getSeConnection(), layer.getQualifiedName());
        SeColumnDefinition columns[] = table.describe();
        if (columns != null)
        {
            BaseFields fields = new BaseFields();
            for (int i = 0; i < columns.length; i++)
            {
                // Maps the SDE column type to a field type code
                int type = 0;
                switch (columns[i].getType())
                {
                    case SeColumnDefinition.TYPE_SMALLINT:
                        type = Types.SMALLINT;
                        break;
                    case SeColumnDefinition.TYPE_INTEGER:
                        type = Types.INTEGER;
                        break;
                    case SeColumnDefinition.TYPE_FLOAT:
                        type = Types.FLOAT;
                        break;
                    case SeColumnDefinition.TYPE_DOUBLE:
                        type = Types.DOUBLE;
                        break;
                    case SeColumnDefinition.TYPE_STRING:
                        type = Types.VARCHAR;
                        break;
                    case SeColumnDefinition.TYPE_NSTRING:
                        type = Types.VARCHAR;
                        break;
                    case SeColumnDefinition.TYPE_DATE:
                        type = Types.DATE;
                        break;
                    case SeColumnDefinition.TYPE_BLOB:
                        type = Types.BLOB;
                        break;
                    case SeColumnDefinition.TYPE_SHAPE:
                        type = Field.ESRI_SHAPE;
                        break;
                    default:
                        break;
                }

                String name = columns[i].getName();
                fields.addField(new SdeField(name, toInternalName(name), type, columns[i].getSize(), columns[i].getScale()));
            }
            return fields;
        } else
        {
            return null;
        }
    }

    /**
     * With support 0, layer OWNER.ROADS and column NAME give "owner.roads.name"; with support 1
     * they give "name". The result is always lower case.
     */
    private final String toInternalName(String name) throws SeException
    {
        String internalName = name;
        if (getWhereClauseSupport() == 0)
        {
            internalName = new StringBuffer()
                .append(layer.getQualifiedName())
                .append(".")
                .append(name)
                .toString();
        }
        return internalName.toLowerCase();
    }

    /**
     * Tries the base lookup first; on a miss it fetches the row by object id, asking for every
     * field plus the row id. The columns are described from the query rather than from getFields,
     * so the feature matches what was actually returned. The query is closed only after SdeFeature
     * has read the row. Any exception is logged, and the base result, null, is returned.
     */
    public Identifiable getData(Comparable dataID)
    {
        Identifiable identifiable = super.getData(dataID);
        if (identifiable == null)
        {
            // dataID must be a DataID, or the cast throws.
            int id = ((DataID)dataID).getID();
            String columnNames[] = toColumnNames(getFields());
            try
            {
                SeQuery query = new SeQuery(getSde().getSeConnection());
                SeObjectId objectId = new SeObjectId(id);
                SeRow row = query.fetchRow(layer.getQualifiedName(), objectId, columnNames);
                SeColumnDefinition columns[] = describeColumns(query);
                BaseFields fields = toBaseFields(columns);
                identifiable = new SdeFeature(SdeGeometryFactories.createBuilder(getFeatureType()), this, row, columns, fields);
                query.close();
            }
            catch(final Exception e)
            {
                MessageCentre.get().log(this, e);
            }
        }
        return identifiable;
    }

    /**
     * The row id is appended only when no field matches it case-insensitively, because SdeFeature
     * needs it to set the DataID. For example, fields [NAME, SHAPE] with row id OBJECTID give
     * [NAME, SHAPE, OBJECTID].
     */
    private String[] toColumnNames(Fields fields)
    {
        int count = fields.getNumFields();
        String rowIdColumn = getRowIdColumn();
        LinkedList names = new LinkedList();
        boolean hasRowIdColumn = false;
        for (int i = 0; i < count; i++)
        {
            String name = fields.getField(i).getName();
            names.add(name);
            hasRowIdColumn = hasRowIdColumn || name.equalsIgnoreCase(rowIdColumn);
        }
        // The row id column is always fetched
        if (!hasRowIdColumn)
        {
            names.add(rowIdColumn);
        }
        String columnNames[] = new String[names.size()];
        names.toArray(columnNames);
        return columnNames;
    }

    public Cursor search(QueryFilter filter)
    {
        Fields fields = filter.getSubFields();
        String columnNames[] = toColumnNames(fields);
        SeQuery query = null;
        BaseCursor cursor = null;

        try
        {
            // The clause is parsed, compiled against the requested subfields, rendered in the US
            // locale, pre-parsed for timestamps, then trimmed; a null clause becomes "".
            String whereClause = filter.getWhereClause();
            if (whereClause != null) {
                whereClause = QueryEnvironment.preparse(
                        QueryEnvironment.compile(QueryEnvironment.parse(whereClause), fields).getWhereClause(Locale.US, true),
                        preParser).trim();
                // With support 1, a clause containing both "//" and "(" has every "(" turned into
                // a space. A clause over 320 characters throws, which the catch below logs, so
                // search returns null.
                if (getWhereClauseSupport() == 1) {
                    if (whereClause.indexOf("//") >= 0 && whereClause.indexOf("(") >= 0)
                        whereClause = whereClause.replace('(', ' ');
                    if (whereClause.length() > 320)
                        throw new SdeCovsWhereException(whereClause);
                }
                System.out.println("SDE.search: where='"+whereClause+"'");
            } else {
                whereClause = "";
            }

            SeSqlConstruct sqlConstruct = new SeSqlConstruct(layer.getQualifiedName(), whereClause);
            // Without a spatial filter the envelope stays the whole extent, so the intersection
            // equals the extent and no rectangle is used.
            Envelope envelope = getExtent();
            int filterByGeometry = 0;
            int filterMethod = SeShapeFilter.METHOD_ENVELOPE_INTERSECTION;
            if (filter instanceof SpatialFilter)
            {
                SpatialFilter spatialFilter = (SpatialFilter) filter;
                int relation = spatialFilter.getSpatialRelation();
                envelope = spatialFilter.getGeometry().getEnvelope();
                // Relation 0 keeps envelope intersection and relation 1 uses area intersection;
                // both ask for exact filtering only when the geometry is not an Envelope. Other
                // relations add no geometry filter unless the rectangle is skipped.
                switch (relation) {
                    case 0:
                        filterByGeometry = false == (spatialFilter.getGeometry() instanceof Envelope) ? 1 : 0;
                        break;
                    case 1:
                        filterMethod = SeShapeFilter.METHOD_AREA_INTERSECTION;
                        filterByGeometry = false == (spatialFilter.getGeometry() instanceof Envelope) ? 1 : 0;
                        break;
                    default:
                        break;
                }
            }

            boolean useRectangle = false;
            SeFilter filters[] = null;

            Envelope intersection = getExtent().calcIntersection(envelope);

            // A spatial constraint only pays off when it cuts away a good part of the layer
            if (layer.hasSpatialIndex())
            {
                // With an extent area of 100, an intersection of 90 is not below 85, so no
                // rectangle is used, while an intersection of 50 is. Without a spatial index the
                // rectangle is never used.
                useRectangle = intersection.getArea() < getExtent().getArea() * 0.85D;
            }
            if (useRectangle)
            {
                double xMin = intersection.getXMin();
                double yMin = intersection.getYMin();
                // yMin is raised to the layer's own minimum Y.
                if (yMin < layer.getExtent().getMinY())
                    yMin = layer.getExtent().getMinY();
                double xMax = intersection.getXMax();
                double yMax = intersection.getYMax();
                // An inverted box cannot match anything, so an empty cursor is
                // returned without querying.
                if (xMax < xMin || yMax < yMin)
                {
                    return new EmptyCursor();
                }

                SeExtent seExtent = new SeExtent(xMin, yMin, xMax, yMax);
                SeCoordinateReference seCoordinateReference = new SeCoordinateReference();

                seCoordinateReference = layer.getCoordRef();
                SeShape seShape = new SeShape();
                seShape.setCoordRef(seCoordinateReference);
                seShape.generateRectangle(seExtent);
                SeShapeFilter seShapeFilter = new SeShapeFilter(layer.getQualifiedName(), getSpatialColumn(), seShape, filterMethod);
                filters = new SeFilter[1];
                filters[0] = seShapeFilter;
            } else
            if (filter instanceof SpatialFilter)
                filterByGeometry = 1;
            query = new SeQuery(getSde().getSeConnection(), columnNames, sqlConstruct);

            // Spatial constraints are set after prepareQuery and before execute.
            query.prepareQuery();
            if (useRectangle)
                query.setSpatialConstraints((short) 3, false, filters);
            query.execute();
            SeColumnDefinition columns[] = describeColumns(query);
            BaseFields resultFields = toBaseFields(columns);
            cursor = new SdeCursor(this, query, columns, resultFields);
            // Filter the rows by the exact geometry where the query could not do it
            if (filterByGeometry != 0)
            {
                SpatialFilter spatialFilter = (SpatialFilter) filter;

                BaseSpatialFilter geometryFilter = new BaseSpatialFilter();
                geometryFilter.setSpatialRelation(spatialFilter.getSpatialRelation());
                geometryFilter.setGeometry(spatialFilter.getGeometry());
                cursor = new BaseQueryFilterCursor(cursor, geometryFilter);
            }
        }
        catch(final Exception e)
        {
            MessageCentre.get().log(this, e);
            if (query != null)
            {
                try
                {
                    query.close();
                }
                catch(Exception closeException)
                {
                    MessageCentre.get().log(this, closeException);
                }
            }
        }
        return cursor;
    }

    /**
     * Columns come back in result order, which is the order SdeFeature indexes the row by.
     */
    private SeColumnDefinition[] describeColumns(SeQuery query) throws SeException
    {
        int count = query.getNumColumns();
        SeColumnDefinition columns[] = new SeColumnDefinition[count];
        for (int i = 0; i < count; i++)
        {
            columns[i] = query.describeColumn(i);
        }
        return columns;
    }

    private BaseFields toBaseFields(SeColumnDefinition columns[]) throws SeException
    {
        BaseFields fields = new BaseFields();
        for (int i = 0; i < columns.length; i++)
        {
            String name = columns[i].getName();
            // The row id column is kept only when it came from the registry, matching SdeFeature's
            // skip so that field and value positions line up.
            if (false == name.equalsIgnoreCase(getRowIdColumn()) || isRowIdFromRegistry())
            {
                int type;
                switch (columns[i].getType())
                {
                    case SeColumnDefinition.TYPE_SMALLINT:
                        type = Types.SMALLINT;
                        break;
                    case SeColumnDefinition.TYPE_INTEGER:
                        type = Types.INTEGER;
                        break;
                    case SeColumnDefinition.TYPE_FLOAT:
                        type = Types.FLOAT;
                        break;
                    case SeColumnDefinition.TYPE_DOUBLE:
                        type = Types.DOUBLE;
                        break;
                    case SeColumnDefinition.TYPE_STRING:
                        type = Types.VARCHAR;
                        break;
                    case SeColumnDefinition.TYPE_NSTRING:
                        type = Types.VARCHAR;
                        break;
                    case SeColumnDefinition.TYPE_DATE:
                        type = Types.DATE;
                        break;
                    case SeColumnDefinition.TYPE_BLOB:
                        type = Types.BLOB;
                        break;
                    case SeColumnDefinition.TYPE_UUID:
                        type = Types.VARCHAR;
                        break;
                    default:
                        // Unlike buildFields, any type not listed here, the shape type among them,
                        // is given Field.ESRI_SHAPE.
                        type = Field.ESRI_SHAPE;
                        break;
                }
                fields.addField(new SdeField(name, toInternalName(name), type, columns[i].getSize(), columns[i].getScale()));
            }
        }

        return fields;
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
     * Reads the wall-clock fields in from and rebuilds the same fields in to, with milliseconds
     * zeroed. For example, 12:30:15 local in a UTC+2 zone becomes the instant 12:30:15 GMT, two
     * hours later than the input.
     */
    private static final Date convertDate(Date date, TimeZone from, TimeZone to)
    {
        GregorianCalendar calendar = new GregorianCalendar(from);
        calendar.setTime(date);
        int second = calendar.get(Calendar.SECOND);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar = new GregorianCalendar(to);
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Used by search to turn ts literals into where-clause dates for this connection.
     */
    private static final class SdeTimestampPreParser extends BasePreParser
    {

        SeConnection connection;

        SdeTimestampPreParser(SeConnection connection)
        {
            this.connection = connection;
        }

        /**
         * A ts value is parsed, shifted from GMT to local (the reverse of what SdeFeature applies
         * on reading), and written as the connection's date literal. SDK failures are rethrown as
         * ParseException at offset 0. Ids other than ts return null.
         */
        public String substitute(String id, String value) throws ParseException
        {
            String literal = null;
            if (id.equalsIgnoreCase("ts"))
            {
                Date date = SdeFeatureClass.gmtToLocal(QueryEnvironment.parseDate(value));
                try
                {
                    literal = (new SeDate(date)).toWhereStr(connection);
                }
                catch (Exception e)
                {
                    throw new ParseException(e.toString(), 0);
                }
            }
            return literal;
        }

    }

}
