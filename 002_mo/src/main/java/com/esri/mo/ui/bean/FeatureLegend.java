/*
 * Builds the legend panel for a feature layer by flattening its renderer tree into the renderers
 * that draw at the current map scale, then turning their legend classes into stacked rows, each a
 * swatch plus an optional label. rebuildLegend runs the steps in order: collectRenderers fills
 * renderers, computeMatchIndexes links value-map renderers that can share rows,
 * collectCombinations produces one int array of class indexes per row, and createEntries turns
 * each array into a FeatureLegendEntry. checkScaleChange rebuilds only when a scale-dependent
 * renderer crosses its range, using lastMapScale as the previous scale. doLayout and
 * getPreferredSize stack the rows under the header, sized by extraHeight.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.LabelRenderer;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Range;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.ScaleDependentRenderer;
import com.esri.mo.map.draw.SimpleRenderer;
import com.esri.mo.map.draw.ValueMapRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.swing.JComponent;

public class FeatureLegend extends Legend
{
  private static final int TOP_OFFSET = 5;
  private static final int GAP = 3;
  /**
   * Scale seen at the previous checkScaleChange; it starts at -1, so the first check compares each
   * range against -1.
   */
  private double lastMapScale;
  private Renderer[] renderers;
  /**
   * Set by collectRenderers whenever a ScaleDependentRenderer is met; rebuildLegend never sets it
   * back to false.
   */
  private boolean hasScaleDependent = false;
  /**
   * Parallel to renderers: a negative kind code, or the index of an earlier renderer whose rows
   * this one joins.
   */
  private int[] matchIndexes;
  private static final int SIMPLE_KIND = -3;
  private static final int UNIQUE_KIND = -2;
  private static final int BREAKS_KIND = -1;
  private FeatureLegendEntry[] entries;
  /**
   * Total height of all rows and their 3-pixel gaps, added to the header size in getPreferredSize.
   */
  private int extraHeight = 0;
  /**
   * Appended to the title, for example " (Size/Type)" when two grouped renderers have subtitles.
   */
  private String subtitle = "";

  public FeatureLegend(com.esri.mo.map.dpy.Layer layer, Toc toc) {
    super(layer, toc);
    this.lastMapScale = -1.0D;

    rebuildLegend();
  }

  /**
   * Rebuilds the legend only when a scale-dependent renderer has moved in or out of range since
   * the last call, then stores the new scale for the next comparison.
   */
  final void checkScaleChange()
  {
    if (this.hasScaleDependent) {
      FeatureLayer layer = (FeatureLayer)getLayer();
      Renderer renderer = layer.getRenderer();
      double scale = layer.getMapScale();
      if (isRangeChanged(renderer, scale)) {
        refresh();
      }
      this.lastMapScale = scale;
    }
  }

  /**
   * A group counts as changed if any child has changed. A scale-dependent renderer counts as
   * changed if inRange gives different answers for the new and old scales; otherwise its wrapped
   * renderer is checked. Any other renderer never counts as changed.
   */
  private final boolean isRangeChanged(Renderer renderer, double scale)
  {
    boolean changed = false;
    if ((renderer instanceof GroupRenderer)) {
      GroupRenderer group = (GroupRenderer)renderer;
      int i = 0; for (int c = group.getSize(); i < c; i++)
        if (isRangeChanged(group.rendererAt(i), scale))
        {
          changed = true;
          break;
        }
    }
    else if ((renderer instanceof ScaleDependentRenderer)) {
      ScaleDependentRenderer sdr = (ScaleDependentRenderer)renderer;
      if (sdr.inRange(scale) != sdr.inRange(this.lastMapScale)) {
        changed = true;
      } else {
        changed = isRangeChanged(sdr.getRenderer(), scale);
      }
    }
    return changed;
  }

  public void refresh()
  {
    // Rebuild first, so the superclass refresh works on the new entries and title.
    rebuildLegend();
    super.refresh();
  }

  public void doLayout() {
    super.doLayout();
    if ((getShowDetails()) && (this.entries != null))
    {
      int x = titleX();
      // Rows start 5 pixels below the header and are stacked with a 3-pixel gap; null slots take
      // no space.
      int y = headerHeight() + 5;

      int i = 0; for (int c = this.entries.length; i < c; i++) {
        FeatureLegendEntry entry = this.entries[i];
        if (entry != null) {
          Dimension size = entry.getPreferredSize();
          entry.setBounds(x, y, size.width, size.height);
          entry.doLayout();
          y += size.height + 3;
        }
      }
    }
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    if (getShowDetails()) {
      // The extra 2 pixels give bottom padding beyond the rows.
      size.height += this.extraHeight;
      size.height += 2;
    }
    return size;
  }

  public String getTitleText()
  {
    return super.getTitleText() + this.subtitle;
  }

  /**
   * Order matters: matchIndexes must be allocated before computeMatchIndexes fills it, and
   * collectCombinations reads it. When no renderer is collected, no entries are created, but the
   * title is still updated.
   */
  private final synchronized void rebuildLegend() {
    clearEntries();

    FeatureLayer flayer = (FeatureLayer)getLayer();
    Renderer renderer = flayer.getRenderer();
    double mapScale = flayer.getMapScale();
    LinkedList collector = new LinkedList();
    collectRenderers(renderer, collector, mapScale);

    int count = collector.size();
    if (count > 0) {
      this.renderers = new Renderer[count];
      collector.toArray(this.renderers);
      collector = null;

      LinkedList list = new LinkedList();
      this.matchIndexes = new int[this.renderers.length];
      computeMatchIndexes();
      collectCombinations(list);
      createEntries(list);
    }

    updateTitle();
    repaint();
    invalidate();
    validate();
  }

  private final void clearEntries() {
    if (this.entries != null) {
      int i = 0; for (int c = this.entries.length; i < c; i++) {
        remove(this.entries[i]);
      }
      this.entries = null;
    }
  }

  /**
   * Depth-first, keeping group order. A scale-dependent renderer is entered only if in range, but
   * it still sets hasScaleDependent. Label renderers and renderers with no legend classes are
   * dropped.
   */
  private final void collectRenderers(Renderer renderer, LinkedList collector, double mapScale)
  {
    if (renderer == null)
      return;
    if ((renderer instanceof GroupRenderer)) {
      GroupRenderer group = (GroupRenderer)renderer;
      int i = 0; for (int c = group.getSize(); i < c; i++)
        collectRenderers(group.rendererAt(i), collector, mapScale);
    }
    else if ((renderer instanceof ScaleDependentRenderer)) {
      ScaleDependentRenderer sdr = (ScaleDependentRenderer)renderer;
      if (sdr.inRange(mapScale)) {
        collectRenderers(sdr.getRenderer(), collector, mapScale);
      }
      this.hasScaleDependent = true;
    }
    else if ((!(renderer instanceof LabelRenderer)) && 
      (renderer.getLegendClassCount() > 0))
      collector.add(renderer);
  }

  // Each entry is -3 (simple), -2 (unique values), -1 (class breaks) or the index of an earlier matching renderer.
  private final void computeMatchIndexes()
  {
    // Every collected renderer that is not a SimpleRenderer is cast to ValueMapRenderer.
    int i = 0; for (int c = this.matchIndexes.length; i < c; i++)
      if ((this.renderers[i] instanceof SimpleRenderer))
      {
        this.matchIndexes[i] = -3;
      } else {
        ValueMapRenderer vmr = (ValueMapRenderer)this.renderers[i];
        int match = -2;
        if (vmr.hasClassBreaks()) {
          match = -1;
        }
        // Only earlier renderers still holding the same kind code are candidates, so a link always
        // points to a root rather than to another linked renderer. For example, unique on TYPE,
        // breaks on POP, unique on TYPE gives [-2, -1, 0].
        int j = 0; for (; j < i; j++) {
          if (this.matchIndexes[j] == match) {
            ValueMapRenderer testRenderer = (ValueMapRenderer)this.renderers[j];
            if ((!vmr.getField().equals(testRenderer.getField())) || 
              ((match == -1) && (!sameLegendClasses(vmr, testRenderer)))) {
              continue;
            }
            match = j;
            break;
          }
        }
        this.matchIndexes[i] = match;
      }
  }

  /**
   * True only when every class of a paired with every class of b passes valuesDisjoint; stops at
   * the first failing pair.
   */
  private final boolean sameLegendClasses(ValueMapRenderer a, ValueMapRenderer b)
  {
    boolean same = true;
    int i = 0; for (int c = a.getLegendClassCount(); (same) && (i < c); i++) {
      LegendClass aCls = a.getLegendClass(i);
      int j = 0; for (int d = b.getLegendClassCount(); (same) && (j < d); j++) {
        LegendClass bCls = b.getLegendClass(j);
        same = valuesDisjoint(aCls.getValue(), bCls.getValue());
      }
    }

    return same;
  }

  /**
   * Two ranges pass when they only touch, are separate, or are identical: [0,10] with [10,20]
   * passes, [0,10] with [5,15] fails. A range and a Comparable value pass when the value is
   * outside the range. Two non-range values always pass.
   */
  private final boolean valuesDisjoint(Object a, Object b)
  {
    boolean disjoint = true;
    if ((a instanceof Range)) {
      Range ra = (Range)a;
      if ((b instanceof Range)) {
        Range rb = (Range)b;
        disjoint = 
          (rb.getUpper().compareTo(ra.getLower()) <= 0) || 
          (rb.getLower().compareTo(ra.getUpper()) >= 0) || (
          (rb.getLower().compareTo(ra.getLower()) == 0) && 
          (rb.getUpper().compareTo(ra.getUpper()) == 0
          ));
      } else {
        disjoint = ((b instanceof Comparable)) && 
          (!ra.isInRange((Comparable)b));
      }
    }
    else if ((b instanceof Range)) {
      Range rb = (Range)b;
      disjoint = ((a instanceof Comparable)) && 
        (!rb.isInRange((Comparable)a));
    }
    return disjoint;
  }

  private final void collectCombinations(LinkedList list) {
    // Template combination that gives each renderer's default class index for the rows.
    int[] parent = new int[this.renderers.length];
    boolean noGrouping = fillSingleIndexes(parent);
    // When every renderer is simple, a single all-zero combination makes one row.
    if (noGrouping) {
      list.add(parent);
    } else {
      buildLabelGroups(parent, list);
    }
  }

  /**
   * Simple renderers default to class 0; value-map renderers default to -1, meaning no class
   * chosen.
   */
  private final boolean fillSingleIndexes(int[] target) { boolean noGrouping = true;
    int i = 0; for (int c = target.length; i < c; i++) {
      if (this.matchIndexes[i] == -3) {
        this.subtitle = "";
        target[i] = 0;
      } else {
        target[i] = -1;
        noGrouping = false;
      }
    }

    return noGrouping; }

  private final void buildLabelGroups(int[] parent, LinkedList list) {
    this.subtitle = " ";
    char separator = '(';
    TreeMap map = newClassMap();
    // Runs from last to first, so later root groups give earlier rows and earlier subtitle parts.
    // The separator becomes '/' after each group, even when that group added no subtitle text.
    for (int i = this.matchIndexes.length - 1; i >= 0; i--) {
      switch (this.matchIndexes[i]) {
      case -2:
      case -1:
        map.clear();
        buildGroup(separator, parent, i, map);
        addMapValues(map, list);
        separator = '/';
      }
    }

    if (this.subtitle.trim().length() > 0)
      this.subtitle += ")";
  }

  private final void addMapValues(TreeMap map, LinkedList list)
  {
    for (Iterator values = map.keySet().iterator(); values.hasNext(); )
      list.add(map.get(values.next()));
  }

  private final void buildGroup(char separator, int[] combination, int index, TreeMap map)
  {
    // The root and every renderer linked to it share one map, so classes whose values compare
    // equal end up on one row.
    mapClassCombinations(combination, index, map);
    int i = index + 1; for (int c = this.matchIndexes.length; i < c; i++) {
      if (this.matchIndexes[i] == index) {
        mapClassCombinations(combination, i, map);
      }
    }

    String tempTitle = ((ValueMapRenderer)this.renderers[index]).getLegendSubtitle();
    if ((tempTitle != null) && (tempTitle.trim().length() > 0))
      this.subtitle += separator + tempTitle.trim();
  }

  private final void mapClassCombinations(int[] combination, int index, TreeMap map)
  {
    Renderer renderer = this.renderers[index];
    int i = 0; for (int c = renderer.getLegendClassCount(); i < c; i++) {
      LegendClass cls = renderer.getLegendClass(i);
      // An equal value already in the map records this renderer's class index in that row's array.
      // A new value gets a copy of the template with only this index set.
      if (map.containsKey(cls)) {
        ((int[])map.get(cls))[index] = i;
      } else {
        int[] temp = combination.clone();
        temp[index] = i;
        map.put(cls, temp);
      }
    }
  }

  private final TreeMap newClassMap()
  {
    // Rows are ordered by class value, with Range values compared by their sample. Null values
    // sort last, and keys that cannot be compared return 0, so they merge into one map entry.
    return new TreeMap(
      new Comparator()
      {
        public int compare(Object a, Object b)
        {
          LegendClass aCls = (LegendClass)a;
          LegendClass bCls = (LegendClass)b;

          Object aKey = aCls.getValue();
          Object bKey = bCls.getValue();
          if (aKey == null) return bKey == null ? 0 : 1;

          if (bKey == null) {
            return -1;
          }
          Comparable aSortKey = null;
          Comparable bSortKey = null;
          if ((aKey instanceof Comparable)) {
            aSortKey = (Comparable)aKey;
          } else if ((aKey instanceof Range)) {
            aSortKey = ((Range)aKey).getSample();
          }
          if ((bKey instanceof Comparable)) {
            bSortKey = (Comparable)bKey;
          } else if ((bKey instanceof Range)) {
            bSortKey = ((Range)bKey).getSample();
          }

          return (aSortKey != null) && (bSortKey != null) ? aSortKey.compareTo(bSortKey) : 0;
        }
      });
  }

  private final void createEntries(LinkedList list)
  {
    // Starts with a 3-pixel gap; each row adds its height plus 3. Null items leave null slots in
    // entries.
    this.extraHeight = 3;
    this.entries = new FeatureLegendEntry[list.size()];
    int i = 0; for (Iterator iter = list.iterator(); iter.hasNext(); i++) {
      int[] item = (int[])iter.next();
      if (item == null) continue;
      FeatureLegendEntry entry = new FeatureLegendEntry(this, item);
      add(entry);
      this.extraHeight += entry.getPreferredSize().height + 3;
      this.entries[i] = entry;
    }
  }

  /**
   * One legend row: the swatch at the left and, when label text exists, a label 3 pixels to its
   * right.
   */
  private static final class FeatureLegendEntry extends JComponent
  {
    private Swatch swatch;
    private Legend.TitleLabel label;
    private final FeatureLegend owner;

    FeatureLegendEntry(FeatureLegend owner, int[] combination)
    {
      this.owner = owner;

      setLayout(null);
      this.swatch = new Swatch(owner, combination, owner.renderers);
      add(this.swatch);
      String temp = buildLabelText(combination);
      if ((temp != null) && (temp.trim().length() > 0)) {
        this.label = new Legend.TitleLabel(owner, temp.trim());
        this.label.setBackground(getBackground());
        add(this.label);
      }
    }

    private final String buildLabelText(int[] combination) {
      String temp = null;
      // Joins the chosen class labels of the value-map renderers with the Toc separator. A linked
      // renderer's label is skipped when its root also chose a class and the root gives the same
      // label for that value, so "Road" is not repeated.
      for (int i = 0; i < combination.length; i++) {
        Renderer renderer = this.owner.renderers[i];
        int value = combination[i];
        if ((value < 0) || (!(renderer instanceof ValueMapRenderer)))
          continue;
        LegendClass cls = renderer.getLegendClass(value);
        String text = cls.getLabel();
        if ((this.owner.matchIndexes[i] >= 0) && 
          (combination[this.owner.matchIndexes[i]] >= 0) && 
          (labelFor(cls, i).equals(text)))
          continue;
        if (temp == null)
          temp = text.trim();
        else {
          temp = temp + this.owner.getToc().getLegendValueSeparator() + text.trim();
        }
      }
      return temp;
    }

    /**
     * Looks up the class in the root renderer by value, using a range's lower bound.
     */
    private final String labelFor(LegendClass cls, int rIndex) {
      ValueMapRenderer renderer = (ValueMapRenderer)this.owner.renderers[this.owner.matchIndexes[rIndex]];

      Object key = cls.getValue();
      if ((key instanceof Range)) {
        key = ((Range)key).getLower();
      }
      return renderer.fetchLegendClass(key).getLabel();
    }

    public void setBackground(Color color)
    {
      // Passes the colour on to the label so the row keeps one background.
      super.setBackground(color);

      if (this.label != null)
        this.label.setBackground(color);
    }

    public Dimension getPreferredSize()
    {
      // Width is swatch + 3 + label; height is the taller of the two.
      Dimension size = this.swatch.getPreferredSize();
      if (this.label != null) {
        Dimension lSize = this.label.getPreferredSize();
        size.width += 3 + lSize.width;
        size.height = Math.max(size.height, lSize.height);
      }
      return size;
    }

    public void doLayout() {
      Dimension size = this.swatch.getPreferredSize();
      this.swatch.setBounds(0, 0, size.width, size.height);
      if (this.label != null) {
        int x = size.width + 3;
        Dimension lSize = this.label.getPreferredSize();
        this.label.setBounds(x, 0, lSize.width, lSize.height);
      }
    }
  }
}
