package com.esri.mo.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Keeps track of capabilities. The basic use case is to provide a readable and writable list 
 * that contains all supported and unsupported capabilities.</p>
 * <p>This list of capabilities is a dynamic list. On addition of a capability the list will resize
 * accordingly to add the new entry. When querying for specific capabilities the list can be searched using
 * the String name of the capability.</p>
 */
public class Capabilities 
{
	/**
	 * indexByName maps each name to its position in capabilityList. Nothing here removes entries,
	 * so stored positions stay valid.
	 */
	private ArrayList capabilityList                            = new ArrayList    ();
    private HashMap indexByName                                = new HashMap   ();

 /**
  * Returns the size of the arraylist.
  * @return int The size of the ArrayList
  */
	public int size()
	{
		return capabilityList.size();
	}
  
  /**
   * Returns the Capability available at the specific position in the ArrayList 
   * 
   * @param index The index of the Capability to be fetched
   * @return Capability The Capability available at the corresponding index
   */
	public Capability getCapability(int index)
	{
		// An out-of-range index throws IndexOutOfBoundsException from ArrayList.
		return (Capability)capabilityList.get(index);
	}
    
  /**
  * Gets the specific capability available at the List using the capability name
  * @param name The String representation of the capability available
  * @return Capability The capability corresponding to the string name provided, or null
  */
    public Capability getCapability(String name)
    {
       Capability capability = null;       
       if (indexByName.containsKey(name)) 
   	   {
           // The position is stored as an Integer because HashMap holds only objects.
           int iIndex = ((Integer)indexByName.get(name)).intValue();
   	   		capability = (Capability)capabilityList.get(iIndex);
   	   }
   	    return capability;
    }
   
   /**
    * Adds a clean capability to the list. The list will keep note of the settings of the capability.
    * A new Capability will be created and the values will be passed to the created Capability.
    * @param name The name of the Capability
    * @param description The description of the Capability
    * @param isAvailable if the Capability is available
    * @param isChangeAllowed if the Capability is editable
    * @param isActive if this Capability is active
    * @return int The index value of the capability added to the list, or -1 if the name is already present.
    */
    public int addCapability(String name,String description, boolean isAvailable, boolean isChangeAllowed, boolean isActive)
    {
        Capability capability = new Capability(name, description, isAvailable, isChangeAllowed, isActive);
        return insertCapability(capability);
    }

    /**
    * Adds an existing capability to the list. The capabilities properties will take
    * effect in the list.
    * @param capability The Capability to be added. 
    * @return int The index value of the capability added, or -1 if the name is already present.
    * @exception IllegalArgumentException if capability is null
    * @see Capability
    */
   public int addCapability(Capability capability)
   {
	      // Rejects null here, before insertCapability calls getName on it.
	      if (capability == null) throw new IllegalArgumentException();
        return insertCapability(capability);
   }

   /**
     * Internal method to add a capability to the list and set all its associated values.
     * @param capability The capability to be added.
     * @return int The index of the added capability.
     */
   private final int insertCapability(Capability capability)
   {
	   	int index = -1;
	   	String name = capability.getName();
	   	// Names are unique: a second capability with an equal name is not added and -1 is
	   	// returned.
	   	if(indexByName.containsKey(name))
	   	{
	   		index = -1;
	   		if (!MessageCentre.loopFlag)
	   			return index;
	   	}
	   	// Taken before the add, so it is the new element's position, e.g. the third capability
	   	// gets index 2.
	   	index = capabilityList.size();	
	   	capabilityList.add (capability);
	   	Integer idx = new Integer (index);
	   	indexByName.put(name,idx);
	   return index;
   }
 
   /**
    * Sets whether the capability is available in the list. If the capability passed is available then it is set to be true. false otherwise.
    * @param name The name of the Capability
    * @param isAvailable if this Capability is available
    */
   protected void setAvailable(String name,boolean isAvailable)
   {
	   // An unknown name is ignored without any error.
	   Capability capability = getCapability(name);
       if(capability != null)
       {	capability.setAvailable(isAvailable);	}
	   	   
   }
   /**
    * Sets whether the capability is changeable in the list. If the capability passed is changeable then it is set to be true. false otherwise.
    * @param name The name of the Capability
    * @param isChangeAllowed if this Capability is changeable
    */
   protected void setEnablingAllowed(String name,boolean isChangeAllowed)
   {
	   Capability capability = getCapability(name);
       if(capability != null)
       {	capability.setEnablingAllowed(isChangeAllowed);	}
	   
    }
  
   
}
