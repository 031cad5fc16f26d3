/*
 * Dataset base that keeps a name; setName ignores null, so an earlier name survives, and no
 * workspace is reported.
 */
package com.esri.mo.data.feat;

public abstract class BaseDataset
implements Dataset {
    
   private String name;
   public static boolean flag;
   public static boolean guardFlag;
   public static boolean loopGuard;

   protected void setName(String nm) {
       if(nm != null) name = nm;
   }
   
   public String getName() {
       return name;
   }
   
   public Workspace getWorkspace() {
       return null;
   }
   
}
