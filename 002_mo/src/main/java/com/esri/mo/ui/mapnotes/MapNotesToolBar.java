package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.cmn.Util;
import com.esri.mo.ui.tb.BaseToolBar;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * MapNotesToolBar is a toolbar UI component for manipulating MapNotes layers and elements using the
 * MapNotesTool in a Map Bean. Also, the MapNotesToolBar takes care of instantiating and setting up 
 * the MapNotesTool. A reference to the MapNotesTool is available through the <b><code>getMapNotesTool()</code></b> 
 * method. The MapNotes session is started with <b><code>startSession(boolean)</code></b>; to stop the session, 
 * the <b><code>stopSession(boolean)</code></b> method must be called.
 * @see java.awt.event.ActionListener
 * @see javax.swing.JToolBar
 * @see com.esri.mo.ui.bean.Map
 */
@SuppressWarnings("unchecked")
public class MapNotesToolBar extends BaseToolBar {
    /** Read by the MapNotes layers and tools; nothing sets it but MapNotesActions. */
    static int controlFlag;


    /** Command String for the actions to select MapNotes layers. */
    public static final String MAPNOTES_TOOL_SELECT_LAYER_ACTION = "MapNotesSelectLayer"; //$NON-NLS-1$

    /** Command String for the actions to create a new MapNotes layer. */
    public static final String MAPNOTES_TOOL_NEW_ACTION = "MapNotesNewLayer"; //$NON-NLS-1$

    /** Command String for the actions to modify a MapNotes layer. */
    public static final String MAPNOTES_TOOL_MODIFY_ACTION = "MapNotesModifyLayer"; //$NON-NLS-1$

    /** Command String for the action to delete MapNotes layers. */
    public static final String MAPNOTES_TOOL_DELETE_LAYER_ACTION = "MapNotesDeleteLayer"; //$NON-NLS-1$

    /** Command String for the details action. */
    public static final String MAPNOTES_TOOL_DETAILS_ACTION = "MapNotesDetails"; //$NON-NLS-1$

    /** Command String for the action to submit MapNotes elements to ArcIMS. */
    public static final String MAPNOTES_TOOL_SUBMIT_ACTION = "MapNotesSubmit"; //$NON-NLS-1$

    /** Command String for the stop action. */
    public static final String MAPNOTES_TOOL_STOP_ACTION = "MapNotesStop"; //$NON-NLS-1$

    /** Command String for the action to select a MapNotes element. */
    public static final String MAPNOTES_TOOL_SELECT_ELEMENT_ACTION = "MapNotesSelectMapNote"; //$NON-NLS-1$

    /** Command String for the action to add a Point MapNotes element. */
    public static final String MAPNOTES_TOOL_POINT_ACTION = "MapNotesAddPoint"; //$NON-NLS-1$

    /** Command String for the action to add a Line MapNotes element. */
    public static final String MAPNOTES_TOOL_LINE_ACTION = "MapNotesAddLine"; //$NON-NLS-1$

    /** Command String for the action to add a Polygon MapNotes element. */
    public static final String MAPNOTES_TOOL_POLYGON_ACTION = "MapNotesAddPolygon"; //$NON-NLS-1$

    /** Command String for the action to add a Rectangle MapNotes element. */
    public static final String MAPNOTES_TOOL_RECTANGLE_ACTION = "MapNotesAddRectangle"; //$NON-NLS-1$

    /** Command String for the action to add a Circle MapNotes element. */
    public static final String MAPNOTES_TOOL_CIRCLE_ACTION = "MapNotesAddCircle"; //$NON-NLS-1$

    /** Command String for the action to add a Text MapNotes element. */
    public static final String MAPNOTES_TOOL_TEXT_ACTION = "MapNotesAddText"; //$NON-NLS-1$

    /** Command String for the action to add an Image MapNotes element. */
    public static final String MAPNOTES_TOOL_IMAGE_ACTION = "MapNotesAddImage"; //$NON-NLS-1$

    /** Command String for the action to add a Freehand MapNotes element. */
    public static final String MAPNOTES_TOOL_FREEHAND_ACTION = "MapNotesAddFreehand"; //$NON-NLS-1$

    /** Command String for the action to delete a MapNotes element. */
    public static final String MAPNOTES_TOOL_DELETE_ELEMENT_ACTION = "MapNotesDeleteMapNote"; //$NON-NLS-1$

    /** Command String for the action to modify and edit an existing MapNotes element. */
    public static final String MAPNOTES_TOOL_MODIFY_ELEMENT_ACTION = "MapNotesModifyMapNote"; //$NON-NLS-1$

    /** Command String for the undo action. */
    public static final String MAPNOTES_TOOL_UNDO_ACTION = "MapNotesUndo"; //$NON-NLS-1$

    /** Command String for the redo action. */
    public static final String MAPNOTES_TOOL_REDO_ACTION = "MapNotesRedo"; //$NON-NLS-1$

    private MapNotesTool mapNotesTool;

    private JToolBar topToolBar;

    private JToolBar editToolBar;

    private ButtonGroup toolGroup;

    private JComboBox layerComboBox;

    private String selectedName;

    private String pendingName;

    private int newLayerCounter;

    private boolean sessionActive;

    private Map map;

    private JComponent[] toolComponents;

    private static final int TOOL_BUTTON_COUNT = 17;

    private ActionListener toolButtonListener;

    private Border defaultBorder;

    /**
     * Constructs a default MapNotesToolBar. The toolbar is created with MapNotesActions.
     */
    public MapNotesToolBar() {
        // Delegates with true, so the default actions, the MapNotesTool and all toolbar buttons
        // are created.
        this(true);
    }

    /**
     * Constructs a MapNotesToolBar.
     * @param usePublicActions If true, the default actions and tools are added to the toolbar.
     */
    public MapNotesToolBar(boolean usePublicActions) {

        // Fields are set before addDefaultActions runs, because that method wires listeners that
        // read this state.
        super();
        selectedName = null;
        pendingName = null;
        newLayerCounter = 0;
        sessionActive = false;
        // Shared by the grouped tool buttons. It finds the pressed button by its action command
        // and marks it as the only selected one.
        toolButtonListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The search starts at 6 because index 5 is the separator, and indexes 0 to 4 are
                // plain action buttons that never toggle. Index 16, the layer select button, is
                // included.
                for (int i = 6; i < toolComponents.length; i = i + 1) {
                    if (false == (toolComponents[i] instanceof JButton)) {
                        continue;
                    }
                    JButton button = (JButton) toolComponents[i];
                    if (false == button.getActionCommand().equals(e.getActionCommand())) {
                        continue;
                    }
                    toggleButtons(button);
                    break;
                }
            }
        };
        // This is the border a plain JButton gets from the current look and feel. toggleButtons
        // restores it on deselected buttons after initButton swapped in a lowered bevel.
        defaultBorder = (new JButton()).getBorder();

        // With false, toolComponents and mapNotesTool stay null. Any method that uses them, such
        // as starting a session, fails until addDefaultActions is called.
        if (usePublicActions) {
            addDefaultActions();
        }
    }

    /**
     * Adds the actions and the tools of this toolbar.
     */
    public void addDefaultActions() {
        // Every action starts disabled. startSession enables them only once a session is open.
        actions = new MapNotesActions(this);
        actions.setAllEnabled(false);
        mapNotesTool = new MapNotesTool();
        mapNotesTool.setFolder("MapNotes");//$NON-NLS-1$
        // Keeps the combo box in step when the tool changes its selected layer. It returns quietly
        // if there is no layer list, no selected layer or no layer name.
        mapNotesTool.addSelectListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (null == mapNotesTool.getGroupLayer()) return;
                if (null == mapNotesTool.getSelectedLayer()) return;
                if (null == mapNotesTool.getSelectedLayer().getName()) return;
                selectMapNotesLayer(mapNotesTool.getSelectedLayer().getName());
            }
        });
        toolGroup = new ButtonGroup();
        // Slot layout: 0 to 4 are layer and undo/redo buttons, 5 is the separator, 6 to 15 are
        // element tools and 16 is the layer select button. toggleButtons and both listener loops
        // depend on these indexes.
        toolComponents = new JComponent[TOOL_BUTTON_COUNT];
        // The top toolbar holds the layer-level controls. The combo box goes straight after the
        // New button and is not stored in toolComponents, so setToolsVisible never hides it.
        topToolBar = Util.constructToolBarWithHandle(this);

        toolComponents[0] = addActionButton(topToolBar, MAPNOTES_TOOL_NEW_ACTION, "MapNotesToolBar_New_MapNotes_Layer"); //$NON-NLS-1$ 
        topToolBar.add(createLayerComboBox());
        toolComponents[16] =
            addGroupedButton(topToolBar, MAPNOTES_TOOL_SELECT_LAYER_ACTION, "MapNotesToolBar_Select_MapNotes_Layer", toolGroup); //$NON-NLS-1$ 
        toolComponents[1] = addActionButton(topToolBar, MAPNOTES_TOOL_DELETE_LAYER_ACTION, "MapNotesToolBar_Delete_MapNotes_Layer"); //$NON-NLS-1$ 
        // Details and Stop are not stored in toolComponents. They stay visible even when editing
        // is not allowed.
        addActionButton(topToolBar, MAPNOTES_TOOL_DETAILS_ACTION, "MapNotesToolBar_Description"); //$NON-NLS-1$ 
        toolComponents[2] = addActionButton(topToolBar, MAPNOTES_TOOL_SUBMIT_ACTION, "MapNotesToolBar_Submit"); //$NON-NLS-1$ 
        addActionButton(topToolBar, MAPNOTES_TOOL_STOP_ACTION, "MapNotesToolBar_Stop"); //$NON-NLS-1$ 
        add(topToolBar);

        editToolBar = Util.constructToolBarWithHandle(this);
        toolComponents[3] = addActionButton(editToolBar, MAPNOTES_TOOL_UNDO_ACTION, "MapNotesToolBar_Undo"); //$NON-NLS-1$ 
        toolComponents[4] = addActionButton(editToolBar, MAPNOTES_TOOL_REDO_ACTION, "MapNotesToolBar_Redo"); //$NON-NLS-1$ 
        // The separator takes a slot so that it is hidden and shown together with the edit tools.
        toolComponents[5] = Util.addToolBarSeparator(editToolBar);
        toolComponents[6] =
            addGroupedButton(editToolBar, MAPNOTES_TOOL_SELECT_ELEMENT_ACTION, "MapNotesToolBar_Select_MapNote", toolGroup); //$NON-NLS-1$ 
        toolComponents[7] = addGroupedButton(editToolBar, MAPNOTES_TOOL_POINT_ACTION, "MapNotesToolBar_Add_Point", toolGroup); //$NON-NLS-1$ 
        toolComponents[8] = addGroupedButton(editToolBar, MAPNOTES_TOOL_LINE_ACTION, "MapNotesToolBar_Add_Line", toolGroup); //$NON-NLS-1$
        toolComponents[9] = addGroupedButton(editToolBar, MAPNOTES_TOOL_POLYGON_ACTION, "MapNotesToolBar_Add_Polygon", toolGroup); //$NON-NLS-1$ 
        toolComponents[10] =
            addGroupedButton(editToolBar, MAPNOTES_TOOL_RECTANGLE_ACTION, "MapNotesToolBar_Add_Rectangle", toolGroup); //$NON-NLS-1$ 
        toolComponents[11] = addGroupedButton(editToolBar, MAPNOTES_TOOL_CIRCLE_ACTION, "MapNotesToolBar_Add_Circle", toolGroup); //$NON-NLS-1$ 
        toolComponents[12] = addGroupedButton(editToolBar, MAPNOTES_TOOL_TEXT_ACTION, "MapNotesToolBar_Add_Text", toolGroup); //$NON-NLS-1$ 
        toolComponents[13] = addGroupedButton(editToolBar, MAPNOTES_TOOL_IMAGE_ACTION, "MapNotesToolBar_Add_Image", toolGroup); //$NON-NLS-1$ 
        toolComponents[14] =
            addGroupedButton(editToolBar, MAPNOTES_TOOL_FREEHAND_ACTION, "MapNotesToolBar_Add_Freehand", toolGroup); //$NON-NLS-1$ 
        // Delete is passed a null group, so it is not part of the exclusive tool group.
        toolComponents[15] =
            addGroupedButton(editToolBar, MAPNOTES_TOOL_DELETE_ELEMENT_ACTION, "MapNotesToolBar_Delete_MapNote", null); //$NON-NLS-1$ 
        // Only slots 6 to 14 get the toggle listener. Delete at 15 stays a one-shot command, and
        // 16 is wired separately below.
        for (int i = 6; i < 15; i = i + 1) {
            if (false == (toolComponents[i] instanceof JButton)) {
                continue;
            }
            ((JButton) toolComponents[i]).addActionListener(toolButtonListener);
        }
        ((JButton) toolComponents[16]).addActionListener(toolButtonListener);
        add(editToolBar);
    }

    /**
     * Adds the button for a named action and takes its tooltip and texts from the resource bundle
     * key.
     */
    private final JButton addActionButton(JToolBar bar, String actionCommand, String toolTipText) {
        JButton b = bar.add(actions.getAction(actionCommand));
        Util.setButtonTexts(b, Resource.getBundleText(toolTipText));
        return b;
    }

    /**
     * Adds a button that is tied to the action, labelled from the bundle, and placed in group g
     * when g is not null.
     */
    private final JButton addGroupedButton(JToolBar bar, String command, String n, ButtonGroup g) {
        return Util.addToolBarButton(
            bar,
            actions.getAction(command),
            Resource.getBundleText(n),
            g);
    }

    /**
     * Also switches editing on or off in the tool. Every slot must be non-null, so
     * addDefaultActions must already have run.
     */
    private final void setToolsVisible(boolean b) {
        mapNotesTool.setMapNotesEditable(b);
        for (int i = 0; i < toolComponents.length; i = i + 1) {
            JComponent c = toolComponents[i];
            c.setVisible(b);
            c.invalidate();
        }
    }

    /**
     * Set the URL of the server.
     * @param url URL for the server.
     * @see #getURL() 
     */
    public void setURL(URL url) {
        getMapNotesTool().setServerURL(url);
    }

    /**
     * Returns the URL of the server.
     * @return URL of the server.
     * @see #setURL(URL)
     */
    public URL getURL() {
        return getMapNotesTool().getServerURL();
    }

    /**
     * Starts a MapNotes session with the server.
     * If the session is already started, it will do nothing. A Map is required
     * for starting a session.
     * @param showUI If true and no server URL is set, a dialog asks for the URL of the server. 
     * If false and no server URL is set, a NullPointerException is thrown.
     * @see #stopSession(boolean)
     * @see #getURL()
     * @see #MAPNOTES_TOOL_SUBMIT_ACTION
     */
    public synchronized void startSession(boolean showUI) throws IOException {
        if (false == sessionActive) {
            // A session needs a Map to host the tool, so a missing Map fails before any dialog is
            // shown.
            if (null == getMap()) {
                throw new NullPointerException();
            }
            if (null == getURL()) {
                if (showUI) {
                    String s =
                        JOptionPane.showInputDialog(
                            getMap(),
                            Resource.getBundleText("Actions_Enter_an_ArcIMS_server_URL__http____hostname__"), //$NON-NLS-1$
                            Resource.getBundleText("Actions_MapNotes_Tool"), //$NON-NLS-1$
                            JOptionPane.QUESTION_MESSAGE);
                    // Cancelling the dialog gives null and ends the start without a session. A
                    // malformed URL throws MalformedURLException, an IOException, to the caller.
                    if (null != s) {
                        setURL(new URL(s));
                    } else {
                        // silently ignore
                        return;
                    }
                } else {
                    throw new NullPointerException();
                }
            }
            // Clears names left from any earlier content before this session's layers are loaded.
            if (0 < layerComboBox.getItemCount()) layerComboBox.removeAllItems();
            getActions().setAllEnabled(true);
            // Everything is enabled first, then layer-specific actions are turned off again. They
            // come back on only when at least one layer exists.
            setLayerActionsEnabled(false);
            MapNotesTool t = getMapNotesTool();
            // Adding the tool to the map calls its init (Tool.setMap), and the layers are read
            // only after that.
            getMap().add(t);
            t.reloadMapNotes();
            setToolsVisible(t.isMapNotesEditable());
            MapNotesLayers layers = t.getGroupLayer();
            if (0 < layers.getSize()) {
                loadLayers(layers);
                setLayerActionsEnabled(true);
            }
            // The flag is set last, so a failure in any step above leaves the session inactive and
            // a later call can retry.
            sessionActive = true;
        }
    }

    /**
     * Stops the MapNotes session with the server.
     * If the session is not active, the method calls will be ignored. If showUI is true and
     * the MapNotes were modified, this method asks whether to submit them.
     * @see #startSession(boolean)
     */
    public synchronized void stopSession(boolean showUI) throws IOException {
        if (sessionActive) {
            MapNotesTool t = getMapNotesTool();
            // Any submit runs before closeSession, while the session is still open. Without
            // showUI, unsent changes are dropped without a prompt.
            if (t.isModified() && showUI) {
                int mResult =
                    JOptionPane.showConfirmDialog(
                        t,
                        Resource.getBundleText("CMap_Do_you_want_to_submit_the_current_MapNotes_session_"), //$NON-NLS-1$
                        Resource.getBundleText("CMap_MapNotes_Tool"), //$NON-NLS-1$
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (JOptionPane.YES_OPTION == mResult) {
                    getActions().actionPerformed(MAPNOTES_TOOL_SUBMIT_ACTION);
                }
            }
            // Passing null clears the toggle state of the tool buttons before the tool is removed
            // from the map.
            toggleButtons(null);
            t.clearMapNotes();
            getActions().setAllEnabled(false);
            getMap().remove(t);
            layerComboBox.removeAllItems();
            selectedName = null;
            sessionActive = false;
        }
    }

    /**
     * Adds every layer name in order and selects the first. With no layers the combo box stays
     * disabled and nothing is selected.
     */
    private void loadLayers(MapNotesLayers layers) {
        for (int currentLayer = 0; currentLayer < layers.getSize(); currentLayer = currentLayer + 1) {
            String layerName = layers.layerAt(currentLayer).getName();
            layerComboBox.addItem(layerName);
        }
        layerComboBox.setEnabled(0 < layers.getSize());
        if (0 < layers.getSize()) {
            String layerName = layers.layerAt(0).getName();
            layerComboBox.setSelectedItem(layerName);
            layers.selectLayer(layerName);
        }
    }

    /**
     * Picks the first free name after the counter. For example, if "MapNotes Layer1" is taken, the
     * result is "MapNotes Layer2". The counter is never reset, including by stopSession, so
     * numbers keep rising. The name is kept as pending until the combo box selects it.
     */
    String createNewLayer() {
        String name = null;
        MapNotesLayers layers = getMapNotesTool().getGroupLayer();
        do {
            newLayerCounter = newLayerCounter + 1;
            name = "MapNotes Layer" + newLayerCounter; //$NON-NLS-1$
        } while (null != layers.getLayer(name));
        setPendingName(name);
        toggleButtons(null);
        return name;
    }
    
    /**
     * Selects a MapNotes layer in the layer list of the toolbar.
     * @param name the name of the MapNotes layer to be selected.
     * @see #selectMapNotesToolFunction(int)
     * @see #createNewLayer()
     */
    public void selectMapNotesLayer(String name) {
        layerComboBox.setSelectedItem(name);
    }

    /**
     * Removes a MapNotes layer from the user interface, and select other layers if existed for 
     * editing. This method does not delete the layer from the server.
     * @param name the name of the MapNotes layer to be removed.
     * @see #selectMapNotesLayer(String)
     */
    public void removeMapNotesLayer(String name) {
        // The index is read before removal so a nearby item can be selected next.
        int index = layerComboBox.getSelectedIndex();
        layerComboBox.removeItem(name);
        if (0 == layerComboBox.getItemCount()) {
            layerComboBox.setEnabled(false);
        } else {
            // The modulo wraps a removed last item back to the start. For example, removing index
            // 2 of 3 leaves 2 items, and 2 % 2 selects index 0.
            layerComboBox.setSelectedIndex(index % layerComboBox.getItemCount());
        }
        toggleButtons(null);
    }

    String getSelectedLayerName() {
        return (String) layerComboBox.getSelectedItem();
    }

    /**
     * Selects a MapNotes tool function and prepares to create a MapNotes element.
     * For the image function, the user is asked to choose an image file. 
     * @param toolFunction The ID of the MapNotes tool function, which ID is from the MapNotesTool.
     * @see #getMapNotesTool()
     */
    public void selectMapNotesToolFunction(int toolFunction) {
        Image image = null;
        File file = null;
        // 12 is the image function
        if (12 == toolFunction) {
            file = chooseImageFile();
            if (null != file) {
                try {
                    // read in full: an image still decoding has no size when it is placed
                    image = javax.imageio.ImageIO.read(file);
                } catch (Exception ioe) {
                    image = null;
                }
            }
            if (null == image) {
                MessageCentre.get().log(
                    this,
                    Resource.getBundleText("CMap_No_file_was_chosen_or_an_error_occured"), //$NON-NLS-1$
                    1);
            }
        }
        // The tool must be the map's active tool before its mode is set.
        ensureToolSelected();
        getMapNotesTool().setMode(toolFunction);
        if (null != image) {
            getMapNotesTool().applyImage(image, file);
        }
    }

    private File chooseImageFile() {
        ImageFileDialog jfc = new ImageFileDialog();
        jfc.setTitle(Resource.getBundleText("CMap_MapNotes_Image")); //$NON-NLS-1$
        jfc.setModal(true);
        // The dialog is modal, so getFile is read only after the user closes it.
        jfc.setVisible(true); // blocks
        return jfc.getFile();
    }

    void ensureToolSelected() {
        if (false == getMapNotesTool().isSelected()) {
            getMap().setSelectedTool(getMapNotesTool());
        }
    }

    /**
     * Get the underlying MapNotesTool instance in the toolbar.
     * @return the MapNotesTool in the MapNotesToolBar.
     */
    public MapNotesTool getMapNotesTool() {
        return mapNotesTool;
    }

    void setLayerActionsEnabled(boolean b) {
        actions.setActionEnabled(MAPNOTES_TOOL_UNDO_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_REDO_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_SELECT_LAYER_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_MODIFY_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_DELETE_LAYER_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_SUBMIT_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_DETAILS_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_SELECT_ELEMENT_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_POINT_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_LINE_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_POLYGON_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_RECTANGLE_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_CIRCLE_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_TEXT_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_IMAGE_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_FREEHAND_ACTION, b);
        actions.setActionEnabled(MAPNOTES_TOOL_DELETE_ELEMENT_ACTION, b);
    }

    private JComboBox createLayerComboBox() {
        layerComboBox = new JComboBox();
        Dimension s = new Dimension(125, 24);
        layerComboBox.setMaximumSize(s);
        layerComboBox.setMinimumSize(s);
        layerComboBox.setPreferredSize(s);
        layerComboBox.setAlignmentX((float) 0.5);
        layerComboBox.setAlignmentY((float) 0.5);
        layerComboBox.setEnabled(false);
        // The combo box is editable so that typing a new name renames the previously selected
        // layer (see onLayerChanged).
        layerComboBox.setEditable(true);
        layerComboBox.setUI(new BasicComboBoxUI());
        // Swing fires DESELECTED for the old item before SELECTED for the new one. selectedName
        // therefore holds the prior name when onLayerChanged runs.
        layerComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                String name = (String) e.getItem();
                switch (e.getStateChange()) {
                    case ItemEvent.SELECTED :
                        onLayerChanged(name);
                        break;
                    case ItemEvent.DESELECTED :
                        setSelectedName(name);
                        break;
                }
            }
        });
        return layerComboBox;
    }

    private final void setSelectedName(String value) {
        selectedName = value;
    }

    // Static forwarders through which a layer combo box listener reaches this toolbar.
    static void layerSelected(MapNotesToolBar toolBar, String name) {
        toolBar.onLayerChanged(name);
    }

    static void layerDeselected(MapNotesToolBar toolBar, String name) {
        toolBar.setSelectedName(name);
    }

    private final String getSelectedName() {
        return selectedName;
    }

    private final void setPendingName(String value) {
        pendingName = value;
    }

    private final String getPendingName() {
        return pendingName;
    }

    /*
     * Returns the combo box index of the previously selected name, or -1.
     */
    private final int indexOfSelectedName() {
        int r = -1;
        int size = layerComboBox.getItemCount();
        for (int i = 0; (i < size) &&(r < 0); i = i + 1) {
            String name = (String) layerComboBox.getItemAt(i);
            if (name.equalsIgnoreCase(selectedName)) {
                r = i;
            }
        }
        return r;
    }

    /**
     * The name is handled in three ways: an existing layer is selected, the pending new name is
     * added to the list, and any other name is treated as an edit that renames the previously
     * selected layer in place at its index.
     */
    private final void onLayerChanged(String name) {
        MapNotesLayer layer = null;
        if (null != (layer = getMapNotesTool().getGroupLayer().getLayer(name))) {
            getMapNotesTool().selectMapNotesLayer(name);
            layerComboBox.setSelectedItem(name);
            toggleButtons(null);
            getMapNotesTool().refresh();
            return;
        }
        if ((null != getPendingName()) && getPendingName().equals(name)) {
            layerComboBox.addItem(name);
            layerComboBox.setEnabled(true);
            setPendingName(null);
            layerComboBox.setSelectedItem(name);
            toggleButtons(null);
            getMapNotesTool().refresh();
            return;
        }
        // an edited name renames the previously selected layer
        if (null != getSelectedName()) {
            String oldSelectedName = getSelectedName();
            int index = indexOfSelectedName();
            // A rename that only changes letter case is ignored, because names are compared
            // ignoring case.
            if ((0 <= index) && (false == oldSelectedName.equalsIgnoreCase(name))) {
                layer = getMapNotesTool().getGroupLayer().getLayer(oldSelectedName);
                if (null != layer) {
                    layer.setName(name);
                    layerComboBox.removeItemAt(index);
                    layerComboBox.insertItemAt(name, index);
                }
            }
        }
        layerComboBox.setSelectedItem(name);
        toggleButtons(null);
        getMapNotesTool().refresh();
    }

    /**
     * With a button, that button is pressed and every other button is cleared. With null, the loop
     * stops before the last slot (16, layer select), so that button keeps its state. Non-button
     * slots such as the separator are skipped.
     */
    public void toggleButtons(JButton button) {
        int index_max;
        if (button != null) {
            initButton(button);
            index_max = toolComponents.length;
        }
        else {
            index_max = toolComponents.length - 1;
        }
        for (int i = 0; i < index_max; i = i + 1) {
            if (!(toolComponents[i] instanceof JButton) || (toolComponents[i] == button)) {
                continue;
            }

            JButton other = (JButton) toolComponents[i];
            other.setSelected(false);
            other.setBorderPainted(false);
            other.setBorder(defaultBorder);
        }
    }

    private final void initButton(JButton b) {
        b.setSelected(true);
        b.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        b.setBorderPainted(true);
    }
}
