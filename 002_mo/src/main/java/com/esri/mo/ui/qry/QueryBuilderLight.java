package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Row;
import com.esri.mo.data.query.clause.NumericFieldEvent;
import com.esri.mo.data.query.clause.NumericFieldListener;
import com.esri.mo.data.query.clause.QCompileException;
import com.esri.mo.data.query.clause.QSyntaxException;
import com.esri.mo.data.query.clause.QTreeNode;
import com.esri.mo.data.query.clause.QueryEnvironment;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.NotSelectableException;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

/**
 * <p/>
 * The QueryBuilderLight class presents a panel that lets users interactively
 * build query expressions against a feature layer using a visual interface.
 * A list shows all the fields of the selected layer's feature class.
 *  When the user selects a field, sample values of that field are 
 *  shown in a value list. The user selects operators or values and builds 
 *  an expression in the query editor area.
 */

public class QueryBuilderLight extends JPanel
{
	/** Library properties path */
	private static final String PROPERTIES_PATH = "/com/esri/mo/res/props/QueryBuilder.properties";

	/** One value defaults */
	private static final int ONE_VALUE = 1;

	/** Three value constant */
	private static final int THREE_VALUE = 3;

	/** Five value constant */
	private static final int FIVE_VALUE = 5;

	/** Vertical gap between components */
	private static int verticalGap = 10;

	/** Field key */
	private static final String FIELD_KEY = "field";

	/** The query Editor */
	JTextField queryEditor;

	/** The more sample button */
	private JButton moreSampleButton;

	/** Field list */
	private JList fieldList;

	/** Value list */
	JList sampleList;

	/**
	 * The array of values displayed in the list of values. The More Samples
	 * button keeps adding new items to this array until the last value of
	 * the cursor is reached
	 *
	 */
	private Object[] sampleValues;

	/** The selected field name */
	String selectedFieldName;

	/** The selected value of the value list */
	String selectedSample;

	/** Cursor to hold object to retrieve and iterate */
	private Cursor cursor;

	/**
	 * The feature layer on which the query runs, and from which the possible
	 * 	values are retrieved.
	 *
	 */
	private FeatureLayer featureLayer;

	/** The execute button */
	JButton executeButton;

	/** The clear button */
	private JButton clearButton;

	/** The last udpate kind */
	private int lastUpdateKind = 0;

	/** If there is a numeric field */
	private boolean hasNumericField = false;

	/** Vector of numeric field listeners */
	private Vector numericFieldListeners = new Vector();

	/** The where clause support */
	private int whereClauseSupport;

	/** Operator panel */
	private JPanel operatorPanel;

	/** The sample limit */
	private int sampleLimit = 100;

	/** The sample increment */
	private int sampleIncrement = 10;

	/** Sets the preference for the visibility of the More Samples button */
	private boolean moreSampleButtonVisible = false;

	/** Sets the preference for the visibility of the Execute button */
	private boolean executeButtonVisible = true;

	/** Sets the preference for the visibility of the Clear button */
	private boolean clearButtonVisible = true;

	/** The operator names */
	private static Properties operatorNames = null;

	/** The resource properties */
	private static Properties resourceProperties;

	/** Sample limit value meaning that all the distinct values are retrieved */
	public static final int NO_LIMIT_VALUES = -1;

	/** The query builder title key */
	private static final String QUERY_BUILDER_TITLE_KEY =
		"queryBuilderTitleText";

	/** The field list title key */
	private static final String FIELD_LIST_TITLE_KEY = "fieldListTitleText";

	/** The sample list title key */
	private static final String SAMPLE_LIST_TITLE_KEY = "sampleListTitleText";

	/** The more sample tip key */
	private static final String MORE_SAMPLE_TIP_KEY = "moreSampleButtonTipText";

	/** The execute button key */
	private static final String EXECUTE_BUTTON_KEY = "executeButtonText";

	/** The clear button key */
	private static final String CLEAR_BUTTON_KEY = "clearButtonText";

	/** The syntax error key */
	private static final String SYNTAX_ERROR_KEY = "syntaxErrorText";

	/** The invalid name key */
	private static final String INVALID_VALUE_KEY = "invalidValueText";

	/** The no results found key */
	private static final String NO_RESULTS_KEY = "noResultsFoundText";

	/** The load value text key */
	private static final String LOAD_VALUE_TEXT1_KEY = "loadValueText1";

	/** The load value text key */
	private static final String LOAD_VALUE_TEXT2A_KEY = "loadValueText2a";

	/** The load value text key */
	private static final String LOAD_VALUE_TEXT2B_KEY = "loadValueText2b";

	/** The load value title key */
	private static final String LOAD_VALUE_TITLE_KEY = "loadValueTitleText";

	/** The contains operator */
	private static final String CONTAINS_OP = "contains";

	/** The likes operator */
	private static final String LIKES_OP = "likes";

	/** The not equals operator */
	private static final String NOT_EQUALS_OP = "notEquals";

	/** The equals operator */
	private static final String EQUALS_OP = "equals";

	/** The greater than operator */
	private static final String GREATER_THAN_OP = "greaterThan";

	/** The less than operator */
	private static final String LESS_THAN_OP = "lessThan";

	/** The greater than equals operator */
	private static final String GREATER_EQUALS_OP = "greaterThanOrEquals";

	/** The less than equals operator */
	private static final String LESS_EQUALS_OP = "lessThanOrEquals";

	/** The and operator */
	private static final String AND_OP = "logicalAnd";

	/** The or operator */
	private static final String OR_OP = "logicalOr";

	/** The not operator */
	private static final String NOT_OP = "logicalNot";

	/** The parenthesis operator */
	private static final String PARENTHESIS_OP = "parenthesis";

	/** The percent operator */
	private static final String PERCENT_OP = "percent";

	/** The less than icon key */
	private static final String LT_ICON_KEY = "ltOperatorIconLocation";

	/** The equal icon key */
	private static final String EQ_ICON_KEY = "eqOperatorIconLocation";

	/** The greater than or equal icon key */
	private static final String GE_ICON_KEY = "geOperatorIconLocation";

	/** The greater than icon key */
	private static final String GT_ICON_KEY = "gtOperatorIconLocation";

	/** The less than or equal icon key */
	private static final String LE_ICON_KEY = "leOperatorIconLocation";

	/** The not equal icon key */
	private static final String NE_ICON_KEY = "neOperatorIconLocation";

	/** The parenthesis icon key */
	private static final String PT_ICON_KEY = "ptOperatorIconLocation";

	/** The or icon key */
	private static final String OR_ICON_KEY = "orOperatorIconLocation";

	/** The contains icon key */
	private static final String CN_ICON_KEY = "cnOperatorIconLocation";

	/** The and icon key */
	private static final String AND_ICON_KEY = "andOperatorIconLocation";

	/** The not icon key */
	private static final String NOT_ICON_KEY = "notOperatorIconLocation";

	/** The like icon key */
	private static final String LIKE_ICON_KEY = "likeOperatorIconLocation";

	/** The like operator icon key */
	private static final String LK_ICON_KEY = "lkOperatorIconLocation";

	/** The percent icon key */
	private static final String PRCNT_ICON_KEY = "prcntOperatorIconLocation";

	/** The star icon key */
	private static final String STAR_ICON_KEY = "starOperatorIconLocation";

	/** the more sample icon key */
	private static final String MORE_SAMPLE_ICON_KEY =
		"moreSampleButtonIconLocation";

	static
	{
		try
		{
			resourceProperties =
				Resource.getProperties(
					QueryBuilderLight.class, PROPERTIES_PATH);
		}
		catch (Exception ex)
		{
			MessageCentre.get().log(
				QueryBuilderLight.class, ex);
		}

		// Must run after resourceProperties is loaded above, since it reads and edits that table.
		loadOperatorNames();
	}

	/**
	 * The blank sample values vector has only empty to show in place the white
	 * space before the field has been selected from the field list
	 */
	private static Vector blankSampleValues = new Vector(FIVE_VALUE * 2);

	static
	{
		// Five blank entries give the value list visible rows before any field is chosen; clear
		// puts them back.
		blankSampleValues.addElement("            ");
		blankSampleValues.addElement("            ");
		blankSampleValues.addElement("            ");
		blankSampleValues.addElement("            ");
		blankSampleValues.addElement("            ");
	}

	/**
	 * load operator names
	 */
	private static final void loadOperatorNames()
	{
		operatorNames = new Properties();

		Enumeration propertyNames = resourceProperties.propertyNames();

		while (propertyNames.hasMoreElements())
		{
			String name = (String) propertyNames.nextElement();

			if (name.startsWith("Name."))
			{
				// This inverts the entry. The property value becomes the key, and the name after
				// the five-character prefix "Name." (1 + 3 + 1) becomes the value. So a property
				// Name.equals whose value is = maps = to equals, which getOperatorTipText then
				// looks up as bundle text.
				operatorNames.put(resourceProperties.get(name), name
						.substring(ONE_VALUE + THREE_VALUE + ONE_VALUE));

				// Removing the Name. entries leaves only the other keys for getResourceProperty.
				// Properties.propertyNames() enumerates a separate table, so removal during the
				// loop does not disturb it.
				resourceProperties.remove(name);
			}
		}
	}

	/**
	 * set the sample limit
	 * @param sampleLimitIn the new sample limit
	 */
	public void setSampleLimit(int sampleLimitIn)
	{
		this.sampleLimit = sampleLimitIn;
	}

	/**
	 * retrieve sample limit
	 * @return the sample limit
	 */
	public int getSampleLimit()
	{
		return this.sampleLimit;
	}

	/**
	 * set the sample increment
	 * @param sampleIncrementIn the new sample increment
	 */
	public void setSampleIncrement(int sampleIncrementIn)
	{
		// Values of zero or below are ignored. The increment is then capped at the current limit;
		// for example, limit 100 and increment 150 give 100. A later setSampleLimit does not
		// re-apply the cap.
		if (sampleIncrementIn > 0)
		{
			this.sampleIncrement = sampleIncrementIn;
		}

		if (this.sampleIncrement > sampleLimit)
		{
			this.sampleIncrement = sampleLimit;
		}
	}

	/**
	 * retrieve the sample increment
	 * @return the sample increment
	 */
	public int getSampleIncrement()
	{
		return this.sampleIncrement;
	}

	/**
	 * set the More Sample Button visible
	 * @param visible the more sample button visible
	 */
	public void setMoreSampleButtonVisible(boolean visible)
	{
		if (this.moreSampleButtonVisible != visible)
		{
			this.moreSampleButtonVisible = visible;

			rebuildLayout();
		}
	}

	/**
	 * set the execute button visible
	 * @param visible the execute button visible
	 */
	public void setExecuteButtonVisible(boolean visible)
	{
		if (this.executeButtonVisible != visible)
		{
			this.executeButtonVisible = visible;

			rebuildLayout();
		}
	}

	/**
	 * @return boolean is the execute button visible or not
	 */
	public boolean isExecuteButtonVisible()
	{
		return this.executeButtonVisible;
	}

	/**
	 * set the clear button visible
	 * @param visible the clear button visible
	 */
	public void setClearButtonVisible(boolean visible)
	{
		if (this.clearButtonVisible != visible)
		{
			this.clearButtonVisible = visible;

			rebuildLayout();
		}
	}

	/**
	 * @return boolean is the clear button visible or not
	 */
	public boolean isClearButtonVisible()
	{
		return this.clearButtonVisible;
	}

	/**
	 * Return the text for an operator button
	 * @param key the key of the operator button
	 * @return the tip text, or null if the operator has no name
	 */
	public String getOperatorTipText(String key)
	{
		// The key is trimmed, so " < " and "<" look up the same name. Returns null when no Name.
		// entry maps this text.
		if (((String) operatorNames.get(key.trim())) != null)
		{
			return Resource.getBundleText(
				(String) operatorNames.get(key.trim()));
		}

		return null;
	}

	/**
	 * Retrieve text by key from resources
	 * @param key the key
	 * @return the text
	 */
	public String getText(String key)
	{
		return Resource.getBundleText(key.trim());
	}

	/**
	 * Retrieve string text property by key
	 * @param key the key
	 * @return the corresponding property
	 */
	private String getResourceProperty(String key)
	{
		return (String) resourceProperties.get(key.trim());
	}

	/**
	 * Constructor - a query builder object
	 */
	public QueryBuilderLight()
	{
		this((FeatureLayer) null);
	}

	/**
	 * Constructor - create a query builder object and associate it with a
	 * 	feature layer
	 * @param featureLayerIn A feature layer to associate with the query builder.
	 */
	public QueryBuilderLight(FeatureLayer featureLayerIn)
	{
		this.featureLayer = featureLayerIn;

		this.rebuildLayout();

		if (this.featureLayer != null)
		{
			this.populateFields();
		}
	}

	/**
	 * rebuild the layout
	 */
	private void rebuildLayout()
	{
		// Every component is recreated. Listeners added earlier to the buttons, lists or editor do
		// not carry over, and the sample list starts empty; the field list is refilled from the layer.
		this.removeAll();

		//Set the layout of this component
		this.setLayout(
			new BoxLayout(this, BoxLayout.Y_AXIS));

		this.addPanels();

		if (this.featureLayer != null)
		{
			this.populateFields();
		}
	}

	/**
	 * set the feature layer
	 * @param featureLayerIn the feature layer
	 */
	public void setFeatureLayer(FeatureLayer featureLayerIn)
	{
		this.featureLayer = featureLayerIn;

		// A null layer is stored, but the lists and editor keep their current contents.
		if (this.featureLayer != null)
		{
			// The operator buttons are rebuilt first, and only when the new layer has a different
			// where-clause support level. clear and populateFields rely on the components created
			// by the constructor.
			this.refreshOperatorPanel();
			this.clear();
			this.populateFields();
		}
	}

	/**
	 * retrieve the query where clause
	 * @return the where clause
	 */
	public String getQueryWhereClause()
	{
		return this.queryEditor.getText();
	}

	/**
	 * Execute/run the current query. retrieve the cursor for the query
	 * @param query the query
	 * @throws NotSelectableException not selectable exception
	 */
	public void executeQuery(String query)
		throws NotSelectableException
	{
		this.fieldList.getSelectionModel().clearSelection();
		this.sampleList.getSelectionModel().clearSelection();

		QTreeNode clause = this.parseQuery(query);

		// If the clause was not valid or couldn't be parsed, return
		if (clause == null)
		{
			return;
		}

		try
		{
			// Compiling against the layer's fields rejects clauses that parse but do not fit those
			// fields. The user then gets the invalid-value dialog and no search runs.
			QueryEnvironment.compile(
				clause, this.featureLayer.getFeatureClass().
					getFields());
		}
		catch (QCompileException ce)
		{
			MessageCentre.get().log(this, ce);

			JOptionPane.showMessageDialog(
				this, this.getText(INVALID_VALUE_KEY), this
				.getText(QUERY_BUILDER_TITLE_KEY), JOptionPane.ERROR_MESSAGE);

			return;
		}

		//Query the selected feature layer
		BaseQueryFilter qFilter = new BaseQueryFilter();

		qFilter.setWhereClause(query);

		// Result rows carry every field of the feature class.
		qFilter.setSubFields(featureLayer.getFeatureClass().
			getFields());

		this.executeQuery(qFilter);
	}

	/**
	 * execute/run the current querty
	 * gets the cached cursor for the query
	 * @param queryFilter the query filer
	 * @throws NotSelectableException not selectable exception
	 */
	public void executeQuery(QueryFilter queryFilter)
		throws NotSelectableException
	{
		this.fieldList.getSelectionModel().clearSelection();
		this.sampleList.getSelectionModel().clearSelection();

		// Caching is turned off for every search. The resulting cursor is kept in this.cursor,
		// which fetchSampleValues and loadMoreSamples read.
		queryFilter.setUseCache(false);

		this.cursor = this.featureLayer.search(queryFilter);
	}

	/**
	 * retrieve the feature layer
	 *
	 * @return FeatureLayer the feature layer
	 */
	public FeatureLayer getFeatureLayer()
	{
		return this.featureLayer;
	}

	/**
	 * add execute action listener
	 *
	 * @param listener the listener
	 */
	public void addExecuteActionListener(ActionListener listener)
	{
		if (this.executeButton != null)
		{
			this.executeButton.addActionListener(listener);
		}
	}

	/**
	 * Remove action listener of execute button
	 *
	 * @param listener the listener
	 */
	public void removeExecuteActionListener(ActionListener listener)
	{
		if (this.executeButton != null)
		{
			this.executeButton.removeActionListener(listener);
		}
	}

	/**
	 * Add action listener to clear button
	 *
	 * @param listener the listener
	 */
	public void addClearActionListener(ActionListener listener)
	{
		if (this.clearButton != null)
		{
			this.clearButton.addActionListener(listener);
		}
	}

	/**
	 * Remove the action listener of clear button
	 *
	 * @param listener the listener
	 */
	public void removeClearActionListener(ActionListener listener)
	{
		if (this.clearButton != null)
		{
			this.clearButton.removeActionListener(listener);
		}
	}

	/**
	 * Add key listener to editor text field
	 * @param listener the listener
	 */
	public void addWhereClauseEditorListener(KeyListener listener)
	{
		this.queryEditor.addKeyListener(listener);
	}

	/**
	 * Remove action listener of editor query textfield
	 *
	 * @param listener the listener
	 */
	public void removeWhereClauseEditorListener(ActionListener listener)
	{
		if (this.queryEditor != null)
		{
			this.queryEditor.removeActionListener(listener);
		}
	}

	/**
	 * add field selection listener
	 * @param listener list selection listener
	 */
	public void addFieldSelectionListener(ListSelectionListener listener)
	{
		this.fieldList.addListSelectionListener(listener);
	}

	/**
	 * add field mouse listener
	 *
	 * @param listener the listener
	 */
	public void addFieldMouseListener(MouseListener listener)
	{
		this.fieldList.addMouseListener(listener);
	}

	/**
	 * Remove the action listener of the field selection
	 *
	 * @param listener the listener
	 */
	public void removeFieldSelectionEditorListener(ListSelectionListener listener)
	{
		this.fieldList.removeListSelectionListener(listener);
	}

	/**
	 * add numeric field listener
	 * @param l the listener
	 */
	public void addNumericFieldListener(NumericFieldListener l)
	{
		numericFieldListeners.addElement(l);
	}

	/**
	 * remove numeric field listener
	 * @param l the listener
	 */
	public void removeNumericFieldListener(NumericFieldListener l)
	{
		numericFieldListeners.removeElement(l);
	}

	/**
	 * parse query
	 * pop up the error window if fail to parse
	 *
	 * @param query to be parsed
	 *
	 * @return QTreeNode a tree representation
	 */
	private QTreeNode parseQuery(String query)
	{
		QTreeNode clause = null;

		try
		{
			clause = QueryEnvironment.parse(query);
		}
		catch (QSyntaxException se)
		{
			MessageCentre.get().log(this, se);

			JOptionPane.showMessageDialog(
				this, this.getText(SYNTAX_ERROR_KEY), this
				.getText(QUERY_BUILDER_TITLE_KEY), JOptionPane.ERROR_MESSAGE);

			return null;
		}

		return clause;
	}

	/**
	 * add panels
	 */
	private void addPanels()
	{
		//creates a panel that is used to edit the query
		this.add(this.createFieldsPanel());

		this.add(Box.createVerticalStrut(this.verticalGap));

		// creates a text field that functions as an editor for the where clause
		this.add(this.createQueryEditor());

		this.add(Box.createVerticalStrut(this.verticalGap));

		// creates a panel with the execute, and clear buttons
		this.add(this.createButtonPanel());
	}

	/**
	 * create query editor
	 *
	 * @return JTextField
	 */
	private JTextField createQueryEditor()
	{
		this.queryEditor = new JTextField();
		// The editor starts as "()" with the caret between the parentheses, so the first inserted
		// text goes inside them. resetQuery and clear restore the same state.
		this.queryEditor.setText("()");
		this.queryEditor.setSelectionStart(1);
		this.queryEditor.setSelectionEnd(1);
		this.queryEditor.addKeyListener(
			new QueryEditorKeyListener(this));

		return this.queryEditor;
	}

	/**
	 * create button panel
	 * @return JPanel
	 */
	private JPanel createButtonPanel()
	{
		// Initialized the panel, set the layout from left to right
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(
			new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

		JPanel buttonPanelIfAny = new JPanel();
		// Four columns. Blank panels fill spare cells so each button keeps one cell's width
		// whichever buttons are shown.
		buttonPanelIfAny.setLayout(new GridLayout(0, FIVE_VALUE - 1));

		// Initialize the button
		if (this.executeButtonVisible)
		{
			this.executeButton =
				new JButton(this.getText(EXECUTE_BUTTON_KEY));
			this.executeButton.setEnabled(false);

			buttonPanelIfAny.add(this.executeButton);

			if (!this.clearButtonVisible)
			{
				buttonPanelIfAny.add(new JPanel());
			}
		}

		if (this.clearButtonVisible)
		{
			this.clearButton =
				new JButton(this.getText(CLEAR_BUTTON_KEY));

			buttonPanelIfAny.add(this.clearButton);
			buttonPanelIfAny.add(new JPanel());

			this.clearButton.addActionListener(
				new ActionListener()
				{
					/**
					 * @param e ActionEvent
					 */
					public void actionPerformed(ActionEvent e)
					{
						QueryBuilderLight.this.clear();
					}
				});
		}

		// Add the buttons, then glue to keep them on the left
		buttonPanel.add(buttonPanelIfAny);
		buttonPanel.add(Box.createGlue());

		return buttonPanel;
	}

	/**
	 * create field panel
	 * @return JPanel
	 */
	private JPanel createFieldsPanel()
	{
		//Initialized the panel,also set the padding between the cols and rows
		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new GridLayout(0, THREE_VALUE, 10, 5));

		//Add panel components
		fieldsPanel.add(this.createFieldListPanel());
		fieldsPanel.add(this.createOperatorPanel());
		fieldsPanel.add(this.createSamplePanel());

		return fieldsPanel;
	}

	/**
	 * create field list panel
	 * @return JPanel
	 */
	private JPanel createFieldListPanel()
	{
		// Initialized the panel, set the layout from left to right
		JPanel panel = new JPanel();

		panel.setLayout(
			new BoxLayout(panel, BoxLayout.X_AXIS));

		// Add field text to the panel, then glue
		panel.add(new JLabel(this.getText(FIELD_LIST_TITLE_KEY)));
		panel.add(Box.createGlue());

		//Initialize the field list
		this.fieldList = new JList();
		this.fieldList.setSelectionMode(ListSelectionModel.
			SINGLE_SELECTION);

		JScrollPane sp = new JScrollPane(this.fieldList);

		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(
			new BoxLayout(
				fieldPanel, BoxLayout.Y_AXIS));

		fieldPanel.add(panel);
		fieldPanel.add(sp);

		this.fieldList.addKeyListener(
			new FieldListKeyListener(this));

		this.fieldList.addMouseListener(
			new FieldListMouseListener(this));

		return fieldPanel;
	}

	/**
	 * create sample panel
	 * @return JPanel
	 */
	private JPanel createSamplePanel()
	{
		// Initialized the panel, set the layout from left to right
		JPanel panel = new JPanel();
		panel.setLayout(
			new BoxLayout(panel, BoxLayout.X_AXIS));

		// Add value text then glue
		panel.add(new JLabel(this.getText(SAMPLE_LIST_TITLE_KEY)));
		panel.add(Box.createHorizontalGlue());

		//Initialize the sample list
		this.sampleList = new JList();
		this.sampleList.setSelectionMode(ListSelectionModel.
			SINGLE_SELECTION);

		JScrollPane sp = new JScrollPane(this.sampleList);

		JPanel samplePanel = new JPanel();
		samplePanel.setLayout(
			new BoxLayout(
				samplePanel, BoxLayout.Y_AXIS));

		samplePanel.add(panel);
		samplePanel.add(sp);

		//Add more sample button
		if (moreSampleButtonVisible && this.getSampleLimit() != NO_LIMIT_VALUES)
		{
			samplePanel.add(this.createMoreSampleButtonPanel());
		}

		this.sampleList.addKeyListener(
			new ValueListKeyListener(this));

		this.sampleList.addMouseListener(
			new ValueListMouseListener(this));

		return samplePanel;
	}

	/**
	 * create operator panel
	 *
	 * @return JPanel
	 */
	private JPanel createOperatorPanel()
	{
		// Initialized the panel that host all operation buttons
		this.operatorPanel = new JPanel();

		this.operatorPanel.setLayout(new BorderLayout(0, 0));

		this.whereClauseSupport = this.getWhereClauseSupportLevel();

		JPanel panel = this.createOperatorButtons();

		this.operatorPanel.add(panel, BorderLayout.CENTER);

		return this.operatorPanel;
	}

	/**
	 * refresh operator panel
	 */
	private final void refreshOperatorPanel()
	{
		int level = this.getWhereClauseSupportLevel();

		if (level != this.whereClauseSupport)
		{
			this.whereClauseSupport = level;

			JPanel panel = this.createOperatorButtons();

			// Index 0 is the buttons panel, the only child that createOperatorPanel adds. validate
			// then lays out the replacement.
			this.operatorPanel.remove(0);
			this.operatorPanel.add(panel, BorderLayout.CENTER);
			panel.invalidate();
			this.operatorPanel.validate();
		}
	}

	/**
	 * retrieve the where clause support level
	 *
	 * @return int
	 */
	private final int getWhereClauseSupportLevel()
	{
		int level = 0;

		if (this.featureLayer != null &&
			this.featureLayer.getFeatureClass() != null)
		{
			level = this.featureLayer.getFeatureClass().
				getWhereClauseSupport();
		}

		return level;
	}

	/**
	 * create operator buttons
	 * @return JPanel
	 */
	private final JPanel createOperatorButtons()
	{
		// Initialized numberic operations button panel
		JPanel numericOperatorButtonsPanel = new JPanel();
		// The grid has 6 rows by 3 columns (1 * 2 * 3 = 6). Three fillers, six comparison buttons
		// and three logical buttons fill the first four rows, and the switch below fills the rest
		// by support level.
		numericOperatorButtonsPanel.setLayout(new GridLayout(ONE_VALUE * 2 * THREE_VALUE, THREE_VALUE));

		JPanel filler = new JPanel();

		JPanel filler2 = new JPanel();
		JPanel filler3 = new JPanel();
		JPanel filler4 = new JPanel();

		//Add empty panels due to the ops visible
		numericOperatorButtonsPanel.add(filler2);
		numericOperatorButtonsPanel.add(filler3);
		numericOperatorButtonsPanel.add(filler4);

		//Add operator buttons
		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " < ",
				this.getResourceProperty(LT_ICON_KEY)));

		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " = ",
				this.getResourceProperty(EQ_ICON_KEY)));

		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " > ",
				this.getResourceProperty(GT_ICON_KEY)));

		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " <= ",
				this.getResourceProperty(LE_ICON_KEY)));

		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " <> ",
				this.getResourceProperty(NE_ICON_KEY)));

		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " >= ",
				this.getResourceProperty(GE_ICON_KEY)));

		//Add logical op button
		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " and ",
				this.getResourceProperty(AND_ICON_KEY)));

		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " or ",
				this.getResourceProperty(OR_ICON_KEY)));

		numericOperatorButtonsPanel.add(
			new OperatorButton(
				this, " not ",
				this.getResourceProperty(NOT_ICON_KEY)));

		switch (this.whereClauseSupport)
		{
			case 1:

				numericOperatorButtonsPanel.add(
					new OperatorButton(
						this, "*",
						this.getResourceProperty(STAR_ICON_KEY)));

				numericOperatorButtonsPanel.add(
					new OperatorButton(
						this, " lk ",
						this.getResourceProperty(LK_ICON_KEY)));

				numericOperatorButtonsPanel.add(
					new OperatorButton(
						this, " cn ",
						this.getResourceProperty(CN_ICON_KEY)));

				// Adding a component already in this container moves it rather than adding a
				// second copy. So the shared filler takes one cell, and after the second add it
				// sits after the "()" button: *, lk, cn, (), filler.
				numericOperatorButtonsPanel.add(filler);

				numericOperatorButtonsPanel.add(
					new OperatorButton(
						this, "()",
						this.getResourceProperty(PT_ICON_KEY)));

				numericOperatorButtonsPanel.add(filler);

				break;

			case 0:

				numericOperatorButtonsPanel.add(
					new OperatorButton(
						this, "%",
						this.getResourceProperty(PRCNT_ICON_KEY)));

				numericOperatorButtonsPanel.add(
					new OperatorButton(
						this, " like ",
						this.getResourceProperty(LIKE_ICON_KEY)));

				numericOperatorButtonsPanel.add(
					new OperatorButton(
						this, "()",
						this.getResourceProperty(PT_ICON_KEY)));

				// The same filler is re-added twice more and still occupies a single cell at the
				// end.
				numericOperatorButtonsPanel.add(filler);

				numericOperatorButtonsPanel.add(filler);

				numericOperatorButtonsPanel.add(filler);

				break;

			// Levels other than 0 and 1 get no pattern-matching or parenthesis button.
			default:

				numericOperatorButtonsPanel.add(filler);

				break;
		}

		return numericOperatorButtonsPanel;
	}

	/**
	 * create more sample button panel
	 * @return JPanel
	 */
	private JPanel createMoreSampleButtonPanel()
	{
		// Initialized the more sample button
		try
		{
			this.moreSampleButton = new JButton(new ImageIcon(
				Resource.getImage(
					QueryBuilderLight.class,
					this.getResourceProperty(MORE_SAMPLE_ICON_KEY))));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			MessageCentre.get().log(this, ex);
		}

		// The tooltip ends with the increment, for example the tip text followed by 10 with the
		// default increment.
		this.moreSampleButton.setToolTipText(
			this.getText(MORE_SAMPLE_TIP_KEY) +
			this.getSampleIncrement());

		// Stays disabled until fetchSampleValues leaves a cursor with rows remaining.
		this.moreSampleButton.setEnabled(false);

		// Show the more sample panel with the button aligned to right
		JPanel moreSamplePanel = new JPanel();
		moreSamplePanel.setLayout(
			new BoxLayout(moreSamplePanel, BoxLayout.X_AXIS));

		// The empty panel pushes the button to the right.
		moreSamplePanel.add(new JPanel());

		moreSamplePanel.add(this.moreSampleButton);

		this.moreSampleButton.addActionListener(
			new ActionListener()
			{
				/**
				 * @param e the action event
				 */
				public void actionPerformed(ActionEvent e)
				{
					QueryBuilderLight.this.loadMoreSamples();
				}
			});

		return moreSamplePanel;
	}

	/**
	 * fetch sample values
	 * @param fieldName the field name
	 */
	final void fetchSampleValues(String fieldName)
	{
		if (this.featureLayer == null)
		{
			return;
		}

		Fields fields = this.featureLayer.getFeatureClass().
			getFields();

		// Unknown field names are ignored without a message.
		int fieldIndex = fields.findField(fieldName);

		if (fieldIndex < 0)
		{
			return;
		}

		Field field = fields.getField(fieldIndex);

		// Only the shape field and the chosen field are fetched, and rows are limited to the
		// layer's extent.
		BaseSpatialFilter qFilter = new BaseSpatialFilter();

		BaseFields fSubFields = new BaseFields();

		// Add the shapefield to the fSubFields, we care only
		// about the shape and the current field
		fSubFields.addField(
			this.featureLayer.getFeatureClass().
				getShapeField());

		fSubFields.addField(field);
		qFilter.setSubFields(fSubFields);

		qFilter.setGeometry(this.featureLayer.getExtent());

		ArrayList vals = new ArrayList();

		// This replaces this.cursor, which the loop below consumes.
		this.executeQuery(qFilter);

		if (this.cursor != null)
		{
			Row row = null;
			int index = 0;

			int sampleLimit = this.getSampleLimit();

			int x = -1;

			// NO_LIMIT_VALUES (-1) switches to counting mode. x becomes 0 and the limit starts at
			// 1, then grows by one with every non-null row, so the distinct count never catches up
			// and the whole cursor is read. For example, after 3 non-null rows holding 2 distinct
			// values the limit is 4.
			if (sampleLimit == -1)
			{
				x = 0;
				sampleLimit = 1;
			}

			while (this.cursor.hasMore())
			{
				row = (Row) cursor.next();
				// Reading stops at the first row whose fields lack the sampled field.
				index = row.getFields().findField(field);

				if (index < 0)
				{
					break;
				}

				Object val = row.getValue(index);

				// NEVER add null values to the list
				if (val == null)
				{
					continue;
				}

				// Only distinct values are kept, compared with equals, so the limit counts
				// distinct values, not rows.
				if (vals.indexOf(val) < 0)
				{
					vals.add(val);
				}

				// x is 0 either in counting mode or after the user answered Yes to the dialog
				// (YES_OPTION is 0). From then on the rest of the cursor is loaded without asking
				// again.
				if (x == 0)
				{
					sampleLimit++;
				}

				// check if the maximum # samples are loaded
				if ((vals.size()) < (sampleLimit))
				{
					continue;
				}

				// With a More Samples button the loop stops at the limit instead of asking the
				// user, and the open cursor is left for loadMoreSamples.
				if (this.moreSampleButton != null)
				{
					break;
				}

				// Without the button the user decides whether to read past the limit. No keeps the
				// samples gathered so far.
				x = JOptionPane.showConfirmDialog(
					this, this.getText(LOAD_VALUE_TEXT1_KEY) +
					" " + this.getSampleLimit() +
					" " + this.getText(LOAD_VALUE_TEXT2A_KEY) +
					"\n" + this.getText(LOAD_VALUE_TEXT2B_KEY),
					this.getText(LOAD_VALUE_TITLE_KEY),
					JOptionPane.YES_NO_OPTION);

				if (x == JOptionPane.NO_OPTION)
				{
					break;
				}

				sampleLimit++;
			}

			this.showSampleValues(vals, field);

			// The cursor stays open only when rows remain and the button can read them; in every
			// other case it is disposed here.
			if (cursor.hasMore() &&
				(this.moreSampleButton != null))
			{
				this.moreSampleButton.setEnabled(true);

				return;
			}

			this.cursor.dispose();
		}
		else
		{
			// With no cursor, the no-results message key is logged and the value list is left as
			// it was.
			MessageCentre.get().log(
				this, QueryBuilderLight.NO_RESULTS_KEY, ONE_VALUE);
		}
	}

	/**
	 * Populate the list of values with the specified list of values
	 * @param vals the list of values
	 * @param field the field the values belong to
	 */
	private final void showSampleValues(ArrayList vals, Field field)
	{
		// Sorting needs the values to be mutually comparable. sampleValues keeps the raw values in
		// the same order as the formatted list entries, so list index i matches sampleValues[i].
		this.sampleValues = vals.toArray();
		Arrays.sort(sampleValues);

		Object[] strSamples = new Object[sampleValues.length];

		for (int i = 0; i < strSamples.length; i++)
		{
			strSamples[i] = field.format(sampleValues[i]);
		}

		this.sampleList.setListData(strSamples);
		// The field is stored on the list under the "field" key alongside the displayed data.
		this.sampleList.putClientProperty(QueryBuilderLight.FIELD_KEY, field);
	}

	/**
	 * load more samples
	 * method gets the values from the cached cursor
	 */
	private void loadMoreSamples()
	{
		// Needs a cursor left open by fetchSampleValues and selectedFieldName set to the field
		// being sampled.
		if (this.featureLayer == null ||
			cursor == null)
		{
			return;
		}

		Fields fields = this.featureLayer.getFeatureClass().
			getFields();

		int fieldIndex = fields.findField(selectedFieldName);

		if (fieldIndex < 0)
		{
			return;
		}

		Field field = fields.getField(fieldIndex);

		ArrayList vals = new ArrayList();

		Row row = null;
		int index = 0;

		int numSamples = this.getSampleIncrement();

		// Reads at most sampleIncrement non-null values; rows with null values do not count.
		while ((numSamples > 0) && (cursor.hasMore()))
		{
			row = (Row) cursor.next();

			index = row.getFields().findField(field);

			if (index < 0)
			{
				break;
			}

			Object value = row.getValue(index);

			// NEVER add null values to the list
			if (value == null)
			{
				continue;
			}

			vals.add(value);
			numSamples--;
		}

		if (this.sampleValues != null)
		{
			// New values are merged with the ones already shown and resorted by showSampleValues.
			vals.addAll(Arrays.asList(this.sampleValues));
		}

		this.showSampleValues(vals, field);

		if (cursor.hasMore())
		{
			// Reached only from the More Samples button's action, so moreSampleButton exists here.
			this.moreSampleButton.setEnabled(true);

			return;
		}

		// Once the cursor is exhausted it is disposed and dropped, and the button is disabled.
		this.cursor.dispose();

		this.cursor = null;

		this.moreSampleButton.setEnabled(false);
	}

	/**
	 * format sample value
	 * @param value the value
	 * @param field the field
	 * @return the value
	 */
	private final String formatSampleValue(Object value, Field field)
	{
		String strField = null;

		// String fields go through QueryEnvironment.encodeString, so for them value must be a
		// String. Other types use the field's own format.
		if (field.isString())
		{
			strField = QueryEnvironment.encodeString((String) value);
		}
		else
		{
			strField = field.format(value);
		}

		return strField;
	}

	/**
	 * update the query text with the given string
	 * @param str the text to insert
	 */
	public void updateQueryString(String str)
	{
		if (str == null)
		{
			return;
		}

		// update kind 99 for updates made through this method
		this.updateQueryText(str, 99);
	}

	/**
	 * Reached by the package's listener classes for the field list, the value list, the query
	 * editor and the operator and more-values buttons. The selected field is the one last clicked
	 * (selectedSample); the loaded field is the one whose values the value list shows.
	 */
	static JButton getExecuteButton(QueryBuilderLight owner) { return owner.executeButton; }
	static JTextField getQueryText(QueryBuilderLight owner) { return owner.queryEditor; }
	static JList getValueList(QueryBuilderLight owner) { return owner.sampleList; }
	static void setSelectedField(QueryBuilderLight owner, String name) { owner.selectedSample = name; }
	static String getLoadedField(QueryBuilderLight owner) { return owner.selectedFieldName; }
	static void setLoadedField(QueryBuilderLight owner, String name) { owner.selectedFieldName = name; }
	static void loadFieldValues(QueryBuilderLight owner, String name) { owner.fetchSampleValues(name); }
	static void appendText(QueryBuilderLight owner, String str, int kind) { owner.updateQueryText(str, kind); }
	static void insertOperator(QueryBuilderLight owner, String operator, int kind) { owner.updateQueryText(operator, kind); }
	static void handleAction(QueryBuilderLight owner) { owner.loadMoreSamples(); }

	/**
	 * update the query text using the values from text field
	 * @param str the text to insert
	 * @param kind the update kind
	 */
	private void updateQueryText(String str, int kind)
	{
		if (queryEditor.getText() == null)
		{
			this.queryEditor.setText(str);
			this.queryEditor.setSelectionStart(0);
			this.queryEditor.setSelectionEnd(str.length());
		}
		else
		{
			// Consecutive updates of the same kind replace the previous insertion, which is still
			// selected. A different kind collapses the selection to its end, so the new text goes
			// after it. For example, with "()" and the caret at 1, operator " = " gives "( = )"
			// with " = " selected. Operator " < " then gives "( < )", and updateQueryString("x")
			// gives "( < x)".
			if (this.lastUpdateKind != kind)
			{
				this.queryEditor.setSelectionStart(
					queryEditor.getSelectionEnd());
			}

			// get the selection bounds.
			int selStart = queryEditor.getSelectionStart();
			int selEnd = queryEditor.getSelectionEnd();

			// get the text before selected
			String before = null;

			try
			{
				before = queryEditor.getText(0, selStart);
			}
			catch (BadLocationException ex)
			{
			}

			// get the text after the selected
			String after = null;

			try
			{
				after = queryEditor.getText(
					selEnd, (queryEditor.getText().length() - selEnd));
			}
			catch (BadLocationException ex)
			{
			}

			// If either read failed, the text is rebuilt from the part that succeeded and the
			// other part is dropped.
			if ((before != null) && (after != null))
			{
				this.queryEditor.setText(before + str + after);

				// The inserted text stays selected so that the next update of the same kind
				// replaces it.
				this.queryEditor.setSelectionStart(before.length());
				this.queryEditor.setSelectionEnd((before.length() + str.length()));
			}
			else
			{
				if (before != null)
				{	// add the text to the last
					this.queryEditor.setText(before + str);

					this.queryEditor.setSelectionStart(before.length());
					this.queryEditor.setSelectionEnd((before.length() + str.length()));
				}
				else if (after != null)
				{
					this.queryEditor.setText(str + after);

					this.queryEditor.setSelectionStart(0);
					this.queryEditor.setSelectionEnd(str.length());
				}
				else
				{
					// replace the whole text
					this.queryEditor.setText(str);

					this.queryEditor.setSelectionStart(
						queryEditor.getText().length() - str.length());
					this.queryEditor.setSelectionEnd(queryEditor.getText().
						length());
				}
			}

			// place the caret inside the "()"
			if (str.equals("()"))
			{
				// The caret goes one character before the end of the whole text, which is inside
				// the new parentheses when they were inserted at the end.
				this.queryEditor.setSelectionStart(
					queryEditor.getText().length() - 1);
				this.queryEditor.setSelectionEnd(
					queryEditor.getText().length() - 1);
			}
		}

		if (System.getProperty("os.name").toLowerCase().indexOf("aix") >= 0)
		{
			queryEditor.requestFocus();
		}

		// Recorded after the insertion; it decides whether the next update replaces or appends.
		this.lastUpdateKind = kind;
	}

	/**
	 * Fill the field list with the fields of the feature layer and notify
	 * the numeric field listeners.
	 */
	private void populateFields()
	{
		Fields fields = this.featureLayer.getFeatureClass().
			getFields();

		Vector fieldNames = new Vector();

		Field fi = null;
		Field shapeField = null;

		shapeField = this.featureLayer.getFeatureClass().
			getShapeField();

		for (int i = 0; i < fields.getNumFields(); i++)
		{
			fi = fields.getField(i);

			if ((shapeField == null) ||
				(!fi.equals(shapeField)))
			{
				fieldNames.addElement(
					fields.getField(i).getName());
			}
			// Checked for every field, including the shape field left out of the list.
			hasNumericField |= fi.isNumeric();
		}
		// fieldList is null until rebuildLayout creates it.
		if (this.fieldList != null)
		{
			this.fieldList.setListData(fieldNames);
		}

		NumericFieldEvent e = new NumericFieldEvent(
			this, this.hasNumericField);

		// Listeners are notified on every call, whether or not a numeric field was found.
		for (int i = 0; i < numericFieldListeners.size(); i++)
		{
			((NumericFieldListener) numericFieldListeners.elementAt(i)).
				numericFieldChanged(e);
		}
	}

	/**
	 * Reset query
	 */
	public void resetQuery()
	{
		this.queryEditor.setText("()");
		this.queryEditor.setSelectionStart(1);
		this.queryEditor.setSelectionEnd(1);
		this.selectedSample = null;
		this.selectedFieldName = null;
		if (this.executeButton != null)
		{
			this.executeButton.setEnabled(false);
		}
	}

	/**
	 * retrieve the query editor
	 * @return the query editor
	 */
	public JTextField getQueryEditor()
	{
		return this.queryEditor;
	}

	/**
	 * Clear the sample list and the query
	 */
	public void clear()
	{
		this.sampleList.setListData(blankSampleValues);
		this.queryEditor.setText("()");
		this.queryEditor.setSelectionStart(1);
		this.queryEditor.setSelectionEnd(1);
		this.selectedSample = null;
		this.selectedFieldName = null;
		if (this.executeButton != null)
		{
			this.executeButton.setEnabled(false);
		}
		if (this.moreSampleButton != null)
		{
			this.moreSampleButton.setEnabled(false);
		}
	}

	/**
	 * Operator button
	 */
	private static class OperatorButton
			extends JButton
		implements ActionListener
	{
		/** The operator text */
		private String operatorText;

		/** The owning query builder */
		private final QueryBuilderLight owner;

		/**
		 * Protected constructor
		 * @param p the query builder light
		 * @param text the text
		 * @param iconLocation string location
		 */
		protected OperatorButton(QueryBuilderLight p, String text,
			String iconLocation)
		{
			// The icon location is resolved relative to the owner's runtime class.
			super(new ImageIcon(
				p.getClass().getResource(iconLocation)));

			this.owner = p;

			this.operatorText = text;

			this.addActionListener(this);

			this.setMargin(new Insets(0, 0, 0, 0));

			String tipText = null;

			tipText = p.getOperatorTipText(text);

			// The tooltip is set only when the operator text has a name entry.
			if ((tipText != null) && (tipText != ""))
			{
				this.setToolTipText(p.getOperatorTipText(text));
			}
		}

		/**
		 * on an action performed call updateQueryText
		 * @param _e the action event
		 */
		public void actionPerformed(ActionEvent _e)
		{
			// All operator buttons share update kind 5, so consecutive operator clicks replace
			// each other's text.
			this.owner.updateQueryText(this.operatorText, 5);
		}
	}
}
