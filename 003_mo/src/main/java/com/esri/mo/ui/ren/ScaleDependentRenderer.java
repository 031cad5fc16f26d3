/*
 * Edits a BaseRange through a dialog with a minimum and a maximum text field. When a range is
 * given, setScaleRange converts its lower and upper ends with map.getCartScale and writes them
 * into minField and maxField. getRange makes the dialog visible, then parses the fields, converts
 * them back with map.getScale and stores them in that same BaseRange object. onMinZoom and
 * onMaxZoom zoom the map to a field's number, and the OK and Cancel handlers set the cancelled
 * flag that getRange checks.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.Range;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ScaleDependentRenderer
  extends JDialog
{
  /**
   * Set true only by onCancel and false only by onOk, and it starts false. A dialog closed without
   * either button therefore yields the parsed range from getRange.
   */
  private boolean cancelled;
  /**
   * Copies of the range ends taken by setScaleRange before conversion; setScaleRange requires both
   * to be Doubles.
   */
  private Double upperScale;
  private Double lowerScale;
  /**
   * The range being edited, either the one given or a default from 0 to 1. getRange writes into
   * this object, so the caller's range is changed in place.
   */
  BaseRange range;
  /**
   * Converts between range values and field numbers, and performs the zooms.
   */
  Map map;
  JButton maxZoomButton;
  JButton minZoomButton;
  JLabel maxUnitLabel;
  JLabel minUnitLabel;
  JTextField maxField;
  JTextField minField;
  JLabel maxLabel;
  JPanel rangePanel;
  JLabel minLabel;
  TitledBorder upperTitledBorder;
  Border upperBorder;
  TitledBorder lowerTitledBorder;
  Border lowerBorder;
  TitledBorder titledBorder;
  JButton cancelButton;
  JButton okButton;
  /**
   * Uses a null layout, so every child needs explicit bounds.
   */
  JPanel contentPanel = new JPanel();
  
  /**
   * ScaleTextKeyListener calls this after each key release in minField, so the zoom button follows
   * the typed text.
   */
  void onMinKeyReleased(KeyEvent event)
  {
    updateMinZoomButton();
  }
  
  void onMaxKeyReleased(KeyEvent event)
  {
    updateMaxZoomButton();
  }
  
  /**
   * Enables maxZoomButton when maxField parses to zero or more, and disables it when parsing
   * throws, for example on empty text. Parsing uses the default locale and reads only a leading
   * number, so "5000 abc" still enables the button.
   */
  void updateMaxZoomButton() {
    String text = this.maxField.getText();
    
    if (text != null)
    {
      try
      {
        double scale = NumberFormat.getInstance().parse(text).doubleValue();
        
        if (scale >= 0.0D)
          this.maxZoomButton.setEnabled(true);
      }
      catch (Exception e)
      {
        this.maxZoomButton.setEnabled(false);
      }
      return;
    }
    
    this.maxZoomButton.setEnabled(false);
  }
  
  /**
   * Applies the same rule as updateMaxZoomButton to minField and minZoomButton.
   */
  void updateMinZoomButton()
  {
    String text = this.minField.getText();
    
    if (text != null)
    {
      try
      {
        double scale = NumberFormat.getInstance().parse(text).doubleValue();
        
        if (scale >= 0.0D)
          this.minZoomButton.setEnabled(true);
      }
      catch (Exception e)
      {
        this.minZoomButton.setEnabled(false);
      }
      return;
    }
    
    this.minZoomButton.setEnabled(false);
  }
  
  private Comparable upperValue()
  {
    return this.range.getUpper();
  }
  
  private Comparable lowerValue()
  {
    return this.range.getLower();
  }
  
  /**
   * Reads the fields as soon as setVisible(true) returns. They hold the user's input only if that
   * call waits for the dialog to close, as it does for a modal dialog. Returns null when cancelled
   * or when even a fallback end cannot be stored.
   */
  public BaseRange getRange()
  {
    setVisible(true);
    if (this.cancelled)
    {
      return null;
    }
    // An unparsable field leaves that end of the range open.
    try
    {
      // Example: in a locale with comma grouping, "24,000.9" parses to 24000.9, intValue truncates
      // it to 24000, and map.getScale(24000) becomes the upper end.
      Number number = NumberFormat.getInstance().parse(this.maxField.getText());
      Double scale = new Double(this.map.getScale(number.intValue()));
      this.range.setUpper(scale);
    }
    catch (Exception e)
    {
      try
      {
        // An empty or unparsable max field, or any failure converting or storing it, makes the
        // upper end Double.MAX_VALUE; setScaleRange does not write that value back into maxField.
        this.range.setUpper(new Double(Double.MAX_VALUE));
      }
      catch (Exception e2) {
        return null;
      }
    }
    // The upper end is already stored at this point, so a null return below still leaves the range
    // with its new upper value.
    try {
      Number number = NumberFormat.getInstance().parse(this.minField.getText());
      Double scale = new Double(this.map.getScale(number.intValue()));
      this.range.setLower(scale);
    }
    catch (Exception e)
    {
      try
      {
        // Double.MIN_VALUE is the smallest positive double, not a negative one. setScaleRange
        // skips writing minField for it, so an open lower end is not shown as a number.
        this.range.setLower(new Double(Double.MIN_VALUE));
      }
      catch (Exception e2) {
        return null;
      }
    }
    try
    {
      return this.range;
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  /**
   * Requires a BaseRange whose ends are Doubles, or the casts throw. When this runs from
   * initComponents, map must already be set and the constructor logs any exception.
   */
  public void setScaleRange(Range range) {
    this.range = ((BaseRange)range);
    this.upperScale = ((Double)this.range.getUpper());
    this.lowerScale = ((Double)this.range.getLower());
    Double upperCartScale = new Double(this.map.getCartScale(this.upperScale.doubleValue()));
    Double lowerCartScale = new Double(this.map.getCartScale(this.lowerScale.doubleValue()));
    
    try
    {
      // Shows the lower end only when it is above Double.MIN_VALUE, which excludes zero and the
      // open-end value from getRange. If formatting fails, the field falls back to
      // Double.toString.
      if ((this.lowerScale.doubleValue() > 0.0D) && (this.lowerScale.doubleValue() > Double.MIN_VALUE))
        this.minField.setText(NumberFormat.getInstance().format(lowerCartScale));
    }
    catch (Exception e)
    {
      this.minField.setText(lowerCartScale.toString());
    }
    
    try
    {
      // Shows the upper end only when it is positive and below Double.MAX_VALUE, the open-end
      // value getRange writes.
      if ((this.upperScale.doubleValue() > 0.0D) && (this.upperScale.doubleValue() < Double.MAX_VALUE))
        this.maxField.setText(NumberFormat.getInstance().format(upperCartScale));
    }
    catch (Exception e)
    {
      this.maxField.setText(upperCartScale.toString());
    }
    
    // The fields were changed by code rather than typing, so the key listeners did not run; the
    // zoom buttons are refreshed here instead.
    updateMinZoomButton();
    updateMaxZoomButton();
  }

  /**
   * Takes the cartographic scale as an int, so callers have already dropped any fraction.
   */
  private void zoomToScale(int scale)
  {
    this.map.zoomToCartScale(scale);
  }
  
  /**
   * Zooms the map to maxField's number; with comma grouping, "1,500.6" zooms to 1500. Empty text
   * does nothing, and a parse failure is swallowed, leaving the map unchanged.
   */
  void onMaxZoom(ActionEvent event) {
    try {
      String text = this.maxField.getText();
      if (text.length() == 0) {
        return;
      }
      Number number = NumberFormat.getInstance().parse(text);
      zoomToScale(number.intValue());
    }
    catch (Exception e)
    {
      // Unparsable input is ignored.
    }
  }
  
  /**
   * Does the same for minField: empty text returns early, and unparsable text leaves the map as it
   * was.
   */
  void onMinZoom(ActionEvent event) {
    try {
      String text = this.minField.getText();
      if (text.length() == 0) {
        return;
      }
      Number number = NumberFormat.getInstance().parse(text);
      zoomToScale(number.intValue());
    }
    catch (Exception e)
    {
      // Unparsable input is ignored.
    }
  }
  
  /**
   * dispose closes the dialog, so getRange then sees cancelled set to true and returns null.
   */
  void onCancel(ActionEvent event)
  {
    this.cancelled = true;
    dispose();
  }
  
  /**
   * Clearing the flag lets getRange parse and return the edited range after dispose.
   */
  void onOk(ActionEvent event) {
    this.cancelled = false;
    dispose();
  }
  
  /**
   * Places every child with absolute bounds, because both panels use a null layout, and attaches
   * the listeners. It must run after the constructor has created the components and assigned map
   * and range, since it dereferences them and may call setScaleRange.
   */
  void initComponents()
    throws Exception
  {
    setTitle(Resource.getBundleText("Scale_Dependent_Renderer"));
    this.contentPanel.setLayout(null);

    this.okButton.setActionCommand("btnOK");
    this.okButton.setText(Resource.getBundleText("OK"));
    this.okButton.setBounds(new Rectangle(43, 112, 79, 27));
    
    this.okButton.addActionListener(new OkButtonListener(this));
    this.cancelButton.setBounds(new Rectangle(138, 112, 79, 27));
    this.cancelButton.setActionCommand("btnCancel");
    this.cancelButton.setText(Resource.getBundleText("Cancel"));
    this.cancelButton.addActionListener(new CancelButtonListener(this));
    this.minLabel.setBounds(new Rectangle(13, 33, 63, 17));
    this.rangePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), Resource.getBundleText("Scale_Dependent_Range")));

    this.rangePanel.setBounds(new Rectangle(5, 7, 249, 100));
    this.rangePanel.setLayout(null);
    this.maxLabel.setBounds(new Rectangle(12, 69, 63, 17));
    
    this.minField.setBounds(new Rectangle(99, 32, 101, 19));
    // maxField gets a different key listener further down.
    this.minField.addKeyListener(new ScaleTextKeyListener(this));
    this.maxField.setBounds(new Rectangle(99, 68, 102, 19));
    
    this.minUnitLabel.setBounds(new Rectangle(83, 32, 16, 17));
    this.maxUnitLabel.setBounds(new Rectangle(83, 69, 16, 17));
    
    try
    {
      // If the icon cannot be loaded, the failure is logged and both zoom buttons show text
      // instead.
      ImageIcon icon = new ImageIcon(Resource.getIcon("ren/scalerenderer_zoom.gif"));
      this.minZoomButton.setIcon(icon);
      this.maxZoomButton.setIcon(icon);
    } catch (Exception e) {
      MessageCentre.get().log(this, e);
      this.maxZoomButton.setText(Resource.getBundleText("..."));
      this.minZoomButton.setText(Resource.getBundleText("..."));
    }
    this.minZoomButton.setBounds(new Rectangle(204, 31, 22, 22));
    this.minZoomButton.setToolTipText(Resource.getBundleText("ZoomToScale"));
    this.minZoomButton.addActionListener(new ScaleSecondActionListener(this));
    // Both zoom buttons start disabled until setScaleRange or a key release finds parsable text.
    this.minZoomButton.setEnabled(false);
    this.maxZoomButton.setBounds(new Rectangle(204, 59, 22, 22));
    this.maxZoomButton.setToolTipText(Resource.getBundleText("ZoomToScale"));
    this.maxZoomButton.addActionListener(new ScaleActionListener(this));
    this.maxZoomButton.setEnabled(false);
    // These bounds replace the earlier ones for maxLabel, maxField and maxUnitLabel, since the
    // last setBounds call wins.
    this.maxLabel.setBounds(new Rectangle(12, 58, 63, 17));
    this.maxField.setBounds(new Rectangle(98, 60, 102, 19));
    this.maxField.addKeyListener(new ScaleKeyReleaseListener(this));
    this.maxUnitLabel.setBounds(new Rectangle(82, 61, 16, 17));
    this.contentPanel.add(this.rangePanel, null);
    this.rangePanel.add(this.minLabel, null);
    this.rangePanel.add(this.minUnitLabel, null);
    this.rangePanel.add(this.maxLabel, null);
    this.rangePanel.add(this.maxField, null);
    this.rangePanel.add(this.maxUnitLabel, null);
    this.rangePanel.add(this.minField, null);
    this.rangePanel.add(this.minZoomButton, null);
    this.rangePanel.add(this.maxZoomButton, null);
    this.contentPanel.add(this.okButton, null);
    this.contentPanel.add(this.cancelButton, null);
    getContentPane().add(this.contentPanel);
    // A given range fills the fields. Without one, a default 0 to 1 range is created so getRange
    // has an object to write into, and the fields stay empty.
    if (this.range != null)
      setScaleRange(this.range);
    else
      this.range = new BaseRange(new Double(0.0D), new Double(1.0D));
  }
  
  /**
   * Starts with no range, so the fields are empty and the range defaults to 0 to 1.
   */
  public ScaleDependentRenderer(Map map)
  {
    this(map, null);
  }
  
  public ScaleDependentRenderer(Map map, Range range) {
    // The components are created before initComponents configures them, and map and range are
    // assigned before it as well.
    this.okButton = new JButton();
    this.cancelButton = new JButton();
    
    this.minLabel = new JLabel(Resource.getBundleText("Minimum"));
    this.rangePanel = new JPanel();
    this.maxLabel = new JLabel(Resource.getBundleText("Maximum"));
    this.minField = new JTextField();
    this.maxField = new JTextField();
    this.minUnitLabel = new JLabel(Resource.getBundleText("1___"));
    this.maxUnitLabel = new JLabel(Resource.getBundleText("1___"));
    this.minZoomButton = new JButton();
    this.maxZoomButton = new JButton();
    this.cancelled = false;
    
    this.range = ((BaseRange)range);
    this.map = map;
    // Any setup failure, including a range of the wrong type, is logged; setSize and setResizable
    // are then skipped.
    try {
      initComponents();
      setSize(280, 170);
      setResizable(false);
    } catch (Exception e) {
      MessageCentre.get().log(this, e);
    }
  }
}
