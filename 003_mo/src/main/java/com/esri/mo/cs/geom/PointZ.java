package com.esri.mo.cs.geom;

/**
 * This class is a compound <code>Object</code> (inheriting from
 * <code>PointM</code> and adding z information to the x and y info
 * that is the heart of the <code>Point</code> class).
 */
public class PointZ extends PointM
{
   /** The z value of this <code>PointZ</code>. */
   public double z;

   public PointZ()
   {
      super();
   }

   public PointZ(double x, double y, double m, double z)
   {
      super(x, y, m);
      this.z = z;
   }

   @Override
   public Object clone()
   {
      // This overrides PointM.clone, which would build a PointM and drop z; any further subclass
      // needs the same override.
      return new PointZ(x, y, m, z);
   }

   public double getZ()
   {
      return z;
   }

   public void setZ(double z)
   {
      this.z = z;
   }
}
