/*
 * Swing panel for choosing where a label sits around a point, as one of eight compass positions
 * coded 1..8, plus a rotation angle from 0 to 360 degrees. The constructor builds a three-by-three
 * grid of placement buttons with a disabled centre and an angle slider, then selects the requested
 * position and pushes the angle to the slider. Placement lives both in the placement field and in
 * the selected button of placementGroup: getPlacement re-reads the buttons, setPlacement selects
 * one, and clicks reach the field through directionListener. Arrow keys on the grid call
 * moveToNextPlacement or moveToPreviousPlacement, which step through the codes with wrap-around,
 * while the slider's listener keeps angle and its text label in step.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>The direction panel used for Label placement that can be set to a point position and</p>
 * <p>an angle. You can add this JPanel to any container.</p>
 * <hr></hr>
 * <p>用于标注某个点位置或一个角度值的方向面板</P>
 */
public class LabelPointPlacement extends JPanel {

    JPanel wrapperPanel = new JPanel();

    JPanel placementPanel = new JPanel();

    /**
     * Holds the numeric angle label, the counter-clockwise caption and the slider, right-aligned
     * with 2-pixel gaps.
     */
    JPanel anglePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));

    /**
     * Placement code: 1 NW, 2 N, 3 NE, 4 E, 5 SE, 6 S, 7 SW, 8 W, running clockwise from
     * north-west. The initial 3 is replaced by the constructor argument.
     */
    private int placement = 3;

    /**
     * Rotation angle in degrees; the slider listener overwrites it with the slider value whenever
     * the slider changes.
     */
    private int angle = 0;

    /** Reached by LabelPointPlacementListener (direction buttons) and PointSliderChangeListener. */
    static void setPosition(LabelPointPlacement owner, int placement) { owner.placement = placement; }
    /**
     * Sets the angle field only; unlike setAngle, it moves neither the slider nor the angle label.
     */
    static void writeAngle(LabelPointPlacement owner, int angle) { owner.angle = angle; }

    /**
     * Etched frame used as the base of the outer title border.
     */
    Border etchedBorder;

    Border angleBorder;

    Border emptyBorder;

    TitledBorder placementBorder;

    TitledBorder pointPositionBorder;

    FlowLayout flowLayout = new FlowLayout();

    JRadioButton fixedRadio = new JRadioButton();

    JRadioButton pointRadio = new JRadioButton();

    JRadioButton angleRadio = new JRadioButton();

    /**
     * Shows the slider value as text; it starts at 0 and is rewritten by SliderChangeListener.
     */
    JLabel angleLabel = new JLabel();

    JLabel counterClockwiseLabel = new JLabel();

    /**
     * Range 0..360, with ticks every 45 and labelled major ticks every 90; the slider model clamps
     * values outside the range.
     */
    JSlider angleSlider = new JSlider();

    /**
     * Keeps at most one placement button selected; its button count also sets the wrap-around
     * bound for arrow-key navigation.
     */
    ButtonGroup placementGroup = new ButtonGroup();

    /**
     * The eight direction buttons are kept in fields so getPlacement and setPlacement can read and
     * select them; the centre button is not stored.
     */
    PlacementButton northButton;

    PlacementButton northEastButton;

    PlacementButton northWestButton;

    PlacementButton westButton;

    PlacementButton eastButton;

    PlacementButton southButton;

    PlacementButton southEastButton;

    PlacementButton southWestButton;

    /**
     * Turns a selected direction button's action command into a placement code by comparing it
     * with the same bundle strings used to build the buttons. Outside debug mode each match
     * returns at once; the centre command maps to no code, so clicking it leaves placement
     * unchanged.
     */
    ActionListener directionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            boolean debugMode = Util.debugMode;
            JRadioButton pb = (JRadioButton) e.getSource();
            if (pb.isSelected()) {
                // Pulls keyboard focus onto this component after a click.
                LabelPointPlacement.this.requestFocus();
                if (pb.getActionCommand().equals(Resource.getBundleText("NW"))) {
                    placement = 1;
                    if (!debugMode) return;
                }
                if (pb.getActionCommand().equals(Resource.getBundleText("N"))) {
                    placement = 2;
                    if (!debugMode) return;
                }
                if (pb.getActionCommand().equals(Resource.getBundleText("NE"))) {
                    placement = 3;
                    if (!debugMode) return;
                }
                if (pb.getActionCommand().equals(Resource.getBundleText("W"))) {
                    placement = 8;
                    if (!debugMode) return;
                }
                // the center button never changes the placement
                if (!pb.getActionCommand().equals(Resource.getBundleText("C"))) {
                    if (pb.getActionCommand().equals(Resource.getBundleText("E"))) {
                        placement = 4;
                        if (!debugMode) return;
                    }
                    if (pb.getActionCommand().equals(Resource.getBundleText("SW"))) {
                        placement = 7;
                        if (!debugMode) return;
                    }
                    if (pb.getActionCommand().equals(Resource.getBundleText("S"))) {
                        placement = 6;
                        if (!debugMode) return;
                    }
                    if (pb.getActionCommand().equals(Resource.getBundleText("SE"))) {
                        placement = 5;
                    }
                }
            }
        }
    };

    /**
     * 创建一个LabelPointPlacement实例
     * @param placement  所期待的点位标注位置(1..8)
     * @param angle  期待的角度值
     */

    public LabelPointPlacement(int placement, int angle) {
        // Stored before initComponents so that createDirectionPanel preselects the matching
        // button.
        this.placement = placement;
        this.angle = angle;
        try {
            // A failure while building the components is logged through MessageCentre rather than
            // thrown.
            initComponents();
        } catch (Exception ex) {
            MessageCentre.get().log(this, ex);
        }
        // Normalises the stored code: any value outside 1..8, such as 0 or 9, selects north-east
        // and becomes 3.
        this.setPlacement(this.placement);
        // Pushes the requested angle to the slider; a different value fires SliderChangeListener,
        // which copies the clamped value back, so an angle of 400 ends as 360 and the label reads
        // 360.
        this.syncSliderToAngle();
    }

    public LabelPointPlacement() {
        // Defaults to north (2) and an angle of 0.
        this(2, 0);
    }


    /**
     * Builds the borders, the angle widgets and the direction grid, then adds the grid and the
     * angle panel side by side in a centred flow layout.
     */
    void initComponents() throws Exception {
        this.etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        this.placementBorder = new TitledBorder(this.etchedBorder, Resource.getBundleText("Placement"));
        this.angleBorder = new TitledBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0), Resource.getBundleText("RotationAngle"));
        this.emptyBorder = BorderFactory.createEmptyBorder();
        this.pointPositionBorder = new TitledBorder(this.emptyBorder, Resource.getBundleText("PointPosition"));
        this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        this.setBorder(this.placementBorder);
        this.placementPanel.setBorder(this.pointPositionBorder);
        this.placementPanel.setPreferredSize(new Dimension(190, 90));
        this.placementPanel.setLayout(new BorderLayout());
        this.anglePanel.setBorder(this.angleBorder);
        this.anglePanel.setPreferredSize(new Dimension(160, 100));
        this.angleLabel.setPreferredSize(new Dimension(30, 17));
        this.angleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.angleLabel.setText("0");
        this.counterClockwiseLabel.setText(Resource.getBundleText("CounterClockwise"));
        // The value 0 is set before the maximum and before the listener is attached, so none of
        // this setup reaches the angle field.
        this.angleSlider.setValue(0);
        this.angleSlider.setMaximum(360);
        this.angleSlider.setMajorTickSpacing(90);
        this.angleSlider.setPaintTicks(true);
        this.angleSlider.setMinorTickSpacing(45);
        this.angleSlider.setPaintLabels(true);
        this.angleSlider.setPreferredSize(new Dimension(150, 50));
        this.angleSlider.addChangeListener(new SliderChangeListener());
        this.wrapperPanel.add(this.placementPanel, null);
        this.flowLayout.setAlignment(FlowLayout.LEFT);
        this.flowLayout.setVgap(1);
        // Built enabled with the constructor's placement so the matching button starts selected;
        // this also fills the eight button fields that the other methods read.
        JPanel dir = createDirectionPanel(true, this.placement, this.directionListener);
        this.anglePanel.add(this.angleLabel, null);
        this.anglePanel.add(this.counterClockwiseLabel, null);
        this.anglePanel.add(this.angleSlider, null);
        this.add(dir);
        this.add(this.anglePanel, null);
    }

    /**
     * Loads a normal and a selected icon for each of the nine grid cells and lays the buttons out
     * as three horizontal rows stacked vertically. Every call overwrites the eight button fields
     * and hands the shared placementGroup to the new buttons, so the latest grid is the one
     * getPlacement and setPlacement act on.
     */
    public JPanel createDirectionPanel(boolean enabled, int placement, ActionListener listener) {
        boolean debugMode = Util.debugMode;
        Util util = new Util();
        ImageIcon bottomLeftIcon = util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/bl.gif",
                "BottomLeftLayoutButton");
        ImageIcon bottomLeftSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/bldn.gif",
                        "SelectedBottomLeftLayoutButton");
        ImageIcon bottomMiddleIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/bm.gif",
                        "BottomMiddleLayoutButton");
        ImageIcon bottomMiddleSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/bmdn.gif",
                        "SelectedBottomMiddleLayoutButton");
        ImageIcon bottomRightIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/br.gif",
                        "BottomRightLayoutButton");
        ImageIcon bottomRightSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/brdn.gif",
                        "SelectedBottomRightLayoutButton");
        ImageIcon centerIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/c.gif",
                        "CenterLayoutButton");
        ImageIcon centerSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/cdn.gif",
                        "SelectedCenterLayoutButton");
        ImageIcon middleLeftIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/ml.gif",
                        "MiddleLeftLayoutButton");
        ImageIcon middleLeftSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/mldn.gif",
                        "SelectedMiddleLeftLayoutButton");
        ImageIcon middleRightIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/mr.gif",
                        "MiddleRightLayoutButton");
        ImageIcon middleRightSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/mrdn.gif",
                        "SelectedMiddleRightLayoutButton");
        ImageIcon topLeftIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tl.gif",
                        "TopLeftLayoutButton");
        ImageIcon topLeftSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tldn.gif",
                        "SelectedTopLeftLayoutButton");
        ImageIcon topMiddleIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tm.gif",
                        "TopMiddleLayoutButton");
        ImageIcon topMiddleSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tmdn.gif",
                        "SelectedTopMiddleLayoutButton");
        ImageIcon topRightIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/tr.gif",
                        "TopRightLayoutButton");
        ImageIcon topRightSelectedIcon =
                Util.sharedInstance().loadImageIcon("/com/esri/mo/res/ico/ren/trdn.gif",
                        "SelectedTopRightLayoutButton");
        // Uses a focusable panel so that the key listener added below can receive arrow keys once
        // the panel has focus.
        JPanel dirPanel = new FocusablePanel(this);

        dirPanel.setLayout(new BoxLayout(dirPanel, BoxLayout.Y_AXIS));
        dirPanel.setAlignmentY(0F);
        dirPanel.setAlignmentX(0F);
        Box top = Box.createHorizontalBox();
        Box middle = Box.createHorizontalBox();
        Box bottom = Box.createHorizontalBox();

        // A disabled grid shows no selection, because code 0 matches none of the button checks
        // below.
        if (!enabled) placement = 0;
        this.northWestButton = new PlacementButton(
            topLeftIcon, topLeftSelectedIcon, Resource.getBundleText("NW"), Resource.getBundleText("SetToNorthWest"), listener, placementGroup,
            placement == 1);
        top.add(this.northWestButton).setEnabled(enabled);
        this.northButton = new PlacementButton(
            topMiddleIcon, topMiddleSelectedIcon, Resource.getBundleText("N"), Resource.getBundleText("SetToNorth"), listener, placementGroup,
            placement == 2);
        top.add(this.northButton).setEnabled(enabled);
        this.northEastButton = new PlacementButton(
            topRightIcon, topRightSelectedIcon, Resource.getBundleText("NE"), Resource.getBundleText("SetToNorthEast"), listener, placementGroup,
            placement == 3);
        top.add(this.northEastButton).setEnabled(enabled);
        this.westButton = new PlacementButton(
            middleLeftIcon, middleLeftSelectedIcon, Resource.getBundleText("W"), Resource.getBundleText("SetToWest"), listener, placementGroup,
            placement == 8);
        middle.add(this.westButton).setEnabled(enabled);
        // The centre cell is always disabled, never preselected and not kept in a field.
        middle.add(
            new PlacementButton(
                centerIcon, centerSelectedIcon, Resource.getBundleText("C"), Resource.getBundleText("SetToCenter"), listener, placementGroup,
                false)).setEnabled(false);
        this.eastButton =
                new PlacementButton(
                    middleRightIcon, middleRightSelectedIcon, Resource.getBundleText("E"), Resource.getBundleText("SetToEast"), listener, placementGroup,
                    placement == 4);
        middle.add(this.eastButton).setEnabled(enabled);
        this.southWestButton =
                new PlacementButton(
                    bottomLeftIcon, bottomLeftSelectedIcon, Resource.getBundleText("SW"), Resource.getBundleText("SetToSouthWest"), listener, placementGroup,
                    placement == 7);
        bottom.add(this.southWestButton).setEnabled(enabled);
        this.southButton = new PlacementButton(
            bottomMiddleIcon, bottomMiddleSelectedIcon, Resource.getBundleText("S"), Resource.getBundleText("SetToSouth"), listener, placementGroup,
            placement == 6);
        bottom.add(this.southButton).setEnabled(enabled);
        this.southEastButton =
                new PlacementButton(
                    bottomRightIcon, bottomRightSelectedIcon, Resource.getBundleText("SE"), Resource.getBundleText("SetToSouthEast"),
                    listener, placementGroup, placement == 5);
        bottom.add(this.southEastButton).setEnabled(enabled);
        dirPanel.add(top);
        dirPanel.add(middle);
        dirPanel.add(bottom);

        // Right and left arrows step the placement forward and back through KeyNavigationAdapter.
        dirPanel.addKeyListener(new KeyNavigationAdapter(this));

        if (debugMode) ++Resource.bufferSize;
        return dirPanel;
    }

    // Selects the next placement, wrapping around to 1 after the last one.
    final void moveToNextPlacement() {
        // Reads the live button selection rather than the field, so the latest click or key press
        // is taken into account.
        int placement = getPlacement();
        int next = 0;
        // When the group holds the eight direction buttons plus the centre one, the bound is 8:
        // from 8 (W) the next is 1 (NW), and from 5 (SE) it is 6 (S), stepping clockwise around
        // the grid.
        if (placement + 1 > this.placementGroup.getButtonCount() - 1) {
            next = 1;
            if (Util.debugMode) next = placement + 1;
        }
        else next = placement + 1;
        setPlacement(next);
    }

    // Selects the previous placement, wrapping around to the last one before 1.
    final void moveToPreviousPlacement() {
        int placement = getPlacement();
        int previous = 0;
        int count = this.placementGroup.getButtonCount();
        // From 1 (NW) the previous is count - 1, which is 8 (W) with nine buttons in the group;
        // from 4 (E) it is 3 (NE).
        if (placement - 1 < 1) {
            previous = count - 1;
            if (Util.debugMode) previous = placement - 1;
        }
        else previous = placement - 1;
        setPlacement(previous);
    }

    /**
     * 获得相应位置的角度值
     */

    public int getAngle() {
        // Returns the last slider value or the value given to setAngle or writeAngle, whichever
        // came last.
        return this.angle;
    }

    /**
     * 给函数设置一个角度值
     */

    public void setAngle(int angle) {
        // The field is set first; if the value changes, moving the slider then fires
        // SliderChangeListener, which replaces angle with the slider's clamped value and updates
        // the label.
        this.angle = angle;
        this.angleSlider.setValue(this.angle);
    }

    /**
     * 获得点位置的标注位置(1..8)
     */

    public int getPlacement() {
        // Derives the code from whichever direction button is selected, checked in the order NE,
        // N, NW, W, E, SW, S, SE, and caches it in the field. Outside debug mode the first
        // selected button wins; when none is selected the result falls back to 3 (north-east).
        boolean debugMode = Util.debugMode;
        if (this.northEastButton.isSelected()) {
            this.placement = 3;
            if (!debugMode) return this.placement;
        }
        if (this.northButton.isSelected()) {
            this.placement = 2;
            if (!debugMode) return this.placement;
        }
        if (this.northWestButton.isSelected()) {
            this.placement = 1;
            if (!debugMode) return this.placement;
        }
        if (this.westButton.isSelected()) {
            this.placement = 8;
            if (!debugMode) return this.placement;
        }
        if (this.eastButton.isSelected()) {
            this.placement = 4;
            if (!debugMode) return this.placement;
        }
        if (this.southWestButton.isSelected()) {
            this.placement = 7;
            if (!debugMode) return this.placement;
        }
        if (this.southButton.isSelected()) {
            this.placement = 6;
            if (!debugMode) return this.placement;
        }
        if (this.southEastButton.isSelected()) {
            this.placement = 5;
            if (debugMode) this.placement = 3;
        }
        else this.placement = 3;
        return this.placement;
    }

    /**
     * 设置点位置的标注位置,placement为(1..8)之间的值, 其他值按3处理
     */

    public void setPlacement(int placement) {
        boolean debugMode = Util.debugMode;
        this.placement = placement;
        // Each case selects its button and, outside debug mode, returns; setSelected does not fire
        // action listeners, so directionListener does not run. For example 6 selects the south
        // button, while 0 or 12 falls to default and is stored as 3.
        switch (this.placement) {
            case 1: {
                this.northWestButton.setSelected(true);
                if (!debugMode) return;
            }
            case 2: {
                this.northButton.setSelected(true);
                if (!debugMode) return;
            }
            case 3: {
                this.northEastButton.setSelected(true);
                if (!debugMode) return;
            }
            case 4: {
                this.eastButton.setSelected(true);
                if (!debugMode) return;
            }
            case 5: {
                this.southEastButton.setSelected(true);
                if (!debugMode) return;
            }
            case 6: {
                this.southButton.setSelected(true);
                if (!debugMode) return;
            }
            case 7: {
                this.southWestButton.setSelected(true);
                if (!debugMode) return;
            }
            case 8: {
                this.westButton.setSelected(true);
                if (!debugMode) return;
            }
            default: {
                this.northEastButton.setSelected(true);
                this.placement = 3;
                return;
            }
        }
    }

    /**
     * Moves the slider to the stored angle; the constructor calls it once after the components
     * exist.
     */
    private void syncSliderToAngle() {
        this.angleSlider.setValue(this.angle);
    }

    /**
     * Copies each slider change into angle and mirrors it in angleLabel; this is how user drags
     * reach getAngle.
     */
    class SliderChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            JSlider s = (JSlider) e.getSource();
            angle = s.getValue();
            LabelPointPlacement.this.angleLabel.setText(new Integer(angle).toString());
        }
    }
}
