package com.esri.mo.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A collection of Capability instances.
 * 
 * @see com.esri.mo.util.Capability
 */
public class Capabilities {

	/**
	 * Maps a capability name to its Integer position in capabilities; the two always change
	 * together in register.
	 */
	private HashMap indexByName;

	/**
	 * Kept in registration order, so getCapability(int) returns capabilities by the order they
	 * were added.
	 */
	private ArrayList capabilities;

	/**
	 * Set whether the enablement state of the specified Capability can be changed.
	 * Does nothing if no such Capability is registered.
	 * 
	 * @param name
	 *            name of the Capability
	 * @param okToEnable
	 *            true if the enablement state may be changed
	 */
	protected void setEnablingAllowed(String name, boolean okToEnable) {
		Capability c = getCapability(name);
		if (c == null) {
			return;
		}

		c.setEnablingAllowed(okToEnable);

	}

	/**
	 * Set whether the specified Capability is available.
	 * Does nothing if no such Capability is registered.
	 * 
	 * @param name
	 *            name of the Capability
	 * @param available
	 *            availability of the Capability
	 */
	protected void setAvailable(String name, boolean available) {
		Capability c = getCapability(name);
		if (c == null) {
			return;
		}

		c.setAvailable(available);

	}

	/**
	 * Register a Capability to this collection.
	 * 
	 * @param c
	 *            Capability to register
	 * @return index of the Capability, or -1 if one with the same name is already registered
	 */
	private final int register(Capability c) {
		// Stays -1 when the name is taken; the existing Capability is kept and the new one
		// dropped.
		int index = -1;
		String k = c.getName();
		if (!indexByName.containsKey(k)) {
			index = capabilities.size();
			capabilities.add(c);
			// The index is the list size before adding, e.g. the third capability gets 2.
			Integer i = new Integer(index);
			indexByName.put(k, i);

		}
		return index;

	}

	/**
	 * Add a Capability to this collection.
	 * 
	 * @param c
	 *            Capability to add
	 * @return index of the Capability, or -1 if one with the same name is already registered
	 */
	public int addCapability(Capability c) {
		// Checked here because register would otherwise fail on c.getName().
		if (c == null) {
			throw new IllegalArgumentException();
		}
		return register(c);

	}

	/**
	 * Add a Capability to this collection.
	 * 
	 * @param name
	 *            name of capability (unique)
	 * @param desc
	 *            capability description
	 * @param available
	 *            is the capability available
	 * @param enabled
	 *            is the capability enabled
	 * @param enablingAllowed
	 *            is it okay to change the enablement state of the capability
	 * @return index of the Capability, or -1 if one with the same name is already registered
	 */
	public int addCapability(String name, String desc, boolean available, boolean enabled, boolean enablingAllowed) {
		// The Capability constructor rejects a null name or description.
		Capability c = new Capability(name, desc, available, enabled, enablingAllowed);
		return register(c);

	}

	/**
	 * Get the specified Capability.
	 * 
	 * @param name
	 *            name of the Capability
	 * @return the Capability, or null if none is registered under that name
	 */
	public Capability getCapability(String name) {
		Capability result = null;
		if (indexByName.containsKey(name)) {
			int i = ((Integer) indexByName.get(name)).intValue();
			result = (Capability) capabilities.get(i);

		}
		return result;

	}

	/**
	 * Get the specified Capability.
	 * 
	 * @param num
	 *            index of the Capability
	 */
	public Capability getCapability(int num) {
		// An index outside 0 to size()-1 throws from ArrayList.
		return (Capability) capabilities.get(num);

	}

	/**
	 * Get the number of Capability objects contained within this collection.
	 */
	public int size() {
		return capabilities.size();

	}

	/**
	 * Construct a new, empty collection.
	 */
	public Capabilities() {
		capabilities = new ArrayList();
		indexByName = new HashMap();

	}

}
