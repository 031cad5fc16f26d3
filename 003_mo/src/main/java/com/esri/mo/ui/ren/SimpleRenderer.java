/*
 * Builds and edits a single-symbol renderer for marker, line or fill layers as a Swing panel. The
 * constructor unwraps a scale-dependent source renderer into its inner renderer and a BaseRange of
 * scales. buildLayout then turns the type code (0 marker, 1 line, 2 fill) into one of three mode
 * flags and lays out the controls, and the controls are loaded from the renderer's current symbol.
 * Listener objects given this panel route user edits to the package-private handlers, which mark
 * the panel dirty and swap the custom-image panel in or out. getRenderer reads the controls back
 * into a new Symbol and wraps it, with the range bounds, through Util.getSimpleRenderer.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.map.draw.AoFillStyle;
import com.esri.mo.map.draw.AoLineStroke;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.AoPatternPaint;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseScaleDependentRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.HashLineSymbol;
import com.esri.mo.map.draw.RasterFillSymbol;
import com.esri.mo.map.draw.RasterMarkerSymbol;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.ui.bean.ColorComboBox;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Spinner;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

public class SimpleRenderer extends JPanel
    implements IRenderer
{

  /**
   * Set only by validateInput when a custom image style has no image path; it keeps its last text
   * even after a later check passes.
   */
  private String errorText;
  /**
   * Read only when a fill renderer is built: when true, the symbol is built with no outline
   * stroke.
   */
  private boolean outlineRemoved;
  /**
   * The incoming scale-dependent renderer; null when the source was not scale-dependent or
   * unwrapping it threw.
   */
  private BaseScaleDependentRenderer scaleRenderer;
  /**
   * Scale bounds applied to every renderer this panel builds; null means no bounds, which
   * getRangeLower and getRangeUpper report as -1.
   */
  private BaseRange range;
  /**
   * Copied from the scale-dependent source only to build the initial range.
   */
  private double maximumScale;
  private double minimumScale;
  private static final String titleText;
  /**
   * Shared with other classes through the static accessors below; browseImage clears it when its
   * chooser closes.
   */
  private boolean browsing;
  /**
   * True whenever the source renderer was scale-dependent, including when unwrapping it failed.
   */
  private boolean scaleDependent;
  /**
   * At most one of the three mode flags is set, by buildLayout from symbolType; with any type code
   * other than 0, 1 or 2, none is set.
   */
  private boolean fillMode;
  private boolean lineMode;
  private boolean markerMode;
  private int symbolType;
  /**
   * Set by every edit handler and browse action and never cleared in this class; callers read it
   * through isDirty.
   */
  private boolean dirty;
  JPanel imagePanel;
  JPanel outlinePanel;
  Map map;
  Symbol symbol;
  /**
   * Renderer whose symbol seeds the controls: the inner renderer when the source was
   * scale-dependent, otherwise the source itself.
   */
  Renderer renderer;
  JButton urlBrowseButton;
  JTextField urlField;
  JButton imageBrowseButton;
  JTextField imageField;
  JLabel imageLabel;
  JLabel widthLabel;
  JLabel sizeLabel;
  JLabel outlineColorLabel;
  JLabel colorLabel;
  JLabel outlineStyleLabel;
  JLabel styleLabel;
  JCheckBox removeOutlineBox;
  JComboBox lineStyleCombo;
  JComboBox styleCombo;
  Spinner outlineWidthSpinner;
  Spinner sizeSpinner;
  ColorComboBox outlineColorBox;
  /**
   * The main color control. It sets the fill color for polygons, the marker color for points and
   * the line color in line mode. It is created at declaration, so it already exists when the
   * constructor body runs.
   */
  ColorComboBox fillColorBox = new ColorComboBox(Color.blue);

  /**
   * Returns the value just assigned, so a caller can set the flag inside an expression.
   */
  static boolean setBrowsing(SimpleRenderer panel, boolean value)
  {
    return panel.browsing = value;
  }

  static boolean isBrowsing(SimpleRenderer panel)
  {
    return panel.browsing;
  }

  void onRemoveOutlineChanged(ItemEvent itemevent)
  {
    // ItemEvent.DESELECTED is 2, so a SELECTED change (checking the box) sets the flag and
    // unchecking clears it.
    outlineRemoved = itemevent.getStateChange() != 2;
  }

  /**
   * Unboxes the range's upper bound. For example, a range built from scales 1000 and 50000 returns
   * 50000 here, and getRangeLower returns 1000.
   */
  double getRangeUpper()
  {
    if(range == null)
      return -1D;
    Double upper = (Double)range.getUpper();
    return upper;
  }

  double getRangeLower()
  {
    if(range == null)
      return -1D;
    Double lower = (Double)range.getLower();
    return lower;
  }

  public String errorMessage()
  {
    return errorText;
  }

  /**
   * Only a custom-image style (901) in marker or fill mode can fail. Line mode and every other
   * style pass. The catch treats any failure reading the text length, such as null text, as a
   * missing path.
   */
  public boolean validateInput()
  {
    boolean valid = true;
    Util util = new Util();
    String imagePath = imageField.getText();
    if(markerMode)
    {
      String styleName = styleCombo.getSelectedItem().toString();
      int style = Util.markerNameToStyle(styleName);
      // 901 is the custom image style
      if(style == 901)
      {
        try
        {
          valid = imagePath.length() > 0;
        }
        catch(Exception exception)
        {
          valid = false;
        }
        if(!valid)
          errorText = Resource.getBundleText("Image_path_is_required_");
      }
    } else
    if(fillMode)
    {
      String styleName = styleCombo.getSelectedItem().toString();
      int style = Util.fillNameToStyle(styleName);
      if(style == 901)
      {
        try
        {
          valid = imagePath.length() > 0;
        }
        catch(Exception exception)
        {
          valid = false;
        }
        if(!valid)
          errorText = Resource.getBundleText("Image_path_is_required_");
      }
    }
    return valid;
  }

  /**
   * Hands the map and the current range to a ScaleDependentRenderer dialog, then replaces range
   * with the dialog's range, so later calls to buildRenderer use the new bounds.
   */
  public void doScaleRenderer()
  {
    ScaleDependentRenderer scaledependentrenderer = new ScaleDependentRenderer(map, range);
    scaledependentrenderer.setModal(true);
    scaledependentrenderer.setLocationRelativeTo(this);
    range = scaledependentrenderer.getRange();
  }

  /**
   * Builds a new renderer from the current control values on each call. Nothing is cached.
   */
  public Renderer getRenderer()
  {
    return getSimpleRenderer();
  }

  public String getTitle()
  {
    return titleText;
  }

  public String toString()
  {
    return titleText;
  }

  void browseUrlPath(ActionEvent actionevent)
  {
    // Marks the panel dirty before the dialog opens, so cancelling still leaves it dirty.
    setDirty(true);
    String path = urlField.getText();
    JFileChooser chooser = new JFileChooser();
    if(path != null)
    {
      File file = new File(path);
      path = file.getAbsolutePath();
      chooser = new JFileChooser(path);
    }
    // Mode 1 is JFileChooser.DIRECTORIES_ONLY, so only a folder can be chosen for the URL path.
    chooser.setFileSelectionMode(1);
    int result = chooser.showOpenDialog(this);
    // Any result other than APPROVE_OPTION (0), such as cancel or error, leaves the field
    // unchanged.
    if(result != 0)
    {
      return;
    } else
    {
      JTextComponent field = urlField;
      String selectedPath = chooser.getSelectedFile().getAbsolutePath();
      field.setText(selectedPath);
      return;
    }
  }

  /**
   * Opens a file chooser at the current image path, with an added JPG/GIF filter. On approval it
   * writes the chosen absolute path to imageField, then clears the browsing flag whatever the
   * result.
   */
  void browseImage(ActionEvent actionevent)
  {
    setDirty(true);
    String path = imageField.getText();
    JFileChooser chooser = new JFileChooser();
    if(path != null)
    {
      File file = new File(path);
      path = file.getAbsolutePath();
      chooser = new JFileChooser(path);
    }
    String jpgExtension = "JPG";
    String gifExtension = "GIF";
    ExtensionFileFilter extensionfilefilter = new ExtensionFileFilter();
    extensionfilefilter.addExtension(jpgExtension);
    extensionfilefilter.addExtension(gifExtension);
    extensionfilefilter.setDescription(Resource.getBundleText("JPEG_and_GIF_Image_Files"));
    chooser.addChoosableFileFilter(extensionfilefilter);
    int result = chooser.showOpenDialog(this);
    if(result == 0)
      imageField.setText(chooser.getSelectedFile().getAbsolutePath());
    browsing = false;
  }

  void onActionEdited(ActionEvent actionevent)
  {
    setDirty(true);
  }

  /**
   * Called with a null event from the constructor as well as from the combo listener; the event is
   * never read. It marks the panel dirty and, in fill or marker mode, shows the image panel for
   * the custom-image style (901) and hides it otherwise. In line mode it only marks the panel
   * dirty.
   */
  void onStyleChanged(ActionEvent actionevent)
  {
    setDirty(true);
    String styleName = styleCombo.getSelectedItem().toString();
    int fillStyle = Util.fillNameToStyle(styleName);
    if(fillMode)
    {
      boolean enabled = fillStyle != 1;
      fillColorBox.setEnabled(enabled);
      colorLabel.setEnabled(enabled);
      fillColorBox.invalidate();
      validate();
    }
    if(fillMode)
    {
      // The outline and image panels share the bounds 12,87,283,138, so in fill mode only one of
      // them is attached at a time. The custom image replaces the outline because a raster fill
      // symbol carries no outline.
      if(styleName.equals(Util.fillStyleToName(901)))
      {
        // Container.add moves a component that is already a child instead of adding it twice, and
        // remove ignores a component that is not a child, so repeated style changes leave at most
        // one copy of each panel.
        add(imagePanel);
        remove(outlinePanel);
        fillColorBox.setEnabled(false);
        colorLabel.setEnabled(false);
        sizeSpinner.setEnabled(false);
        sizeLabel.setEnabled(false);
      } else
      {
        remove(imagePanel);
        add(outlinePanel);
        fillColorBox.setEnabled(true);
        colorLabel.setEnabled(true);
        sizeSpinner.setEnabled(true);
        sizeLabel.setEnabled(true);
      }
      // The panel uses a null layout, so children must be validated and repainted explicitly;
      // otherwise a panel that was just removed stays drawn.
      imagePanel.validate();
      imagePanel.repaint();
      outlinePanel.validate();
      outlinePanel.repaint();
      validate();
      repaint();
    }
    if(!markerMode)
      return;
    // Marker mode never shows the outline panel. Only the image panel is toggled here.
    if(styleName.equals(Util.markerStyleToName(901)))
    {
      add(imagePanel);
      fillColorBox.setEnabled(false);
      colorLabel.setEnabled(false);
      sizeSpinner.setEnabled(false);
      sizeLabel.setEnabled(false);
    } else
    {
      remove(imagePanel);
      fillColorBox.setEnabled(true);
      colorLabel.setEnabled(true);
      sizeSpinner.setEnabled(true);
      sizeLabel.setEnabled(true);
    }
    imagePanel.validate();
    imagePanel.repaint();
    validate();
    repaint();
  }

  void onOutlineColorChanged(ItemEvent itemevent)
  {
    setDirty(true);
  }

  void onFillColorChanged(ItemEvent itemevent)
  {
    setDirty(true);
  }

  private void setDirty(boolean value)
  {
    dirty = value;
  }

  public boolean isDirty()
  {
    return dirty;
  }

  private void setLineStyle(int style)
  {
    String name = Util.lineStyleToName(style);
    Util.setSelectedComboItem(lineStyleCombo, name);
  }

  /**
   * Converts a style code to its display name using the table for the current mode, then selects
   * that name. When no mode flag is set, nothing is selected.
   */
  private void setStyleSelection(int style)
  {
    if(fillMode)
    {
      String name = Util.fillStyleToName(style);
      Util.setSelectedComboItem(styleCombo, name);
    } else
    if(lineMode)
    {
      String name = Util.lineStyleToName(style);
      Util.setSelectedComboItem(styleCombo, name);
    } else
    if(markerMode)
    {
      String name = Util.markerStyleToName(style);
      Util.setSelectedComboItem(styleCombo, name);
    }
  }

  /**
   * Loads marker controls from the renderer's symbol. A raster marker fills the image and URL
   * fields and selects 901. A fully transparent simple marker selects only 902 and leaves color
   * and size at their defaults. Any other simple marker supplies its color, its width cut to an
   * int, and its type.
   */
  public void setPointSymbol()
  {
    Symbol currentSymbol = ((com.esri.mo.map.draw.SimpleRenderer)renderer).getSymbol();
    if(currentSymbol instanceof RasterMarkerSymbol)
    {
      RasterMarkerSymbol rastermarkersymbol = (RasterMarkerSymbol)currentSymbol;
      String imagePath = rastermarkersymbol.getImageString();
      if(imagePath.indexOf("file:/") > 0)
        imagePath = imagePath.substring(6, imagePath.length());
      imageField.setText(imagePath);
      String urlPath = rastermarkersymbol.getUrlString();
      urlField.setText(urlPath);
      setStyleSelection(901);
      fillColorBox.setEnabled(false);
      colorLabel.setEnabled(false);
      sizeSpinner.setEnabled(false);
      sizeLabel.setEnabled(false);
    } else
    if(currentSymbol instanceof SimpleMarkerSymbol)
    {
      SimpleMarkerSymbol simplemarkersymbol = (SimpleMarkerSymbol)currentSymbol;
      // a fully transparent symbol is shown as style 902
      if(simplemarkersymbol.getTransparency() == 0.0D)
      {
        setStyleSelection(902);
      } else
      {
        fillColorBox.setColor(simplemarkersymbol.getSymbolColor());
        sizeSpinner.setValue((int)simplemarkersymbol.getWidth());
        int type = simplemarkersymbol.getType();
        setStyleSelection(type);
      }
    }
  }

  /**
   * Loads line controls. A hash line selects 900 and puts its line thickness in the size spinner.
   * A fully transparent simple line selects only 902. Otherwise the color is taken, and the width
   * and style come from an AoLineStroke. A BasicStroke gives only the width and leaves the style
   * selection untouched, and any other stroke sets the size to 1.
   */
  public void setLineSymbol()
  {
    Symbol currentSymbol = ((com.esri.mo.map.draw.SimpleRenderer)renderer).getSymbol();
    if(currentSymbol instanceof HashLineSymbol)
    {
      HashLineSymbol hashlinesymbol = (HashLineSymbol)((com.esri.mo.map.draw.SimpleRenderer)renderer).getSymbol();
      fillColorBox.setColor(hashlinesymbol.getSymbolColor());
      sizeSpinner.setValue(hashlinesymbol.getLineThickness());
      setStyleSelection(900);
    } else
    if(currentSymbol instanceof SimpleLineSymbol)
    {
      SimpleLineSymbol simplelinesymbol = (SimpleLineSymbol)((com.esri.mo.map.draw.SimpleRenderer)renderer).getSymbol();
      if(simplelinesymbol.getTransparency() == 0.0D)
      {
        setStyleSelection(902);
      } else
      {
        fillColorBox.setColor(simplelinesymbol.getLineColor());
        if(simplelinesymbol.getStroke() instanceof AoLineStroke)
        {
          AoLineStroke aolinestroke = (AoLineStroke)simplelinesymbol.getStroke();
          sizeSpinner.setValue((int)aolinestroke.getLineWidth());
          int style = aolinestroke.getLineStyle();
          setStyleSelection(style);
        } else
        if(simplelinesymbol.getStroke() instanceof BasicStroke)
        {
          BasicStroke basicstroke = (BasicStroke)simplelinesymbol.getStroke();
          sizeSpinner.setValue((int)basicstroke.getLineWidth());
        }
        else
        {
          sizeSpinner.setValue(1);
        }
      }
    }
  }

  /**
   * Loads fill controls. A polygon symbol maps null paint to gray with style 1, pattern paint to
   * its color and style, and a plain Color to style 0. Its outline style and width fall back to 0
   * and 1 unless the stroke is an AoLineStroke. A simple fill symbol has no outline, so the
   * remove-outline box is checked. A raster fill selects 901 and disables the color and size
   * controls.
   */
  public void setPolySymbol()
  {
    Symbol currentSymbol = ((com.esri.mo.map.draw.SimpleRenderer)renderer).getSymbol();
    if(currentSymbol instanceof SimplePolygonSymbol)
    {
      SimplePolygonSymbol simplepolygonsymbol = (SimplePolygonSymbol)currentSymbol;
      if(simplepolygonsymbol.getPaint() == null)
      {
        fillColorBox.setColor(Color.gray);
        setStyleSelection(1);
      } else
      if(simplepolygonsymbol.getPaint() instanceof AoPatternPaint)
      {
        AoPatternPaint aopatternpaint = (AoPatternPaint)simplepolygonsymbol.getPaint();
        fillColorBox.setColor(aopatternpaint.getColor());
        setStyleSelection(aopatternpaint.getStyle());
      } else
      if(simplepolygonsymbol.getPaint() instanceof Color)
      {
        setStyleSelection(0);
        fillColorBox.setColor((Color)simplepolygonsymbol.getPaint());
      }
      outlineColorBox.setColor(simplepolygonsymbol.getLineColor());
      int lineStyle = 0;
      int lineWidth = 1;
      if(simplepolygonsymbol.getStroke() != null && (simplepolygonsymbol.getStroke() instanceof AoLineStroke))
      {
        AoLineStroke aolinestroke = (AoLineStroke)simplepolygonsymbol.getStroke();
        lineStyle = aolinestroke.getLineStyle();
        lineWidth = (int)aolinestroke.getLineWidth();
      }
      setLineStyle(lineStyle);
      outlineWidthSpinner.setValue(lineWidth);
      // An outlined polygon means the outline is kept, so the box is unchecked.
      removeOutlineBox.setSelected(false);
    } else
    if(currentSymbol instanceof SimpleFillSymbol)
    {
      SimpleFillSymbol simplefillsymbol = (SimpleFillSymbol)currentSymbol;
      fillColorBox.setColor(simplefillsymbol.getSymbolColor());
      int fillStyle = simplefillsymbol.getType();
      setStyleSelection(fillStyle);
      removeOutlineBox.setSelected(true);
    } else
    if(currentSymbol instanceof RasterFillSymbol)
    {
      RasterFillSymbol rasterfillsymbol = (RasterFillSymbol)currentSymbol;
      String imagePath = rasterfillsymbol.getImageString();
      if(imagePath.indexOf("file:/") > 0)
        imagePath = imagePath.substring(6, imagePath.length());
      imageField.setText(imagePath);
      String urlPath = rasterfillsymbol.getUrlString();
      urlField.setText(urlPath);
      setStyleSelection(901);
      fillColorBox.setEnabled(false);
      colorLabel.setEnabled(false);
      sizeSpinner.setEnabled(false);
      sizeLabel.setEnabled(false);
    }
    // Re-lays out the panel because the style selection may have changed which controls are
    // enabled.
    invalidate();
    validate();
  }

  /**
   * Dispatches on the mode flag set by buildLayout; with no mode set, the controls keep their
   * defaults.
   */
  private void refreshFromSymbol()
  {
    if(fillMode)
      setPolySymbol();
    else
    if(lineMode)
      setLineSymbol();
    else
    if(markerMode)
      setPointSymbol();
  }

  /**
   * Passes the range bounds, or -1 for each when range is null, to Util.getSimpleRenderer along
   * with the symbol.
   */
  private Renderer buildRenderer(Symbol symbol)
  {
    double lower = getRangeLower();
    double upper = getRangeUpper();
    return Util.getSimpleRenderer(symbol, lower, upper);
  }

  /**
   * Reads the controls into a new symbol for the current mode and wraps it through buildRenderer.
   * Style 901 builds a raster symbol from the image and URL fields; style 902 builds a symbol with
   * transparency 0; style 900 in line mode builds a hash line. These choices reverse the mappings
   * used when the controls are loaded. The result is null when no mode flag is set or building a
   * fill raster symbol throws.
   */
  public Renderer getSimpleRenderer()
  {
    Util util = new Util();
    Renderer result = null;
    Color color = fillColorBox.getColor();
    if(markerMode)
    {
      String styleName = styleCombo.getSelectedItem().toString();
      int markerStyle = Util.markerNameToStyle(styleName);
      String outlineName = lineStyleCombo.getSelectedItem().toString();
      Util.lineNameToStyle(outlineName);
      if(markerStyle == 901)
      {
        String urlPath = urlField.getText();
        try
        {
          // The warning does not stop the build: a raster symbol is still made with the empty URL.
          // The catch covers null text.
          if(urlPath.length() <= 0)
            warnMissingUrl();
        }
        catch(Exception exception)
        {
          warnMissingUrl();
        }
        try
        {
          RasterMarkerSymbol rastermarkersymbol = new RasterMarkerSymbol();
          rastermarkersymbol.setImageString(imageField.getText());
          rastermarkersymbol.setUrlString(urlField.getText());
          rastermarkersymbol.setOverlap(true);
          result = buildRenderer(rastermarkersymbol);
        }
        catch(Exception exception)
        {
          // A failure here is only printed, so the method returns null for the custom marker.
          exception.printStackTrace();
        }
      } else
      {
        SimpleMarkerSymbol simplemarkersymbol = new SimpleMarkerSymbol();
        if(markerStyle == 902)
        {
          simplemarkersymbol.setTransparency(0.0D);
        } else
        {
          simplemarkersymbol.setTransparency(1.0D);
          simplemarkersymbol.setSymbolColor(color);
          simplemarkersymbol.setType(markerStyle);
        }
        // The spinner value is made positive before use. For example, -5 becomes a width of 5.
        int width = sizeSpinner.getIntValue();
        if(width < 0)
          width *= -1;
        simplemarkersymbol.setWidth(width);
        simplemarkersymbol.setOverlap(true);
        result = buildRenderer(simplemarkersymbol);
      }
    } else
    if(fillMode)
    {
      String styleName = styleCombo.getSelectedItem().toString();
      int fillStyle = Util.fillNameToStyle(styleName);
      String outlineName = lineStyleCombo.getSelectedItem().toString();
      int outlineStyle = Util.lineNameToStyle(outlineName);
      if(fillStyle == 901)
      {
        String urlPath = urlField.getText();
        try
        {
          if(urlPath.length() <= 0)
            warnMissingUrl();
        }
        catch(Exception exception)
        {
          warnMissingUrl();
        }
        try
        {
          RasterFillSymbol rasterfillsymbol = new RasterFillSymbol();
          String imagePath = imageField.getText();
          rasterfillsymbol.setImageString(imagePath);
          rasterfillsymbol.setUrlString(urlField.getText());
          result = buildRenderer(rasterfillsymbol);
        }
        catch(Exception exception)
        {
          result = null;
        }
      } else
      if(outlineRemoved)
      {
        // Style 1 without an outline becomes a polygon symbol with transparency 0, built from the
        // paint that AoFillStyle gives for style 1 with no color.
        if(fillStyle == 1)
        {
          SimplePolygonSymbol simplepolygonsymbol = new SimplePolygonSymbol();
          simplepolygonsymbol.setPaint(AoFillStyle.getPaint(fillStyle, null));
          simplepolygonsymbol.setTransparency(0.0D);
          result = buildRenderer(simplepolygonsymbol);
        } else
        {
          SimpleFillSymbol simplefillsymbol = new SimpleFillSymbol();
          simplefillsymbol.setType(fillStyle);
          simplefillsymbol.setSymbolColor(color);
          result = buildRenderer(simplefillsymbol);
        }
      } else
      {
        // With the outline kept, the fill paint comes from the style and color, and the stroke
        // from the outline combo and the absolute outline width; for example, -2.5 becomes 2.5.
        SimplePolygonSymbol outlinedSymbol = new SimplePolygonSymbol();
        outlinedSymbol.setPaint(AoFillStyle.getPaint(fillStyle, color));
        Color outlineColor = outlineColorBox.getColor();
        outlinedSymbol.setLineColor(outlineColor);
        float outlineWidth = outlineWidthSpinner.getFloatValue();
        if(outlineWidth < 0.0F)
          outlineWidth *= -1F;
        outlinedSymbol.setStroke(AoLineStyle.getStroke(outlineStyle, outlineWidth));
        result = buildRenderer(outlinedSymbol);
      }
    } else
    if(lineMode)
    {
      String styleName = styleCombo.getSelectedItem().toString();
      int lineStyle = Util.lineNameToStyle(styleName);
      String outlineName = lineStyleCombo.getSelectedItem().toString();
      Util.lineNameToStyle(outlineName);
      // The same width feeds both branches below. The hash line cuts it to an int, so 3.7 gives a
      // thickness and tick thickness of 3.
      float width = sizeSpinner.getFloatValue();
      if(width < 0.0F)
        width *= -1F;
      // 900 is the hash line style
      if(lineStyle == 900)
      {
        HashLineSymbol hashlinesymbol = new HashLineSymbol();
        hashlinesymbol.setSymbolColor(color);
        hashlinesymbol.setLineThickness((int)width);
        hashlinesymbol.setTickThickness((int)width);
        result = buildRenderer(hashlinesymbol);
      } else
      {
        SimpleLineSymbol simplelinesymbol = new SimpleLineSymbol();
        if(lineStyle == 902)
        {
          simplelinesymbol.setTransparency(0.0D);
        } else
        {
          simplelinesymbol.setTransparency(1.0D);
          simplelinesymbol.setLineColor(color);
          simplelinesymbol.setStroke(AoLineStyle.getStroke(lineStyle, width));
        }
        result = buildRenderer(simplelinesymbol);
      }
    }
    if(result == null)
      return null;
    else
      return result;
  }

  /**
   * Shows a modal warning dialog (message type 2, WARNING_MESSAGE) centered on this panel. It
   * returns after the user closes it and does not abort the caller.
   */
  private void warnMissingUrl()
  {
    String message = Resource.getBundleText("You_have_not_entered_a_URL_path_for_the_image");
    String title = Resource.getBundleText("MapService_Warning");
    JOptionPane.showMessageDialog(this, message, title, 2);
  }

  /**
   * Sets the mode flag from symbolType, fills the style combo with that mode's names, and places
   * the children by absolute bounds under a null layout. Only the style panel is added here; the
   * outline and image panels are added to this panel by onStyleChanged.
   */
  private void buildLayout()
    throws Exception
  {
    setLayout(null);
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    String styleNames[] = null;
    switch(symbolType)
    {
    case 0:
      styleNames = Util.getMarkerStyleNames(true);
      markerMode = true;
      break;

    case 1:
      styleNames = Util.getLineStyleNames(true);
      lineMode = true;
      break;

    case 2:
      styleNames = Util.getFillStyleNames(true);
      fillMode = true;
      break;
    }
    styleCombo = new JComboBox(styleNames);
    String emptyNames[] = new String[0];
    String outlineNames[];
    // Fill mode lists outline style names; marker and line modes list plain line style names.
    if(fillMode)
      outlineNames = Util.getFillOutLineStyleNames();
    else
      outlineNames = Util.getLineStyleNames();
    lineStyleCombo = new JComboBox(outlineNames);
    Dimension unusedSize = new Dimension(300, 20);
    Dimension minSize = new Dimension(40, 20);
    Dimension preferredSize = new Dimension(60, 20);
    fillColorBox.setSize(new Dimension(150, 20));
    fillColorBox.addItemListener(new SimpleRendererFieldListener(this));
    outlineColorBox.addItemListener(new SimpleRendererItemChangeListener(this));
    outlineColorBox.setSize(new Dimension(150, 20));
    sizeSpinner.setPreferredSize(preferredSize);
    sizeSpinner.setMaximumSize(preferredSize);
    sizeSpinner.setMinimumSize(minSize);
    outlineWidthSpinner.setMaximumSize(preferredSize);
    outlineWidthSpinner.setMinimumSize(minSize);
    outlineWidthSpinner.setPreferredSize(preferredSize);
    styleCombo.setSize(new Dimension(150, 20));
    styleCombo.setActionCommand("cmbStyle");
    styleCombo.addActionListener(new SimpleRendererCommandListener(this));
    lineStyleCombo.setSize(new Dimension(150, 20));
    lineStyleCombo.addActionListener(new SimpleRendererActionListener(this));
    // Axis 0 is BoxLayout.X_AXIS, so the labels column and the controls column sit side by side
    // between 40-pixel struts.
    outlinePanel.setLayout(new BoxLayout(outlinePanel, 0));
    outlinePanel.setBorder(new TitledBorder(Resource.getBundleText("Outline")));
    outlinePanel.setBounds(new Rectangle(12, 87, 283, 138));
    sizeLabel.setBounds(new Rectangle(21, 62, 47, 17));
    colorLabel.setBounds(new Rectangle(21, 37, 51, 17));
    styleLabel.setBounds(new Rectangle(22, 13, 49, 17));
    removeOutlineBox.setText(Resource.getBundleText("Remove_Outline"));
    removeOutlineBox.addItemListener(new SimpleRendererItemListener(this));
    outlineStyleLabel.setText(Resource.getBundleText("Style"));
    JPanel outlineLabels = new JPanel();
    outlineLabels.setLayout(new BoxLayout(outlineLabels, 1));
    JPanel outlineControls = new JPanel();
    outlineControls.setLayout(new BoxLayout(outlineControls, 1));
    // The 30-pixel gap pushes the labels down past the remove-outline check box, which heads the
    // controls column.
    outlineLabels.add(Box.createRigidArea(new Dimension(0, 30)));
    outlineLabels.add(outlineStyleLabel);
    outlineLabels.add(Box.createRigidArea(new Dimension(0, 10)));
    outlineLabels.add(outlineColorLabel);
    outlineLabels.add(Box.createRigidArea(new Dimension(0, 10)));
    outlineLabels.add(widthLabel);
    removeOutlineBox.setAlignmentX(0.0F);
    outlineControls.add(removeOutlineBox);
    outlineControls.add(Box.createRigidArea(new Dimension(0, 5)));
    lineStyleCombo.setAlignmentX(0.0F);
    outlineControls.add(lineStyleCombo);
    outlineControls.add(Box.createRigidArea(new Dimension(0, 5)));
    outlineColorBox.setAlignmentX(0.0F);
    outlineControls.add(outlineColorBox);
    outlineControls.add(Box.createRigidArea(new Dimension(0, 5)));
    outlineWidthSpinner.setAlignmentX(0.0F);
    outlineControls.add(outlineWidthSpinner);
    outlinePanel.add(Box.createRigidArea(new Dimension(40, 0)));
    outlinePanel.add(outlineLabels);
    outlinePanel.add(Box.createRigidArea(new Dimension(3, 0)));
    outlinePanel.add(outlineControls);
    outlinePanel.add(Box.createRigidArea(new Dimension(40, 0)));
    imagePanel.setBorder(new TitledBorder(Resource.getBundleText("Custom")));
    // FlowLayout alignment 0 is LEFT, with 8-pixel horizontal and 5-pixel vertical gaps, so the
    // image and URL rows wrap within the panel's width.
    imagePanel.setLayout(new FlowLayout(0, 8, 5));
    imagePanel.setBounds(12, 87, 283, 138);
    imageLabel.setText(Resource.getBundleText("_Image"));
    imagePanel.add(imageLabel);
    imageField.setPreferredSize(new Dimension(170, 21));
    imagePanel.add(imageField);
    imageBrowseButton.setPreferredSize(new Dimension(20, 20));
    imageBrowseButton.addActionListener(new SimpleRendererRefreshListener(this));
    imagePanel.add(imageBrowseButton);
    imagePanel.add(new JLabel(Resource.getBundleText("_URL_Path")));
    urlField.setPreferredSize(new Dimension(170, 21));
    imagePanel.add(urlField);
    JPanel stylePanel = new JPanel();
    stylePanel.setLayout(new BoxLayout(stylePanel, 0));
    // Fill mode has no size row, so its style panel is shorter: 54 pixels against 80.
    if(fillMode)
      stylePanel.setBounds(21, 10, 263, 54);
    else
      stylePanel.setBounds(21, 10, 263, 80);
    JPanel styleLabels = new JPanel();
    styleLabels.setLayout(new BoxLayout(styleLabels, 1));
    JPanel styleControls = new JPanel();
    styleControls.setLayout(new BoxLayout(styleControls, 1));
    styleLabels.add(styleLabel);
    styleLabels.add(Box.createRigidArea(new Dimension(0, 10)));
    styleLabels.add(colorLabel);
    // The size row is left out in fill mode because polygon symbols take no size.
    if(!fillMode)
    {
      styleLabels.add(Box.createRigidArea(new Dimension(0, 10)));
      styleLabels.add(sizeLabel);
    }
    styleCombo.setAlignmentX(0.0F);
    styleControls.add(styleCombo);
    styleControls.add(Box.createRigidArea(new Dimension(0, 5)));
    fillColorBox.setAlignmentX(0.0F);
    styleControls.add(fillColorBox);
    if(!fillMode)
    {
      styleControls.add(Box.createRigidArea(new Dimension(0, 5)));
      sizeSpinner.setAlignmentX(0.0F);
      styleControls.add(sizeSpinner);
    }
    stylePanel.add(styleLabels);
    stylePanel.add(Box.createRigidArea(new Dimension(20, 0)));
    stylePanel.add(styleControls);
    add(stylePanel, null);
  }

  /**
   * Creates every control before buildLayout, which configures them. It then unwraps a
   * scale-dependent source, loads the controls, and logs any failure through MessageCentre instead
   * of throwing, so a partly built panel can still be returned.
   */
  public SimpleRenderer(int type, Renderer sourceRenderer, Map mapBean)
  {
    outlineColorBox = new ColorComboBox(Color.black);
    sizeSpinner = new Spinner(1, 72, 8);
    outlineWidthSpinner = new Spinner(1, 25, 1);
    removeOutlineBox = new JCheckBox();
    styleLabel = new JLabel(Resource.getBundleText("Style"));
    outlineStyleLabel = new JLabel(Resource.getBundleText("Style"));
    colorLabel = new JLabel(Resource.getBundleText("Color"));
    outlineColorLabel = new JLabel(Resource.getBundleText("Color"));
    sizeLabel = new JLabel(Resource.getBundleText("Size"));
    widthLabel = new JLabel(Resource.getBundleText("Width"));
    imageLabel = new JLabel();
    imageField = new JTextField();
    imageBrowseButton = new JButton(Resource.getBundleText("___"));
    urlField = new JTextField();
    urlBrowseButton = new JButton(Resource.getBundleText("___"));
    renderer = null;
    symbol = null;
    outlinePanel = new JPanel();
    imagePanel = new JPanel();
    dirty = false;
    symbolType = 0;
    markerMode = false;
    lineMode = false;
    fillMode = false;
    scaleDependent = false;
    browsing = false;
    range = null;
    outlineRemoved = false;
    map = mapBean;
    symbolType = type;
    if(sourceRenderer instanceof com.esri.mo.map.draw.ScaleDependentRenderer)
    {
      scaleDependent = true;
      scaleRenderer = (BaseScaleDependentRenderer)sourceRenderer;
      try
      {
        renderer = scaleRenderer.getRenderer();
        minimumScale = scaleRenderer.getMinimumScale();
        maximumScale = scaleRenderer.getMaximumScale();
        // The range is built from the inner renderer's minimum and maximum scale; it is the only
        // place the initial range is set.
        range = new BaseRange(new Double(minimumScale), new Double(maximumScale));
      }
      catch(Exception exception)
      {
        // If unwrapping throws, an empty BaseSimpleRenderer takes over. range keeps whatever it
        // held before the failing call, which is null if the range was not built.
        renderer = new BaseSimpleRenderer();
        scaleDependent = true;
        scaleRenderer = null;
      }
    } else
    {
      renderer = sourceRenderer;
    }
    try
    {
      buildLayout();
      // A BaseSimpleRenderer has a symbol to load. Any other renderer leaves the default style
      // selected, and onStyleChanged lays out the panels for it.
      if((renderer instanceof BaseSimpleRenderer))
        refreshFromSymbol();
      else
        onStyleChanged(null);
    }
    catch(Exception exception)
    {
      MessageCentre.get().log(this, exception);
    }
  }

  static
  {
    // Read once when the class loads, and shared by getTitle and toString.
    titleText = Resource.getBundleText("One_Symbol");
  }
}
