/*
 * Builds a non-modal dialog where the user chooses, for each visible and in-range feature layer of
 * a map, which field supplies that layer's map tip. Choices are staged in pendingSelections, keyed
 * by layer index, and applySelections writes a staged table into the layers. originalSelections
 * holds the state at open so that Cancel can restore it. Selecting a layer calls refreshFieldList,
 * which fills the per-layer field cache before the field list's mouse listener looks fields up by
 * name. Each staged value is either a Field or the NONE bundle text, and applySelections turns the
 * NONE text into a null map-tip field.
 */
package com.esri.mo.ui.dlg;

import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.cmn.Util;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MapTipsUI extends JDialog
{
  /**
   * Eligible layers in Layerset order. An index into this array is the key used in both selection
   * tables, the row in layerList and the slot in fieldsCache.
   */
  private BaseFeatureLayer[] layers;
  private String[] layerNames;
  /**
   * One slot per layer, filled lazily by getFields and null until that layer is first selected.
   */
  BaseFields[] fieldsCache;
  JList layerList;
  JList fieldList;
  private JLabel fieldLabel;
  private JButton clearFieldButton;
  JButton setMapTipsButton;
  /**
   * Fallback dialog size and label width, kept when the matching bundle text is missing or is not
   * an integer.
   */
  private int width=330;
  private int height=290;
  private int labelWidth=150;
  /**
   * Maps each layer index to the layer's Field or to the NONE text, as taken at the end of the
   * constructor; Cancel reapplies it.
   */
  private Hashtable originalSelections=new Hashtable(31);
  /**
   * Changes staged since the last apply. OK, Set and the clear-all button each empty it.
   */
  Hashtable pendingSelections=new Hashtable(31);

  /**
   * Reached by the dialog's listener classes (ClearFieldListener, ClearMapTipsListener,
   * CloseMapTipsListener, FieldListSelectionListener, FieldSelectionMouseListener,
   * ResetMapTipsListener): the field map is the staged selections, the saved one those at open.
   */
  static BaseFeatureLayer[] getLayers(MapTipsUI ui) { return ui.layers; }
  static JList getLayerList(MapTipsUI ui) { return ui.layerList; }
  static JList getFieldList(MapTipsUI ui) { return ui.fieldList; }
  static BaseFields[] getLayerFields(MapTipsUI ui) { return ui.fieldsCache; }
  static Hashtable getFieldMap(MapTipsUI ui) { return ui.pendingSelections; }
  static Hashtable getSavedFieldMap(MapTipsUI ui) { return ui.originalSelections; }
  static JButton getApplyButton(MapTipsUI ui) { return ui.setMapTipsButton; }
  static void applyFieldMap(MapTipsUI ui, Hashtable selections) { ui.applySelections(selections); }
  static void selectLayer(MapTipsUI ui, int layerIndex) { ui.refreshFieldList(layerIndex); }

  /**
   * Leaves layers, lists and buttons null, so only the Map constructor builds a usable dialog.
   */
  public MapTipsUI()
  {
  }

  public MapTipsUI(Map map) {
  	// The owner is the Frame that contains the map, found through the lazily cached frameClass.
  	// The title comes from the bundle, and false makes the dialog non-modal.
  	super((Frame)SwingUtilities.getAncestorOfClass(
  	                   frameClass==null ? frameClass=classForName("java.awt.Frame") : frameClass,
  	                                                 map),Resource.getBundleText("MapTipsUI_MapTips"),false);
    this.setLocationRelativeTo(map);
    // Any failure to read or parse the bundle value is swallowed, so a width text of "wide" leaves
    // width at 330.
    try{width=(new Integer(Resource.getBundleText("MapTipsUI_width"))).intValue();}catch(Exception e){
    }
    try{height=(new Integer(Resource.getBundleText("MapTipsUI_height"))).intValue();}catch(Exception e){
    }
    this.setSize(new Dimension(width,height));

    Layerset layerset=map.getLayerset();
    Vector tmp=new Vector();
    // Keeps only feature layers that are inside their scale range at the current map scale and
    // whose capability 1 reports isOkToUse. Every other layer gets no index and cannot be edited
    // here.
    for(int j=0;j<layerset.getSize();j++)
    {
      Layer lyr=layerset.layerAt(j);
      if(lyr instanceof FeatureLayer && !lyr.isOutOfScaleRange(lyr.getMapScale()) && lyr.getCapabilities().getCapability(1).isOkToUse())tmp.addElement(lyr);
    }
    layers=new BaseFeatureLayer[tmp.size()];
    layerNames=new String[layers.length];
    fieldsCache=new BaseFields[layers.length];
    for(int i=0;i<layers.length;i++)
    {
      layers[i]=(BaseFeatureLayer)tmp.elementAt(i);
      layerNames[i]=layers[i].getName();
    }

    layerList=new JList(layerNames);
    layerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    layerList.addListSelectionListener(new ListSelectionListener(){
      public void valueChanged(ListSelectionEvent e)
      {
        // Each new layer selection reloads the field list and the label for that layer.
        refreshFieldList(layerList.getSelectedIndex());
      }
    });

    fieldList=new JList();
    fieldList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fieldList.addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e)
      {
        // Clicks are ignored until a layer is chosen, because the staged key is the selected layer
        // index.
        if(layerList.getSelectedIndex()==-1)
          return;
        String fname=(String)fieldList.getSelectedValue();
        // A click that leaves no field selected stages NONE for the layer but does not enable Set.
        if(fname==null)
        {
          pendingSelections.put(new Integer(layerList.getSelectedIndex()),
                                          Resource.getBundleText("MapTipsUI__NONE_"));
          return;
        }
        // fieldsCache is filled here, because refreshFieldList calls getFields before any field
        // names are listed.
        Field field=fieldsCache[layerList.getSelectedIndex()].getField(fname);
        // Only a name that resolves to a Field in the cached fields is staged, and staging it
        // enables Set.
        if(field!=null)
        {
          pendingSelections.put(new Integer(layerList.getSelectedIndex()),field);
          setMapTipsButton.setEnabled(true);
        }
      }
    });

    JButton setAllMapTipsButton=new JButton();
    setAllMapTipsButton.setIcon(new ImageIcon(this.getClass().getResource("/com/esri/mo/res/ico/tb/maptips.gif")));
    setAllMapTipsButton.setToolTipText(Resource.getBundleText("MapTipsUI_Clear_All_MapTips_Fields"));
    setAllMapTipsButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        // Unlike the staged edits, this writes null straight into every layer and discards all
        // staged choices. Only Cancel, which reapplies originalSelections, brings the old fields
        // back.
        for(int i=0;i<layers.length;i++)
          layers[i].setMapTipField(null);
        pendingSelections.clear();
        fieldList.clearSelection();
        setMapTipsButton.setEnabled(true);
      }
    });

    clearFieldButton=new JButton();
    clearFieldButton.setIcon(new ImageIcon(this.getClass().getResource("/com/esri/mo/res/ico/tb/maptips_clear.gif")));
    clearFieldButton.setToolTipText(Resource.getBundleText("MapTipsUI_Clear_Selected_MapTips_Field"));
    clearFieldButton.setEnabled(false);
    clearFieldButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        // Expects a selected layer: this button is enabled only by showFieldLabel, which runs for
        // the selected layer. The layer is cleared at once, and NONE is also staged so that a
        // later Set or OK keeps it cleared.
        layers[layerList.getSelectedIndex()].setMapTipField(null);
        pendingSelections.put(new Integer(layerList.getSelectedIndex()),
                                          Resource.getBundleText("MapTipsUI__NONE_"));
        fieldList.clearSelection();
        setMapTipsButton.setEnabled(true);
      }
    });
    JButton okButton=new JButton();
    okButton.setText(Resource.getBundleText("MapTipsUI_OK"));
    okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        // Writes the staged changes, empties the table and closes the dialog. Layers with nothing
        // staged keep whatever field they already have.
        applySelections(pendingSelections);
        pendingSelections.clear();
        MapTipsUI.this.dispose();
      }
    });
    JButton cancelButton=new JButton();
    cancelButton.setText(Resource.getBundleText("MapTipsUI_Cancel"));
    cancelButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        // Rewrites every layer from the snapshot, which undoes both earlier Sets and the immediate
        // clears.
        applySelections(originalSelections);
        MapTipsUI.this.dispose();
      }
    });
    setMapTipsButton=new JButton();
    setMapTipsButton.setText(Resource.getBundleText("MapTipsUI_Set__MapTips"));
    setMapTipsButton.setEnabled(false);
    setMapTipsButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        // Applies without closing. Set then stays disabled until a new field is staged or a clear
        // button is used.
        applySelections(pendingSelections);
        pendingSelections.clear();
        setMapTipsButton.setEnabled(false);
      }
    });
    JPanel layerPane=new JPanel();
    layerPane.setBorder(new TitledBorder(
                        new EmptyBorder(0,0,0,0),
                                  Resource.getBundleText("MapTipsUI_Layers__")));
    layerPane.setLayout(new BorderLayout());
    layerPane.add(new JScrollPane(layerList),BorderLayout.CENTER);
    layerPane.setSize(new Dimension(150,100));
    layerPane.setPreferredSize(new Dimension(150,100));
    JPanel fieldPane=new JPanel();
    fieldPane.setBorder(new TitledBorder(
                        new EmptyBorder(0,0,0,0),
                                  Resource.getBundleText("MapTipsUI_Fields_")));
    fieldPane.setLayout(new BorderLayout());
    fieldPane.add(new JScrollPane(fieldList),BorderLayout.CENTER);
    fieldPane.setSize(new Dimension(150,100));
    fieldPane.setPreferredSize(new Dimension(150,100));
    fieldLabel=new JLabel();
    try{labelWidth=(new Integer(Resource.getBundleText("MapTipsUI_mapTipLabelWidth"))).intValue();}catch(Exception e){
    }
    fieldLabel.setSize(new Dimension(labelWidth,40));
    fieldLabel.setPreferredSize(new Dimension(labelWidth,40));
    fieldLabel.setBorder(new TitledBorder(
                        new EmptyBorder(0,0,0,0),
                                  Resource.getBundleText("MapTipsUI_MapTip_Field__")));

    Box mainBox=new Box(BoxLayout.Y_AXIS); //vertically aligned box
    Box listBox=new Box(BoxLayout.X_AXIS); //list panels
    Box fieldBox=new Box(BoxLayout.X_AXIS); //Fieldlabel with buttons
    Box buttonBox=new Box(BoxLayout.X_AXIS); //button box
    listBox.add(layerPane);
    listBox.add(fieldPane);
    fieldBox.add(fieldLabel);
    fieldBox.add(Box.createHorizontalGlue());
    fieldBox.add(clearFieldButton);
    fieldBox.add(Box.createHorizontalStrut(20));
    fieldBox.add(setAllMapTipsButton);
    fieldBox.add(Box.createHorizontalStrut(20));
    buttonBox.add(okButton);
    buttonBox.add(Box.createHorizontalStrut(20));
    buttonBox.add(cancelButton);
    buttonBox.add(Box.createHorizontalStrut(20));
    buttonBox.add(setMapTipsButton);

    mainBox.add(Box.createVerticalStrut(10));
    mainBox.add(listBox);
    mainBox.add(Box.createVerticalStrut(10));
    mainBox.add(fieldBox);
    mainBox.add(Box.createVerticalStrut(10));
    mainBox.add(buttonBox);
    mainBox.add(Box.createVerticalStrut(5));
    getContentPane().add(mainBox);

    // Stores a layer with no map-tip field as the NONE text, because a Hashtable cannot hold null
    // values.
    for(int i=0;i<layers.length;i++)
    {
      if(layers[i].getMapTipField()==null)
        originalSelections.put(new Integer(i),Resource.getBundleText("MapTipsUI__NONE_"));
      else
        originalSelections.put(new Integer(i),layers[i].getMapTipField());
    }
    if(Resource.flag!=0)MessageBox.state++;
  } //constructor

  /**
   * Keys are layer indexes. A value whose toString equals the NONE text clears the layer, and any
   * other value is cast to Field, so a table may hold only those two kinds. Afterwards the label
   * is refreshed for the selected layer, if one is selected.
   */
  private void applySelections(Hashtable selections)
  {
    for(Enumeration e=selections.keys();e.hasMoreElements();)
    {
      int index=((Integer)e.nextElement()).intValue();
      Object selection=selections.get(new Integer(index));
      if(selection.toString().equals(Resource.getBundleText("MapTipsUI__NONE_")))
      {
        layers[index].setMapTipField(null);
      }
      else
      {
        layers[index].setMapTipField((Field)selection);
      }
    }
    if(layerList.getSelectedIndex()!=-1)
      showFieldLabel(layers[layerList.getSelectedIndex()].getMapTipField());
  }

  /**
   * The clear button is disabled first and re-enabled only for a non-null field, so it can be used
   * only while the shown layer has a map tip.
   */
  private void showFieldLabel(Field field)
  {
    clearFieldButton.setEnabled(false);
    if(field==null)
    {
      fieldLabel.setText(Resource.getBundleText("MapTipsUI__NONE_"));
      return;
    }
    clearFieldButton.setEnabled(true);
    fieldLabel.setText(field.format(field.getName()));
  }

  /**
   * getFields runs first so the cache is ready for the field list's mouse listener. The list
   * shows only non-shape field names and selects the layer's current field, scrolling to it.
   */
  private void refreshFieldList(int layerIndex)
  {
    BaseFields fields=getFields(layerIndex);
    // Scrolls to the top before the data changes, so a layer with no current field shows its list
    // from the start.
    fieldList.ensureIndexIsVisible(0);
    fieldList.setListData(Util.getNonShapeFieldNames(layers[layerIndex].getFeatureClass()));
    Field field=layers[layerIndex].getMapTipField();
    if(field==null)
    {
      fieldList.clearSelection();
    }
    else
    {
      String fname=field.getName();
      // Selecting the row from code does not trigger the mouse listener, so showing the current
      // field stages nothing.
      fieldList.setSelectedValue(fname,true);
    }
    showFieldLabel(field);
  }

  /**
   * Loads a layer's fields once and returns the cached copy on later calls. The cast expects the
   * feature class to return a BaseFields.
   */
  private BaseFields getFields(int layerIndex)
  {
    if(fieldsCache[layerIndex]==null)
      fieldsCache[layerIndex]=(BaseFields)layers[layerIndex].getFeatureClass().getFields();
    return fieldsCache[layerIndex];
  }

  /**
   * Frame class, resolved on the first construction and reused after that.
   */
  static Class frameClass;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so callers such as the
   * super argument need no try block.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException classNotFoundException)
    {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }
}
