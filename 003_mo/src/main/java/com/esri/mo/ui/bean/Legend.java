/*
 * Shows one map layer as a table-of-contents row: a check swatch on the left and a label with the
 * layer name, placed by hand with no layout manager. updateTitle keeps the swatch in step with the
 * layer's visibility and rebuilds the label only when the trimmed name changes. A selected row
 * paints a doubled 3D border and gives the label the selection background. The row is as wide as
 * the owning Toc and as tall as the taller of swatch and label, plus padding. Static helpers give
 * the swatch, label and mouse handlers access to private state, the shared images and one shared
 * timer.
 */
package com.esri.mo.ui.bean;

import java.awt.Color;
import java.awt.Dimension;
import java.util.LinkedList;

public class Legend extends javax.swing.JComponent
{

    static java.lang.Class legendClass;
    /**
     * Starts as the six-step cycle from initAnimationColors; setAnimationColors replaces it with a
     * copy.
     */
    private java.util.LinkedList animationColors;
    private static final java.lang.String EXCLAMATION_NAME;
    private static final java.lang.String CHECK_NAME;
    private static final java.lang.String IMAGE_EXTENSION;
    private static final java.lang.String IMAGE_PATH_PREFIX;
    private static java.awt.Image exclamationImage;
    private static java.awt.Image disabledCheckImage;
    private static java.awt.Image checkImage;
    private static final int WIDTH_LIMIT = 300;
    /**
     * A single timer shared by every legend, set and read through setHandler and getHandler.
     */
    private static LegendTimer handler;
    private static final int ICON_SIZE = 13;
    private boolean showDetails;
    private LegendLabelComponent title;
    protected LegendSwatch _check;
    private boolean selected;
    private LegendDataListener dataListener;
    private com.esri.mo.map.dpy.Layer layer;
    private java.awt.Color selectionBackgroundColor;
    Toc toc;
    private static final java.awt.Color highlightColor;
    private static final int PADDING = 5;
    private static final boolean FLAG;

    static java.awt.Image getDisabledCheckImage()
    {
        return disabledCheckImage;
    }

    static java.awt.Color blendColors(com.esri.mo.ui.bean.Legend legend, java.awt.Color color, java.awt.Color color1)
    {
        return legend.mixColors(color, color1);
    }

    static java.awt.Image getCheckImage()
    {
        return checkImage;
    }

    static java.util.LinkedList getAnimationColors(com.esri.mo.ui.bean.Legend legend)
    {
        return legend.animationColors;
    }

    static LegendTimer setHandler(LegendTimer legendtimer)
    {
        handler = legendtimer;
        return handler;
    }

    static LegendTimer getHandler()
    {
        return handler;
    }

    static boolean isPlainLeftClickOn(com.esri.mo.ui.bean.Legend legend, java.awt.event.MouseEvent e)
    {
        return legend.isPlainLeftClick(e);
    }

    static java.lang.Class classForName(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Averages each channel, alpha included, with integer division. For example, red 255 and 0
     * gives 127.
     */
    private final java.awt.Color mixColors(java.awt.Color color, java.awt.Color color1)
    {
        return new Color((color.getRed() + color1.getRed()) / 2, (color.getGreen() + color1.getGreen()) / 2, (color.getBlue() + color1.getBlue()) / 2, (color.getAlpha() + color1.getAlpha()) / 2);
    }

    /**
     * The label starts one pixel past the swatch's right edge. A swatch at x=3 that is 13 wide
     * gives 1+13+3=17. A swatch with no width yet leaves the label at x=1.
     */
    int getTitleOffsetX()
    {
        int i = 1;
        int j = _check.getWidth();
        if (j > 0)
        {
            i += j + _check.getX();
        }
        return i;
    }

    void layoutChildren()
    {
        java.awt.Dimension dimension = _check.getPreferredSize();
        // The swatch is placed first because getTitleOffsetX reads its bounds.
        _check.setBounds(3, 3, dimension.width, dimension.height);
        int i = getTitleOffsetX();
        java.awt.Dimension dimension1 = title.getPreferredSize();
        title.setBounds(i, 2, dimension1.width, dimension1.height);
    }

    int getContentWidth()
    {
        int i = getWidth();
        // Narrower by 2 pixels while selected.
        if (isSelected())
        {
            i -= 2;
        }
        return i;
    }

    int getContentHeight()
    {
        int i = _check.getHeight();
        // An empty title does not count, so a row with no name is only as tall as its swatch.
        if (!isTitleEmpty())
        {
            i = Math.max(i, title.getHeight());
        }
        return i;
    }

    public void paintComponent(java.awt.Graphics g)
    {
        super.paintComponent(g);
        if (!isSelected())
            return;
        int i = getWidth();
        int j = getHeight();
        // Two nested raised rectangles one pixel apart, drawn in a color two steps darker than the
        // background.
        g.setColor(getBackground().darker().darker());
        g.draw3DRect(0, 0, i - 1, j - 1, true);
        g.draw3DRect(1, 1, i - 3, j - 3, true);
    }

    public boolean getShowDetails()
    {
        return showDetails;
    }

    public void setShowDetails(boolean flag)
    {
        showDetails = flag;
    }

    boolean isTitleEmpty()
    {
        java.lang.String s = getTitleText();
        // Because getTitleText trims, a name made only of spaces counts as empty.
        return s == null || s.length() == 0;
    }

    public java.lang.String getTitleText()
    {
        return getLayer().getName().trim();
    }

    public void refreshHeaderForeground(java.awt.Color color)
    {
        title.setForeground(color);
        updateTitle();
    }

    public void refresh()
    {
        updateTitle();
    }

    void updateTitle()
    {
        // The swatch is synced on every call, even when the label is left alone.
        _check.setSelected(getLayer().isVisible());
        java.lang.String s = title.getLabelText().trim();
        java.lang.String s1 = getTitleText();
        if (s.equals(s1))
        {
            return;
        }
        // This is the legend's own background. It is passed on so the new label matches it, or
        // gets the selection color if the row is selected.
        java.awt.Color color = getBackground();
        if (title != null)
        {
            super.remove(title);
        }
        title = new LegendLabelComponent(this, s1);
        super.add(title);
        updateTitleBackground(color);
    }

    private final void setLayer(com.esri.mo.map.dpy.Layer layer1)
    {
        // A null layer is rejected. A dataset layer also gets a listener on its dataset, and then
        // the title is refreshed from the new layer's name.
        if (layer1 == null)
        {
            throw new IllegalArgumentException();
        }
        layer = layer1;
        if (layer1 instanceof com.esri.mo.map.dpy.DatasetLayer)
        {
            com.esri.mo.map.dpy.DatasetLayer datasetlayer = (com.esri.mo.map.dpy.DatasetLayer)layer1;
            dataListener = new LegendDataListener(this, null);
            datasetlayer.getDataset().addDataListener(dataListener);
        }
        setName(layer1.getName());
        updateTitle();
        repaint();
    }

    public com.esri.mo.map.dpy.Layer getLayer()
    {
        return layer;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean flag)
    {
        if (selected == flag)
        {
            // Returning early when nothing changes skips the repaints.
            return;
        }
        selected = flag;
        updateTitleBackground(getBackground());
        repaint();
        title.repaint();
    }

    private final void updateTitleBackground(java.awt.Color color)
    {
        title.setBackground(isSelected() ? selectionBackgroundColor : color);
    }

    public void setBackground(java.awt.Color color)
    {
        // The color is spread to the swatch and the label so the row looks uniform. A selected
        // label still takes the selection color.
        super.setBackground(color);
        _check.setBackground(color);
        updateTitleBackground(color);
    }

    public java.awt.Color getSelectionBackgroundColor()
    {
        return selectionBackgroundColor;
    }

    public void setSelectionBackgroundColor(java.awt.Color color)
    {
        selectionBackgroundColor = color;
    }

    public void setAnimationColors(java.util.Collection collection)
    {
        // Rejects null or empty input. It stores a copy, so later changes to the caller's
        // collection are not seen here.
        if (collection == null || collection.size() == 0)
        {
            throw new IllegalArgumentException();
        }
        else
        {
            animationColors = new LinkedList(collection);
            return;
        }
    }

    private final void initAnimationColors()
    {
        // The default cycle is white twice, then highlight, green twice, and highlight again.
        animationColors = new LinkedList();
        animationColors.add(Color.white);
        animationColors.add(Color.white);
        animationColors.add(highlightColor);
        animationColors.add(Color.green);
        animationColors.add(Color.green);
        animationColors.add(highlightColor);
    }

    public final javax.swing.JComponent getTitle()
    {
        return title;
    }

    public final javax.swing.JComponent getCheckBox()
    {
        return _check;
    }

    public void doLayout()
    {
        layoutChildren();
    }

    public java.awt.Dimension getSize()
    {
        // getSize, getMinimumSize and getPreferredSize all answer with the computed preferred
        // size, not the current bounds.
        return getPreferredSize();
    }

    public java.awt.Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public java.awt.Dimension getPreferredSize()
    {
        // The height is content height plus 5. For example, a 13-pixel swatch beside a 16-pixel
        // label gives 21.
        return new Dimension(toc.getWidth(), getContentHeight() + 5);
    }

    private final boolean isPlainLeftClick(java.awt.event.MouseEvent mouseevent)
    {
        // True only for the left button with none of Ctrl, Meta or Shift held. Alt is not checked.
        return javax.swing.SwingUtilities.isLeftMouseButton(mouseevent) && !mouseevent.isControlDown() && !mouseevent.isMetaDown() && !mouseevent.isShiftDown();
    }

    public Toc getToc()
    {
        return toc;
    }

    public boolean isOptimizedDrawingEnabled()
    {
        // Tells Swing the children may overlap, so painting always goes through this component
        // rather than straight to a child.
        return false;
    }

    public void toggleSelected()
    {
        // This goes through the swatch's toggleLayer, not through the row's selected flag.
        _check.toggleLayer();
    }

    public Legend(com.esri.mo.map.dpy.Layer layer1, Toc toc)
    {
        selectionBackgroundColor = new Color(206, 207, 255);
        selected = false;
        showDetails = true;
        this.toc = toc;
        // With a null layout, children are placed only by doLayout through layoutChildren.
        super.setLayout(null);
        _check = new LegendSwatch(this);
        super.add(_check);
        // The swatch and an empty label must exist before setLayer, because its updateTitle reads
        // both. The mouse listeners are attached last.
        title = new LegendLabelComponent(this, "");
        super.add(title);
        initAnimationColors();
        setLayer(layer1);
        addMouseListener(new LegendClickHandler(this, null));
        addMouseMotionListener(new LegendMotionHandler(this, null));
        addMouseListener(new LegendHoverHandler(this, null));
    }

    private static final java.awt.Image loadIcon(java.lang.String name)
    {
        try
        {
            // The path is built from the props folder, the name and the .gif extension. A failure
            // is logged under the name and null is returned.
            java.awt.Image image = com.esri.mo.util.Resource.getImage(legendClass != null ? legendClass : (legendClass = classForName("com.esri.mo.ui.bean.Legend")), "/com/esri/mo/res/props/" + name + ".gif");
            return image;
        }
        catch (java.lang.Exception exception)
        {
            com.esri.mo.util.MessageCentre.get().log(name, exception);
        }
        return null;
    }

    static
    {
        EXCLAMATION_NAME = "Exclamation";
        CHECK_NAME = "Check";
        IMAGE_EXTENSION = ".gif";
        IMAGE_PATH_PREFIX = "/com/esri/mo/res/props/";
        checkImage = loadIcon(CHECK_NAME);
        // A grayed copy of the check image, used for the disabled state.
        disabledCheckImage = javax.swing.GrayFilter.createDisabledImage(checkImage);
        exclamationImage = loadIcon(EXCLAMATION_NAME);
        highlightColor = new Color(175, 255, 175);
        FLAG = false;
    }
}
