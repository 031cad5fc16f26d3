/*
 * Shows identify results in a dialog, with feature names listed on the left and a field/value
 * table for the selected feature on the right. Both setResults overloads fill the shared features
 * vector, and selection sets also fill a parallel vector of markup elements, before handing off to
 * showResults. showResults sets the labels at once and rebuilds the list and table on the Swing
 * event thread. The nested table model reads the selected feature through its owner and, when
 * editing is on, writes edits back into it.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.BaseFeatureElement;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.SelectableLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.MarkupFeatureElement;
import com.esri.mo.util.NameValuePair;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Strings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class Identify extends JDialog {

  /**
   * Entry i of this list is built from features element i, and getSelectedFeature and the table
   * rely on that.
   */
  private JList featureList;
  private ResultsTableModel tableModel;
  private JTable table;
  private String resultsLayerName;
  /**
   * Column of the shape field in the latest non-empty result, starting at -1; buildFieldList
   * leaves it out of the table.
   */
  private int shapeFieldIndex = -1;

  /**
   * Fields to show (names or name/alias pairs); null shows all fields.
   */
  private Strings identifiableFields = null;

  private boolean editable = false;
  private Map map;
  private JLabel featureLabel = new JLabel(Resource.getBundleText("Identify_0_feature"));
  private JLabel layerLabel = new JLabel(Resource.getBundleText("Identify_Layer__"));
  private DefaultListModel listModel = new DefaultListModel();

  private Vector features;

  /**
   * Runs in step with features for selection-set results and is set to null for cursor results.
   */
  private Vector markupElements;

  private final String newFeatureName = Resource.getBundleText("Identify_NewFeature");

  /**
   * Suffix for generated names of features with a blank display value; it keeps rising across
   * redisplays until resetResults or resetUI sets it back to 1.
   */
  private int newFeatureCounter = 1;

  public Identify() {
    this(null);
  }

  public Identify(Frame owner) {
    super(owner);
    // The size is set before setLocationRelativeTo so placement uses the final size; a null owner
    // centers the dialog on the screen.
    setSize(400, 250);

    setLocationRelativeTo(owner);

    featureList = new JList(listModel);
    featureList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane spList = new JScrollPane(featureList);
    spList.setPreferredSize(new Dimension(150, 100));

    // Selecting a list entry points the table at that feature; a cleared selection (-1) leaves the
    // table as it is.
    featureList.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        int selectedRow = featureList.getSelectedIndex();
        if (selectedRow != -1) {
          selectRow(selectedRow);
        }
      }
    });

    tableModel = new ResultsTableModel(Identify.this);
    table = new JTable(tableModel);

    table.setPreferredScrollableViewportSize(new Dimension(400, 100));
    table.setShowGrid(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

    table.addKeyListener(new KeyListener() {

      @Override
      public void keyTyped(KeyEvent e) {
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_ENTER) {
          resetResults();
        }
      }

      @Override
      public void keyPressed(KeyEvent e) {
      }

      @Override
      public void keyReleased(KeyEvent e) {
      }
    });

    // When the owner frame loses focus, the results are redisplayed and naming restarts at 1.
    if (owner != null) {
      owner.addFocusListener(new FocusListener() {
        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
          resetResults();
        }
      });
    }

    JScrollPane spTable = new JScrollPane(table);
    spTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, spList, spTable);
    splitPane.setDividerSize(2);
    splitPane.setDividerLocation(150);

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
    mainPanel.add(featureLabel, BorderLayout.NORTH);
    mainPanel.add(splitPane, BorderLayout.CENTER);
    mainPanel.add(layerLabel, BorderLayout.SOUTH);

    getContentPane().add(mainPanel);
  }

  public JList getList() {
    return featureList;
  }

  public void addMouseListenerToList(MouseListener ml) {
    featureList.addMouseListener(ml);
  }

  public void setEditable(boolean value) {
    editable = value;
  }

  public boolean isEditable() {
    return editable;
  }

  /**
   * Drains the cursor into features and disposes it once exhausted; a null cursor shows an empty
   * result. markupElements becomes null, so edits to these features mark nothing. layer is
   * dereferenced for its name.
   */
  public void setResults(FeatureLayer layer, Cursor results) {
    features = new Vector();
    markupElements = null;
    if (results != null) {
      while (true) {
        if (results.hasMore() == false) {
          results.dispose();
          break;
        }
        features.addElement(results.next());
      }
    }
    showResults(layer.getName(), features);
  }

  public void setResults(SelectableLayer layer, SelectionSet results) {
    // A null selection set returns without changing what is shown.
    if (results == null) {
      return;
    }

    features = new Vector();
    markupElements = new Vector();

    if (results.size() > 0) {
      Data data;
      Cursor cursor = results.getTarget().getSelectedData(results);
      if (cursor != null) {
        while (true) {
          if (cursor.hasMore() == false) {
            cursor.dispose();
            break;
          }
          data = cursor.next();
          // Each item is reduced to a Feature: markup and base feature elements give their
          // feature, plain features are added as is, and other data is skipped; markupElements
          // gets the markup element or null at the same index.
          if (data instanceof MarkupFeatureElement) {
            features.addElement(((MarkupFeatureElement) data).getFeature());
            markupElements.addElement(data);
            continue;
          }
          if (data instanceof BaseFeatureElement) {
            features.addElement(((BaseFeatureElement) data).getFeature());
            markupElements.addElement(null);
            continue;
          }
          if (data instanceof Feature) {
            features.addElement(data);
            markupElements.addElement(null);
          }
        }
      }

    }

    showResults(layer.getName(), features);
  }

  /**
   * The labels change at once on the calling thread, while the list and table are rebuilt later
   * from the features field, not from data; both callers pass features, so they describe the same
   * result.
   */
  private void showResults(final String layerName, final Vector data) {
    if (data == null) {
      return;
    }
    resultsLayerName = layerName;

    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        listModel.removeAllElements();
        int i, displayNameFieldIndex;
        String[] fieldNames = new String[0];
        if (features.size() > 0) {

          // Field names, the shape column and the display field come from the first feature and
          // are used for every row, so all results are expected to share its fields.
          Feature feature = (Feature) features.elementAt(0);
          BaseFields fields = (BaseFields) feature.getFields();
          shapeFieldIndex = fields.findField(feature.getShapeField());

          fieldNames = fields.getNames();

          displayNameFieldIndex = findDisplayFieldIndex(fields);

          for (i = 0; i < features.size(); i++) {
            String name = ((Feature) features.elementAt(i)).getDisplayValue(displayNameFieldIndex);
            // Blank names are generated: with the counter at 1, two unnamed features get the
            // new-feature text plus 1 and plus 2, and the counter ends at 3.
            if ((name == null) || (name.toString().trim().length() == 0)) {
              name = newFeatureName + newFeatureCounter;
              newFeatureCounter++;
            }
            listModel.addElement(name);
          }

        }

        // For an empty result, fieldNames stays empty and the table ends with no rows.
        tableModel.setRows(buildFieldList(fieldNames));

        if ((features.size() == 0)) {
          selectRow(-1);
        } else {
          selectRow(0);
          // Setting the list selection also fires its listener, which selects row 0 again.
          featureList.setSelectedIndex(0);
        }
      }
    });

    Integer IntegerSize = new Integer(data.size());
    // The singular or plural bundle word is chosen by the count, and the layer label shows an
    // empty name when nothing was found.
    featureLabel.setText(Resource.formatMessage2("Identify_FSize", IntegerSize,
        data.size() == 1 ? Resource.getBundleText("Identify_F") : Resource.getBundleText("Identify_Fs")));
    featureLabel.repaint();
    layerLabel.setText(Resource.formatMessage1("Identify_LName", data.size() == 0 ? "" : layerName));
    layerLabel.repaint();
  }

  /**
   * Redisplays the current results and restarts the new-feature numbering.
   */
  public void resetResults() {
    // The layer name of the results shown last is kept for this.
    showResults(resultsLayerName, features);
    // If this runs on the event thread, it runs before the queued redisplay, so that redisplay
    // numbers unnamed features from 1 again.
    newFeatureCounter = 1;
  }

  public void resetUI() {
    // Only restarts the numbering; nothing is redrawn until the next showResults.
    newFeatureCounter = 1;
  }

  public Feature getSelectedFeature() {
    // The list index maps straight into features; with no selection this returns null.
    int selected = featureList.getSelectedIndex();
    if (selected >= 0) {
      return (Feature) features.elementAt(selected);
    } else {
      return null;
    }
  }

  public void setIdentifiableFields(Strings identifiableFields) {
    this.identifiableFields = identifiableFields;
  }

  /**
   * Builds rows as name/field-index pairs, skipping the shape column and, when identifiableFields
   * is set, any field it does not list. Fields ID, SHAPE, NAME with the shape at 1 give (ID,0) and
   * (NAME,2); with identifiableFields holding only the pair NAME→Place, just (Place,2).
   */
  private Strings buildFieldList(String[] fieldNames) {
    Strings Strings = new Strings();
    int i;
    for (i = 0; i < fieldNames.length; i++) {
      if (i != shapeFieldIndex) {
        if (identifiableFields == null) {
          Strings.add(new NameValuePair(fieldNames[i], new Integer(i).toString()));
        } else {
          String alias = lookupAlias(identifiableFields, fieldNames[i]);
          if (alias != null) {
            Strings.add(new NameValuePair(alias, new Integer(i).toString()));
          }
        }
      }
    }
    return Strings;
  }

  /**
   * Case-insensitive search where the first match wins: a plain string entry yields the field's
   * own name, a pair yields its value as the alias, and no match yields null, which hides the
   * field. Entries of other types are ignored.
   */
  private String lookupAlias(Strings fields, String fieldName) {
    int i;
    for (i = 0; i < fields.size(); i++) {
      if (fields.get(i) instanceof String) {
        if (((String) fields.get(i)).equalsIgnoreCase(fieldName)) {
          return fieldName;
        }
      } else if (fields.get(i) instanceof NameValuePair) {
        if (((NameValuePair) fields.get(i)).getName().equalsIgnoreCase(fieldName)) {
          return ((NameValuePair) fields.get(i)).getValue();
        }
      }
    }
    return null;
  }

  private int findDisplayFieldIndex(Fields fields) {
    return fields.getDisplayFieldIndex();
  }

  /**
   * Reached by the package's listener and table model classes. The skipped field is the shape
   * field, which the table does not list.
   */
  static Vector getFeatures(Identify identify) { return identify.features; }
  static Vector getMarkupElements(Identify identify) { return identify.markupElements; }
  static int getSkippedFieldIndex(Identify identify) { return identify.shapeFieldIndex; }
  static JList getResultList(Identify identify) { return identify.featureList; }
  static void selectResult(Identify identify, int row) { identify.selectRow(row); }

  /**
   * Only the table follows; the list selection is left untouched.
   */
  private void selectRow(int row) {
    tableModel.setSelectedIndex(row);
    tableModel.fireTableDataChanged();
  }

  /**
   * Two-column table over the feature at selectedIndex in owner.features; each row is a (label,
   * field index as text) pair from buildFieldList.
   */
  private static class ResultsTableModel extends AbstractTableModel {

    final String[] columnNames;

    private Strings rows;

    private int selectedIndex;

    private final Identify owner;

    private ResultsTableModel(Identify owner) {
      this.owner = owner;
      columnNames = new String[] { Resource.getBundleText("Identify_Field"), Resource.getBundleText("Identify_Value") };
      rows = new Strings();
      selectedIndex = -1;
    }

    @Override
	public int getColumnCount() {
      return columnNames.length;
    }

    @Override
	public int getRowCount() {
      return rows.size();
    }

    @Override
	public Object getValueAt(int row, int col) {
      // With no feature selected every cell is blank, though the row count still follows rows.
      if (selectedIndex == -1) {
        return null;
      }
      NameValuePair nvp;
      String colKey;
      nvp = (NameValuePair) rows.get(row);
      switch (col) {
      case 0:
        return (Object) nvp.getName();
      case 1:
        colKey = nvp.getValue();
        // The stored index text is parsed back to an int to read that field's display value from
        // the selected feature.
        return ((Feature) owner.features.elementAt(selectedIndex)).getDisplayValue(Integer.parseInt(colKey));
      default:
        return null;
      }
    }

    @Override
	public boolean isCellEditable(int row, int column) {
      // Only the value column can be edited, and only while the dialog is editable.
      if (owner.isEditable()) {
        return (column == 1) ? true : false;
      } else {
        return false;
      }
    }

    @Override
	public void setValueAt(Object aValue, int row, int column) {
      // markupElements, when present, is indexed in step with features and holds null for
      // features that are not markup elements.
      BaseFeature feature = (BaseFeature) owner.features.elementAt(selectedIndex);
      MarkupFeatureElement markup = null;
      if (owner.markupElements != null) {
        markup = (MarkupFeatureElement) owner.markupElements.elementAt(selectedIndex);
      }

      // Marks the markup element, if any, as changed before its feature value is written.
      if (markup != null) {
        markup.setState(MarkupFeatureElement.MODIFIED);
      }

      // each row stores the index of the field it lists
      feature.setValue(Integer.parseInt(((NameValuePair) rows.get(row)).getValue()), aValue);
    }

    @Override
	public String getColumnName(int column) {
      return columnNames[column];
    }

    private void setRows(Strings rows) {
      this.rows = rows;
    }

    private void setSelectedIndex(int index) {
      selectedIndex = index;
    }

    @Override
	public void fireTableDataChanged() {
      super.fireTableDataChanged();
    }

  }

  public void setMap(Map map) {
    this.map = map;
  }

}
