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
 * The QueryBuilderDialog is use to contain a QueryBuilder component.
 *
 */
public class QueryBuilderDialog extends JDialog {
	/**
	 * Resource key passed to QueryBuilder.getText for the default dialog title.
	 */
	private static final String TITLE_TEXT_KEY = "queryBuilderTitleText";
	private com.esri.mo.ui.qry.QueryBuilder queryBuilder;

	/**
	 * Sets the map for the QueryBuilder component. The map is used to display the sample data.
	 * @param m Map
	 */
	public void setMap(Map m){
		if (queryBuilder == null){
			return;
		}
		queryBuilder.setMap(m);
	}

	/**
	 * Returns the map associated with the QueryBuilder component.
	 * @return Map
	 */
	public Map getMap(){
		return (queryBuilder != null) ? queryBuilder.getMap() : null;
	}

	/**
	 * Returns the QueryBuilder object used by the QueryBuilderDialog.
	 * @return QueryBuilder
	 */
	public QueryBuilder getQueryBuilder(){
		return queryBuilder;
	}

	/**
	 * Executes the current query.
	 */
	public void execute(){
		// Every constructor reaches initQueryBuilder, so queryBuilder is set after construction.
		// This method and the ones below rely on that.
		queryBuilder.execute();
	}

	/**
	 * Toggles the visiblity of the minimized QueryBuilder dialog.
	 * @param visible boolean
	 */
	public void setQueryBuilderLightVisible(boolean visible){
		queryBuilder.setQueryBuilderLightVisible(visible);
	}

	/**
	 * Returns the minimized QueryBuilder dialog.
	 * @return QueryBuilderLight
	 */
	public QueryBuilderLight getQueryBuilderLight(){
		return queryBuilder.getQueryBuilderLight();
	}

	/**
	 * Sets the minimized QueryBuilder dialog.
	 * @param qbl QueryBuilderLight
	 */
	public void setQueryBuilderLight(QueryBuilderLight qbl){
		queryBuilder.setQueryBuilderLight(qbl);
	}

	/**
	 * Sets the query expression.
	 * @param queryWhereClause the query expression to set.
	 */
	public void setQueryWhereClause(String queryWhereClause){
		queryBuilder.setQueryWhereClause(queryWhereClause);
	}

	/**
	 * Returns the query expression.
	 * @return String
	 */
	public String getQueryWhereClause(){
		// When a light builder is set, its clause takes precedence over the full builder's.
		if(queryBuilder.getQueryBuilderLight() != null){
			return queryBuilder.getQueryBuilderLight().getQueryWhereClause();
		}
		return queryBuilder.getQueryWhereClause();
	}

	/**
	 * Returns the layer associated with the QueryBuilder component.
	 * @return FeatureLayer
 	 **/
	public FeatureLayer getFeatureLayer(){
		return (queryBuilder != null) ? queryBuilder.getFeatureLayer() : null;
	}

	/**
	 * Sets the QueryBuilder layer.
	 * @param fl FeatureLayer
	 */
	public void setFeatureLayer(FeatureLayer fl){
		if (queryBuilder == null){
			return;
		}
		queryBuilder.setFeatureLayer(fl);
	}

	/**
	 * Use this function to show the QueryBuilderDialog with the passed Frame set as its parent,
	 * Map to use for the query and FeatureLayer whose fields will be used to construct the where clause.
	 * @param parent the parent frame for the dialog
	 * @param map the map with the feature layer
	 * @param featureLayer the FeatureLayer to use for the query
	 * @return The where clause entered in the dialog
	 */
	public static String showQueryBuilder(java.awt.Frame parent, Map map, FeatureLayer featureLayer) {
		QueryBuilderDialog queryBuilderDialog = new QueryBuilderDialog(parent, null, true, map, featureLayer);
		queryBuilderDialog.pack();
		queryBuilderDialog.show();
		String where = queryBuilderDialog.getQueryWhereClause();
		queryBuilderDialog.dispose();
		return where;
	}

	/**
	 * Use this function to show the QueryBuilderDialog with the passed Map to use for the query and
	 * FeatureLayer whose fields will be used to construct the where clause.
	 * @param map Map to use for the query
	 * @param featureLayer the FeatureLayer to use for the query
	 * @return The where clause entered in the dialog
	 */
	public static String showQueryBuilder(Map map, FeatureLayer featureLayer) {
		QueryBuilderDialog queryBuilderDialog = new QueryBuilderDialog(map, featureLayer, true);
		queryBuilderDialog.pack();
		queryBuilderDialog.show();
		String where = queryBuilderDialog.getQueryWhereClause();
		queryBuilderDialog.dispose();
		return where;
	}

	/**
	 * Use this function to show the QueryBuilderDialog with the passed FeatureLayer whose fields
	 *  will be used to construct the where clause.
	 * @param featureLayer FeatureLayer to use for the query
	 * @return The where clause entered in the dialog
	 */
	public static String showQueryBuilder(FeatureLayer featureLayer) {
		QueryBuilderDialog queryBuilderDialog = new QueryBuilderDialog((Map) null, featureLayer, true);
		queryBuilderDialog.pack();
		queryBuilderDialog.show();
		String where = queryBuilderDialog.getQueryWhereClause();
		queryBuilderDialog.dispose();
		return where;
	}

	/**
	 * Use this function to show the QueryBuilderDialog without a map or layer set.
	 * @return The where clause entered in the dialog
	 */
	public static String showQueryBuilder() {
		// This constructor chain ends in a modal dialog, so show() blocks until the dialog is
		// hidden. The clause read next is the user's input.
		QueryBuilderDialog queryBuilderDialog = new QueryBuilderDialog();
		queryBuilderDialog.pack();
		queryBuilderDialog.show();
		String where = queryBuilderDialog.getQueryWhereClause();
		queryBuilderDialog.dispose();
		return where;
	}

	/**
	 * Internally initializes the QueryBuilderDialog
	 * @param title the title for the dialog
 	 * @param map the map to use for the query
	 * @param fl the FeatureLayer whose fields will be used to construct the where clause.
	 */
	private void initQueryBuilder(String title, Map map, FeatureLayer fl) {
		// Clears earlier content so the pane holds only the one QueryBuilder.
		if (this.getContentPane().getComponentCount() > 0){
			this.getContentPane().removeAll();
		}

		// Reuses an existing builder instead of replacing it.
		if (queryBuilder == null){
			queryBuilder = new QueryBuilder();
		}
		this.getContentPane().add(queryBuilder, BorderLayout.CENTER);
		this.getContentPane().validate();
		this.getContentPane().repaint();

		// A null or empty title is replaced by the localized default. Constructors that take no
		// title pass null or "".
		if (title == null || "".equals(title)){
			this.setTitle(queryBuilder.getText(TITLE_TEXT_KEY));
		}

		// Map and layer may be null here. The no-map and no-layer constructors pass null straight
		// through.
		queryBuilder.setMap(map);
		queryBuilder.setFeatureLayer(fl);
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
	 * Creates a QueryBuilderDialog with the specified Frame set as its parent, title,
	 * modality, Map for the query, and FeatureLayer whose fields will be used to construct the where clause.
	 * @param frame the parent frame for the QueryBuilderDialog
	 * @param title the title of the dialog
	 * @param modal the modality of the dialog. Use true to display the dialog as modal
	 * @param map the map used for the query
	 * @param featureLayer the FeatureLayer to use for the query
	 */
	public QueryBuilderDialog(Frame frame, String title, boolean modal, Map map, FeatureLayer featureLayer) {
		super(frame, title, modal);
		initQueryBuilder(title, map, featureLayer);
	}

	/**
	 * Creates a non-modal QueryBuilderDialog with the specified Frame set as its parent, a Map for the query,
	 * and FeatureLayer whose fields will be used to construct the where clause.
	 * @param frame the parent frame for the dialog
	 * @param map the map used for the query
	 * @param featureLayer the FeatureLayer to use for the query
	 */
	public QueryBuilderDialog(Frame frame, Map map, FeatureLayer featureLayer) {
		// Non-modal, with a null title, so the default title is applied.
		this(frame, null, false, map, featureLayer);
	}

	/**
	 * Creates a QueryBuilderDialog with a non-specified parent, title, modality, Map for the
	 * query, and FeatureLayer whose fields will be used to construct the where clause.
	 * @param map the map to use for the query
	 * @param featureLayer the FeatureLayer to use for the query
	 * @param modal the modality of the dialog. Use true to display the dialog as modal
	 */
	public QueryBuilderDialog(Map map, FeatureLayer featureLayer, boolean modal) {
		this(null, null, modal, map, featureLayer);
	}

	/**
	 * Creates a QueryBuilderDialog with a non-specified parent, title, and modality, a Map to
	 * use for the query, and FeatureLayer whose fields will be used to construct the where clause.
	 * @param map the map to use for the query
	 * @param featureLayer the FeatureLayer to use for the query
	 */
	public QueryBuilderDialog(Map map, FeatureLayer featureLayer) {
		this(map, featureLayer, false);
	}

	/**
	 * Creates a QueryBuilderDialog with the FeatureLayer whose fields will be used to construct the where clause.
	 * @param featureLayer the FeatureLayer to use for the query
	 */
	public QueryBuilderDialog(FeatureLayer featureLayer) {
		// With a FeatureLayer argument, this call resolves to the (Map, FeatureLayer) constructor
		// with no map.
		this(null, featureLayer);
	}

	/**
	 * Creates a QueryBuilderDialog with a Map to use for the query.
	 * @param map the map to use for the query
	 */
	public QueryBuilderDialog(Map map) {
		this(map, null);
	}

	/**
	 * Creates a QueryBuilderDialog with a specified Frame, title, and modality but no specified map or layer.
	 * @param frame the parent frame for the dialog
	 * @param title the title of the dialog
	 * @param modal the modality of the dialog. Use true to display the dialog as modal
	 */
	public QueryBuilderDialog(Frame frame, String title, boolean modal) {
		this(frame, title, modal, null, null);
	}

	/**
	 * Creates a QueryBuilderDialog with a specified Frame and title but no specified map or layer.
	 * @param frame The parent frame for the dialog
	 * @param title the title of the dialog
	 */
	public QueryBuilderDialog(Frame frame, String title) {
		// Dialogs built through this constructor and those that chain to it are modal.
		this(frame, title, true);
	}

	/**
	 * Creates a modal QueryBuilderDialog with a specified Frame but no
	 * specified map, layer, or title.
	 * @param frame The parent frame for the dialog
 	 */
	public QueryBuilderDialog(Frame frame) {
		this(frame, "");
	}

	/**
	 * Creates a QueryBuilderDialog whose parent is the Frame returned by
	 * JOptionPane.getFrameForComponent for the specified component.
	 * @param component the component to use to get the valid Frame
	 */
	public QueryBuilderDialog(Component component) {
		// A null component yields JOptionPane's shared root frame as the parent.
		this(JOptionPane.getFrameForComponent(component));
	}

	/**
 	* Creates a QueryBuilderDialog whose parent is the Frame returned by
 	* JOptionPane.getFrameForComponent(null).
 	*/
	public QueryBuilderDialog() {
		this(JOptionPane.getFrameForComponent(null));
	}
}
