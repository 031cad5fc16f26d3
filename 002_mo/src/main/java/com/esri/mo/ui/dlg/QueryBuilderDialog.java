package com.esri.mo.ui.dlg;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.qry.QueryBuilder;
import com.esri.mo.ui.qry.QueryBuilderLight;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A default implementation for using a QueryBuilder within a dialog.
 */
public class QueryBuilderDialog extends JDialog {

	private QueryBuilder queryBuilder;
	private static final String TITLE_KEY = "queryBuilderTitleText";

	/**
	 * Constructs a QueryBuilderDialog, using defaults: <code>
	 * QueryBuilderDialog(Frame null)</code>
	 * 
	 * @see #QueryBuilderDialog(Frame)
	 */
	public QueryBuilderDialog() {
		// With a null component, getFrameForComponent returns the shared root frame, so the dialog
		// always has a Frame owner.
		this(JOptionPane.getFrameForComponent(null));
	}

	/**
	 * Constructs a QueryBuilderDialog, using defaults. <code>
	 * QueryBuilderDialog(Frame)</code>
	 * 
	 * @param parent
	 *            - the parent component for this dialog.
	 * @see #QueryBuilderDialog(Frame)
	 */
	public QueryBuilderDialog(Component parent) {
		this(JOptionPane.getFrameForComponent(parent));
	}

	/**
	 * Constructs a QueryBuilderDialog using given parent and defaults:
	 * <code>QueryBuilderDialog(frame,"")</code>
	 * 
	 * @param frame
	 *            - the parent component for this dialog
	 * @see #QueryBuilderDialog(Frame, String)
	 */
	public QueryBuilderDialog(Frame frame) {
		this(frame, "");
	}

	/** Constructs a QueryBuilderDialog with the given parent, title, and defaults */
	public QueryBuilderDialog(Frame frame, String title) {
		this(frame, title, true);
	}

	/**
	 * Creates a QueryBuilderDialog, using given parent, title, modality, and
	 * defaults for everything else.
	 */
	public QueryBuilderDialog(Frame frame, String title, boolean modal) {
		// With null map and layer, the builder starts unbound until setMap or setFeatureLayer is
		// called.
		this(frame, title, modal, null, null);
	}

	/** QueryBuilderDialog(map, null) */
	public QueryBuilderDialog(Map map) {
		this(map, null);
	}

	/** QueryBuilderDialog(null, layer) */
	public QueryBuilderDialog(FeatureLayer layer) {
		// The cast-free null is taken as Map by overload resolution, which selects the (Map,
		// FeatureLayer) constructor.
		this(null, layer);
	}

	/** QueryBuilderDialog(map, layer, false) */
	public QueryBuilderDialog(Map map, FeatureLayer layer) {
		this(map, layer, false);
	}

	/**
	 * Creates a QueryBuilderDialog, using given arguments, and defaults for
	 * every other value. QueryBuilderDialog(null, null, boolean, map, layer)
	 */
	public QueryBuilderDialog(Map map, FeatureLayer layer, boolean modal) {
		// A null frame and title reach JDialog, and configureBuilder then takes the title from the
		// builder's resources.
		this(null, null, modal, map, layer);
	}

	/** QueryBuilderDialog(frame, null, false, map, layer) */
	public QueryBuilderDialog(Frame frame, Map map, FeatureLayer layer) {
		// Unlike the title-based constructors, this one is non-modal. The static showQueryBuilder
		// that uses it sets the dialog modal before showing it.
		this(frame, null, false, map, layer);
	}

	/** Creates a QueryBuilderDialog using given arguments, using defaults otherwise. */
	public QueryBuilderDialog(Frame frame, String title, boolean modal, Map map, FeatureLayer layer) {
		super(frame, title, modal);

		configureBuilder(title, map, layer);
	}

	private void configureBuilder(String title, Map map, FeatureLayer layer) {
		// content pane contents
		if (getContentPane().getComponentCount() > 0) {
			getContentPane().removeAll();
		}
		// An existing builder is reused, so its state survives reconfiguration.
		if (queryBuilder == null) {
			queryBuilder = new QueryBuilder();
		}
		getContentPane().add(queryBuilder, BorderLayout.CENTER);
		getContentPane().validate();
		getContentPane().repaint();
		// == compares references, so an empty title built at runtime would not match here; only
		// null or the literal "" falls back to the resource title.
		if (title == null || title == "") {
			setTitle(queryBuilder.getText(TITLE_KEY));
		}
		queryBuilder.setMap(map);
		queryBuilder.setFeatureLayer(layer);

		queryBuilder.setSaveButtonVisible(true);
		queryBuilder.setPanButtonVisible(true);
		queryBuilder.setZoomButtonVisible(true);
		queryBuilder.setHighlightButtonVisible(true);
		queryBuilder.setStatisticsButtonVisible(true);
		queryBuilder.setDisplayFieldListVisible(true);
		queryBuilder.setAllAttributesCheckboxVisible(true);
		queryBuilder.setAttributePanelVisible(true);

	}

	/**
	 * Shows a query builder dialog.
	 * 
	 * @return a user-defined query
	 */
	public static String showQueryBuilder() {
		QueryBuilderDialog qbd = new QueryBuilderDialog();
		qbd.pack();
		// For a modal dialog, show blocks until it is dismissed, so the where clause is read after
		// the user is done. The other show methods set the dialog modal before showing it.
		qbd.show();
		String query = qbd.getQueryWhereClause();
		// dispose runs after the clause is read, because the clause comes from the builder inside
		// this dialog.
		qbd.dispose();
		return query;
	}

	/**
	 * Shows the QueryBuilder to specified layer.
	 * 
	 * @param layer
	 *            associated with the QueryBuilder
	 * @return a user-defined query
	 */
	public static String showQueryBuilder(FeatureLayer layer) {
		QueryBuilderDialog qbd = new QueryBuilderDialog(layer);
		qbd.setModal(true);
		qbd.pack();
		qbd.show();
		String query = qbd.getQueryWhereClause();
		qbd.dispose();
		return query;
	}

	/**
	 * Launch QueryBuilder to specified map and layer.
	 * 
	 * @param map
	 *            to associate map with the QueryBuilder
	 * @param layer
	 *            to associate layer with the QueryBuilder
	 * @return a user-defined query
	 */
	public static String showQueryBuilder(Map map, FeatureLayer layer) {
		QueryBuilderDialog qbd = new QueryBuilderDialog(map, layer);
		qbd.setModal(true);
		qbd.pack();
		qbd.show();
		String query = qbd.getQueryWhereClause();
		qbd.dispose();
		return query;
	}

	/**
	 * Launch a QueryBuilderDialog to specified frame, map and layer.
	 * 
	 * @param frame
	 *            for the dialog
	 * @param map
	 *            to associate map with the QueryBuilder
	 * @param layer
	 *            to associate layer with the QueryBuilder
	 * @return a user-defined query
	 */
	public static String showQueryBuilder(Frame frame, Map map,
			FeatureLayer layer) {
		QueryBuilderDialog qbd = new QueryBuilderDialog(frame, map, layer);
		qbd.setModal(true);
		qbd.pack();
		qbd.show();
		String query = qbd.getQueryWhereClause();
		qbd.dispose();
		return query;
	}

	/**
	 * Sets the layer to be queried
	 * 
	 * @param layer
	 *            adapted FeatureLayer
	 */
	public void setFeatureLayer(FeatureLayer layer) {
		if (queryBuilder != null) {
			queryBuilder.setFeatureLayer(layer);
		}
	}

	/**
	 * Get the current layer used by the dialog
	 * 
	 * @return FeatureLayer, the current layer being used by the builder
	 */
	public FeatureLayer getFeatureLayer() {
		if (queryBuilder != null) {
			return queryBuilder.getFeatureLayer();
		} else {
			return null;
		}
	}

	/**
	 * Returns the query expression built in the dialog by the user.
	 * 
	 * @return query expression
	 */
	public String getQueryWhereClause() {
		// When a light builder is set, its clause takes precedence over the full builder's clause.
		if (queryBuilder.getQueryBuilderLight() != null) {
			return queryBuilder.getQueryBuilderLight().getQueryWhereClause();
		}
		return queryBuilder.getQueryWhereClause();
	}

	/**
	 * Set the expression for the query builderDialog
	 * 
	 * @param whereClause
	 *            string to use in the dialog
	 */
	public void setQueryWhereClause(String whereClause) {
		queryBuilder.setQueryWhereClause(whereClause);
	}

	/**
	 * Sets the light SQL expression builder component for use in the dialog.
	 * 
	 * @param queryBuilderLight
	 *            See Also: getQueryBuilderLight
	 */
	public void setQueryBuilderLight(QueryBuilderLight queryBuilderLight) {
		queryBuilder.setQueryBuilderLight(queryBuilderLight);
	}

	/**
	 * The SQL expression builder UI used in the dialog.
	 * 
	 * @return the light SQL expression builder UI : See Also:
	 *         setQueryBuilderLight
	 */
	public QueryBuilderLight getQueryBuilderLight() {
		return queryBuilder.getQueryBuilderLight();
	}

	/**
	 * Determines whether the light query builder UI component is visible.
	 * 
	 * @param queryBuilderLightVisible
	 */
	public void setQueryBuilderLightVisible(boolean queryBuilderLightVisible) {
		queryBuilder.setQueryBuilderLightVisible(queryBuilderLightVisible);
	}

	/**
	 * Performs the executing query action
	 */
	public void execute() {
		queryBuilder.execute();
	}

	/**
	 * Use this method to get the QueryBuilder instance being used by the
	 * dialog.
	 * 
	 * @return the instance of QueryBuilder associated with this dialog
	 */
	public QueryBuilder getQueryBuilder() {
		return this.queryBuilder;
	}

	/**
	 * Get the map associated with the QueryBuilder.
	 * 
	 * @return Map, the Map associated with the builder
	 */
	public Map getMap() {
		if (queryBuilder != null) {
			return queryBuilder.getMap();
		} else {
			return null;
		}
	}

	/**
	 * Sets the map associated with the QueryBuilder
	 * 
	 * @param map
	 *            adapted Map, the Map to associate with the builder
	 */
	public void setMap(Map map) {
		if (queryBuilder != null) {
			queryBuilder.setMap(map);
		}
	}

}
