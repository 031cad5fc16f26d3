package com.esri.mo.util;

/**
 * An encapsulation of a capability.
 * <P>
 * Capabilities have two states: available and enabled.
 * The capability can be used only if it is both available and enabled.
 * The enabled state can only be changed while enabling is allowed.
 *
 * @see com.esri.mo.util.Capabilities
 */
public final class Capability {

	/**
	 * enabled can change only while enablingAllowed is true; available can always be changed by
	 * the package.
	 */
	private boolean available, enabled, enablingAllowed;

	private String description, name;

	/**
	 * Indicates whether the tool (associated with this capability) can be used.
	 * <P>
	 * If the capability is both available and enabled then the tool associated
	 * with
	 * the capability can be used, else it cannot.
	 * 
	 * @return true if associated tool can be used
	 */
	public boolean isOkToUse() {
		// Both must hold; an enabled but unavailable capability cannot be used.
		return (isAvailable() && isEnabled());

	}

	/**
	 * Set whether or not the enablement state of this tool can be modified.
	 */
	final void setEnablingAllowed(boolean okToEnable) {
		// Package-private, so only classes such as Capabilities can lock or unlock enabling.
		enablingAllowed = okToEnable;

	}

	/**
	 * Set whether or not the capability is available.
	 * 
	 * @param b
	 *            availability of capability
	 */
	final void setAvailable(boolean b) {
		available = b;

	}

	/**
	 * Is the tool associated with this capability enabled.
	 * 
	 * @return true if enabled, else false
	 */
	public boolean isEnabled() {
		return enabled;

	}

	/**
	 * Is it okay to change the enablement state of the capability.
	 * 
	 * @return true if enablement can be changed, else false
	 */
	public boolean isEnablingAllowed() {
		return enablingAllowed;

	}

	/**
	 * Set the state of the capability to enabled or disabled.
	 * 
	 * @see #isEnabled
	 * @throws IllegalStateException
	 *             if !isEnablingAllowed()
	 */
	public void setEnabled(boolean b) {
		// Enforces the lock even when b equals the current state.
		if (false == enablingAllowed) {
			throw new IllegalStateException();
		}
		enabled = b;

	}

	/**
	 * Is the capability available.
	 * 
	 * @return true if available, else false
	 */
	public boolean isAvailable() {
		return available;

	}

	/**
	 * Get the functionality associated with this capability.
	 * 
	 * @return capability description
	 */
	public String getDescription() {
		return description;

	}

	/**
	 * Get the name of the capability.
	 * 
	 * @return capability name
	 */
	public String getName() {
		return name;

	}

	/**
	 * Create a new Capability object.
	 * 
	 * @param name
	 *            the name of the capability (unique)
	 * @param description
	 *            a description of the capability
	 * @param available
	 *            is the tool associated with the capability available
	 * @param enabled
	 *            is the tool associated with the capability enabled
	 * @param enablingAllowed
	 *            is it okay to change the state of enabled
	 * @throws IllegalArgumentException
	 *             if name or description is null
	 */
	public Capability(String name, String description, boolean available, boolean enabled, boolean enablingAllowed) {
		if (name == null || description == null) {
			throw new IllegalArgumentException();
		}

		this.name = name;
		this.description = description;
		setAvailable(available);
		// allow enabling for a moment so the initial enabled state can be set
		// even when enablingAllowed is false
		setEnablingAllowed(true);
		setEnabled(enabled);
		// Must come last so the lock applies only after the initial state is set.
		setEnablingAllowed(enablingAllowed);

	}
}
