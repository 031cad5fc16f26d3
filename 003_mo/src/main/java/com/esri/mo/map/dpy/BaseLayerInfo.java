package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.img.ImageClass;

import java.awt.Font;
import java.util.Locale;

/**
 * BaseLayerInfo facilitates construction and management of an associated Layer's metadata.
 * BaseLayerInfo can be used as is or extended for customization.
 * To use, associate a FeatureClass like this:
 *
 * <pre>
 * BaseLayerInfo baseLayerInfo = new BaseLayerInfo(FeatureClass)
 * </pre>
 * 
 * Note: the associated dataset must be a FeatureClass or an ImageClass.
 * 
 * @see com.esri.mo.map.dpy.FeatureLayer
 *
 */
public class BaseLayerInfo
  implements LayerInfo
{

  /**
   * Whether or not a particular capability's enabling is allowed
   */
  public boolean isEnablingAllowed(int capability)
  {
    return true;
  }

  /**
   * Whether or not a particular capability is enabled
   */
  public boolean isEnabled(int capability)
  {
    return true;
  }

  /**
   * Whether or not a particular capability is available
   */
  public boolean isAvailable(int capability)
  {
    switch (capability)
    {
    case LayerCapabilities.ATTRIBUTE_QUERY:
      // type 3 marks an image dataset
      return getType() != 3;

    case LayerCapabilities.SPATIAL_QUERY:
      return true;

    default:
      return false;
    }
  }

  /**
   * Returns a string representation of this BaseLayerInfo (Name, Type, Size)
   *
   * @return
   */
  public String toString()
  {
    // Prints, for example, "[Roads,1,250]".
    return new StringBuffer().append("[").append(getName()).append(",").append(getType()).append(",").append(getSize()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      .append("]") //$NON-NLS-1$ 
      .toString();
  }

  /**
   * Compares a LayerInfo with the given dataset name and type, ordering by Name and Type
   *
   * @return
   */
  public static int compare(LayerInfo linf, String name, int type)
  {
    // The LayerInfo must already have a dataset, or this throws a NullPointerException.
    String dsname = linf.getDataset().getName();
    // Names are matched ignoring case, so "Roads" and "roads" tie and the type decides. Types 2
    // and 1 give 1.
    int x = dsname.compareToIgnoreCase(name);
    if (x == 0)
    {
      x = linf.getType() - type;
    }

    return x;
  }

  /**
   * Compares this BaseLayerInfo object to the specified object using its Name and Type.
   *
   * @return
   */
  public int compareTo(Object objectToCompare)
  {
    // compare orders the other object against this one. Negating it gives this-versus-other, so
    // sorting is ascending by name, then type.
    return 0 - compare((LayerInfo)objectToCompare, //
      getName(), //
      getType());
  }

  /**
   * Sets the appropriate Unit, for example, Unit.Meter.
   *
   * @param unit
   */
  public void setMapUnit(int unit)
  {
    mapUnit = unit;
  }

  /**
   * Returns the appropriate Unit (for example Unit.Meter).
   *
   * @return
   */
  public int getMapUnit()
  {
    return mapUnit;
  }

  /**
   * Sets the number of records in the associated Dataset. 
   * 
   *
   * @param intValue
   */
  protected void setSize(int intValue)
  {
    size = intValue;
  }

  /**
   * Returns the number of records in the associated Dataset.
   *
   * @return
   */
  public int getSize()
  {
    return size;
  }

  /**
   * Gets the type of the associated dataset.
   *
   * @return
   */
  public int getType()
  {
    // Returns 3 when the dataset is an ImageClass; otherwise the feature type of the FeatureClass.
    // It stays 0 until setDataset succeeds.
    return type;
  }

  /**
   * Sets the associated dataset, which must be a FeatureClass or an ImageClass.
   *
   * @param mapDataset
   */
  protected void setDataset(MapDataset mapDataset)
  {
    boolean ok = mapDataset != null;
    if (ok)
    {
      if (mapDataset instanceof FeatureClass)
      {
        FeatureClass featureClass = (FeatureClass)mapDataset;
        type = featureClass.getFeatureType();
      }
      else if (mapDataset instanceof ImageClass)
      {
        // This value is what isAvailable checks to turn off attribute queries for image datasets.
        type = 3;
      }
      else
      {
        ok = false;
      }
    }

    // Null and any type other than FeatureClass or ImageClass land here. The throw comes before
    // the dataset is stored, so a failed call leaves type and dataset as they were.
    if (!ok)
    {
      throw new IllegalArgumentException();
    }

    this.dataset = mapDataset;
  }

  /**
   * Returns the associated dataset.
   *
   * @return
   */
  public MapDataset getDataset()
  {
    return dataset;
  }

  /**
   * Returns the name of the associated Dataset.
   *
   * @return
   */
  public String getName()
  {
    return dataset.getName();
  }

  /**
   * Constructs a BaseLayerInfo object for the indicated dataset.
   *
   * @param mapDataset
   */
  public BaseLayerInfo(MapDataset mapDataset)
  {
    super();
    locale = Locale.getDefault();
    // Locale is set first so it is never null, even when setDataset throws here and construction
    // fails.
    setDataset(mapDataset);
  }

  /**
   * Constructs a BaseLayerInfo object.
   *
   */
  public BaseLayerInfo()
  {
    // The dataset stays null, so getName and compare fail with a NullPointerException until a
    // subclass calls setDataset.
    locale = Locale.getDefault();
  }
  
  /**
   * Gets the Locale indicating the language and country associated with the FeatureClass alias values in 
   * this BaseLayerInfo object.
   *  
   */
  public Locale getLocale()
  {
    return locale;
  }
  
  /**
   * Sets the Locale indicating the language and country associated with the FeatureClass alias values in 
   * this BaseLayerInfo object.
   *
   */ 
  public void setLocale(Locale aLocale) 
  {
    if (aLocale == null)
    {
      throw new IllegalArgumentException();
    }
    
    locale = aLocale;
  }
  
  /**
   * Sets the Font to use when drawing this Layers related aliases or other text, such as Label text.
   * 
   * @param font
   */
  public void setDisplayFont(Font font)
  {
    if (font == null)
    {
      throw new IllegalArgumentException();
    }

    displayFont = font;
  }
  
  /**
   * Returns the display Font, or if none is set, returns a default font of Dialog,-PLAIN-10pt.
   * 
   * @return the font.
   */
  public Font getDisplayFont()
  {
    // Builds the default font once and caches it, so later calls return the same instance.
    // setDisplayFont rejects null, so once a font is set this fallback never runs again.
    Font font = displayFont;
    if (font == null)
    {
      font = new Font("Dialog", Font.PLAIN, 10); //$NON-NLS-1$
      displayFont = font;
    }
    return font;
  }


  private int mapUnit = 7;
  private int size;

  private int type;
  private MapDataset dataset;
  private Locale locale;
  private Font displayFont;

}
