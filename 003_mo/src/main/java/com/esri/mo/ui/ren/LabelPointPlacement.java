/*
 * Builds a Swing panel for choosing where a label sits around a point and how far it is rotated.
 * Eight direction buttons are laid out in a three-by-three grid around a disabled center button,
 * and each maps to an integer code running clockwise from 1 (north-west) to 8 (west). A slider
 * covers rotation angles from 0 to 360. The placement lives both in a field and in whichever
 * button is selected, and getPlacement re-derives the field from the buttons. The constructor
 * stores both values before building the components, so the grid can preselect a button, and then
 * normalizes the placement and pushes the angle into the slider.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * LabelPointPlacement is a GUI component that shows label placement details in a label point rule.
 */

public class LabelPointPlacement extends JPanel {

  JPanel container = new JPanel();
  /**
   * One listener instance is shared by every placement button, including the center one.
   */
  ActionListener listener = new PlacementActionListener(this);
  PlacementButton buttonSouthWest;
  PlacementButton buttonSouthEast;
  PlacementButton buttonSouth;
  PlacementButton buttonEast;
  PlacementButton buttonWest;
  PlacementButton buttonNorthWest;
  PlacementButton buttonNorthEast;
  PlacementButton buttonNorth;
  /**
   * Every PlacementButton receives this group, and previousPlacement and nextPlacement use its
   * button count as the wrap bound.
   */
  ButtonGroup buttonGroup = new ButtonGroup();
  JSlider angleSlider = new JSlider();
  JLabel angleTitleLabel = new JLabel();
  JLabel angleValueLabel = new JLabel();
  JRadioButton spareRadioButton1 = new JRadioButton();
  JRadioButton spareRadioButton2 = new JRadioButton();
  JRadioButton spareRadioButton3 = new JRadioButton();
  FlowLayout flowLayout = new FlowLayout();
  TitledBorder pointPositionBorder;

  TitledBorder placementBorder;
  Border emptyBorder;
  Border rotationAngleBorder;
  Border etchedBorder;
  /**
   * The angle is kept apart from the slider; only setAngle and syncAngleSlider copy it into the
   * slider.
   */
  private int angle;
  /**
   * Placement codes are 1 NW, 2 N, 3 NE, 4 E, 5 SE, 6 S, 7 SW and 8 W. The initializer value 3 is
   * always overwritten by the constructor.
   */
  private int placement = 3;
  JPanel rotationPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
  JPanel positionPanel = new JPanel();

  public LabelPointPlacement() {
    // Defaults to north (2) with no rotation.
    this(2, 0);
  }

  public LabelPointPlacement(int placement, int angle) {
    super();
    // Both fields must be set before initComponents, because createDirectionPanel reads placement
    // to choose the initially selected button.
    this.placement = placement;
    this.angle = angle;
    try {
      initComponents();
    } catch (Exception ex) {
      MessageCentre.get().log(this, ex);
    }
    // Re-applies the placement through the switch, so a code outside 1 to 8 becomes 3 and
    // north-east is selected.
    setPlacement(this.placement);
    syncAngleSlider();
  }

  void initComponents() throws Exception {
    etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    placementBorder = new TitledBorder(etchedBorder, Resource.getBundleText("Placement"));
    // The empty border is inset 2 pixels at the top so the title clears the row above.
    rotationAngleBorder = new TitledBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0), Resource.getBundleText("RotationAngle"));
    emptyBorder = BorderFactory.createEmptyBorder();
    pointPositionBorder = new TitledBorder(emptyBorder, Resource.getBundleText("PointPosition"));
    setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
    setBorder(placementBorder);
    positionPanel.setBorder(pointPositionBorder);
    positionPanel.setPreferredSize(new Dimension(190, 90));
    positionPanel.setLayout(new BorderLayout());
    rotationPanel.setBorder(rotationAngleBorder);
    rotationPanel.setPreferredSize(new Dimension(160, 100));
    angleValueLabel.setPreferredSize(new Dimension(30, 17));
    angleValueLabel.setHorizontalAlignment(SwingConstants.CENTER);
    angleValueLabel.setText("0");
    angleTitleLabel.setText(Resource.getBundleText("CounterClockwise"));
    // The JSlider minimum stays at its default of 0, so angles range from 0 to 360. Major ticks
    // fall at 0, 90, 180, 270 and 360, with minor ticks halfway between them.
    angleSlider.setValue(0);
    angleSlider.setMaximum(360);
    angleSlider.setMajorTickSpacing(90);
    angleSlider.setPaintTicks(true);
    angleSlider.setMinorTickSpacing(45);
    angleSlider.setPaintLabels(true);
    angleSlider.setPreferredSize(new Dimension(150, 50));
    angleSlider.addChangeListener(new PointSliderChangeListener(this));

    container.add(positionPanel, null);
    flowLayout.setAlignment(FlowLayout.LEFT);
    flowLayout.setVgap(1);
    // Passes the placement field already set by the constructor, with buttons enabled, so the
    // matching button starts selected.
    JPanel directionPanel = createDirectionPanel(true, placement, listener);
    rotationPanel.add(angleValueLabel, null);
    rotationPanel.add(angleTitleLabel, null);
    rotationPanel.add(angleSlider, null);
    add(directionPanel);
    add(rotationPanel, null);
  }

  /**
   * The static accessors from here to writePlacement let other classes in this package read and
   * change private state or step the selection, given a panel instance.
   */
  static int readAngle(LabelPointPlacement placementPanel) {
    return placementPanel.angle;
  }

  static int writeAngle(LabelPointPlacement placementPanel, int value) {
    placementPanel.angle = value;
    return value;
  }

  static void stepBackward(LabelPointPlacement placementPanel) {
    placementPanel.previousPlacement();
  }

  static void stepForward(LabelPointPlacement placementPanel) {
    placementPanel.nextPlacement();
  }

  /**
   * Only the field changes, not the buttons. Because getPlacement always recomputes the field from
   * the selected button, a value written here is replaced on the next getPlacement call.
   */
  static int writePlacement(LabelPointPlacement placementPanel, int value) {
    placementPanel.placement = value;
    return value;
  }

  private void syncAngleSlider() {
    angleSlider.setValue(angle);
  }

  /**
   * Each case selects its button and returns early. Only values outside 1 to 8 reach the fallback
   * after the switch.
   */
  public void setPlacement(int placement) {
    this.placement = placement;
    switch (this.placement) {
      case 1: {
        buttonNorthWest.setSelected(true);
        return;
      }
      case 8: {
        buttonWest.setSelected(true);
        return;
      }
      case 2: {
        buttonNorth.setSelected(true);
        return;
      }
      case 4: {
        buttonEast.setSelected(true);
        return;
      }
      case 3: {
        buttonNorthEast.setSelected(true);
        return;
      }
      case 6: {
        buttonSouth.setSelected(true);
        return;
      }
      case 5: {
        buttonSouthEast.setSelected(true);
        return;
      }
      case 7: {
        buttonSouthWest.setSelected(true);
        return;
      }
    }
    // Unknown values fall back to north-east
    this.placement = 3;
    buttonNorthEast.setSelected(true);
  }

  /**
   * Checks the buttons in a fixed order and stores the first selected one's code. If none is
   * selected, for example when the grid was built disabled, the result falls back to 3.
   */
  public int getPlacement() {
    if (buttonNorthEast.isSelected())
      placement = 3;
    else if (buttonNorth.isSelected())
      placement = 2;
    else if (buttonNorthWest.isSelected())
      placement = 1;
    else if (buttonWest.isSelected())
      placement = 8;
    else if (buttonEast.isSelected())
      placement = 4;
    else if (buttonSouthWest.isSelected())
      placement = 7;
    else if (buttonSouth.isSelected())
      placement = 6;
    else if (buttonSouthEast.isSelected())
      placement = 5;
    else
      placement = 3;
    return placement;
  }

  public void setAngle(int angle) {
    this.angle = angle;
    // Unlike the constructor path, this updates the slider immediately, so any change listener on
    // the slider runs.
    angleSlider.setValue(this.angle);
  }

  public int getAngle() {
    return angle;
  }

  /**
   * Steps counter-clockwise through the codes, wrapping from 1 to count - 1. Example: from 5 (SE)
   * the result is 4 (E). From 1 (NW), 0 is below 1, so the result is count - 1, which is 8 when
   * the group holds the nine buttons built here.
   */
  private void previousPlacement() {
    int placement = getPlacement();
    int count = 0;
    // The wrap bound comes from the group size, not a constant, so adding or removing buttons from
    // the group shifts the highest code reached.
    count = buttonGroup.getButtonCount();
    if (placement - 1 < 1) {
      placement = count - 1;
    } else {
      placement = placement - 1;
    }
    setPlacement(placement);
  }

  /**
   * Steps clockwise through the codes. Example: from 8 (W) with nine buttons in the group, 9
   * exceeds 8, so the result wraps to 1 (NW). From 3 (NE) it becomes 4 (E).
   */
  private void nextPlacement() {
    int placement = getPlacement();
    int count = 0;
    count = buttonGroup.getButtonCount();
    if (placement + 1 > count - 1) {
      placement = 1;
    } else {
      placement = placement + 1;
    }
    setPlacement(placement);
  }

  /**
   * Create a direction panel with layout buttons.
   * @param enabled Whether the placement buttons are enabled.
   * @param placement The placement to select initially.
   * @param listener The listener for the placement buttons.
   * @return JPanel.
   */
  public JPanel createDirectionPanel(boolean enabled, int placement, ActionListener listener) {
    ImageIcon bottomLeftIcon = new Util().sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/bl.gif", "BottomLeftLayoutButton");
    ImageIcon bottomLeftSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/bldn.gif", "SelectedBottomLeftLayoutButton");
    ImageIcon bottomMiddleIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/bm.gif", "BottomMiddleLayoutButton");
    ImageIcon bottomMiddleSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/bmdn.gif", "SelectedBottomMiddleLayoutButton");
    ImageIcon bottomRightIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/br.gif", "BottomRightLayoutButton");
    ImageIcon bottomRightSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/brdn.gif", "SelectedBottomRightLayoutButton");
    ImageIcon centerIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/c.gif", "CenterLayoutButton");
    ImageIcon centerSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/cdn.gif", "SelectedCenterLayoutButton");
    ImageIcon middleLeftIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/ml.gif", "MiddleLeftLayoutButton");
    ImageIcon middleLeftSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/mldn.gif", "SelectedMiddleLeftLayoutButton");
    ImageIcon middleRightIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/mr.gif", "MiddleRightLayoutButton");
    ImageIcon middleRightSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/mrdn.gif", "SelectedMiddleRightLayoutButton");
    ImageIcon topLeftIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tl.gif", "TopLeftLayoutButton");
    ImageIcon topLeftSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tldn.gif", "SelectedTopLeftLayoutButton");
    ImageIcon topMiddleIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tm.gif", "TopMiddleLayoutButton");
    ImageIcon topMiddleSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tmdn.gif", "SelectedTopMiddleLayoutButton");
    ImageIcon topRightIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tr.gif", "TopRightLayoutButton");
    ImageIcon topRightSelectedIcon = Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/trdn.gif", "SelectedTopRightLayoutButton");
    JPanel directionPanel = new FocusablePanel(this);
    directionPanel.setLayout(new BoxLayout(directionPanel, BoxLayout.Y_AXIS));
    directionPanel.setAlignmentY(JComponent.TOP_ALIGNMENT);
    directionPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    Box buttonBox1 = Box.createHorizontalBox();
    Box buttonBox2 = Box.createHorizontalBox();
    Box buttonBox3 = Box.createHorizontalBox();
    // When disabled, the index stays 0, which matches no code, so no button starts selected.
    int selectedIndex = 0;
    if (enabled)
      selectedIndex = placement;
    // Row one holds NW, N and NE; row two holds W, center and E; row three holds SW, S and SE.
    // Each button's selection test uses that direction's code from the clockwise numbering.
    buttonNorthWest = new PlacementButton(topLeftIcon, topLeftSelectedIcon, Resource.getBundleText("NW"), Resource.getBundleText("SetToNorthWest"), listener, buttonGroup, (selectedIndex == 1));
    buttonBox1.add(buttonNorthWest).setEnabled(enabled);
    buttonNorth = new PlacementButton(topMiddleIcon, topMiddleSelectedIcon, Resource.getBundleText("N"), Resource.getBundleText("SetToNorth"), listener, buttonGroup, (selectedIndex == 2));
    buttonBox1.add(buttonNorth).setEnabled(enabled);
    buttonNorthEast = new PlacementButton(topRightIcon, topRightSelectedIcon, Resource.getBundleText("NE"), Resource.getBundleText("SetToNorthEast"), listener, buttonGroup, (selectedIndex == 3));
    buttonBox1.add(buttonNorthEast).setEnabled(enabled);
    buttonWest = new PlacementButton(middleLeftIcon, middleLeftSelectedIcon, Resource.getBundleText("W"), Resource.getBundleText("SetToWest"), listener, buttonGroup, (selectedIndex == 8));
    buttonBox2.add(buttonWest).setEnabled(enabled);
    // The center button is always disabled and never preselected, and no field refers to it. It
    // still joins the group, so it counts toward the wrap bound in previousPlacement and
    // nextPlacement.
    buttonBox2.add(new PlacementButton(centerIcon, centerSelectedIcon, Resource.getBundleText("C"), Resource.getBundleText("SetToCenter"), listener, buttonGroup, false)).setEnabled(false);
    buttonEast = new PlacementButton(middleRightIcon, middleRightSelectedIcon, Resource.getBundleText("E"), Resource.getBundleText("SetToEast"), listener, buttonGroup, (selectedIndex == 4));
    buttonBox2.add(buttonEast).setEnabled(enabled);
    buttonSouthWest = new PlacementButton(bottomLeftIcon, bottomLeftSelectedIcon, Resource.getBundleText("SW"), Resource.getBundleText("SetToSouthWest"), listener, buttonGroup, (selectedIndex == 7));
    buttonBox3.add(buttonSouthWest).setEnabled(enabled);
    buttonSouth = new PlacementButton(bottomMiddleIcon, bottomMiddleSelectedIcon, Resource.getBundleText("S"), Resource.getBundleText("SetToSouth"), listener, buttonGroup, (selectedIndex == 6));
    buttonBox3.add(buttonSouth).setEnabled(enabled);
    buttonSouthEast = new PlacementButton(bottomRightIcon, bottomRightSelectedIcon, Resource.getBundleText("SE"), Resource.getBundleText("SetToSouthEast"), listener, buttonGroup, (selectedIndex == 5));
    buttonBox3.add(buttonSouthEast).setEnabled(enabled);
    directionPanel.add(buttonBox1);
    directionPanel.add(buttonBox2);
    directionPanel.add(buttonBox3);
    // The key listener sits on the focusable grid panel rather than on each button, so keyboard
    // handling needs that panel to hold focus.
    directionPanel.addKeyListener(new PlacementKeyListener(this));
    return directionPanel;
  }
}
