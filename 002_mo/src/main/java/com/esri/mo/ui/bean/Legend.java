/*
 * Shows one map layer as a table-of-contents row: a check box that toggles the layer's visibility
 * and a title drawn from the layer name, placed by hand with a null layout. Mouse listeners select
 * the row on click, scroll the Toc while the pointer is dragged past its edges, and reorder rows
 * by drag and drop. A reorder also moves the layer in its GroupLayer or in the map's Layerset,
 * then redraws the map. For dataset layers, a load listener counts active loads and cycles the
 * check box background through a list of colours. All legends share one static Swing timer to
 * drive that cycle.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.data.feat.DataAdapter;
import com.esri.mo.data.feat.DataEvent;
import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.map.img.ImageServerLayer;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.GrayFilter;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class Legend extends JComponent {
   
   private static final boolean debugMode = false;
   private static final int padding = 5;   
   /**
    * Pale green step used between white and green in the default animation cycle.
    */
   private static final Color lightGreen = new Color(175, 255, 175);

   Toc toc;
   /**
    * Background given to the title, not the whole row, while the legend is selected.
    */
   private Color selectionBackground = new Color(206, 207, 255);
   private Layer layer;
   private DataLoadListener dataListener;
   private boolean selected = false;
   protected CheckBox _check;
   private TitleLabel titleLabel;
   private boolean showDetails = true;
   private static final int checkSize = 13;
   /**
    * One timer for every legend's check box; the first startAnimation call creates it.
    */
   private static AnimationTimer animationTimer;
   private static final int animationDelay = 300;
   
   /**
    * resourcePath and imageExtension are compile-time constants, so this static initializer can
    * use them even though they are declared further down.
    */
   private static Image checkImage = loadImage("Check");
   private static Image disabledCheckImage = GrayFilter.createDisabledImage(checkImage);
   private static Image exclamationImage = loadImage("Exclamation");
   private static final String resourcePath = "/com/esri/mo/res/props/";
   private static final String imageExtension = ".gif";
   private static final String checkImageName = "Check";
   private static final String exclamationImageName = "Exclamation";
   /**
    * Colours the check box cycles through while data loads. The constructor fills it and the
    * setter rejects empty input, so it always has at least one entry for advanceColor to index.
    */
   private LinkedList animationColors;   
   /**
    * Lazily filled cache of the Legend class, used by loadImage to locate image resources.
    */
   static Class legendClass;
   
   
   /**
    * Builds the resource path from the name, so "Check" becomes /com/esri/mo/res/props/Check.gif.
    * Any failure is logged and the method returns null instead of throwing.
    */
   private static final Image loadImage(String resourceName) {
      try {
         return Resource.getImage(legendClass == null ? (legendClass = loadClass("com.esri.mo.ui.bean.Legend")) : legendClass, resourcePath + resourceName + imageExtension);
      } catch (Exception ex) {
         MessageCentre.get().log(resourceName, ex);
         return null;
      }
   }

   /**
    * The check box, the title and the colour list are created before bindLayer, because bindLayer
    * calls updateTitle on both children. A dataset listener registered there may also start the
    * colour animation.
    */
   public Legend(Layer layer, Toc toc) {
      this.toc = toc;
      super.setLayout(null);
      _check = new CheckBox(this);
      super.add(_check);
      titleLabel = new TitleLabel(this, "");
      super.add(titleLabel);
      
      initAnimationColors();
      
      bindLayer(layer);
      // Two separate mouse listeners are added: one handles selection clicks, the other handles
      // press and release for drag reordering.
      addMouseListener(new SelectClickListener(this));
      addMouseMotionListener(new DragScrollListener(this));
      addMouseListener(new DragReorderListener(this));      
   }
   
   public void toggleSelected() {
      _check.toggle();      
   }
   
   /**
    * Returning false tells Swing that the children may overlap, so it does not take the shortcut
    * that assumes they tile the row.
    */
   public boolean isOptimizedDrawingEnabled() {
      return false;
   }
   
   public Toc getToc() {
      return toc;
   }   
   
   /**
    * True only for a left-button event with no Ctrl, Meta or Shift held.
    */
   private final boolean isPrimaryClick(MouseEvent e) {
      return SwingUtilities.isLeftMouseButton(e) && !e.isControlDown() && !e.isMetaDown() && !e.isShiftDown();
   }
   
   /**
    * Width follows the Toc. Height is the header plus 5 pixels: for example, a 13-pixel check box
    * beside a 17-pixel title gives 22.
    */
   public Dimension getPreferredSize() {
      return new Dimension(toc.getWidth(), headerHeight() + padding);
   }
   
   public Dimension getMinimumSize() {
      return getPreferredSize();
   }
   
   /**
    * Always reports the preferred size, whatever bounds a layout manager has set.
    */
   public Dimension getSize() {
      return getPreferredSize();
   }
   
   public void doLayout() {
      layoutChildren();
   }
   
   public final JComponent getCheckBox() {
      return _check;
   }

   public final JComponent getTitle() {
      return titleLabel;
   }   
   
   private final void initAnimationColors() {
      animationColors = new LinkedList();
      animationColors.add(Color.white);
      animationColors.add(Color.white);
      animationColors.add(lightGreen);
      animationColors.add(Color.green);
      animationColors.add(Color.green);
      animationColors.add(lightGreen);      
   }
   
   /**
    * Copies the collection; null or empty input throws, so advanceColor always has at least one
    * colour.
    */
   public void setAnimationColors(Collection c) {
      if (c == null || c.size() == 0) {
         throw new IllegalArgumentException();
      }
      animationColors = new LinkedList(c);      
   }
   
   
   public void setSelectionBackgroundColor(Color c) {
      selectionBackground = c;
   }
   
   public Color getSelectionBackgroundColor() {
      return selectionBackground;
   }
   
   /**
    * Passes the colour to the check box too. The title gets it only when the legend is not
    * selected.
    */
   public void setBackground(Color c) {
      super.setBackground(c);
      _check.setBackground(c);
      updateTitleBackground(c);
          
   }   
   
   private final void updateTitleBackground(Color c) {
      titleLabel.setBackground(isSelected() ? selectionBackground : c);
   }
   
   /**
    * Only a real change repaints. The title is repainted separately because its background swaps
    * between the selection colour and the normal one.
    */
   public void setSelected(boolean b) {
      if (this.selected != b) {
         this.selected = b;
         updateTitleBackground(getBackground());
         repaint();
         titleLabel.repaint();
      }
   }
   
   public boolean isSelected() {
      return selected;
   }
   
   public Layer getLayer() {
      return layer;
   }
   
   /**
    * A null layer throws. Only DatasetLayer instances get a load listener on their dataset; other
    * layer types never animate.
    */
   private final void bindLayer(Layer lyr) {
      if (lyr == null) {
         throw new IllegalArgumentException();         
      }
      this.layer = lyr;
      if (lyr instanceof DatasetLayer) {
         DatasetLayer dl = (DatasetLayer)lyr; 
         dataListener = new DataLoadListener();
         dl.getDataset().addDataListener(dataListener);
      }
      setName(lyr.getName());      
      updateTitle();
      repaint();
   }
   
   /**
    * First syncs the check mark with the layer's visibility. The title is rebuilt only when the
    * trimmed label text differs from the trimmed layer name, because a TitleLabel takes its size
    * from its text when it is constructed.
    */
   void updateTitle() {
      _check.setChecked(getLayer().isVisible());
      
      String currentTitle = titleLabel.getText().trim();
      String title = getTitleText();
      if (!currentTitle.equals(title)) {
         // Remembers the row background so the new title receives the right normal or selection
         // colour.
         Color oldBackground = getBackground();
         if (titleLabel != null) {
            super.remove(titleLabel);
         } 
         titleLabel = new TitleLabel(this, title);
         super.add(titleLabel);
         updateTitleBackground(oldBackground);
         layoutChildren();
         repaint();
      }
   }     
   
   public void refresh() {
      updateTitle();
   }
   
   public void refreshHeaderForeground(Color c) {
      titleLabel.setForeground(c);
      updateTitle();
   }
   
   public String getTitleText() {
      return getLayer().getName().trim();
   }
   
   /**
    * True when the layer name is empty or only whitespace, because getTitleText trims it.
    */
   boolean isTitleEmpty() {
      String title = getTitleText();
      return (title == null || title.length() == 0);
   }
   
   public void setShowDetails(boolean b) {
      this.showDetails = b;
   }
   
   public boolean getShowDetails() {
      return showDetails;
   }
   
   /**
    * A selected row gets two nested raised frames, drawn in the background colour darkened twice.
    */
   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (isSelected()) {
         int w = getWidth();
         int h = getHeight();
         g.setColor(getBackground().darker().darker());
         g.draw3DRect(0, 0, w - 1, h - 1, true);
         g.draw3DRect(1, 1, w - 3, h - 3, true);
      }
   }
   
   /**
    * Uses the children's current heights, so the value depends on layoutChildren having sized
    * them. An empty title adds nothing.
    */
   int headerHeight() {
      int h = _check.getHeight();
      if (!isTitleEmpty()) {
         h = Math.max(h, titleLabel.getHeight());
      }
      return h;
   }
   
   /**
    * When selected, 2 pixels are taken off so the title clip ends at x = w - 2, where the inner
    * frame line is drawn.
    */
   int availableWidth() {
      int w = getWidth();
      if (isSelected()) {
         w -= 2;
      }
      return w;      
   }
   
   /**
    * The check box sits at (3,3) at its preferred size, 13 by 13 or 0 by 0 when hidden. The title
    * sits at y = 2 beside it.
    */
   void layoutChildren() {
      Dimension pref = _check.getPreferredSize();
      _check.setBounds(3, 3, pref.width, pref.height);
      int x = titleX();
      pref = titleLabel.getPreferredSize();
      titleLabel.setBounds(x, 2, pref.width, pref.height);
   }
   
   /**
    * With the check box at x = 3 and 13 wide, the title starts at 1 + 13 + 3 = 17. With a
    * zero-width box it starts at 1.
    */
   int titleX() {
      int x = 1;
      int w = _check.getWidth();
      if (w > 0) {
         x += w + _check.getX();
      }
      return x;      
   }
   
   /**
    * Averages each channel, alpha included. White and black give (127, 127, 127, 255).
    */
   private final Color blendColors(Color c1, Color c2) {
      return new Color((c1.getRed() + c2.getRed()) / 2, 
                       (c1.getGreen() + c2.getGreen()) / 2, 
                       (c1.getBlue() + c2.getBlue()) / 2, 
                       (c1.getAlpha() + c2.getAlpha()) / 2);
   }
   
   // Static forwarders through which the swatch, click and data helpers outside this class reach
   // a legend. The shared timer of the swatches (handler) is apart from the check box animation's.
   private static LegendTimer handler;

   /**
    * Stores the timer and returns it.
    */
   static LegendTimer setHandler(LegendTimer timer) {
      handler = timer;
      return handler;
   }

   static LegendTimer getHandler() {
      return handler;
   }

   static Image getCheckImage() {
      return checkImage;
   }

   static Image getDisabledCheckImage() {
      return disabledCheckImage;
   }

   static Color blendColors(Legend legend, Color c1, Color c2) {
      return legend.blendColors(c1, c2);
   }

   /**
    * Returns the live list, so changes made through it affect the animation directly.
    */
   static LinkedList getAnimationColors(Legend legend) {
      return legend.animationColors;
   }

   static boolean isPlainLeftClickOn(Legend legend, MouseEvent e) {
      return legend.isPrimaryClick(e);
   }

   /**
    * Turns a missing class into the unchecked NoClassDefFoundError, so static initializers can
    * call this.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);    
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }   
   
   /**
    * Pressing on a selected, reorderable legend makes it the panel's selected component and
    * suppresses selection. Entering another legend makes that one the pending drop target.
    * Releasing moves the dragged row to the target's index and moves the layer to match.
    */
   private static final class DragReorderListener extends MouseAdapter {
      
      private final Border selectedBorder;
      private final Legend owner;
      
      private DragReorderListener(Legend owner) {
         this.owner = owner;
         this.selectedBorder = new EtchedBorder(EtchedBorder.RAISED);
      }
      
      public final void mousePressed(MouseEvent e) {
         Legend legend = (Legend)e.getComponent();
         // Dragging starts only from a legend that is already selected.
         if (legend.isSelected() && isReorderable(legend.getLayer())) {
            TocLegendPanel legendPanel = (TocLegendPanel)e.getComponent().getParent();
            legendPanel.setSelectedComponent(e.getComponent());
            ((JComponent)e.getComponent()).setBorder(selectedBorder);      
            legendPanel.setSuppressSelection(true);            
         }
      }
      
      /**
       * The move happens only if a drop target exists, a drag is in progress and the target
       * differs from the dragged row. The flag set by mouseEntered must also still be on, meaning
       * the pointer has not left the last row it entered.
       */
      public final void mouseReleased(MouseEvent e) {
         TocLegendPanel legendPanel = (TocLegendPanel)e.getComponent().getParent();
         if (legendPanel.getPendingComponent() != null) {
            ((JComponent)legendPanel.getPendingComponent()).setBorder(null);            
            if (legendPanel.getSelectedComponent() != null && legendPanel.isSuppressSelection()) {
               if (legendPanel.getSelectedComponent() != legendPanel.getPendingComponent() && legendPanel.isKeyboardNavigating()) {
                  // Finds s, the index of the dragged row, and x, the index of the target. An
                  // index that is not found stays 0.
                  Component[] c = legendPanel.getComponents();
                  int s = 0;
                  int i = 0;
                  int x = 0;
                  while (i < legendPanel.getComponentCount()) {
                     if (c[i] == legendPanel.getSelectedComponent()) {
                        s = i;
                     }
                     if (c[i] == legendPanel.getPendingComponent()) {
                        x = i;
                     }
                     i++;
                  }
            
                  // Removing at s and inserting the same component at x leaves it at index x.
                  legendPanel.remove(s);
                  legendPanel.add(c[s], x);
                  legendPanel.setSelectedComponent(legendPanel.getComponent(x));
                  legendPanel.setPendingComponent(legendPanel.getComponent(x));                  
                  legendPanel.invalidate();
                  legendPanel.validate();
                  legendPanel.repaint();
                  Layerset ls; 
                  Layer layer = legendPanel.getLayer();
                  if (layer instanceof GroupLayer) {                     
                     GroupLayer gl = (GroupLayer)layer;
                     int j = gl.getSize();
                     // Panel rows run in the opposite order to layer indices, so each index i maps
                     // to size - i - 1. With 4 layers, moving row 0 to row 2 becomes moveLayer(3,
                     // 1).
                     gl.moveLayer(j - s - 1, j - x - 1);                     
                     if (Tool.enabledFlag) {
                        ls = this.owner.toc.getMap().getLayerset();
                        j = ls.getSize();
                        ls.moveLayer(j - s - 1, j - x - 1);
                     }
                  } else {
                     ls = this.owner.toc.getMap().getLayerset();
                     int l = ls.getSize();
                     ls.moveLayer(l - s - 1, l - x - 1);
                  }
                  owner.toc.getMap().redraw();
               }
            }      
         }

         //clean up
         legendPanel.setSuppressSelection(false);
         legendPanel.setSelectedComponent((Component)null);
         legendPanel.setPendingComponent(null);
      }
      
      /**
       * Each legend the pointer enters becomes the pending target. During a drag it also gets the
       * raised border.
       */
      public final void mouseEntered(MouseEvent e) {
         TocLegendPanel legendPanel = (TocLegendPanel)e.getComponent().getParent();
         legendPanel.setKeyboardNavigating(true);         
         legendPanel.setPendingComponent(e.getComponent());
         if (legendPanel.isSuppressSelection()) {
            ((JComponent)e.getComponent()).setBorder(selectedBorder);
         }
      }
      
      /**
       * Leaving a row clears the target and its border, which keeps a release outside any row from
       * moving anything.
       */
      public final void mouseExited(MouseEvent e) {
         TocLegendPanel legendPanel = (TocLegendPanel)e.getComponent().getParent();
         legendPanel.setKeyboardNavigating(false);         
         legendPanel.setPendingComponent(null);
         ((JComponent)e.getComponent()).setBorder(null);
      }

      /**
       * A layer is blocked only when its parent is an ImageServerLayer whose getCanChange is
       * false; a null layer or a layer without a parent can be reordered.
       */
      private final boolean isReorderable(Layer lyr) {
         boolean b = true;
         if (lyr != null && lyr.getParent() != null && lyr.getParent() instanceof ImageServerLayer) {
            b = ((ImageServerLayer)lyr.getParent()).getCanChange();                           
         }
         return b;
      }
      
   }
   
   /**
    * Counts overlapping loads on the dataset. The animation starts on the first begun event and
    * stops once completed events bring the count back to zero. For example, begun, begun,
    * completed, completed starts it once and stops it once.
    */
   private final class DataLoadListener extends DataAdapter {
      
      int activeCount = 0;
      
      public void begun(DataEvent e) {
         adjustCount(1);
      }
      
      public void completed(DataEvent e) {
         adjustCount(-1);
      }
         
      /**
       * Synchronized so that the count and the start and stop decisions stay consistent between
       * calling threads.
       */
      private synchronized void adjustCount(int n) {
         if (n > 0 && activeCount == 0) {
            _check.startAnimation();            
         }
         activeCount += n;
         if (n < 0 && activeCount == 0) {
            _check.stopAnimation();
         }
      
      }
      
   }
   
   /**
    * Fires every 300 ms and runs only while at least one tick listener is attached.
    */
   private static final class AnimationTimer extends Timer {
      
      private final Legend owner;
      
      AnimationTimer(Legend owner, ActionListener listener) {
         // The Timer constructor registers the first listener, so the count is already 1 and the
         // timer starts at once.
         super(animationDelay, listener);
         this.owner = owner;
         if (listenerList.getListenerCount() == 1) {
            start();
         }
      }
      
      synchronized void addTickListener(ActionListener listener) {
         if (listenerList.getListenerCount() == 0) {
            start();
         }
         addActionListener(listener);
      }
      
      /**
       * Stops the shared timer once the last check box has removed its ticker.
       */
      synchronized void removeTickListener(ActionListener listener) {
         removeActionListener(listener);
         if (listenerList.getListenerCount() == 0) {
            stop();
         }
      }
      
   }   

   static final class CheckBox extends JComponent {
      
      /**
       * Index of the next colour in the owner's animation list.
       */
      private int pos;
      /**
       * Background saved when animation starts and put back when it stops.
       */
      private Color stamp;
      private boolean checked;
      private AnimationTicker ticker;
      private final Legend owner;
      
      CheckBox(Legend owner) {
         this.owner = owner;
         pos = 0;
         checked = false;
         ticker = new AnimationTicker();         
         addMouseListener(new CheckBoxClickListener(this));
      }
      
      /**
       * Does nothing while the legend is disabled. It paints immediately so the new check mark
       * appears before the map redraw, then fires a TocEvent with id 0 for this legend.
       */
      void toggle() {
         if (owner.isEnabled()) {
            boolean b = !isChecked();
            setChecked(b);
            paintImmediately(0, 0, getWidth(), getHeight());
            owner.getLayer().setVisible(b);
            owner.toc.getMap().redraw();
            owner.toc.fireTocEvent(new TocEvent(owner.toc, 0, owner));
         }
      
      }
      
      void setChecked(boolean b) {
         this.checked = b;
      }
      
      boolean isChecked() {
         return this.checked;      
      }
          
      /**
       * Saves the background so stopAnimation can restore it. Later calls reuse the shared timer
       * and only attach this box's ticker.
       */
      void startAnimation() {
         stamp = getBackground();
         if (animationTimer == null) {
            // a newly created timer already holds the ticker
            animationTimer = new AnimationTimer(owner, ticker);
            if (!Tool.enabledFlag) {
               return;
            }
         }
         animationTimer.addTickListener(ticker);
      }   
      
      void stopAnimation() {
         animationTimer.removeTickListener(ticker);             
         setBackground(stamp);            
         repaint();
      }
   
      /**
       * Applies the colour at pos and wraps the index. The default six colours give white, white,
       * pale green, green, green, pale green: a 1.8-second cycle at 300 ms per step.
       */
      private void advanceColor() {
         setBackground((Color)owner.animationColors.get(pos));
         pos++;
         if (pos >= owner.animationColors.size()) {
            pos = 0;
         }
      }      
      
      /**
       * An enabled owner gets a double 3D border; Tool.enabledFlag then adds a flat outline in the
       * blended colour and switches to the grey check image. A disabled owner gets only the flat
       * outline and the grey image. The mark is drawn at (2,2) only when checked.
       */
      public void paintComponent(Graphics g) {
         super.paintComponent(g);
         int h = getHeight();
         int w = getWidth();
      
         g.setColor(getBackground());
         g.fillRect(0, 0, w, h);
         
         Image image = checkImage;
                  
         if (owner.isEnabled()) {
            //box border
            g.draw3DRect(0, 0, w - 1, h - 1, true);
            g.draw3DRect(1, 1, w - 3, h - 3, false);            
            if (Tool.enabledFlag) {
               g.setColor(owner.blendColors(getBackground(), getForeground()));
               g.drawRect(0, 0, w, h);
               image = disabledCheckImage;
            }            
         } else {
            g.setColor(owner.blendColors(getBackground(), getForeground()));
            g.drawRect(0, 0, w, h);
            image = disabledCheckImage;
         }
            
         if (isChecked()) {    
            g.drawImage(image, 2, 2, this);
         }
      }

      /**
       * A hidden box reports 0 by 0, so titleX places the title at x = 1.
       */
      public Dimension getPreferredSize() {
         int n = 0;
         if (isVisible()) {
            n = checkSize;            
         }
         return new Dimension(n, n);
      }
      
      private final class AnimationTicker implements ActionListener {

         public void actionPerformed(ActionEvent e) {
            advanceColor();
            repaint();
         }
         
      }    
      
      private static final class CheckBoxClickListener extends MouseAdapter {
         
         private final CheckBox checkBox;
         
         private CheckBoxClickListener(CheckBox checkBox) {
            this.checkBox = checkBox;
         }
         
         /**
          * Toggles on release of any mouse button.
          */
         public void mouseReleased(MouseEvent e) {
            checkBox.toggle();            
         }
         
      }
      
   }   
   

   /**
    * A ScrollBar adjusting MouseMotionListener
    */
   private static final class DragScrollListener extends MouseMotionAdapter {
      
      private final Legend owner;
      
      private DragScrollListener(Legend owner) {
         this.owner = owner;
      }
           
      /**
       * Converts the pointer's y into the Toc's frame by adding the event y, every ancestor's
       * offset up to the legend panel, and the panel's own y. Above zero or below the visible
       * height it scrolls by 16. For example, panel y -40, row y 100 and event y -70 give -10,
       * which scrolls up.
       */
      public final void mouseDragged(MouseEvent e) {
         JScrollBar scrollBar = owner.toc.getVerticalScrollBar();
         TocLegendPanel legendPanel = owner.toc.getLegendContainer();
         int y = legendPanel.getY();
         y += e.getY();
         Component src = e.getComponent();
         while (src != legendPanel) {
            y += src.getY();
            src = src.getParent();
         }
         if (y < 0) {
            int amt = scrollBar.getValue() - 16;
            scrollBar.setValue(amt);
         }
         if (y > owner.toc.getVisibleRect().height) {
            int amt = scrollBar.getValue() + 16;
            scrollBar.setValue(amt);               
         }            
      }
      
   }      
   
   
   /**
    * On a click it toggles selection only when the Toc auto-selects and the click is a plain left
    * click. It always fires a TocEvent with id 1 that carries the mouse event.
    */
   private static final class SelectClickListener extends MouseAdapter {
      
      private final Legend owner;
      
      private SelectClickListener(Legend owner) {
         this.owner = owner;
      }
      
      public final void mouseClicked(MouseEvent e) {
         if (owner.isEnabled()) {
            if (owner.toc.isAutoSelecting()) {
               if (owner.isPrimaryClick(e)) {
                  owner.setSelected(!owner.isSelected());
               }               
            }
            owner.toc.fireTocEvent(new TocEvent(owner.toc, 1, owner, e));
            // Records whether the panel lacked focus before it requests focus.
            owner.toc.getLegendContainer().setFocusSuppressed(!owner.toc.getLegendContainer().hasFocus());
            owner.toc.getLegendContainer().requestFocus();
         }
      }
      
   }   
   
   /**
    * Paints the text itself from an internal JLabel. That label is never added as a child and
    * serves only for text, font and size.
    */
   static final class TitleLabel extends JComponent {
   
      private JLabel label;
      private final Legend owner;
      
      TitleLabel(Legend owner, String title) {
         this.owner = owner;         
         // Pads the title with two spaces on each side; updateTitle trims them away before
         // comparing.
         this.label = new JLabel("  " + title + "  ");
         label.setSize(label.getPreferredSize());
      }
   
      public Dimension getPreferredSize() {
         return label.getPreferredSize();
      }
      
      public void setFont(Font f) {
         super.setFont(f);
         label.setFont(f);
      }
      
      public void setForeground(Color c) {
         label.setForeground(c);
      }
      
      /**
       * Clips to the owner's available width. For example, p.x 17, width 200 and max 150 give a
       * visible width of 133. The baseline is the font height minus its maximum descent.
       */
      public void paintComponent(Graphics g) {
         super.paintComponent(g);
         int h = getHeight();
         int w = getWidth();
         Point p = SwingUtilities.convertPoint(this, 0, 0, owner);            
         int max = owner.availableWidth();
         if (p.x + w > max) {
            w = max - p.x;
            g.clipRect(0, 0, w, h);
         }
         g.setColor(getBackground());
         g.fillRect(0, 0, w, h);
         label.setEnabled(owner.isEnabled());
         
         FontMetrics fm = g.getFontMetrics(label.getFont());
         int y = fm.getHeight() - fm.getMaxDescent();      
         g.setColor(getForeground());
         g.drawString(label.getText(), 0, y);
      }
      
      String getText() {
         return label.getText();
      }
   
   }

}
