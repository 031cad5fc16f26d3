/*
 * Builds, once per listener, a modal dialog for picking one numeric field of the query builder's
 * current feature layer, then passes that field name and a "use query results" flag to the query
 * builder's computeStatistics. Each button click refills the list from the layer's fields, sets
 * the checkbox from whether the attribute panel is visible, and shows the dialog. The OK button is
 * enabled only while a list entry is selected.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.map.dpy.FeatureLayer;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Responds to clicks of the Statistics button.  Displays a dialog for choosing a numeric field.
 */
class StatisticsActionListener implements ActionListener
{
  private JButton okButton;
  private QueryBuilder queryBuilder;
  private JList fieldList;
  private JCheckBox useQueryResultsCheckBox;
  private JDialog dialog;
  /**
   * Reused between clicks; it is emptied and refilled on each action so names from an earlier
   * layer do not linger.
   */
  private Vector numericFieldNames;
  /**
   * These are resource keys looked up through the query builder's getText, not display text.
   */
  private static final String OK_BUTTON_TEXT_KEY = "statOkButtonText";
  private static final String CANCEL_BUTTON_TEXT_KEY = "statCancelButtonText";
  private static final String DIALOG_TITLE_KEY = "statDialogTitle";
  private static final String FIELD_LIST_TITLE_KEY = "statFieldListTitle";
  private static final String USE_QUERY_RESULTS_CHECKBOX_TEXT_KEY = "statUseQueryResultsCheckboxText";
  
  /**
   * Create a new StatisticsActionListener.
   * @param queryBuilder
   */
  public StatisticsActionListener(QueryBuilder queryBuilder)
  {
    this.queryBuilder = queryBuilder;
    numericFieldNames = new Vector();
    fieldList = new JList();
    fieldList.setVisibleRowCount(6);
    fieldList.setFixedCellWidth(20);
    fieldList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    okButton = new JButton(queryBuilder.getText(OK_BUTTON_TEXT_KEY));
    // Starts disabled until the selection listener below sees a selected field.
    okButton.setEnabled(false);
    JButton cancelButton = new JButton(queryBuilder.getText(CANCEL_BUTTON_TEXT_KEY));
    dialog = new JDialog();
    dialog.setTitle(queryBuilder.getText(DIALOG_TITLE_KEY));
    // Modal, so show() in actionPerformed blocks until OK or Cancel hides the dialog.
    dialog.setModal(true);
    dialog.getContentPane().setLayout(new BoxLayout(dialog.getContentPane(), BoxLayout.X_AXIS));
    JScrollPane fieldScrollPane = new JScrollPane(fieldList);
    JLabel fieldTitle = new JLabel(queryBuilder.getText(FIELD_LIST_TITLE_KEY));
    useQueryResultsCheckBox = new JCheckBox(queryBuilder.getText(USE_QUERY_RESULTS_CHECKBOX_TEXT_KEY));
    JPanel fieldPanel = new JPanel();
    fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
    fieldPanel.add(fieldTitle);
    fieldPanel.add(fieldScrollPane);
    fieldPanel.add(useQueryResultsCheckBox);
    JPanel buttonPanel = new JPanel();
    // A single column of five cells, where the empty panels act as spacers around the OK and
    // Cancel buttons.
    buttonPanel.setLayout(new GridLayout(0, 1));
    buttonPanel.add(new JPanel());
    buttonPanel.add(okButton);
    buttonPanel.add(new JPanel());
    buttonPanel.add(cancelButton);
    buttonPanel.add(new JPanel());
    
    dialog.getContentPane().add(Box.createGlue());
    dialog.getContentPane().add(fieldPanel);
    dialog.getContentPane().add(Box.createGlue());
    dialog.getContentPane().add(buttonPanel);
    dialog.getContentPane().add(Box.createGlue());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();  
    // Places the top-left corner a quarter of the way across and down the screen, e.g. (400, 300)
    // on a 1600x1200 screen.
    dialog.setLocation((screenSize.width/4), (screenSize.height/4));
    dialog.pack();
     
    fieldList.addListSelectionListener(new ListSelectionListener(){
      public void valueChanged(ListSelectionEvent e){
        JList jList = (JList)e.getSource();
        // Ignores intermediate events while a selection is still changing; an index of -1 means
        // nothing is selected.
        if(!e.getValueIsAdjusting()){
            if(jList.getSelectedIndex() > -1){
                okButton.setEnabled(true);
            }else{
                okButton.setEnabled(false);
            }
        }
    }
    });
    
    okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        // Hides the dialog first, which lets the blocked show() call return, then passes the
        // selected name and the checkbox state to the query builder.
        dialog.setVisible(false);
        StatisticsActionListener.this.queryBuilder.computeStatistics((String)fieldList.getSelectedValue(), useQueryResultsCheckBox.isSelected());
      }
    });
    
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dialog.setVisible(false);
      }
    });

  }
  
  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e)
  {
    // Returns without showing the dialog when no layer is set or its feature class gives no
    // fields.
    FeatureLayer featureLayer = queryBuilder.getFeatureLayer();
    if(featureLayer == null)
      return;
    Fields fields = featureLayer.getFeatureClass().getFields();
    if(fields == null)
      return;
    numericFieldNames.removeAllElements();
    Field field = null;
    for(int i = 0; i < fields.getNumFields(); i++)
    {
      field = fields.getField(i);
      // Only fields that report one of these six numeric types are listed.
      if(field.isDouble() || field.isFloat() || field.isBigDecimal() || 
         field.isInteger() || field.isLong() || field.isShort())
      {
        numericFieldNames.addElement(field.getName());
      }
    }
    // The checkbox is cleared on every open and can be ticked only while the attribute panel is
    // visible.
    if(queryBuilder.isAttributePanelVisible())
    {
      useQueryResultsCheckBox.setEnabled(true);
      useQueryResultsCheckBox.setSelected(false);
    }
        else
    {
      useQueryResultsCheckBox.setEnabled(false);
      useQueryResultsCheckBox.setSelected(false);
    }
    fieldList.setListData(numericFieldNames);
    dialog.show();
  }
}
