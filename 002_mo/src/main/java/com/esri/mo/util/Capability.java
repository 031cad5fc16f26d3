package com.esri.mo.util;

/**
 * Represents an "on/off" switch for a performance feature.
 * It gives a feature a handle by which it can be checked
 * before use.
 */
public final class Capability {

	/**
	 * Create a capability with the required name and 
	 * description. These parameters must not be null.
	 */
	public Capability(String name, String description, 
			boolean available, boolean defaultValue, 
			boolean enablingAllowed) {

		if (name == null || description == null) {
			throw new IllegalArgumentException();
		}
		this.name = name;
		this.description = description;

		setAvailable(available);
		// Enabling is allowed for a moment so setEnabled cannot throw here; the real flag is
		// applied after, so a capability that forbids enabling still keeps its default value.
		setEnablingAllowed(true);
		setEnabled(defaultValue);
		setEnablingAllowed(enablingAllowed);
	}
 
	/**
	 * Return the name of the capability.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Return the description of the capability.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Return true if the performance feature associated
	 * with this capability is available.
	 */
	public boolean isAvailable() {
		return this.available;
	}


	/**
	 * @return true if {@linkplain #setEnabled} may be called, 
	 * false if it may not be called.
	 */
	public boolean isEnablingAllowed() {
		return this.enablingAllowed;
	}

	/**
	 * Enable or disable the use of the performance feature
	 * associated with this capability.
	 *
	 * @throws IllegalStateException Thrown if {@linkplain #isEnablingAllowed}
	 * 	returns false.
	 */
	public void setEnabled(boolean b) {
		if (this.enablingAllowed == false) {
			throw new IllegalStateException();
		}
		this.enabled = b;
	}

	/**
	 * Return true if the use of the performance feature
	 * associated with this capability is enabled.  If the
	 * feature is not available this call may still return
	 * true.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Availability and whether enabling is allowed can be changed only from this package.
	 */
	final void setAvailable(boolean b) {
		this.available = b;
	}

	final void setEnablingAllowed(boolean b) {
		this.enablingAllowed = b;
	}
	/**
	 * Return true if the performance feature is both 
	 * available and enabled.
	 */
	public boolean isOkToUse() {
		// Check this rather than isEnabled, which may be true for a feature that is not available.
		return (this.isAvailable() && this.isEnabled());
	}

	private String name;
	private String description;
	private boolean available;
	private boolean enablingAllowed;
	private boolean enabled;
}
