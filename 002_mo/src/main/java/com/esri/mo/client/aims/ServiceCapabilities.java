package com.esri.mo.client.aims;

import com.esri.mo.util.Capabilities;
import com.esri.mo.util.Resource;

/**
 * Container class for service capabilities. This class is used to describe the
 * functionality available within ArcIMS services: Extract, Feature, Image,
 * Geocode and Geometry.
 * 
 */
public class ServiceCapabilities extends Capabilities {
	/**
	 * Capability ID for Extract.
	 */
	public static final int EXTRACT = 0;

	/**
	 * Capability ID for Feature access.
	 */
	public static final int FEATURE = 1;

	/**
	 * Capability ID for Image service access.
	 */
	public static final int IMAGE = 2;

	/**
	 * Capability ID for Geocode service access.
	 */
	public static final int GEOCODE = 3;

	/**
	 * Capability ID for Geometry service access.
	 */
	public static final int GEOMETRY = 4;

	/**
	 * The number of capabilities handled by <code>ServiceCapabilities</code>.
	 */
	public static final int CAPABILITY_COUNT = 5;

	/**
	 * Returns the capability name associated with the capability ID.
	 * 
	 * @param capabilityID
	 *            the capability ID.
	 * @return the name of the capability.
	 * @throws IndexOutOfBoundsException
	 *             if <code>capabilityID</code> is less than zero or greater
	 *             than or equal to the number of capabilities.
	 * @see #CAPABILITY_COUNT
	 */
	public static String getServiceCapabilityName(int capabilityID) {
		// IDs are contiguous from 0 to CAPABILITY_COUNT - 1; adding a capability needs a new case
		// here and a larger count.
		switch (capabilityID) {
		case EXTRACT:
			return "Extract"; //$NON-NLS-1$
		case FEATURE:
			return "Feature"; //$NON-NLS-1$
		case IMAGE:
			return "Image"; //$NON-NLS-1$
		case GEOCODE:
			return "Geocode"; //$NON-NLS-1$
		case GEOMETRY:
			return "Geometry"; //$NON-NLS-1$
		default:
			throw new IndexOutOfBoundsException(String.valueOf(capabilityID));
		}
	}

	/**
	 * Returns a <code>String</code> description of the capability associated
	 * with the argument capability ID.
	 * 
	 * @param capabilityID
	 *            the capability ID.
	 * @return the localized description of the capability.
	 * @throws IndexOutOfBoundsException
	 *             if <code>capabilityID</code> is less than zero or greater
	 *             than or equal to the number of capabilities.
	 * @see #CAPABILITY_COUNT
	 */
	public static String getServiceCapabilityDescription(int capabilityID) {
		// Out-of-range IDs throw here, before any bundle lookup; the bundle key is
		// "ServiceCapability" followed by the name, for example "ServiceCapabilityFeature".
		String name = getServiceCapabilityName(capabilityID);
		return Resource.getBundleText("ServiceCapability" + name); //$NON-NLS-1$
	}

	/**
	 * Returns the request name associated with the capability ID.
	 * 
	 * @return the request name, or <code>null</code> if the capability has
	 *         none.
	 */
	static final String getRequestName(int capabilityID) {

		// GEOMETRY has no request name and falls to the default, as does any unknown ID, so
		// callers must handle null.
		switch (capabilityID) {
		case EXTRACT:
			return "GET_EXTRACT"; //$NON-NLS-1$
		case FEATURE:
			return "GET_FEATURES"; //$NON-NLS-1$
		case IMAGE:
			return "GET_IMAGE"; //$NON-NLS-1$
		case GEOCODE:
			return "GET_GEOCODE"; //$NON-NLS-1$
		default:
			return null;
		}
	}

	/**
	 * Registers the capability with the argument ID and settings.
	 */
	final void registerCapability(int capabilityID, boolean available,
			boolean enabled, boolean enablingAllow) {
		// Name and description both come from the ID, so an invalid ID throws
		// IndexOutOfBoundsException and nothing is added.
		this.addCapability(getServiceCapabilityName(capabilityID),
				getServiceCapabilityDescription(capabilityID), available,
				enabled, enablingAllow);
	}
}
