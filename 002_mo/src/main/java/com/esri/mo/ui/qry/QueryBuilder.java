/*
 * Provides a Swing panel that pairs a QueryBuilderLight where-clause editor with an optional
 * result area made of option check boxes, a display-field chooser, a results table and map action
 * buttons. A query flows through execute(String): the clause is parsed, compiled against the
 * layer's fields, run as a spatial or attribute filter, and stored on the feature layer as its
 * selection set. loadAttributeTable then reads that selection back into attributeTableModel and
 * builds the union envelope used for zoom and pan. Rows load in pages: resultIterator keeps the
 * position, objectIds records the id behind each row in table order, and loadMoreRecords appends
 * further pages from the same iterator. The visibility setters recreate the affected sub-panels
 * and then call buildLayout, so each change discards and rebuilds those widgets.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.client.aims.ServerProxy;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.BaseSelectionSet;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataSelectionSet;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.Table;
import com.esri.mo.data.query.clause.NumericFieldEvent;
import com.esri.mo.data.query.clause.NumericFieldListener;
import com.esri.mo.data.query.clause.QCompileException;
import com.esri.mo.data.query.clause.QSyntaxException;
import com.esri.mo.data.query.clause.QTreeNode;
import com.esri.mo.data.query.clause.QueryEnvironment;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.NotSelectableException;
import com.esri.mo.map.ext.StoredQueryExtension;
import com.esri.mo.map.img.BaseFeatureClassProxy;
import com.esri.mo.map.img.BaseImageServerLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
* QueryBuilder supports simple spatial and attribute query. This panel include
* QueryBuilderLight, an attribute query panel, and as well as panel for
* manipulating the query results. The simplest way to use the QueryBuilder is
* to add it to the panel.<BR>
* <BR>
* Usage:
* <PRE>
* <BLOCKQUOTE>
* QueryBuilder qb = new QueryBuilder();
* myFrame.getContentPane().add(qb, BorderLayout.CENTER);
* </BLOCKQUOTE>
* </PRE>
*
* <H4>The QueryBuilder provides a number of properties:</H4>
* <TABLE border="1" summary="QueryBuilder property table"
* style="WIDTH: 100%">
* <TR align="left">
* <TD style="VERTICAL-ALIGN: top"><B>Property Name</B></TD>
* <TD style="VERTICAL-ALIGN: top"><B>Data Type</B></TD>
* <TD style="VERTICAL-ALIGN: top"><B>Property Description</B></TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">AttributePanelVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls to show or hide the attribute panel.
* </TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">DisplayFieldListVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls to show or hide the list of fields
* to display in the result attribute table.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">AllAttributesCheckboxVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the "Show All
* Attributes" check box.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">HighlightButtonVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the button used to
* highlight selected records and features after running a query.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">PanButtonVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the button used to
* pan the map to the currently selected features or records listed in the
* attribute table.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">ZoomButtonVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the button used to
* zoom the map to the currently selected features or records listed in the
* attribute table.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">MoreRecordButtonVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the button used to
* retrieve more records after running a query.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">StatisticsButtonVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the button used to
* calculate statistics for the currently selected fields in the attribute
* table.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">SaveButtonVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the button used to
* export records in the currently displayed attribute table to a text file.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">QueryWithinMapextentCheckboxVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the 'Query within
* Map Extent' check box.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">PantoResultsCheckboxVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the 'Pan To
* Results' check box.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">ZoomtoResultsCheckboxVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the 'Zoom To
* Results' check box.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">QueryBuilderLightVisible</TD>
* <TD style="VERTICAL-ALIGN: top">boolean</TD>
* <TD style="VERTICAL-ALIGN: top">Controls the visibility of the search panel
* in the query builder panel.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">SampleLimit</TD>
* <TD style="VERTICAL-ALIGN: top">int</TD>
* <TD style="VERTICAL-ALIGN: top">Specifies the number of sample values
* initially loaded when the sample button is clicked.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">SampleIncrement</TD>
* <TD style="VERTICAL-ALIGN: top">int</TD>
* <TD style="VERTICAL-ALIGN: top">Specifies the number of additional sample
* values to load when the more sample button is clicked.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">TableIncrement</TD>
* <TD style="VERTICAL-ALIGN: top">int</TD>
* <TD style="VERTICAL-ALIGN: top">Specifies the number of records retrieved
* when the more records button is clicked.</TD>
* </TR>
* <TR>
* <TD style="VERTICAL-ALIGN: top">TableLimit</TD>
* <TD style="VERTICAL-ALIGN: top">int</TD>
* <TD style="VERTICAL-ALIGN: top">Specifies the number of records first
* retrieved when a query is run.</TD>
* </TR>
* </TABLE>
*/
public class QueryBuilder extends JPanel {

    /**
     * The embedded where-clause editor; null when the light panel is hidden, in which case
     * getQueryWhereClause and getTable fall back to the whereClause and featureLayer fields, while
     * the delegating setters and listener methods dereference it directly and need it present.
     */
    private QueryBuilderLight queryBuilderLight;

    /**
     * One etched border instance shared by every titled border that setTitledBorder creates.
     */
    private static Border etchedBorder = BorderFactory.createEtchedBorder();
    private static Dimension buttonDimension = new Dimension(16, 40);
    private static int iconSize = 16;
    private static int gapSize = 10;
    private JList fieldList;
    private JComboBox fieldComboBox;
    private JLabel titleLabel;
    /**
     * A single chooser reused for every save, so it keeps its current directory and last selection
     * between saves instead of starting fresh each time.
     */
    private JFileChooser fileChooser = new JFileChooser();
    /**
     * Sub-panels cached by buildLayout: each is built there only when null, so a visibility setter
     * assigns a fresh one before rebuilding, and a creator returning null means that part has
     * nothing to show.
     */
    private JPanel attributePanel = null;
    private JPanel optionsPanel = null;
    private JPanel tablePanel = null;
    private JPanel fieldPanel = null;
    private JPanel buttonPanel = null;
    private JCheckBox queryExtentCheckBox;
    private JCheckBox zoomtoResultsCheckBox;
    private JCheckBox pantoResultsCheckBox;
    private JButton selectAllButton;
    private JButton exportButton;
    private JButton moreRecordButton;
    private JTable attributeTable;
    private JCheckBox showAllCheckBox;
    private JButton saveButton;
    private JButton highlightButton;
    private JButton panButton;
    private JButton zoomButton;
    private JButton statisticsButton;
    /**
     * Model behind attributeTable; loaders reset its rows with setNumRows(0) and replace its
     * column identifiers, and createTablePanel replaces the whole model, dropping any rows already
     * loaded.
     */
    private AttributeTableModel attributeTableModel;
    private String pendingQuery;
    /**
     * Position in the current selection set: a load that stops at the row limit leaves it on the
     * next unread feature, and it becomes null once the selection is exhausted or the user
     * declines more rows; loadMoreRecords continues from it.
     */
    private Iterator resultIterator;
    /**
     * Set true after every load and false by clearQueryResultsPane; the table's selection listener
     * enables pan, zoom and highlight only while it is true.
     */
    private boolean hasResults;

    /**
     * Union envelope of the features read by the last load; execute zooms or pans to it, and
     * loadMoreRecords widens it as it appends rows.
     */
    private Envelope resultExtent = null;

    /**
     * Feature ids in table-row order: element i is the id of the feature shown in row i, which the
     * highlight, pan and zoom handlers and list statistics rely on; loadAttributeTable empties it
     * and each loader appends an id just before the matching row is added.
     */
    private Vector objectIds = new Vector();

    /**
     * May be null; the pan, zoom and highlight handlers return at once without a map, and execute
     * then neither zooms nor pans.
     */
    private Map map = null;
    private FeatureLayer featureLayer;
    /**
     * Clause of the last query run, or null; the show-all box and the field chooser reload the
     * table only when it is non-null, and execute() reruns it when no light panel exists.
     */
    private String whereClause;

    /**
     * Held in a field so the close button's listener can dispose the dialog it belongs to.
     */
    private JDialog statisticsDialog;

    /**
     * Keys looked up in the resource bundle through getText for labels, titles, tips and messages.
     */
    private static final String STAT_MIN_TEXT_KEY = "statMinText";
    private static final String STAT_MAX_TEXT_KEY = "statMaxText";
    private static final String STAT_MEAN_TEXT_KEY = "statMeanText";
    private static final String STAT_STD_DEV_TEXT_KEY = "statStdDevText";
    private static final String STAT_TOTAL_TEXT_KEY = "statTotalText";
    private static final String STAT_COUNT_TEXT_KEY = "statCountText";
    private static final String STAT_VALUES_TEXT_KEY = "statValuesText";
    private static final String STAT_RESULT_DIALOG_TITLE_KEY = "statResultDialogTitle";
    private static final String STAT_CLOSE_BUTTON_TEXT_KEY = "statCloseButtonText";
    private static final String STAT_NO_DATA_AVAILABLE_TEXT_KEY = "statNoDataAvailableText";
    private static final String QUERY_BUILDER_TITLE_TEXT_KEY = "queryBuilderTitleText";
    private static final String SAVE_CONFIRM_TITLE_TEXT_KEY = "saveConfirmTitleText";
    private static final String SAVE_CONFIRM_MESSAGE_TEXT_KEY = "saveConfirmMessageText";
    private static final String SAVE_BUTTON_TEXT_KEY = "saveButtonText";
    private static final String STATISTICS_TEXT_KEY = "statisticsText";
    private static final String FIELD_LIST_TITLE_TEXT_KEY = "fieldListTitleText";
    private static final String SAMPLE_VALUE_TITLE_TEXT_KEY = "sampleValueTitleText";
    private static final String QUERY_WITHIN_MAP_EXTENT_TEXT_KEY = "queryWithinMapExtentText";
    private static final String PANTO_RESULTS_CHECKBOX_TEXT_KEY = "pantoResultsCheckboxText";
    private static final String ZOOMTO_RESULTS_CHECKBOX_TEXT_KEY = "zoomtoResultsCheckboxText";
    private static final String SYNTAX_ERROR_TEXT_KEY = "syntaxErrorText";
    private static final String SAVE_BUTTON_TIP_TEXT_KEY = "saveButtonTipText";
    private static final String HIGHLIGHT_SELECTED_BUTTON_TIP_TEXT_KEY = "highlightSelectedButtonTipText";
    private static final String PAN_SELECTED_BUTTON_TIP_TEXT_KEY = "panSelectedButtonTipText";
    private static final String ZOOMTO_SELECTED_BUTTON_TIP_TEXT_KEY = "zoomtoSelectedButtonTipText";
    private static final String STATISTICS_BUTTON_TIP_TEXT_KEY = "statisticsButtonTipText";
    private static final String DISPLAY_FIELD_LIST_TITLE_TEXT_KEY = "displayFieldListTitleText";
    private static final String SHOW_ALL_ATTRIBUTES_CHECKBOX_TEXT_KEY = "showAllAttributesCheckboxText";
    /**
     * The loaders join these title keys into the table caption, for a partial load as key 1, the
     * row count, keys 4 and 5, the selection size and key 2.
     */
    private static final String ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY = "attributeTableTitleText1";
    private static final String ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY = "attributeTableTitleText2";
    private static final String ATTRIBUTE_TABLE_TITLE_TEXT_3_KEY = "attributeTableTitleText3";
    private static final String ATTRIBUTE_TABLE_TITLE_TEXT_4_KEY = "attributeTableTitleText4";
    private static final String ATTRIBUTE_TABLE_TITLE_TEXT_5_KEY = "attributeTableTitleText5";
    private static final String MORE_RECORD_BUTTON_TIP_TEXT_KEY = "moreRecordButtonTipText";
    private static final String TABLE_SELECTED_BUTTONS_TITLE_TEXT_KEY = "tableSelectedButtonsTitleText";
    private static final String HIGHLIGHT_BUTTON_TEXT_KEY = "highlightButtonText";
    private static final String PAN_BUTTON_TEXT_KEY = "panButtonText";
    private static final String ZOOM_BUTTON_TEXT_KEY = "zoomButtonText";
    private static final String ZOOMTO_RESULTS_BUTTON_TEXT_KEY = "zoomtoResultsButtonText";
    private static final String PANTO_RESULTS_BUTTON_TEXT_KEY = "pantoResultsButtonText";
    private static final String STATISTICS_BUTTON_TEXT_KEY = "statisticsButtonText";
    private static final String LOAD_ATTRIBUTE_TEXT_1_KEY = "loadAttributeText1";
    private static final String LOAD_ATTRIBUTE_TEXT_2_KEY = "loadAttributeText2";
    private static final String LOAD_ATTRIBUTE_TEXT_3_KEY = "loadAttributeText3";
    private static final String LOAD_ATTRIBUTE_TITLE_TEXT_KEY = "loadAttributeTitleText";
    private static final String INVALID_VALUE_TEXT_KEY = "invalidValueText";
    /**
     * Keys looked up in the properties file through getResourceProperty; each value is a resource
     * path handed to getClass().getResource for a button icon.
     */
    private static final String DOWN_BUTTON_IMAGE_LOCATION_KEY = "downButtonImageLocation";
    private static final String SAVE_BUTTON_ICON_LOCATION_KEY = "saveButtonIconLocation";
    private static final String HIGHLIGHT_SELECTED_BUTTON_ICON_LOCATION_KEY = "highlightSelectedButtonIconLocation";
    private static final String PAN_SELECTED_BUTTON_ICON_LOCATION_KEY = "panSelectedButtonIconLocation";
    private static final String ZOOMTO_SELECTED_BUTTON_ICON_LOCATION_KEY = "zoomtoSelectedButtonIconLocation";
    private static final String STATISTICS_BUTTON_ICON_LOCATION_KEY = "statisticsButtonIconLocation";

    /** Unlimited rows of data for table display. */
    public static final int NO_LIMIT_RECORDS = -1;

    /**
     * Classpath location of the properties file read once by the static initializer.
     */
    private static final String PROPERTIES_PATH = "/com/esri/mo/res/props/QueryBuilder.properties";

    /**
     * Rows loaded before a load pauses, 100 by default; NO_LIMIT_RECORDS (-1) loads every selected
     * feature and stops the more-records button from being built when the title panel is created.
     */
    private int tableLimit = 100;

    /**
     * Rows appended per loadMoreRecords call; setTableIncrement accepts only positive values and
     * caps them at tableLimit.
     */
    private int tableIncrement = 10;

    /**
     * Read only by buildLayout: true creates and adds the light panel, false drops it.
     */
    private boolean queryLightVisible = true;

    /**
     * Visibility flags read by the create methods to decide which widgets to build; each is
     * changed through its setter, which rebuilds the affected sub-panel.
     */
    private boolean zoomtoResultsVisible = false;

    private boolean queryExtentVisible = false;

    private boolean pantoResultsVisible = false;

    /**
     * OR'd with attributePanelVisible in buildLayout, so either one makes the attribute panel
     * appear.
     */
    private boolean attributePanelRequired = false;

    private boolean attributePanelVisible = false;

    private boolean displayFieldListVisible = false;

    private boolean allAttributesVisible = false;

    private boolean highlightButtonVisible = false;

    private boolean panButtonVisible = false;

    private boolean zoomButtonVisible = false;

    private boolean statisticsButtonVisible = false;

    private boolean saveButtonVisible = false;

    private boolean pageSizeLimited = false;

    private boolean selectAllEnabled = false;

    private boolean moreRecordButtonVisible = false;

    /**
     * Remembered so setQueryBuilderLight registers one execute listener and one clear listener per
     * light panel; they are reset to null when the light panel is replaced, so the replacement
     * gets its own.
     */
    private QueryExecuteListener executeListener;
    private ClearActionListener clearListener;

    // Resource property file
    private static Properties resourceProperties;

    static {
        // Loads the icon-path properties once per class; a failure is logged and leaves
        // resourceProperties null rather than stopping class loading.
        try {
            resourceProperties = Resource.getProperties(QueryBuilder.class,
                    PROPERTIES_PATH);
        } catch (Exception ex) {
            MessageCentre.get().log(QueryBuilder.class, ex);
        }
    }

    /**
     * Creates a query builder panel without a map or feature layer.
     */
    public QueryBuilder() {
        // Delegates to the map constructor with a null map, which in turn passes a null layer.
        this(null);
    }

    /**
     * Creates a QueryBuilder instance, using the specified Map.
     *
     * @param map
     *            Map, the map to which this component is applied
     */
    public QueryBuilder(Map map) {
        this(map, null);
    }

    /**
     * Map and layer are stored before initialize so buildLayout can hand the layer to a new light
     * panel; exceptions while building are logged rather than thrown, so the constructor returns
     * even when the layout is incomplete.
     */
    public QueryBuilder(Map map, FeatureLayer fl) {
        this.map = map;
        this.featureLayer = fl;

        try {
            initialize();
        } catch (Exception ex) {
            MessageCentre.get().log(this, ex);
        }

    }

    /**
     * Builds the layout first because setFeatureLayer needs the light panel and field chooser to
     * exist; it throws IllegalArgumentException when the light panel is null, which the
     * constructor catches and logs.
     */
    private void initialize() throws Exception {

        buildLayout();

        if (featureLayer != null) {
            setFeatureLayer(featureLayer);
        }

        // Revalidates and repaints so the widgets added by buildLayout and setFeatureLayer get
        // laid out.
        if (queryBuilderLight != null) {
            queryBuilderLight.validate();
            queryBuilderLight.repaint();
        }

        this.validate();
        this.repaint();

    }

    /**
     * Sets feature layer.
     *
     * @param featureLayer
     *            FeatureLayer, the feature layer.
     */
    public void setFeatureLayer(FeatureLayer featureLayer) {
        // update query build and field list
        if (queryBuilderLight != null && featureLayer != null) {

            // Order matters: the light panel gets the layer first, the display-field chooser is
            // then refilled from its non-shape fields, and clearQueryResultsPane finally wipes the
            // old results and whereClause so nothing from the previous layer can be reloaded. A
            // null argument, or a hidden light panel, throws IllegalArgumentException instead.
            this.featureLayer = featureLayer;
            queryBuilderLight.setFeatureLayer(this.featureLayer);

            // field list
            updateFieldList(featureLayer);

            // result attribute table
            clearQueryResultsPane();

        } else
            throw new IllegalArgumentException(
                    "QueryBuilderLight or FeatureLayer is null.");
    }

    /**
     * Sets map.
     *
     * @param map
     *            Map, the map view.
     */
    public void setMap(Map map) {
        // Only stores the map; nothing is redrawn, and the handlers read this field at the moment
        // they run.
        this.map = map;
    }

    /**
     * Gets map.
     *
     * @return Map, gets map.
     */
    public Map getMap() {
        return map;
    }

    /**
     * Gets feature layer.
     *
     * @return FeatureLayer, gets feature layer.
     */
    public FeatureLayer getFeatureLayer() {
        return featureLayer;
    }

    /**
     * Gets Table.
     *
     * @return Table, gets table.
     */
    public Table getTable() {
        // Prefers the light panel's layer, which setFeatureLayer keeps equal to featureLayer, and
        // falls back to the stored layer; returns null when neither is available.
        if (queryBuilderLight != null)
            return queryBuilderLight.getFeatureLayer().getFeatureClass();
        else if (featureLayer != null)
            return featureLayer.getFeatureClass();
        else
            return null;
    }

    /**
     * Gets query where clause.
     *
     * @return String, gets query where clause.
     */
    public String getQueryWhereClause() {
        // With a light panel the editor's current text is returned, which may differ from the last
        // query run; without one the stored whereClause is returned.
        if (queryBuilderLight != null) {
            return queryBuilderLight.getQueryWhereClause();
        } else {
            return whereClause;
        }
    }

    /**
     * Sets query where clause.
     *
     * @param queryString
     *            String, query string.
     */
    public void setQueryWhereClause(String queryString) {
        // Stores the clause and writes it into the editor without running it; this requires a
        // light panel.
        this.whereClause = queryString;
        queryBuilderLight.getQueryEditor().setText(queryString);
        queryBuilderLight.validate();
    }

    /**
     * Reset query builder.
     */
    public void resetQueryBuilder() {
        // Only the light panel is reset here; this class's result table and the layer's selection
        // are not touched.
        queryBuilderLight.resetQuery();
    }

    /**
     * Gets query text box.
     *
     * @return JTextField, gets query text box.
     */
    public JTextField getQueryTextBox() {
        // Returns the light panel's editor field, the same one setQueryWhereClause writes into.
        return queryBuilderLight.getQueryEditor();
    }

    /**
     * Sets query builder light.
     *
     * @param qbl
     *            QueryBuilderLight, query builder light.
     */
    public void setQueryBuilderLight(QueryBuilderLight qbl) {
        // Replaces the light panel. A replacing panel takes the old panel's place and gets its own
        // execute and clear listeners.
        if (qbl == null)
            throw new IllegalArgumentException();

        // Removing the old panel and inserting at index 0 keeps the new one above the attribute
        // panel; passing the current panel again skips this, so the repeated calls from
        // buildLayout do not register listeners twice.
        if (queryBuilderLight != null && queryBuilderLight != qbl) {
            remove(queryBuilderLight);
            add(qbl, 0);
            executeListener = null;
            clearListener = null;
        }

        queryBuilderLight = qbl;

        // register listeners
        if (executeListener == null) {
            // One listener serves both the execute button, as an ActionListener, and the editor,
            // as a KeyAdapter that runs the query on Enter.
            executeListener = new QueryExecuteListener(this, queryBuilderLight);
            queryBuilderLight.addExecuteActionListener(executeListener);
            queryBuilderLight.addWhereClauseEditorListener(executeListener);
        }

        if (clearListener == null) {
            // The clear listener empties the results pane and then clears the layer's selection.
            clearListener = new ClearActionListener();
            queryBuilderLight.addClearActionListener(clearListener);
        }
    }

    /**
     * Gets query builder light.
     *
     * @return QueryBuilderLight, gets query builder light.
     */
    public QueryBuilderLight getQueryBuilderLight() {
        return queryBuilderLight;
    }

    /**
     * Sets query builder light visible.
     *
     * @param visible
     *            boolean, query builder light visible.
     */
    public void setQueryBuilderLightVisible(boolean visible) {
        // Showing makes sure a light panel exists through setQueryBuilderLight and then registers
        // a further execute listener and clear listener on it; hiding removes the panel from this
        // container and drops the reference.
        if (visible) {
            if (queryBuilderLight == null)
                setQueryBuilderLight(new QueryBuilderLight());

            QueryExecuteListener listener = new QueryExecuteListener(this,
                    queryBuilderLight);
            queryBuilderLight.addExecuteActionListener(listener);
            queryBuilderLight.addClearActionListener(new ClearActionListener());
            queryBuilderLight.addWhereClauseEditorListener(listener);

        } else {
            if (queryBuilderLight != null)
                remove(queryBuilderLight);

            // Afterwards getQueryWhereClause and getTable fall back to whereClause and
            // featureLayer, and execute() reruns the stored clause.
            queryBuilderLight = null;
        }
    }

    /**
     * Checks query builder light visible.
     *
     * @param visible
     *            boolean, not used.
     * @return boolean, check if the query builder light is visible.
     */
    public boolean isQueryBuilderLightVisible(boolean visible) {
        // The argument is ignored; without a light panel the answer is false.
        return (queryBuilderLight != null ? queryBuilderLight.isVisible()
                : false);
    }

    /**
     * Executes query.
     */
    public void execute() {
        // Copies the editor text into whereClause before running it, so reloads triggered by the
        // show-all box or the field chooser use this clause; with no light panel the previous
        // clause is rerun.
        if (queryBuilderLight != null)
            whereClause = queryBuilderLight.getQueryWhereClause();

        if (whereClause != null)
            execute(whereClause);
    }

    /**
     * Clears the query table.
     */
    public void clearQueryTable() {
        // Removes every view column from the JTable's column model, always taking index 0 until
        // none remain; the model's data is left alone, and the loaders clear rows with
        // setNumRows(0).
        if (attributeTable != null) {
            TableColumnModel columnModel = attributeTable.getColumnModel();
            if (columnModel != null) {
                while (columnModel.getColumnCount() > 0)
                    attributeTable.removeColumn(columnModel.getColumn(0));

            }
        }
    }

    /**
     * Clears query results pane.
     */
    public void clearQueryResultsPane() {
        // Returns the result area to its empty state: result buttons disabled, show-all ticked and
        // enabled, the bare table title, no columns, and the query state reset.
        if (highlightButton != null)
            highlightButton.setEnabled(false);

        if (panButton != null)
            panButton.setEnabled(false);

        if (zoomButton != null)
            zoomButton.setEnabled(false);

        if (saveButton != null)
            saveButton.setEnabled(false);

        if (exportButton != null)
            exportButton.setEnabled(false);

        if (selectAllButton != null)
            selectAllButton.setEnabled(false);

        if (moreRecordButton != null)
            moreRecordButton.setEnabled(false);

        if (showAllCheckBox != null) {
            // Ticked again so the next load shows every attribute until a single field is picked.
            showAllCheckBox.setSelected(true);
            showAllCheckBox.setEnabled(true);
        }

        if (titleLabel != null)
            titleLabel.setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY));

        // clear table
        clearQueryTable();
        // With these cleared, selecting rows cannot enable pan, zoom or highlight, the show-all
        // box and field chooser do not reload, and loadMoreRecords finds no iterator and only
        // disables its button.
        hasResults = false;
        resultIterator = null;
        whereClause = null;
        pendingQuery = null;
    }

    /**
     * Parses the clause into a tree; on a syntax error it logs, shows the syntax-error dialog and
     * returns null, which execute takes as the signal to stop.
     */
    private QTreeNode parseQuery(String queryString) {
        QTreeNode node = null;
        try {
            node = QueryEnvironment.parse(queryString);
        } catch (QSyntaxException ex) {
            MessageCentre.get().log(this, ex);
            JOptionPane.showMessageDialog(this,
                    getText(SYNTAX_ERROR_TEXT_KEY),
                    getText(QUERY_BUILDER_TITLE_TEXT_KEY),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }

        return node;
    }

    /**
     * Rebuild layout.
     */
    private void buildLayout() {
        // remove all from this component
        if (getComponentCount() > 0)
            removeAll();

        // build a layout for this panel
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // A new light panel receives featureLayer when one is set; an existing panel is reused,
        // and when the light is hidden the reference is dropped so later calls that depend on it
        // see null.
        if (queryLightVisible) {
            if (queryBuilderLight == null) {
                if (featureLayer != null)
                    queryBuilderLight = new QueryBuilderLight(featureLayer);
                else
                    queryBuilderLight = new QueryBuilderLight();
            }

            // An empty title gives the etched frame without caption text.
            setTitledBorder(queryBuilderLight, "");
            add(queryBuilderLight);
        } else if (queryBuilderLight != null)
            queryBuilderLight = null;

        // Sub-panels already built are reused; the attribute panel wrapping them is recreated
        // every time so it holds the current set of non-null parts.
        if (attributePanelVisible || attributePanelRequired) {

            if (optionsPanel == null) {
                optionsPanel = createOptionsPanel();
            }
            if (fieldPanel == null) {
                fieldPanel = createFieldPanel();
            }
            if (buttonPanel == null) {
                buttonPanel = createButtonPanel();
            }
            if (tablePanel == null) {
                tablePanel = createTablePanel();
            }
            attributePanel = createAttributePanel();

            add(attributePanel);

            // Registers the execute and clear listeners on the light panel; because the listener
            // fields are remembered, repeated rebuilds with the same panel register them only
            // once.
            if (queryBuilderLight != null)
                setQueryBuilderLight(queryBuilderLight);
        }
    }

    /**
     * Stacks options, field chooser, table and buttons top to bottom, skipping any part whose
     * creator returned null because nothing in it was set to show.
     */
    private JPanel createAttributePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        if (optionsPanel != null)
            panel.add(optionsPanel);

        if (fieldPanel != null)
            panel.add(fieldPanel);

        if (tablePanel != null)
            panel.add(tablePanel);

        if (buttonPanel != null)
            panel.add(buttonPanel);

        setTitledBorder(panel, "");

        return panel;
    }

    // ------------------- OPTIONS COMPONENT
    // -----------------------------------------------------------------
    private JPanel createOptionsPanel() {

        // Adds one check box per enabled option, each created unticked; the first two are followed
        // by glue to spread them along the row.
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));

        if (queryExtentVisible) {
            queryExtentCheckBox = new JCheckBox(
                    getText(QUERY_WITHIN_MAP_EXTENT_TEXT_KEY));
            panel.add(queryExtentCheckBox);
            panel.add(Box.createGlue());
        }

        if (zoomtoResultsVisible) {
            zoomtoResultsCheckBox = new JCheckBox(
                    getText(ZOOMTO_RESULTS_CHECKBOX_TEXT_KEY));
            panel.add(zoomtoResultsCheckBox);
            panel.add(Box.createGlue());
        }

        if (pantoResultsVisible) {
            pantoResultsCheckBox = new JCheckBox(
                    getText(PANTO_RESULTS_CHECKBOX_TEXT_KEY));
            panel.add(pantoResultsCheckBox);
        }

        // Glue counts as a component, so with only queryExtentVisible set the count is 2; the
        // panel is discarded only when no option is enabled.
        int count = panel.getComponentCount();

        setTitledBorder(panel, "");

        if (count == 0)
            panel = null;

        return panel;
    }

    // ------------------- FIELD COMPONENT
    // ------------------------------------------------------------
    private JPanel createFieldPanel() {

        // Builds the first result-area row from the show-all box and the display-field chooser,
        // each only when its flag is set; returns null when neither is.
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // 1st line
        // Show All Attribute
        if (allAttributesVisible) {
            // Starts ticked so results show every attribute until the user picks a single field.
            showAllCheckBox = new JCheckBox(
                    getText(SHOW_ALL_ATTRIBUTES_CHECKBOX_TEXT_KEY));
            showAllCheckBox.setSelected(true);
            showAllCheckBox.setEnabled(true);
            panel.add(showAllCheckBox);
            // Listeners
            showAllCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Reloads the current selection in the new mode, but only once a query has
                    // run.
                    if (whereClause != null)
                        loadAttributeTable();
                }
            });
        }

        if (displayFieldListVisible) {
            // Field List
            JLabel fieldLabel = new JLabel(
                    getText(DISPLAY_FIELD_LIST_TITLE_TEXT_KEY));

            // Filled from the light panel's layer when one exists, otherwise from featureLayer;
            // with neither it stays empty until setFeatureLayer fills it.
            fieldComboBox = new JComboBox();
            fieldComboBox.setBackground(Color.white);

            if (queryBuilderLight != null) {
                FeatureLayer fl = queryBuilderLight.getFeatureLayer();
                if (fl != null)
                    updateFieldList(fl);
            } else if (featureLayer != null)
                updateFieldList(featureLayer);

            panel.add(fieldLabel);
            panel.add(fieldComboBox);

            // Listeners
            fieldComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Picking a field switches the table to single-field mode by unticking
                    // show-all, then reloads when a query has run and a field is selected; events
                    // while the box is disabled are ignored.
                    if (!fieldComboBox.isEnabled())
                        return;
                    // The show-all check box may be hidden while the field list is shown.
                    if (showAllCheckBox != null)
                        showAllCheckBox.setSelected(false);
                    if (whereClause != null
                            && fieldComboBox.getSelectedItem() != null)
                        loadAttributeTable();
                }
            });
        }

        if (panel.getComponentCount() == 0)
            panel = null;

        return panel;
    }

    /**
     * Replaces every item with the given names in order and selects the first; a null vector
     * leaves the box as it is.
     */
    private void setFieldNames(Vector field) {
        if (field == null)
            return;

        String fieldName = "";

        if (fieldComboBox.getItemCount() > 0)
            fieldComboBox.removeAllItems();

        for (int i = 0; i < field.size(); i++) {
            fieldName = field.elementAt(i).toString();
            fieldComboBox.addItem(fieldName);
        }

        if (fieldComboBox.getItemCount() > 0)
            fieldComboBox.setSelectedIndex(0);
    }

    /**
     * Lists every field of the layer except its shape field, so fields SHAPE, NAME, POP give the
     * items NAME and POP; does nothing when the layer is null or no chooser was built.
     */
    private void updateFieldList(FeatureLayer fl) {
        if (fl == null || fieldComboBox == null)
            return;

        Fields fields = fl.getFeatureClass().getFields();
        Vector vList = new Vector();
        Field fld = null;
        Field shapeField = fl.getFeatureClass().getShapeField();
        for (int i = 0; i < fields.getNumFields(); i++) {
            fld = fields.getField(i);
            // With no shape field every field name is listed; otherwise only the field equal to
            // the shape field is left out.
            if (shapeField == null) {
                vList.addElement(fields.getField(i).getName());
            } else if (!fld.equals(shapeField)) {
                vList.addElement(fields.getField(i).getName());
            }
        }
        setFieldNames(vList);
    }

    // ------------------- ATTRIBUTE INFORMATION
    // ------------------------------------------------------
    private JPanel createTablePanel() {
        // Each call makes a new model and table, so rows loaded into the previous model are lost
        // and later code works on the new instances.
        attributeTableModel = new AttributeTableModel();
        attributeTable = new JTable(attributeTableModel);

        // Set up the table with row selections
        // ---------------------------------------
        attributeTable.getColumnModel().setColumnSelectionAllowed(false);
        attributeTable.setCellSelectionEnabled(false);
        attributeTable.setRowSelectionAllowed(true);
        attributeTable.setShowGrid(true);
        attributeTable.setShowVerticalLines(true);
        // Columns keep their widths here; fitTableColumns switches to auto-resize after a load
        // when the table is narrower than the panel.
        attributeTable.setAutoResizeMode(attributeTable.AUTO_RESIZE_OFF);

        // Panel
        // --------------------------------------------
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        // add table component
        // --------------------------------------------
        if (allAttributesVisible || displayFieldListVisible) {
            // With a field row above, the title and more-records button go below the table;
            // otherwise they sit above it.
            panel.add(new JScrollPane(attributeTable));
            panel.add(createTitlePanel());
        } else {
            panel.add(createTitlePanel());
            panel.add(new JScrollPane(attributeTable));
        }

        // listener
        attributeTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    // An empty selection disables pan, zoom and highlight; a non-empty one enables
                    // them only while hasResults is true, so rows present without a completed load
                    // do not turn them on.
                    public void valueChanged(ListSelectionEvent se) {
                        if (((ListSelectionModel) se.getSource())
                                .isSelectionEmpty()) {
                            if (panButton != null)
                                panButton.setEnabled(false);

                            if (zoomButton != null)
                                zoomButton.setEnabled(false);

                            if (highlightButton != null)
                                highlightButton.setEnabled(false);

                            return;
                        }

                        if (hasResults) {
                            if (panButton != null)
                                panButton.setEnabled(true);

                            if (zoomButton != null)
                                zoomButton.setEnabled(true);

                            if (highlightButton != null)
                                highlightButton.setEnabled(true);
                        }
                    }
                });

        return panel;
    }

    /**
     * The number of visible buttons becomes the grid's column count so all of them share one row,
     * such as GridLayout(0, 3) for highlight, pan and save; with none visible no panel is
     * returned.
     */
    private JPanel createButtonPanel() {

        // check the button visibility
        int count = 0;

        if (highlightButtonVisible)
            count++;

        if (panButtonVisible)
            count++;

        if (zoomButtonVisible)
            count++;

        if (statisticsButtonVisible)
            count++;

        if (saveButtonVisible)
            count++;

        // If no button, don't display the panel
        if (count == 0)
            return null;

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(0, count));

        if (highlightButtonVisible) {
            // Icons are loaded from the class path at the locations named in the properties file.
            highlightButton = new JButton(
                    new ImageIcon(
                            getClass()
                                    .getResource(
                                            getResourceProperty(HIGHLIGHT_SELECTED_BUTTON_ICON_LOCATION_KEY))));
            // Button Properties
            highlightButton.setEnabled(false);
            highlightButton
                    .setToolTipText(getText(HIGHLIGHT_SELECTED_BUTTON_TIP_TEXT_KEY));

            // Adding into panel
            panel.add(highlightButton);

            // listeners
            highlightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    if (map == null)
                        return;

                    // Walks from the lowest to the highest selected row, adding the id of each row
                    // that is selected, so rows 1, 3 and 4 add those three ids but not row 2's;
                    // this relies on objectIds matching the row order.
                    ListSelectionModel lsm = attributeTable.getSelectionModel();

                    int firstIndex = lsm.getMinSelectionIndex();
                    int lastIndex = lsm.getMaxSelectionIndex();
                    // Starts from an empty set of the same kind createSelectionSet would build for
                    // this feature class.
                    SelectionSet sSet = createDefaultSelectionSet((Selectable) featureLayer
                            .getFeatureClass());

                    while (firstIndex <= lastIndex) {
                        if (lsm.isSelectedIndex(firstIndex)) {
                            sSet.add((Comparable) objectIds
                                    .elementAt(firstIndex));
                        }
                        firstIndex++;
                    }

                    try {
                        // Replaces the layer's selection with only the chosen rows.
                        featureLayer.setSelectionSet(sSet);

                        // When the layer sits under an image-server layer whose source is a
                        // ServerProxy with capabilities, the capability at index 4 is read; only
                        // when it reads false is the selection also drawn through the image layer
                        // and the map redrawn. If reading it throws, the flag stays true and that
                        // step is skipped.
                        if (featureLayer.getParent() != null
                                && featureLayer.getParent() instanceof BaseImageServerLayer) {

                            BaseImageServerLayer imageLayer = (BaseImageServerLayer) featureLayer
                                    .getParent();
                            BaseFeatureLayer baseFeatureLayer;

                            if (imageLayer.getLayerSource() instanceof ServerProxy) {
                                ServerProxy imageSource = (ServerProxy) imageLayer
                                        .getLayerSource();

                                if (imageSource.getCapabilities() != null) {
                                    boolean hasImageSelect = true;
                                    try {
                                        hasImageSelect = imageSource
                                                .getCapabilities()
                                                .getCapability(4)
                                                .isEnabled();
                                    } catch (Exception ex) {
                                        // Assume image selection is supported
                                    }
                                    if (!hasImageSelect) {
                                        // Select in the image
                                        baseFeatureLayer = (BaseFeatureLayer) featureLayer;
                                        imageLayer
                                                .select(sSet,
                                                        baseFeatureLayer,
                                                        baseFeatureLayer
                                                                .getSelectionRenderer());
                                        imageLayer.setNeedsRedraw(1, 2);
                                        map.redraw();
                                    }
                                }
                            }
                        }
                    } catch (NotSelectableException nse) {
                        // A layer that cannot take a selection is only logged.
                        MessageCentre.get().log(this, nse);
                    }
                }
            });
        }

        if (panButtonVisible) {
            panButton = new JButton(
                    new ImageIcon(
                            getClass()
                                    .getResource(
                                            getResourceProperty(PAN_SELECTED_BUTTON_ICON_LOCATION_KEY))));
            // Button Properties
            panButton.setEnabled(false);
            panButton.setToolTipText(getText(PAN_SELECTED_BUTTON_TIP_TEXT_KEY));

            // Adding into panel
            panel.add(panButton);

            // listeners
            panButton.addActionListener(new ActionListener() {
                // Merges the envelopes of the selected rows into one, then moves the current
                // extent so its centre matches that envelope's centre while keeping the extent's
                // size.
                public void actionPerformed(ActionEvent ae) {
                    if (map == null)
                        return;

                    ListSelectionModel lsm = attributeTable.getSelectionModel();

                    int firstIndex = lsm.getMinSelectionIndex();
                    int lastIndex = lsm.getMaxSelectionIndex();
                    // The button is enabled only after a non-empty selection, so the lowest
                    // selected index is a valid row; its envelope seeds the union.
                    Comparable id = (Comparable) objectIds.elementAt(firstIndex);
                    Envelope envelope = null;
                    FeatureClass fc = featureLayer.getFeatureClass();
                    Feature feat = (Feature) fc.getData(id);
                    envelope = feat.getEnvelope();
                    firstIndex++;
                    // Rectangle2D.union writes into its third argument, so envelope grows with
                    // each further selected row.
                    while (firstIndex <= lastIndex) {
                        if (lsm.isSelectedIndex(firstIndex))
                            Rectangle2D.union(
                                    ((Feature) fc
                                            .getData((Comparable) objectIds
                                                    .elementAt(firstIndex)))
                                            .getEnvelope(), envelope, envelope);
                        firstIndex++;
                    }

                    // Example: extent x 0 width 100 (centre 50) and selection x 200 width 20
                    // (centre 210) give xShift 160, so the new extent starts at x 160 with width
                    // 100; y is shifted the same way.
                    Envelope extent = map.getExtent();

                    // Centering the map around the selected object
                    double xShift = (envelope.getX() + 0.5
                            * envelope.getWidth())
                            - (extent.getX() + 0.5 * extent.getWidth());
                    double yShift = (envelope.getY() + 0.5
                            * envelope.getHeight())
                            - (extent.getY() + 0.5 * extent.getHeight());

                    Envelope newExtent = new Envelope(
                            extent.getX() + xShift, extent.getY() + yShift,
                            extent.getWidth(), extent.getHeight());

                    map.setExtent(newExtent);
                }
            });
        }

        if (zoomButtonVisible) {
            zoomButton = new JButton(
                    new ImageIcon(
                            getClass()
                                    .getResource(
                                            getResourceProperty(ZOOMTO_SELECTED_BUTTON_ICON_LOCATION_KEY))));
            // Button Properties
            zoomButton.setEnabled(false);
            zoomButton
                    .setToolTipText(getText(ZOOMTO_SELECTED_BUTTON_TIP_TEXT_KEY));

            // Adding into panel
            panel.add(zoomButton);

            // listeners
            zoomButton.addActionListener(new ActionListener() {
                // Builds the same union of selected rows as the pan handler and requests it as the
                // map extent, so the map closes in on the selected features.
                public void actionPerformed(ActionEvent ae) {
                    if (map == null)
                        return;

                    ListSelectionModel lsm = attributeTable.getSelectionModel();

                    int firstIndex = lsm.getMinSelectionIndex();
                    int lastIndex = lsm.getMaxSelectionIndex();

                    Comparable id = (Comparable) objectIds.elementAt(firstIndex);
                    Envelope envelope = null;
                    FeatureClass fc = featureLayer.getFeatureClass();
                    Feature feat = (Feature) fc.getData(id);
                    envelope = feat.getEnvelope();
                    firstIndex++;
                    while (firstIndex <= lastIndex) {
                        if (lsm.isSelectedIndex(firstIndex))
                            Rectangle2D.union(
                                    ((Feature) fc
                                            .getData((Comparable) objectIds
                                                    .elementAt(firstIndex)))
                                            .getEnvelope(), envelope, envelope);
                        firstIndex++;
                    }

                    map.setExtent(envelope);

                }
            });
        }

        if (statisticsButtonVisible) {
            // Clicks are handled by StatisticsActionListener, which is given this panel.
            statisticsButton = new JButton(
                    new ImageIcon(
                            getClass()
                                    .getResource(
                                            getResourceProperty(STATISTICS_BUTTON_ICON_LOCATION_KEY))));
            // Listeners
            statisticsButton
                    .addActionListener(new StatisticsActionListener(this));
            statisticsButton
                    .setToolTipText(getText(STATISTICS_BUTTON_TIP_TEXT_KEY));

            // Enablement follows the light panel's numeric-field events, turning the button on
            // when the event reports a numeric field; without a light panel at build time no such
            // link is made.
            if (queryBuilderLight != null) {
                queryBuilderLight
                        .addNumericFieldListener(new NumericFieldListener() {
                            public void numericFieldChanged(NumericFieldEvent e) {
                                statisticsButton.setEnabled(e
                                        .hasNumericField());
                            }
                        });
            }
            // Adding into panel
            panel.add(statisticsButton);
        }

        if (saveButtonVisible) {
            // Starts disabled and is enabled by updateButtonStates after a load, when the table
            // has content to write.
            saveButton = new JButton(
                    new ImageIcon(
                            getClass()
                                    .getResource(
                                            getResourceProperty(SAVE_BUTTON_ICON_LOCATION_KEY))));
            // Button Properties
            saveButton.setToolTipText(getText(SAVE_BUTTON_TIP_TEXT_KEY));
            saveButton.setEnabled(false);

            // Listeners
            saveButton.addActionListener(new SaveActionListener());

            // Adding into panel
            panel.add(saveButton);
        }

        if (panel.getComponentCount() == 0)
            panel = null;

        return panel;
    }

    /**
     * Each call replaces titleLabel, so the loaders write to the label of the latest table panel;
     * the empty JPanel fills the space between label and button.
     */
    private JPanel createTitlePanel() {
        titleLabel = new JLabel(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY));
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        panel.add(titleLabel);
        panel.add(new JPanel());

        // The more-records button exists only when enabled and loads are limited; with
        // NO_LIMIT_RECORDS every row loads at once. Its tip ends with the increment, such as the
        // tip text followed by 10.
        if (moreRecordButtonVisible && tableLimit != NO_LIMIT_RECORDS) {
            moreRecordButton = new JButton(
                    new ImageIcon(getClass().getResource(
                            getResourceProperty(DOWN_BUTTON_IMAGE_LOCATION_KEY))));
            moreRecordButton
                    .setToolTipText(getText(MORE_RECORD_BUTTON_TIP_TEXT_KEY)
                            + " " + getTableIncrement());
            moreRecordButton.setEnabled(false);
            moreRecordButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    loadMoreRecords();
                }
            });
            panel.add(moreRecordButton);
        }

        return panel;
    }

    /**
     * A null cursor gives null; proxy feature classes get a DataSelectionSet and other classes a
     * BaseSelectionSet, each built with the cursor.
     */
    private final SelectionSet createSelectionSet(Selectable selectable,
            Cursor cursor) {
        if (cursor == null)
            return null;

        return selectable instanceof BaseFeatureClassProxy ? (SelectionSet) new DataSelectionSet(
                selectable, cursor) : new BaseSelectionSet(selectable, cursor);
    }

    /**
     * Same choice of set type as createSelectionSet, but empty, for filling by hand.
     */
    private final SelectionSet createDefaultSelectionSet(Selectable selectable) {
        return selectable instanceof BaseFeatureClassProxy ? (SelectionSet) new DataSelectionSet(
                selectable) : new BaseSelectionSet(selectable);
    }

    /* ------------------------ UTIL METHODS ---------------------------- */

    private void setTitledBorder(JPanel panel, String title) {
        // Centred caption at the top, drawn over the shared etched border.
        panel.setBorder(BorderFactory.createTitledBorder(etchedBorder, title,
                TitledBorder.CENTER, TitledBorder.TOP));
    }

    /**
     * Appends the next page of rows to the current table from resultIterator, in the same show-all
     * or single-field mode as the load it continues; with no iterator it only disables the
     * more-records button.
     */
    private void loadMoreRecords() {
        if (resultIterator == null) {
            moreRecordButton.setEnabled(false);
            return;
        }

        FeatureClass fc = featureLayer.getFeatureClass();

        // The id is recorded before the feature is fetched, keeping objectIds in step with the
        // rows added below.
        Comparable id = (Comparable) resultIterator.next();
        objectIds.addElement(id);
        Feature feat = (Feature) fc.getData(id);

        // A missing feature ends paging: the iterator is dropped and the button disabled.
        if (feat == null) {
            resultIterator = null;
            moreRecordButton.setEnabled(false);
            return;
        }

        // (Re)compute current extent of loaded rows
        if (resultExtent == null) {
            resultExtent = feat.getEnvelope();
        } else {
            Rectangle2D.union(feat.getEnvelope(), resultExtent, resultExtent);
        }
        String selectedField = null;
        boolean showAllFields = false;
        int i = 0;

        // Same mode rule as loadAttributeTable: without a chooser all fields show, and the
        // show-all box, when present, decides.
        if (fieldComboBox == null) {
            showAllFields = true;
        } else {
            selectedField = (String) fieldComboBox.getSelectedItem();
        }

        if (showAllCheckBox != null)
            showAllFields = showAllCheckBox.isSelected();

        Fields flds = feat.getFields();
        Vector values;
        Fields rowFields;

        // Page size: with tableIncrement 10 the loop adds a row, pre-decrements max and fetches
        // the next feature only while max stays above 0, so exactly 10 rows are added when enough
        // features remain.
        int max = tableIncrement;

        if (showAllFields) {

            while (feat != null && max > 0) {
                Rectangle2D.union(feat.getEnvelope(), resultExtent, resultExtent);
                // ---------- add 1 row --------------------
                i++;
                rowFields = feat.getFields();
                values = new Vector();
                for (int column = 0; column < rowFields.getNumFields(); column++) {
                    // Shape columns are skipped so each row lines up with the title columns, which
                    // never include the shape field.
                    if (rowFields.getField(column).equals(feat.getShapeField()))
                        continue;

                    values.addElement(feat.getDisplayValue(column));
                }

                attributeTableModel.addRow(values);
                feat = null;

                // get next feature
                if (--max > 0 && resultIterator.hasNext()) {
                    id = (Comparable) resultIterator.next();
                    objectIds.addElement(id);

                    feat = (Feature) fc.getData(id);
                }
            }
        } else {

            // Get Index of field
            int fieldIndex = -1;
            // The column is found by name in the first feature's fields; if the chosen field is
            // absent nothing is added and the caption is left unchanged.
            for (int column = 0; column < flds.getNumFields(); column++) {
                if (selectedField.equals(flds.getField(column).getName())) {
                    fieldIndex = column;
                    break;
                }
            }

            if (fieldIndex == -1)
                return;

            while (feat != null && max > 0) {

                i++;

                rowFields = feat.getFields();
                values = new Vector();
                Object value = feat.getDisplayValue(fieldIndex);
                values.addElement(value);
                attributeTableModel.addRow(values);
                feat = null;

                // get next feature
                if (--max > 0 && resultIterator.hasNext()) {
                    id = (Comparable) resultIterator.next();
                    objectIds.addElement(id);

                    feat = (Feature) fc.getData(id);
                }
            }

        }

        // update table states

        if (resultIterator == null || resultIterator.hasNext()) {
            // When features remain, the caption shows rows loaded out of the selection size;
            // otherwise it shows only the row count and the button is disabled. Either way
            // updateButtonStates enables saving and disables pan, zoom and highlight until rows
            // are selected again.
            titleLabel
                    .setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY)
                            + " "
                            + attributeTableModel.getRowCount()
                            + " "
                            + getText(ATTRIBUTE_TABLE_TITLE_TEXT_4_KEY)
                            + " "
                            + getText(ATTRIBUTE_TABLE_TITLE_TEXT_5_KEY)
                            + " "
                            + featureLayer.getSelectionSet().size()
                            + " "
                            + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));

            hasResults = true;
            updateButtonStates();
        } else {
            moreRecordButton.setEnabled(false);
            titleLabel
                    .setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY)
                            + " "
                            + attributeTableModel.getRowCount()
                            + " "
                            + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));
            hasResults = true;
            updateButtonStates();
        }

    }

    /**
     * Reloads the table from the start of the layer's current selection and returns the union
     * envelope of the features read, or null when there is no attribute panel, no selection or no
     * readable first feature.
     */
    private Envelope loadAttributeTable() {
        if (attributePanel == null)
            return null;

        // Set before the early returns so an empty selection shows a count of 0.
        titleLabel.setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY) + " 0 "
                + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));

        // clear current data
        if (featureLayer.getSelectionSet() == null
                || featureLayer.getSelectionSet().size() == 0) {
            // With no selection the columns are cleared and null returned, so execute then neither
            // zooms nor pans.
            clearQueryTable();
            return null;
        }

        FeatureClass fc = featureLayer.getFeatureClass();
        // A fresh iterator restarts paging at the first selected feature, so a reload after
        // switching field mode shows the first page again.
        resultIterator = featureLayer.getSelectionSet().iterator();
        // result iterator
        if (resultIterator == null)
            return null;

        String selectedField = null;
        boolean showAllFields = false;
        // Ids from the previous load are discarded so row indices start again at 0.
        objectIds.removeAllElements();

        if (fieldComboBox == null) {
            showAllFields = true;
        } else {
            selectedField = (String) fieldComboBox.getSelectedItem();
        }

        if (showAllCheckBox != null)
            showAllFields = showAllCheckBox.isSelected();

        // Clear previous entries in table
        TableColumnModel columnModel = attributeTable.getColumnModel();
        if (columnModel != null) {
            while (columnModel.getColumnCount() > 0)
                attributeTable.removeColumn(columnModel.getColumn(0));

        }

        // Both loaders add columns, reset rows and fill them, leaving resultIterator positioned
        // for paging.
        if (showAllFields) {
            return loadAttributeRows(fc);
        }

        return loadSingleFieldRows(fc, selectedField);
    }

    /**
     * Shows every listed attribute of each selected feature, up to tableLimit rows, choosing one
     * of four cases from how the column list relates to the first feature's fields and whether its
     * shape field is at index 0.
     */
    private Envelope loadAttributeRows(FeatureClass fc) {
        Feature feat = null;

        if (resultIterator.hasNext()) {
            Comparable id = (Comparable) resultIterator.next();
            objectIds.addElement(id);

            feat = (Feature) fc.getData(id);
        }

        // If the selection is empty or its first feature cannot be fetched, nothing is added and
        // null is returned.
        if (feat == null) {
            return null;
        }

        Envelope envelope = feat.getEnvelope();
        Vector title = new Vector();
        Vector values;
        Fields flds = feat.getFields();
        int recordCount = 0;
        int answer = -1;
        int currentTableMax = tableLimit;

        // answer 0 equals JOptionPane.YES_OPTION, so no-limit behaves as if the user had already
        // said yes: each row raises currentTableMax by one, keeping it above recordCount (1 row,
        // limit 2; 2 rows, limit 3), and the stop check never fires.
        if (tableLimit == NO_LIMIT_RECORDS) {
            answer = 0; // load/schedule load everything!
            currentTableMax = 1; // don't ask about anything!
        }

        // modify fieldNames based on the fields available in the list
        if (fieldComboBox != null && fieldComboBox.getItemCount() > 0) {
            // When the chooser has items, its names, which leave out the shape field, become the
            // columns; otherwise the first feature's non-shape field names are used, and
            // setColumnIdentifiers then sets exactly this list either way.
            for (int i = 0; i < fieldComboBox.getItemCount(); i++) {
                title.addElement(fieldComboBox.getItemAt(i));
            }
        } else {
            for (int i = 0; i < flds.getNumFields(); i++) {
                if (flds.getField(i).equals(feat.getShapeField()))
                    continue;

                attributeTableModel.addColumn(flds.getField(i).getName());
                title.addElement(flds.getField(i).getName());
            }
        }
        attributeTableModel.setColumnIdentifiers(title);
        // Drops rows left from the previous load.
        attributeTableModel.setNumRows(0);

        /* CASE 1 : all non-shape fields are listed, shape field comes first */
        boolean isShapeField = false;
        // Whether the shape field is the first field decides whether a case can skip index 0
        // instead of comparing each field with the shape field.
        if (feat.getFields().getField(0).equals(feat.getShapeField()))
            isShapeField = true;

        // Case 1 applies when the columns number one less than the fields and the shape is first:
        // with fields SHAPE, NAME, POP and columns NAME, POP, 2 + 1 = 3, and each row is fields 1
        // and 2 in order.
        if (title.size() + 1 == feat.getFields().getNumFields() && isShapeField) {

            while (feat != null) {
                Rectangle2D.union(feat.getEnvelope(), envelope, envelope);
                recordCount++;
                flds = feat.getFields();
                values = new Vector();
                for (int i = 1; i < flds.getNumFields(); i++)
                    values.addElement(feat.getDisplayValue(i));

                attributeTableModel.addRow(values);
                // once all rows are wanted, keep raising the limit
                if (answer == 0)
                    currentTableMax++;

                // check if more records to load
                if (recordCount >= currentTableMax) {
                    // At the limit with a more-records button, loading stops without asking, the
                    // button is enabled and resultIterator is kept for loadMoreRecords; the
                    // feature just added is the last row shown.
                    if (moreRecordButton != null) {
                        moreRecordButton.setEnabled(true);
                        break;
                    }

                    // ask whether to keep loading rows
                    answer = JOptionPane.showConfirmDialog(
                            this,
                            getText(LOAD_ATTRIBUTE_TEXT_1_KEY) + " "
                                    + tableLimit + " "
                                    + getText(LOAD_ATTRIBUTE_TEXT_2_KEY) + "\n"
                                    + getText(LOAD_ATTRIBUTE_TEXT_3_KEY),
                            getText(LOAD_ATTRIBUTE_TITLE_TEXT_KEY),
                            JOptionPane.YES_NO_OPTION);

                    // Without the button the user is asked: Yes (0) raises the limit and, because
                    // answer is now 0, every later row raises it again, so the rest loads without
                    // asking; closing the dialog raises it only once, so the question returns
                    // after the next row; No stops here.
                    if (answer == JOptionPane.NO_OPTION) {
                        // stop loading rows; extend the envelope if needed

                        feat = null;
                        // After No, the remaining features are read only to widen the envelope,
                        // and only when a select-all button exists or zoom-to-results is ticked;
                        // these features are added neither as rows nor to objectIds.
                        if (resultIterator.hasNext())
                            feat = (Feature) fc
                                    .getData((Comparable) resultIterator.next());

                        // && binds tighter than ||, so the test is selectAllButton != null || (the
                        // zoom box exists && it is ticked).
                        if (selectAllButton != null
                                || zoomtoResultsCheckBox != null
                                && zoomtoResultsCheckBox.isSelected()) {
                            while (feat != null) {
                                Rectangle2D.union(feat.getEnvelope(), envelope,
                                        envelope);
                                feat = null;

                                if (resultIterator.hasNext())
                                    feat = (Feature) fc.getData((Comparable) resultIterator
                                            .next());

                            }

                        }
                        // Dropping the iterator marks the load as finished, leaving nothing for
                        // paging.
                        resultIterator = null;
                        break;

                    } else
                        // increment limit
                        currentTableMax++;
                }

                // get next feature
                feat = null;
                // The next id is recorded here, before its row is added on the next pass, which
                // keeps objectIds aligned with the rows.
                if (resultIterator.hasNext()) {
                    Comparable id = (Comparable) resultIterator.next();
                    objectIds.addElement(id);

                    feat = (Feature) fc.getData(id);

                }
            }
        }

        /* CASE 2 : all non-shape fields are listed, shape field not first */
        else if (title.size() + 1 == feat.getFields().getNumFields()
                && !isShapeField) {

            // Case 2: the same column set, but the shape field sits elsewhere, so every field is
            // compared with it and skipped when equal, keeping the remaining fields in order.
            while (feat != null) {
                Rectangle2D.union(feat.getEnvelope(), envelope, envelope);
                recordCount++;
                flds = feat.getFields();
                values = new Vector();
                for (int i = 0; i < flds.getNumFields(); i++) {
                    if (flds.getField(i).equals(feat.getShapeField()))
                        continue;

                    values.addElement(feat.getDisplayValue(i));
                }

                attributeTableModel.addRow(values);

                // once all rows are wanted, keep raising the limit
                if (answer == 0)
                    currentTableMax++;

                // check if more records to load
                if (recordCount >= currentTableMax) {
                    if (moreRecordButton != null) {
                        moreRecordButton.setEnabled(true);
                        break;
                    }

                    // ask whether to keep loading rows
                    answer = JOptionPane.showConfirmDialog(
                            this,
                            getText(LOAD_ATTRIBUTE_TEXT_1_KEY) + " "
                                    + tableLimit + " "
                                    + getText(LOAD_ATTRIBUTE_TEXT_2_KEY) + "\n"
                                    + getText(LOAD_ATTRIBUTE_TEXT_3_KEY),
                            getText(LOAD_ATTRIBUTE_TITLE_TEXT_KEY),
                            JOptionPane.YES_NO_OPTION);

                    if (answer == JOptionPane.NO_OPTION) {
                        // stop loading rows; extend the envelope if needed

                        feat = null;
                        if (resultIterator.hasNext())
                            feat = (Feature) fc
                                    .getData((Comparable) resultIterator.next());

                        if (selectAllButton != null
                                || zoomtoResultsCheckBox != null
                                && zoomtoResultsCheckBox.isSelected()) {
                            while (feat != null) {
                                Rectangle2D.union(feat.getEnvelope(), envelope,
                                        envelope);
                                feat = null;

                                if (resultIterator.hasNext())
                                    feat = (Feature) fc.getData((Comparable) resultIterator
                                            .next());

                            }

                        }
                        resultIterator = null;
                        break;

                    } else
                        // increment limit
                        currentTableMax++;
                }

                // get next feature
                feat = null;
                if (resultIterator.hasNext()) {
                    Comparable id = (Comparable) resultIterator.next();
                    objectIds.addElement(id);

                    feat = (Feature) fc.getData(id);

                }
            }
        }

        else {

            /* CASE 3 : only the listed fields, shape field first */
            if (isShapeField) {
                // Case 3: the columns are not simply all non-shape fields, so each column name is
                // looked up in fields 1 onward; a name the feature lacks adds no cell, so later
                // cells in that row move one column left.
                while (feat != null) {
                    Rectangle2D.union(feat.getEnvelope(), envelope, envelope);
                    recordCount++;
                    flds = feat.getFields();
                    values = new Vector();
                    int i = 0;
                    for (i = 0; i < title.size(); i++) {
                        String field = (String) title.elementAt(i);
                        for (int j = 1; j < flds.getNumFields(); j++) {
                            if (field.equals(flds.getField(j).getName())) {
                                values.addElement(feat.getDisplayValue(j));
                                break;
                            }
                        }
                    }

                    attributeTableModel.addRow(values);

                    // once all rows are wanted, keep raising the limit
                    if (answer == 0)
                        currentTableMax++;

                    // check if more records to load
                    if (recordCount >= currentTableMax) {
                        if (moreRecordButton != null) {
                            moreRecordButton.setEnabled(true);
                            break;
                        }

                        // ask whether to keep loading rows
                        answer = JOptionPane.showConfirmDialog(
                                this,
                                getText(LOAD_ATTRIBUTE_TEXT_1_KEY) + " "
                                        + tableLimit + " "
                                        + getText(LOAD_ATTRIBUTE_TEXT_2_KEY)
                                        + "\n"
                                        + getText(LOAD_ATTRIBUTE_TEXT_3_KEY),
                                getText(LOAD_ATTRIBUTE_TITLE_TEXT_KEY),
                                JOptionPane.YES_NO_OPTION);

                        if (answer == JOptionPane.NO_OPTION) {
                            // stop loading rows; extend the envelope if needed

                            feat = null;
                            if (resultIterator.hasNext())
                                feat = (Feature) fc
                                        .getData((Comparable) resultIterator
                                                .next());

                            if (selectAllButton != null
                                    || zoomtoResultsCheckBox != null
                                    && zoomtoResultsCheckBox.isSelected()) {
                                while (feat != null) {
                                    Rectangle2D.union(feat.getEnvelope(),
                                            envelope, envelope);
                                    feat = null;

                                    if (resultIterator.hasNext())
                                        feat = (Feature) fc
                                                .getData((Comparable) resultIterator
                                                        .next());

                                }

                            }
                            resultIterator = null;
                            break;

                        } else
                            // increment limit
                            currentTableMax++;
                    }

                    // get next feature
                    feat = null;
                    if (resultIterator.hasNext()) {
                        Comparable id = (Comparable) resultIterator.next();
                        objectIds.addElement(id);

                        feat = (Feature) fc.getData(id);

                    }
                }
            }

            /* CASE 4 : only the listed fields, shape field not first */
            else if (!isShapeField) {
                // Case 4: as case 3, but every field is scanned and the shape field, wherever it
                // is, is never matched.
                while (feat != null) {
                    Rectangle2D.union(feat.getEnvelope(), envelope, envelope);
                    recordCount++;
                    flds = feat.getFields();
                    values = new Vector();

                    for (int i = 0; i < title.size(); i++) {

                        String field = (String) title.elementAt(i);
                        for (int j = 0; j < flds.getNumFields(); j++) {
                            if (!flds.getField(j).equals(
                                    feat.getShapeField())
                                    && field.equals(flds
                                            .getField(j).getName())) {
                                values.addElement(feat.getDisplayValue(j));
                                break;
                            }
                        }
                    }

                    attributeTableModel.addRow(values);

                    // once all rows are wanted, keep raising the limit
                    if (answer == 0)
                        currentTableMax++;

                    // check if more records to load
                    if (recordCount >= currentTableMax) {
                        if (moreRecordButton != null) {
                            moreRecordButton.setEnabled(true);
                            break;
                        }

                        // ask whether to keep loading rows
                        answer = JOptionPane.showConfirmDialog(
                                this,
                                getText(LOAD_ATTRIBUTE_TEXT_1_KEY) + " "
                                        + tableLimit + " "
                                        + getText(LOAD_ATTRIBUTE_TEXT_2_KEY)
                                        + "\n"
                                        + getText(LOAD_ATTRIBUTE_TEXT_3_KEY),
                                getText(LOAD_ATTRIBUTE_TITLE_TEXT_KEY),
                                JOptionPane.YES_NO_OPTION);

                        if (answer == JOptionPane.NO_OPTION) {
                            // stop loading rows; extend the envelope if needed

                            feat = null;
                            if (resultIterator.hasNext())
                                feat = (Feature) fc
                                        .getData((Comparable) resultIterator
                                                .next());

                            if (selectAllButton != null
                                    || zoomtoResultsCheckBox != null
                                    && zoomtoResultsCheckBox.isSelected()) {
                                while (feat != null) {
                                    Rectangle2D.union(feat.getEnvelope(),
                                            envelope, envelope);
                                    feat = null;

                                    if (resultIterator.hasNext())
                                        feat = (Feature) fc
                                                .getData((Comparable) resultIterator
                                                        .next());

                                }

                            }
                            resultIterator = null;
                            break;

                        } else
                            // increment limit for additional records
                            currentTableMax++;
                    }

                    // get next feature
                    feat = null;
                    if (resultIterator.hasNext()) {
                        Comparable id = (Comparable) resultIterator.next();
                        objectIds.addElement(id);

                        feat = (Feature) fc.getData(id);

                    }
                }
            }
        }

        // update table states
        if (answer == JOptionPane.NO_OPTION) {
            // No means the user stopped early, so the caption reports rows shown out of the
            // selection size.
            resultIterator = null;
            titleLabel
                    .setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY)
                            + " "
                            + recordCount
                            + " "
                            + getText(ATTRIBUTE_TABLE_TITLE_TEXT_4_KEY)
                            + " "
                            + getText(ATTRIBUTE_TABLE_TITLE_TEXT_5_KEY)
                            + " "
                            + featureLayer.getSelectionSet().size()
                            + " "
                            + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));

            hasResults = true;
            updateButtonStates();
            fitTableColumns();
            return envelope;
        } else {

            // feat is null with a live iterator only when the loop ran out of features, so every
            // selected feature is shown and the caption gives the selection size; a stop at the
            // limit leaves feat set and falls through to the partial caption.
            if (feat == null && resultIterator != null) {
                resultIterator = null;
                titleLabel.setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY)
                        + " " + featureLayer.getSelectionSet().size() + " "
                        + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));
                hasResults = true;
                updateButtonStates();
                fitTableColumns();
                return envelope;
            }

            titleLabel.setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY) + " "
                    + recordCount + " "
                    + getText(ATTRIBUTE_TABLE_TITLE_TEXT_4_KEY) + " "
                    + getText(ATTRIBUTE_TABLE_TITLE_TEXT_5_KEY) + " "
                    + featureLayer.getSelectionSet().size() + " "
                    + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));
            hasResults = true;
            updateButtonStates();
            fitTableColumns();
            return envelope;
        }

    }

    /**
     * Spreads the columns evenly when the table is narrower than this panel less 30 pixels for the
     * border: a panel 530 wide and 4 columns give 500 / 4 = 125 each; a wider table keeps its
     * widths and scrolls sideways.
     */
    private void fitTableColumns() {
        int panelWidth = getSize().width - 30; // adjust width for outside
        // border
        Dimension tabDim = attributeTable.getPreferredSize();
        if (tabDim.width < panelWidth) { // table is smaller than the panel
            attributeTable.setAutoResizeMode(attributeTable.AUTO_RESIZE_ALL_COLUMNS);
            int width = panelWidth / attributeTable.getColumnCount();
            for (int i = 0; i < attributeTable.getColumnCount(); i++)
                attributeTable.getColumnModel().getColumn(i)
                        .setPreferredWidth(width);
            attributeTable.sizeColumnsToFit(attributeTable.AUTO_RESIZE_ALL_COLUMNS);
        } else
            attributeTable
                    .setAutoResizeMode(attributeTable.AUTO_RESIZE_OFF);
    }

    /**
     * Shows one column, the chosen field, paging and asking exactly as loadAttributeRows does;
     * returns null if the selection is empty, its first feature is missing, or that feature has no
     * field of the chosen name.
     */
    private Envelope loadSingleFieldRows(FeatureClass fc, String selectedField) {
        Feature feat = null;

        if (resultIterator == null)
            return null;

        if (resultIterator.hasNext()) {
            Comparable id = (Comparable) resultIterator.next();
            objectIds.addElement(id);

            feat = (Feature) fc.getData(id);

            if (feat == null) {
                return null;
            }

            Envelope envelope = feat.getEnvelope();
            Vector title = new Vector();
            Vector values;
            Fields flds = feat.getFields();
            int recordCount = 0;
            int answer = -1;
            int currentTableMax = tableLimit;

            if (tableLimit == NO_LIMIT_RECORDS) {
                answer = 0; // load/schedule load everything!
                currentTableMax = 1; // don't ask about anything!
            }

            // Fill the title collection with the selected field
            // and add its column to the model
            int fieldIndex = -1;
            // The index is found once from the first feature and reused for every row, so all
            // features are read with that field order.
            for (int i = 0; i < flds.getNumFields(); i++) {
                if (selectedField.equals(flds.getField(i).getName())) {
                    title.addElement(selectedField);
                    attributeTableModel.addColumn(selectedField);
                    fieldIndex = i;
                    break;
                }
            }

            if (fieldIndex == -1)
                return null;

            attributeTableModel.setColumnIdentifiers(title);
            attributeTableModel.setNumRows(0);

            while (feat != null) {
                Rectangle2D.union(feat.getEnvelope(), envelope, envelope);
                recordCount++;
                flds = feat.getFields();
                values = new Vector();
                values.addElement(feat.getDisplayValue(fieldIndex));
                attributeTableModel.addRow(values);
                // once all rows are wanted, keep raising the limit
                if (answer == 0)
                    currentTableMax++;

                // check if more records to load
                if (recordCount >= currentTableMax) {
                    if (moreRecordButton != null) {
                        moreRecordButton.setEnabled(true);
                        break;
                    }

                    // ask whether to keep loading rows
                    answer = JOptionPane.showConfirmDialog(
                            this,
                            getText(LOAD_ATTRIBUTE_TEXT_1_KEY) + " "
                                    + tableLimit + " "
                                    + getText(LOAD_ATTRIBUTE_TEXT_2_KEY) + "\n"
                                    + getText(LOAD_ATTRIBUTE_TEXT_3_KEY),
                            getText(LOAD_ATTRIBUTE_TITLE_TEXT_KEY),
                            JOptionPane.YES_NO_OPTION);

                    if (answer == JOptionPane.NO_OPTION) {
                        // stop loading rows; extend the envelope if needed

                        feat = null;
                        if (resultIterator.hasNext())
                            feat = (Feature) fc
                                    .getData((Comparable) resultIterator.next());

                        if (selectAllButton != null
                                || zoomtoResultsCheckBox != null
                                && zoomtoResultsCheckBox.isSelected()) {
                            while (feat != null) {
                                Rectangle2D.union(feat.getEnvelope(), envelope,
                                        envelope);
                                feat = null;

                                if (resultIterator.hasNext())
                                    feat = (Feature) fc.getData((Comparable) resultIterator
                                            .next());

                            }

                        } else
                            resultIterator = null;
                        break;

                    } else
                        // increment limit
                        currentTableMax++;
                }

                // get next feature
                feat = null;
                if (resultIterator.hasNext()) {
                    Comparable nextId = (Comparable) resultIterator.next();
                    objectIds.addElement(nextId);

                    feat = (Feature) fc.getData(nextId);

                }
            }

            // update table states
            if (answer == JOptionPane.NO_OPTION) {
                resultIterator = null;
                titleLabel
                        .setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY)
                                + " "
                                + recordCount
                                + " "
                                + getText(ATTRIBUTE_TABLE_TITLE_TEXT_4_KEY)
                                + " "
                                + getText(ATTRIBUTE_TABLE_TITLE_TEXT_5_KEY)
                                + " "
                                + featureLayer.getSelectionSet().size()
                                + " "
                                + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));

                hasResults = true;
                updateButtonStates();
                fitTableColumns();
                return envelope;
            } else {

                // As in loadAttributeRows, a null feature with a live iterator means every
                // selected feature was shown.
                if (feat == null && resultIterator != null) {
                    resultIterator = null;
                    titleLabel
                            .setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY)
                                    + " "
                                    + featureLayer.getSelectionSet().size()
                                    + " "
                                    + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));
                    hasResults = true;
                    updateButtonStates();
                    fitTableColumns();
                    return envelope;
                }

                titleLabel
                        .setText(getText(ATTRIBUTE_TABLE_TITLE_TEXT_1_KEY)
                                + " "
                                + recordCount
                                + " "
                                + getText(ATTRIBUTE_TABLE_TITLE_TEXT_4_KEY)
                                + " "
                                + getText(ATTRIBUTE_TABLE_TITLE_TEXT_5_KEY)
                                + " "
                                + featureLayer.getSelectionSet().size()
                                + " "
                                + getText(ATTRIBUTE_TABLE_TITLE_TEXT_2_KEY));
                hasResults = true;
                updateButtonStates();
                fitTableColumns();
                return envelope;
            }
        } else
            return null;

    }

    /**
     * Sets visible buttons.
     *
     * @param visible
     *            boolean, visible buttons.
     */
    public void showTableButtons(boolean visible) {
        // Only shows or hides buttons that have been built; their enabled state is unchanged.
        if (panButton != null)
            panButton.setVisible(visible);
        if (zoomButton != null)
            zoomButton.setVisible(visible);
        if (highlightButton != null)
            highlightButton.setVisible(visible);
        if (statisticsButton != null)
            statisticsButton.setVisible(visible);
        if (saveButton != null)
            saveButton.setVisible(visible);
        if (exportButton != null)
            exportButton.setVisible(visible);
        if (selectAllButton != null)
            selectAllButton.setVisible(visible);
    }

    /**
     * Runs after every load: saving and the show-all box become available, and the selection
     * buttons are disabled until the user selects rows, which the table's listener then allows
     * because hasResults is already true.
     */
    private void updateButtonStates() {
        if (saveButton != null && !saveButton.isEnabled())
            saveButton.setEnabled(true);

        if (showAllCheckBox != null && !showAllCheckBox.isEnabled())
            showAllCheckBox.setEnabled(true);

        // for list selection
        if (panButton != null)
            panButton.setEnabled(false);

        if (zoomButton != null)
            zoomButton.setEnabled(false);

        if (highlightButton != null)
            highlightButton.setEnabled(false);

        if (exportButton != null)
            exportButton.setEnabled(true);

        if (selectAllButton != null)
            selectAllButton.setEnabled(true);

    }

    // ------------------ STATISTICS METHODS --------------------
    private void computeStatisticsFromList(String field) {
        // Statistics over the rows currently loaded, via objectIds: null values are skipped, the
        // first non-null value seeds min and max, the mean is the total over the count of non-null
        // values and the deviation divides by n - 1; 2, 4, 6 give total 12, mean 4, squared
        // deviations 4 + 0 + 4 = 8, 8 / 2 = 4, deviation 2.
        if (objectIds.size() == 0)
            return;

        if (featureLayer == null)
            return;

        FeatureClass fc = featureLayer.getFeatureClass();
        // The field index is looked up in the first loaded feature and used for every row.
        Feature feat = (Feature) fc.getData((Comparable) objectIds.elementAt(0));

        // Get index of the field
        int fieldIndex = -1;
        Fields flds = feat.getFields();
        for (int i = 0; i < flds.getNumFields(); i++) {
            if (field.equals(flds.getField(i).getName())) {
                fieldIndex = i;
                break;
            }
        }

        if (fieldIndex == -1)
            return;

        boolean firstTime = true;
        double min = 0;
        double max = min;
        double stdDev = 0;
        double total = 0;
        double mean = 0;
        Vector values = new Vector();

        // Seeds min and max from the first feature; the loop below starts at index 0 again, but
        // with firstTime cleared that value is added to the total only once.
        if (firstTime) {
            Object value = feat.getValue(fieldIndex);
            if (value != null) {
                min = ((Number) value).doubleValue();
                max = min;
                firstTime = false;
            }
        }

        for (int i = 0; i < objectIds.size(); i++) {
            feat = (Feature) fc.getData((Comparable) objectIds.elementAt(i));
            Object value = feat.getValue(fieldIndex);

            if (value != null) {
                values.addElement(feat.getValue(fieldIndex));
                // Values are cast to Number, so the field has to be numeric; the statistics button
                // is enabled from numeric-field events.
                double dval = ((Number) value).doubleValue();
                if (firstTime) {
                    min = dval;
                    max = min;
                    firstTime = false;
                }
                total += dval;
                if (dval > max)
                    max = dval;
                if (dval < min)
                    min = dval;
            }
        }

        mean = total / (double) values.size();

        for (int i = 0; i < values.size(); i++) {
            double nextField = ((Number) values.elementAt(i)).doubleValue();
            stdDev += (mean - nextField) * (mean - nextField);
        }

        // A single loaded record gets a deviation of 0 instead of a division by zero.
        if (objectIds.size() > 1) {
            stdDev /= values.size() - 1;
            stdDev = Math.sqrt(stdDev);
        } else
            stdDev = 0;

        showStatisticsDialog(field, values.size(), max, min, mean, stdDev,
                total);
    }

    /**
     * Statistics over the features the layer's StoredQuery extension returns for a filter with
     * only sub-fields set and no where clause, using the same running min, max, total, mean and n
     * - 1 deviation as the list version.
     */
    private void computeStatisticsFromQuery(String field) {
        if (featureLayer == null)
            return;

        FeatureClass fc = featureLayer.getFeatureClass();
        Feature feat = null;

        // Get index of the field
        int fieldIndex = -1;
        Fields flds = fc.getFields();
        for (int i = 0; i < flds.getNumFields(); i++) {
            if (field.equals(flds.getField(i).getName())) {
                fieldIndex = i;
                break;
            }
        }

        if (fieldIndex == -1)
            return;

        Field fld = flds.getField(fieldIndex);

        // query /search criteria
        BaseQueryFilter qf = new BaseQueryFilter();
        qf.setSubFields(flds);

        boolean firstTime = true;
        double min = 0;
        double max = min;
        double stdDev = 0;
        double total = 0;
        double mean = 0;
        int recordCount = 0;
        Vector values = new Vector();

        Cursor cursor = null;

        try {
            StoredQueryExtension sqe = (StoredQueryExtension) featureLayer
                    .getExtension("StoredQuery");
            try {
                cursor = sqe.query(qf);
            } catch (IOException ioe) {
                MessageCentre.get().log(this, ioe);
            }
        } catch (NotSelectableException nse) {
            MessageCentre.get().log(this, nse);
        }

        // No cursor, after a failed query or a non-selectable layer, or an empty one gives a
        // logged warning and a message box instead of a statistics dialog.
        if (cursor == null || false == cursor.hasMore()) {
            String message = getText(STAT_NO_DATA_AVAILABLE_TEXT_KEY);
            MessageCentre.get().log(this, message, MessageCentre.WARN);
            MessageBox.showMessageDialog(this, message);

            return;
        }
        feat = (Feature) cursor.next();

        if (firstTime) {
            Object value = feat.getValue(fieldIndex);
            if (value != null) {
                min = ((Number) value).doubleValue();
                max = min;
                firstTime = false;
            }
        }

        while (feat != null) {
            Object value = feat.getValue(fieldIndex);
            if (value != null) {
                recordCount++;
                values.addElement(feat.getValue(fieldIndex));
                double dval = ((Number) value).doubleValue();
                if (firstTime) {
                    min = dval;
                    max = min;
                    firstTime = false;
                }
                total += dval;
                if (dval > max)
                    max = dval;
                if (dval < min)
                    min = dval;
            }

            // get next feature
            feat = null;
            if (cursor.hasMore())
                feat = (Feature) cursor.next();
        }

        mean = total / (double) recordCount;

        for (int i = 0; i < values.size(); i++) {
            double nextField = ((Number) values.elementAt(i)).doubleValue();
            stdDev += (mean - nextField) * (mean - nextField);
        }

        // Uses the count of non-null values; one value gives a deviation of 0.
        if (recordCount > 1) {
            stdDev /= recordCount - 1;
            stdDev = Math.sqrt(stdDev);
        } else
            stdDev = 0;

        // The cursor is released before the modal dialog opens.
        cursor.dispose();

        showStatisticsDialog(field, recordCount, max, min, mean, stdDev, total);

    }

    /**
     * Shows a two-column table of count, maximum, minimum, mean, standard deviation and total for
     * the field, formatted with the default locale's integer and double formats; the dialog is
     * modal, so setVisible blocks until it is closed.
     */
    private void showStatisticsDialog(String field, int records, double max,
            double min, double mean, double stdDev, double total) {
        // Panel
        AttributeTableModel atm = new AttributeTableModel();
        JTable attText = new JTable(atm);

        Vector title = new Vector();
        title.addElement(field);
        title.addElement(getText(STAT_VALUES_TEXT_KEY));

        for (int i = 0; i < title.size(); i++)
            atm.addColumn((String) title.elementAt(i));

        atm.setColumnIdentifiers(title);
        atm.setNumRows(0);

        Vector row = new Vector();

        row = new Vector();
        row.addElement(getText(STAT_COUNT_TEXT_KEY));
        row.addElement(BaseField.getStandardIntegerFormat(Locale.getDefault())
                .format(records));
        atm.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_MAX_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(max));
        atm.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_MIN_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(min));
        atm.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_MEAN_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(mean));
        atm.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_STD_DEV_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(stdDev));
        atm.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_TOTAL_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(total));
        atm.addRow(row);

        // Show Statistic Dialog
        statisticsDialog = new JDialog();
        statisticsDialog.setTitle(getText(STAT_RESULT_DIALOG_TITLE_KEY)
                + field);
        statisticsDialog.setModal(true);
        statisticsDialog.getContentPane().setLayout(new BorderLayout());
        statisticsDialog.getContentPane().add("Center", attText);

        JPanel buPanTemp = new JPanel();
        buPanTemp.setLayout(new FlowLayout(FlowLayout.CENTER));
        JButton but = new JButton(getText(STAT_CLOSE_BUTTON_TEXT_KEY));
        buPanTemp.add(but);
        statisticsDialog.getContentPane().add("South", buPanTemp);

        but.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                statisticsDialog.dispose();
            }
        });

        // Set the location of statistics dialog
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Placed a quarter of the screen in from the top-left corner; the fixed size set after
        // pack replaces the packed size.
        statisticsDialog.setLocation(screen.width / 4, screen.height / 4);
        statisticsDialog.pack();
        statisticsDialog.setSize(350, 180);
        statisticsDialog.setVisible(true);
    }

    /**
     * Writes the same six statistic rows into the main result table; clearQueryResultsPane runs
     * first and leaves hasResults false, so selecting these rows cannot enable pan, zoom or
     * highlight.
     */
    private void showStatisticsInTable(String field, int records, double max,
            double min, double mean, double stdDev, double total) {
        if (panButton != null)
            panButton.setEnabled(false);

        if (zoomButton != null)
            zoomButton.setEnabled(false);

        if (highlightButton != null)
            highlightButton.setEnabled(false);

        hasResults = false;
        clearQueryResultsPane();
        TableColumnModel columnModel = attributeTable.getColumnModel();
        while ((columnModel != null)
                && (columnModel.getColumnCount() > 0))
            attributeTable.removeColumn(columnModel.getColumn(0));

        Vector title = new Vector();
        title.addElement(field);
        title.addElement(getText(STAT_VALUES_TEXT_KEY));

        // Create a table with stat in a table
        for (int i = 0; i < title.size(); i++)
            attributeTableModel.addColumn((String) title.elementAt(i));

        attributeTableModel.setColumnIdentifiers(title);
        attributeTableModel.setNumRows(0);

        Vector row = new Vector();

        row = new Vector();
        row.addElement(getText(STAT_COUNT_TEXT_KEY));
        row.addElement(BaseField.getStandardIntegerFormat(Locale.getDefault())
                .format(records));
        attributeTableModel.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_MAX_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(max));
        attributeTableModel.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_MIN_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(min));
        attributeTableModel.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_MEAN_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(mean));
        attributeTableModel.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_STD_DEV_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(stdDev));
        attributeTableModel.addRow(row);

        row = new Vector();
        row.addElement(getText(STAT_TOTAL_TEXT_KEY));
        row.addElement(BaseField.getStandardDoubleFormat(Locale.getDefault())
                .format(total));
        attributeTableModel.addRow(row);

    }

    // ------------------- PUBLIC METHODS
    // ----------------------------------------------------------
    /**
     * Executes the given query.
     *
     * @param queryString
     *            String, query string.
     */
    public void execute(String queryString) {
        // Runs a clause: it is ignored without a layer or when blank or just "()", otherwise
        // compiled against the layer's fields into a where clause, run by one of three paths,
        // stored as the layer's selection and loaded into the table, with zoom or pan to the
        // result afterwards in the spatial and plain paths.
        if (featureLayer == null)
            return;

        String clause;
        if (queryString == null || queryString.trim().equals("()")
                || queryString.trim().equals(""))
            return;

        // A syntax error has already been reported by parseQuery.
        QTreeNode node = parseQuery(queryString);

        if (node == null)
            return;

        try {
            // A compile failure is logged and shown as the invalid-value message, and nothing is
            // run.
            clause = QueryEnvironment.compile(node,
                    featureLayer.getFeatureClass().getFields())
                    .getWhereClause();
        } catch (QCompileException ex) {
            MessageCentre.get().log(this, ex);
            JOptionPane.showMessageDialog(this,
                    getText(INVALID_VALUE_TEXT_KEY),
                    getText(QUERY_BUILDER_TITLE_TEXT_KEY),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // With the extent box ticked and a map present, the clause is combined with the current
        // map extent as a spatial filter; ticked without a map it runs as a plain filter through
        // the same extension; unticked it goes through featureLayer.search.
        if (queryExtentCheckBox != null && queryExtentCheckBox.isSelected()) {
            if (map != null) {
                BaseSpatialFilter sf = new BaseSpatialFilter();
                sf.setWhereClause(clause);
                sf.setGeometry(map.getExtent());
                sf.setSpatialRelation(1);
                sf.setSubFields(featureLayer.getFeatureClass().getFields());
                Cursor cursor = null;

                try {
                    StoredQueryExtension sqe = (StoredQueryExtension) featureLayer
                            .getExtension("StoredQuery");

                    try {
                        // The cursor becomes the layer's selection; a null cursor gives a null
                        // selection, which loadAttributeTable treats as empty.
                        cursor = sqe.query(sf);
                        SelectionSet sSet = createSelectionSet(
                                featureLayer.getFeatureClass(), cursor);
                        featureLayer.setSelectionSet(sSet);

                        if (featureLayer.getParent() != null
                                && featureLayer.getParent() instanceof BaseImageServerLayer) {

                            BaseImageServerLayer imageLayer = (BaseImageServerLayer) featureLayer
                                    .getParent();
                            BaseFeatureLayer baseFeatureLayer;

                            if (imageLayer.getLayerSource() instanceof ServerProxy) {
                                ServerProxy imageSource = (ServerProxy) imageLayer
                                        .getLayerSource();

                                if (imageSource.getCapabilities() != null) {
                                    boolean hasImageSelect = true;
                                    try {
                                        hasImageSelect = imageSource
                                                .getCapabilities()
                                                .getCapability(4)
                                                .isEnabled();
                                    } catch (Exception ex) {
                                        // Assume image selection is supported
                                    }
                                    if (!hasImageSelect) {
                                        // Select in the image
                                        baseFeatureLayer = (BaseFeatureLayer) featureLayer;
                                        imageLayer
                                                .select(sSet,
                                                        baseFeatureLayer,
                                                        baseFeatureLayer
                                                                .getSelectionRenderer());
                                        imageLayer.setNeedsRedraw(1, 2);
                                        map.redraw();
                                    }
                                }
                            }
                        }
                    } catch (IOException ex) {
                        MessageCentre.get().log(this, ex);
                    }

                    // load all attributes
                    resultExtent = loadAttributeTable();

                    // Zoom wins over pan: after zooming, or finding nothing to zoom to, the method
                    // returns.
                    if (zoomtoResultsCheckBox != null
                            && zoomtoResultsCheckBox.isSelected()) {
                        if (resultExtent == null || map == null)
                            return;

                        // set to new extent
                        map.setExtent(resultExtent);
                        return;
                    }

                    if (pantoResultsCheckBox != null
                            && pantoResultsCheckBox.isSelected()
                            && resultExtent != null && map != null) {
                        // The same centring as the pan button, applied to the envelope of every
                        // feature the load read.
                        Envelope extent = map.getExtent();

                        // Centering the map around the selected object
                        double xShift = (resultExtent.getX() + 0.5
                                * resultExtent.getWidth())
                                - (extent.getX() + 0.5 * extent.getWidth());
                        double yShift = (resultExtent.getY() + 0.5
                                * resultExtent.getHeight())
                                - (extent.getY() + 0.5 * extent.getHeight());

                        Envelope newExtent = new Envelope(
                                extent.getX() + xShift, extent.getY()
                                        + yShift, extent.getWidth(),
                                extent.getHeight());

                        map.setExtent(newExtent);
                    }
                } catch (NotSelectableException nse) {
                    MessageCentre.get().log(this, nse);
                }
            } else {
                // Path for a ticked extent box with no map: an attribute-only filter through the
                // StoredQuery extension, with no zoom or pan afterwards.
                BaseQueryFilter qf = new BaseQueryFilter();
                qf.setWhereClause(clause);
                qf.setSubFields(featureLayer.getFeatureClass().getFields());

                Cursor cursor = null;

                try {
                    StoredQueryExtension sqe = (StoredQueryExtension) featureLayer
                            .getExtension("StoredQuery");
                    try {
                        cursor = sqe.query(qf);

                        SelectionSet sSet = createSelectionSet(
                                featureLayer.getFeatureClass(), cursor);

                        featureLayer.setSelectionSet(sSet);

                        if (featureLayer.getParent() != null
                                && featureLayer.getParent() instanceof BaseImageServerLayer) {

                            BaseImageServerLayer imageLayer = (BaseImageServerLayer) featureLayer
                                    .getParent();
                            BaseFeatureLayer baseFeatureLayer;

                            if (imageLayer.getLayerSource() instanceof ServerProxy) {
                                ServerProxy imageSource = (ServerProxy) imageLayer
                                        .getLayerSource();

                                if (imageSource.getCapabilities() != null) {
                                    boolean hasImageSelect = true;
                                    try {
                                        hasImageSelect = imageSource
                                                .getCapabilities()
                                                .getCapability(4)
                                                .isEnabled();
                                    } catch (Exception ex) {
                                        // Assume image selection is supported
                                    }
                                    if (!hasImageSelect) {
                                        // Select in the image
                                        baseFeatureLayer = (BaseFeatureLayer) featureLayer;
                                        imageLayer
                                                .select(sSet,
                                                        baseFeatureLayer,
                                                        baseFeatureLayer
                                                                .getSelectionRenderer());
                                        imageLayer.setNeedsRedraw(1, 2);
                                        map.redraw();
                                    }
                                }
                            }
                        }
                    } catch (IOException ex) {
                        MessageCentre.get().log(this, ex);
                    }
                    // Loaded even after an IOException, from whatever selection the layer then
                    // holds.
                    resultExtent = loadAttributeTable();
                } catch (NotSelectableException nse) {
                    MessageCentre.get().log(this, nse);
                }
            }
        } else {

            BaseQueryFilter qf = new BaseQueryFilter();
            qf.setWhereClause(clause);
            qf.setSubFields(featureLayer.getFeatureClass().getFields());
            // Tells the filter not to use a cache for this search.
            qf.setUseCache(false);
            Cursor cursor = null;

            try {

                try {
                    cursor = featureLayer.search(qf);
                    SelectionSet sSet = createSelectionSet(
                            featureLayer.getFeatureClass(), cursor);

                    featureLayer.setSelectionSet(sSet);

                    if (featureLayer.getParent() != null
                            && featureLayer.getParent() instanceof BaseImageServerLayer) {

                        BaseImageServerLayer imageLayer = (BaseImageServerLayer) featureLayer
                                .getParent();
                        BaseFeatureLayer baseFeatureLayer;

                        if (imageLayer.getLayerSource() instanceof ServerProxy) {
                            ServerProxy imageSource = (ServerProxy) imageLayer
                                    .getLayerSource();

                            if (imageSource.getCapabilities() != null) {
                                boolean hasImageSelect = true;
                                try {
                                    hasImageSelect = imageSource
                                            .getCapabilities()
                                            .getCapability(4)
                                            .isEnabled();
                                } catch (Exception ex) {
                                    // Assume image selection is supported
                                }
                                if (!hasImageSelect) {
                                    // Select in the image
                                    baseFeatureLayer = (BaseFeatureLayer) featureLayer;
                                    imageLayer.select(sSet, baseFeatureLayer,
                                            baseFeatureLayer
                                                    .getSelectionRenderer());
                                    imageLayer.setNeedsRedraw(1, 2);
                                    map.redraw();
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    // Any failure while searching or selecting is logged, and the table is still
                    // reloaded from the layer's current selection.
                    MessageCentre.get().log(this, ex);
                }

                // load all attributes
                resultExtent = loadAttributeTable();
            } catch (NotSelectableException nse) {
                MessageCentre.get().log(this, nse);
            } catch (Exception e) {
                MessageCentre.get().log(this, e);
            }

            // Zoom-to-results takes precedence over pan, as in the extent path.
            if (zoomtoResultsCheckBox != null
                    && zoomtoResultsCheckBox.isSelected()) {
                if (resultExtent == null || map == null)
                    return;

                // set to new extent
                map.setExtent(resultExtent);
                return;
            }

            if (pantoResultsCheckBox != null
                    && pantoResultsCheckBox.isSelected() && resultExtent != null
                    && map != null) {
                Envelope extent = map.getExtent();

                // Centering the map around the selected object
                double xShift = (resultExtent.getX() + 0.5
                        * resultExtent.getWidth())
                        - (extent.getX() + 0.5 * extent.getWidth());
                double yShift = (resultExtent.getY() + 0.5
                        * resultExtent.getHeight())
                        - (extent.getY() + 0.5 * extent.getHeight());

                Envelope newExtent = new Envelope(
                        extent.getX() + xShift, extent.getY() + yShift,
                        extent.getWidth(), extent.getHeight());

                map.setExtent(newExtent);
            }
        }
    }

    /**
     * Chooses the data for statistics; when data is found either source ends in the modal
     * statistics dialog.
     */
    void computeStatistics(String field, boolean fromSelectedList) {
        if (fromSelectedList) {
            computeStatisticsFromList(field); // Using the loaded records only
            return;
        }

        computeStatisticsFromQuery(field); // queries all features of the layer
    }

    /**
     * Sets the number of records listed in the table.
     *
     * @param tableLimit
     *            int, table limit.
     */
    public void setTableLimit(int tableLimit) {
        // Takes effect at the next load; whether a more-records button exists was fixed when the
        // title panel was built, and tableIncrement is not capped again here.
        this.tableLimit = tableLimit;
    }

    /**
     * Returns the number of records listed in the table.
     *
     * @return int, number of records.
     */
    public int getTableLimit() {
        return tableLimit;
    }

    /**
     * Sets the number of additional records to load when the 'Load More'
     * Button is clicked.
     *
     * @param itableIncrement
     *            int, table increment.
     */
    public void setTableIncrement(int itableIncrement) {
        // Non-positive values are ignored, and the result is capped at tableLimit: with limit 100,
        // a request of 250 becomes 100.
        if (itableIncrement > 0)
            this.tableIncrement = itableIncrement;

        if (tableIncrement > tableLimit)
            tableIncrement = tableLimit;
    }

    /**
     * Gets the number of additional records to load when the 'Load More'
     * Button is clicked.
     *
     * @return int, gets table increment.
     */
    public int getTableIncrement() {
        return tableIncrement;
    }

    /**
     * Checks attribute panel visible.
     *
     * @return boolean, if attribute panel is visible.
     */
    public boolean isAttributePanelVisible() {
        return attributePanelVisible;
    }

    /**
     * Sets attribute panel visible.
     *
     * @param visible
     *            boolean, attribute panel visible.
     */
    public void setAttributePanelVisible(boolean visible) {
        // Rebuilds the whole panel, recreating the attribute panel from the cached sub-panels.
        attributePanelVisible = visible;

        // re-build components
        buildLayout();
    }

    /**
     * Sets the visibility of the statistics Button on the table panel.
     *
     * @param statisticsButtonVisible
     *            boolean, statistics button visible.
     */
    public void setStatisticsButtonVisible(boolean statisticsButtonVisible) {
        // The button panel is rebuilt with new button instances, and a table panel is ensured,
        // before the layout is rebuilt.
        this.statisticsButtonVisible = statisticsButtonVisible;

        buttonPanel = createButtonPanel();

        if (statisticsButtonVisible && tablePanel == null)
            tablePanel = createTablePanel();

        // Non-short-circuit | on booleans gives the same result as ||: the attribute panel shows
        // if it already did or the button is now visible, so hiding the button never hides the
        // panel.
        setAttributePanelVisible(attributePanelVisible
                | statisticsButtonVisible);
    }

    /**
     * Checks statistics buttonvisible.
     *
     * @return boolean, statistics button visible.
     */
    public boolean isStatisticsButtonVisible() {
        return statisticsButtonVisible;
    }

    public void setZoomtoResultsCheckboxVisible(
            boolean zoomtoResultsVisible) {
        // Rebuilds the options row with the new flag; a newly built check box starts unticked.
        this.zoomtoResultsVisible = zoomtoResultsVisible;

        // options component
        optionsPanel = createOptionsPanel();

        setAttributePanelVisible(attributePanelVisible | zoomtoResultsVisible);
    }

    public boolean isZoomtoResultsCheckboxVisible() {
        return zoomtoResultsVisible;
    }

    public void setPantoResultsCheckboxVisible(boolean pantoResultsVisible) {
        this.pantoResultsVisible = pantoResultsVisible;

        // options component
        optionsPanel = createOptionsPanel();
        setAttributePanelVisible(attributePanelVisible | pantoResultsVisible);
    }

    public boolean isPantoResultsCheckboxVisible() {
        return pantoResultsVisible;
    }

    public void setQueryWithinMapextentCheckboxVisible(
            boolean queryExtentVisible) {
        this.queryExtentVisible = queryExtentVisible;

        // options component
        optionsPanel = createOptionsPanel();

        setAttributePanelVisible(attributePanelVisible | queryExtentVisible);
    }

    public boolean isQueryWithinMapextentCheckboxVisible() {
        return queryExtentVisible;
    }

    /** Sets the visibility of the Save button on the table panel. */
    public void setSaveButtonVisible(boolean saveButtonVisible) {
        this.saveButtonVisible = saveButtonVisible;

        // The table panel is ensured first so the buttons have rows to act on, then the button
        // panel is rebuilt.
        if (saveButtonVisible && tablePanel == null)
            tablePanel = createTablePanel();

        buttonPanel = createButtonPanel();

        setAttributePanelVisible(attributePanelVisible | saveButtonVisible);
    }

    /** Checks the visibility of the Save button on the table panel. */
    public boolean isSaveButtonVisible() {
        return saveButtonVisible;
    }

    /** Sets the visibility of the field List on the table panel. */
    public void setDisplayFieldListVisible(boolean displayFieldListVisible) {
        this.displayFieldListVisible = displayFieldListVisible;

        // The table panel is rebuilt because the title's position depends on this flag; that
        // replaces the table model, so loaded rows are lost.
        tablePanel = createTablePanel();

        fieldPanel = createFieldPanel();

        setAttributePanelVisible(attributePanelVisible | displayFieldListVisible);
    }

    /**
     * Checks the visibility of the field List on the table panel.
     *
     * @return boolean, display field list visible.
     */
    public boolean isDisplayFieldListVisible() {
        return displayFieldListVisible;
    }

    /**
     * Sets the visibility of the 'All Attributes' Visible on the table panel.
     */
    public void setAllAttributesCheckboxVisible(boolean allAttributesVisible) {
        // Rebuilt for the same reason as in setDisplayFieldListVisible; the new show-all box
        // starts ticked.
        this.allAttributesVisible = allAttributesVisible;

        tablePanel = createTablePanel();

        fieldPanel = createFieldPanel();

        setAttributePanelVisible(attributePanelVisible | allAttributesVisible);
    }

    /**
     * Checks the visibility of the 'All Attributes' Visible on the table
     * panel.
     */
    public boolean isAllAttributesCheckboxVisible() {
        return allAttributesVisible;
    }

    /**
     * Sets the visibility of the Highlight button on the table panel.
     *
     * @param highlightButtonVisible
     *            boolean, highlight button visible.
     */
    public void setHighlightButtonVisible(boolean highlightButtonVisible) {
        this.highlightButtonVisible = highlightButtonVisible;

        if (highlightButtonVisible && tablePanel == null)
            tablePanel = createTablePanel();

        buttonPanel = createButtonPanel();

        setAttributePanelVisible(attributePanelVisible | highlightButtonVisible);
    }

    /**
     * Checks the visibility of the Highlight button on the table panel.
     *
     * @return boolean, highlight button visible.
     */
    public boolean isHighlightButtonVisible() {
        return highlightButtonVisible;
    }

    /**
     * Sets the visibility of the Pan button on the table panel.
     *
     * @param panButtonVisible
     *            boolean, pan button visible.
     */
    public void setPanButtonVisible(boolean panButtonVisible) {
        this.panButtonVisible = panButtonVisible;

        if (panButtonVisible && tablePanel == null)
            tablePanel = createTablePanel();

        buttonPanel = createButtonPanel();

        setAttributePanelVisible(attributePanelVisible | panButtonVisible);
    }

    /**
     * Checks the visibility of the Pan button on the table panel.
     *
     * @return boolean, is pan button visible.
     */
    public boolean isPanButtonVisible() {
        return panButtonVisible;
    }

    /**
     * Sets the visibility of the Zoom button on the table panel.
     *
     * @param zoomButtonVisible
     *            boolean, zoom button visible.
     */
    public void setZoomButtonVisible(boolean zoomButtonVisible) {
        this.zoomButtonVisible = zoomButtonVisible;

        if (zoomButtonVisible && tablePanel == null)
            tablePanel = createTablePanel();

        buttonPanel = createButtonPanel();

        setAttributePanelVisible(attributePanelVisible | zoomButtonVisible);
    }

    /**
     * Checks the visibility of the Zoom button on the table panel.
     *
     * @return boolean, is zoom button visible.
     */
    public boolean isZoomButtonVisible() {
        return zoomButtonVisible;
    }

    /**
     * Shows or hides the 'more records' button on the attribute information
     * panel.
     *
     * @param moreRecordButtonVisible
     *            boolean, more records button visible.
     */
    public void setMoreRecordButtonVisible(boolean moreRecordButtonVisible) {
        this.moreRecordButtonVisible = moreRecordButtonVisible;

        // Rebuilding the table panel is what creates or drops the more-records button, since
        // createTitlePanel decides it.
        tablePanel = createTablePanel();
        setAttributePanelVisible(attributePanelVisible | moreRecordButtonVisible);
    }

    /**
     * Sets the default attribute panel.
     */
    public void setDefaultAttributePanelUI() {
        // 1st line
        setDisplayFieldListVisible(true);
        // 1st line
        setAllAttributesCheckboxVisible(true);
        // button panel
        setHighlightButtonVisible(true);
        // Each setter here ends in buildLayout, so the panel is rebuilt six times; the zoom and
        // more-records buttons are left as they were.
        setPanButtonVisible(true);
        setStatisticsButtonVisible(true);
        setSaveButtonVisible(true);
    }

    /**
     * Sets the sample limit
     *
     * @param limit
     *            int, limit samples.
     */
    public void setSampleLimit(int limit) {
        // The sample settings live in the light panel, so these calls need it present.
        queryBuilderLight.setSampleLimit(limit);
    }

    /**
     * Gets the sample limit
     *
     * @return int, gets the sample limit.
     */
    public int getSampleLimit() {
        return queryBuilderLight.getSampleLimit();
    }

    /**
     * Sets the sample increment
     *
     * @param increment
     *            int, limit increment.
     */
    public void setSampleIncrement(int increment) {
        queryBuilderLight.setSampleIncrement(increment);
    }

    /**
     * Gets the sample increment
     *
     * @return int, get the sample increment.
     */
    public int getSampleIncrement() {
        return queryBuilderLight.getSampleIncrement();
    }

    /**
     * Shows or hides the 'more samples' button.
     *
     * @param visible
     *            boolean, the value of more sample button visibility.
     */
    public void setMoreSampleButtonVisible(boolean visible) {
        queryBuilderLight.setMoreSampleButtonVisible(visible);
    }

    /**
     * Shows or hides the 'Execute' button.
     *
     * @param visible
     *            boolean, the value of the execute query visibility.
     */
    public void setExecuteButtonVisible(boolean visible) {
        queryBuilderLight.setExecuteButtonVisible(visible);
    }

    /**
     * Checks the Execute Query button Visibility
     *
     * @return boolean, is execute query button visible.
     */
    public boolean isExecuteButtonVisible() {
        return queryBuilderLight.isExecuteButtonVisible();
    }

    /**
     * Shows or hides the 'Clear' button.
     *
     * @param visible
     *            boolean, clear button visible.
     */
    public void setClearButtonVisible(boolean visible) {
        queryBuilderLight.setClearButtonVisible(visible);
    }

    /**
     * Checks the Clear button Visibility
     *
     * @return boolean, is clear button visible.
     */
    public boolean isClearButtonVisible() {
        return queryBuilderLight.isClearButtonVisible();
    }

    /**
     * Returns the text corresponding to the given key from the resource file
     */
    public String getText(String key) {
        // Trims the key and reads the text from the resource bundle through Resource.
        return Resource.getBundleText(key.trim());
    }

    /**
     * Returns the properties corresponding to the given key from the property
     * file
     */
    private String getResourceProperty(String key) {
        // Looks the trimmed key up in the properties loaded by the static initializer; a missing
        // key gives null.
        return (String) resourceProperties.get(key.trim());
    }

    /**
     * Returns null after logging when the image cannot be loaded.
     */
    private static final Image loadImage(String url) {
        try {
            return Resource.getImage(QueryBuilder.class, url);
        } catch (Exception ex) {
            MessageCentre.get().log(url, ex);
        }
        return null;
    }

    /**
     * These registration methods forward to the light panel and need it present.
     */
    public void addExecuteActionListener(ActionListener listener) {
        queryBuilderLight.addExecuteActionListener(listener);
    }

    public void removeExecuteActionListener(ActionListener listener) {
        queryBuilderLight.removeExecuteActionListener(listener);
    }

    public void addClearActionListener(ActionListener listener) {
        queryBuilderLight.addClearActionListener(listener);
    }

    public void removeClearActionListener(ActionListener listener) {
        queryBuilderLight.removeClearActionListener(listener);
    }

    public void addWhereClauseEditorListener(KeyListener listener) {
        queryBuilderLight.addWhereClauseEditorListener(listener);
    }

    public void removeWhereClauseEditorListener(ActionListener listener) {
        queryBuilderLight.removeWhereClauseEditorListener(listener);
    }

    public void addFieldSelectionListener(ListSelectionListener listener) {
        queryBuilderLight.addFieldSelectionListener(listener);
    }

    public void addFieldMouseListener(MouseListener listener) {
        queryBuilderLight.addFieldMouseListener(listener);
    }

    public void removeFieldSelectionEditorListener(ListSelectionListener listener) {
        queryBuilderLight.removeFieldSelectionEditorListener(listener);
    }

    public void addNumericFieldListener(NumericFieldListener listener) {
        queryBuilderLight.addNumericFieldListener(listener);
    }

    public void removeNumericFieldListener(NumericFieldListener listener) {
        queryBuilderLight.removeNumericFieldListener(listener);
    }

    public void updateQueryString(String s) {
        queryBuilderLight.updateQueryString(s);
    }

    /**
     * Puts a value picked in a ParameterDialog into the query text; with the option ticked the
     * query then runs.
     */
    void applyValue(String value, boolean execute) {
        // After the light panel updates its text, execute() reads the editor text into whereClause
        // and runs it.
        updateQueryString(value);
        if (execute)
            execute();
    }

    // ------------- LOAD ATTRIBUTE ACTION LISTENER
    // -------------------------------------------------
    static class QueryExecuteListener extends KeyAdapter implements
            ActionListener {
        /**
         * The light panel whose editor text is run; fixed at construction.
         */
        private QueryBuilderLight queryBuilderLight;
        private final QueryBuilder owner;

        public QueryExecuteListener(QueryBuilder qb, QueryBuilderLight qbl) {
            owner = qb;
            queryBuilderLight = qbl;
        }

        public void actionPerformed(ActionEvent ae) {
            executeQuery();
        }

        /**
         * Only Enter runs the query; other key releases are ignored.
         */
        public void keyReleased(KeyEvent ke) {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER)
                executeQuery();
        }

        /**
         * Runs the editor text and stores it as the owner's last clause only afterwards, because
         * execute(String) does not set whereClause; the stored clause then drives reloads from the
         * show-all box and the field chooser.
         */
        private void executeQuery() {
            String whereClause = queryBuilderLight.getQueryWhereClause();
            owner.execute(whereClause);
            owner.whereClause = whereClause;
        }
    }

    // ------------- CLEAR ACTION LISTENER
    // -------------------------------------------------
    class ClearActionListener implements ActionListener {
        /**
         * Empties the results and then clears the layer's selection; a layer that is not
         * selectable is only logged.
         */
        public void actionPerformed(ActionEvent ae) {
            clearQueryResultsPane();

            try {
                featureLayer.clear();
            } catch (NotSelectableException ex) {
                MessageCentre.get().log(this, ex);
            }
        }
    }

    // ------------- SAVE ACTION LISTENER
    // ------------------------------------------------------------
    class SaveActionListener implements ActionListener {
        /**
         * Asks for a target file until a decision is made: a cancelled chooser aborts, a new file
         * is written at once, and for an existing file Yes overwrites, No reopens the chooser and
         * Cancel aborts.
         */
        public void actionPerformed(ActionEvent ae) {
            boolean approveSaving = true;
            File file = null;

            while (true) {
                int answer = fileChooser.showSaveDialog(QueryBuilder.this);
                if (answer != JFileChooser.APPROVE_OPTION) {
                    approveSaving = false;
                    break;
                }

                file = fileChooser.getSelectedFile();

                if (!file.exists())
                    break;// The chosen file does not exist

                answer = JOptionPane
                        .showConfirmDialog(
                                null,
                                getText(SAVE_CONFIRM_MESSAGE_TEXT_KEY),
                                getText(SAVE_CONFIRM_TITLE_TEXT_KEY),
                                JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                if (answer == JOptionPane.YES_OPTION) {
                    approveSaving = true;
                    break;
                }

                if (answer == JOptionPane.CANCEL_OPTION) {
                    approveSaving = false;
                    break;
                }
            }

            if (!approveSaving || file == null)
                return;

            // The row count comes from the model's data vector, the column count from the model.
            int rowNumbers = attributeTableModel.getDataVector().size();
            int columnNumbers = attributeTableModel.getColumnCount();

            // With no columns nothing is written and no file is created, because the writer is
            // opened only after this check.
            if (columnNumbers <= 0)
                return;

            try {
                BufferedWriter outputWriter = new BufferedWriter(
                        new FileWriter(file));
                // Writing the data to the file
                for (int i = 0; i < rowNumbers; i++) {
                    StringBuffer rowDataStringBuffer = new StringBuffer();
                    for (int j = 0; j < columnNumbers; j++) {
                        // Each cell is written with toString and values are joined by commas with
                        // none at the end, so cells A and 5 give the line A,5.
                        rowDataStringBuffer.append((attributeTableModel
                                .getValueAt(i, j)).toString());
                        if (j < columnNumbers - 1) // comma only between values
                            rowDataStringBuffer.append(",");
                    }

                    outputWriter.write(rowDataStringBuffer.toString());
                    // one line per row
                    outputWriter.newLine();
                }
                // Closing flushes the buffered text to the file.
                outputWriter.close();
            } catch (IOException ioe) {
                MessageCentre.get().log(this, ioe);
            }
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError carrying the original message, so callers
     * need not catch a checked exception.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


    /**
     * Reached by the package's listener classes. The last query is the where clause of the query
     * last run (null until one has run); the selection buttons are pan, zoom and highlight; the
     * option button is the show-all check box; the numeric button is the statistics button.
     */
    static FeatureLayer getSelection(QueryBuilder qb) { return qb.featureLayer; }
    static String getLastQuery(QueryBuilder qb) { return qb.whereClause; }
    static void setLastQuery(QueryBuilder qb, String clause) { qb.whereClause = clause; }
    /**
     * Reloads the table from the first selected feature; the returned envelope is discarded, so
     * resultExtent is not updated.
     */
    static void runQuery(QueryBuilder qb) { qb.loadAttributeTable(); }
    /**
     * Appends the next page of rows from where the last load stopped.
     */
    static void handleAction(QueryBuilder qb) { qb.loadMoreRecords(); }
    static JComboBox getValueComboBox(QueryBuilder qb) { return qb.fieldComboBox; }
    static JCheckBox getOptionButton(QueryBuilder qb) { return qb.showAllCheckBox; }
    static JButton getNumericButton(QueryBuilder qb) { return qb.statisticsButton; }
    /**
     * The last statistics dialog shown, or null before one has been shown.
     */
    static JDialog getDialog(QueryBuilder qb) { return qb.statisticsDialog; }
    /**
     * The same chooser the save listener reuses.
     */
    static JFileChooser getFileChooser(QueryBuilder qb) { return qb.fileChooser; }
    /**
     * createTablePanel replaces this model, so a caller should fetch it again after a visibility
     * setter rebuilds the table.
     */
    static AttributeTableModel getResultsModel(QueryBuilder qb) { return qb.attributeTableModel; }
    static JButton getFirstSelectionButton(QueryBuilder qb) { return qb.panButton; }
    static JButton getSecondSelectionButton(QueryBuilder qb) { return qb.zoomButton; }
    static JButton getThirdSelectionButton(QueryBuilder qb) { return qb.highlightButton; }
    /**
     * True after any load, false after clearing.
     */
    static boolean isSelectionEnabled(QueryBuilder qb) { return qb.hasResults; }
    /**
     * Public and static, so every instance and caller shares one value.
     */
    public static int loopFlag = 0;
}
