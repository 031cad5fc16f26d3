package com.esri.mo.client.aims;

/**
 * Provides information on a service that has been obtained from a service
 * directory.
 */
public class ServiceDetail {

	/**
	 * These type strings differ from the short type identifiers in ServiceProxy, such as
	 * "Feature"; the two sets are not interchangeable.
	 */
	public static final String IMAGE_SERVICE_TYPE = "ImageServer";

	public static final String FEATURE_SERVICE_TYPE = "FeatureServer";
	/**
	 * Short name of the service.
	 */
	private String name;

	/**
	 * Short description of service contents.
	 */
	private String description;

	/**
	 * Type of the service.
	 */
	private String serviceType;

	/**
	 * Name of the server group to which the service belongs.
	 */
	private String serverGroup;

	/**
	 * Kept as raw text; nothing in this class parses it or derives the expired flag from it.
	 */
	private String expiration;

	/**
	 * Stored as a single string; this class does not split or validate it.
	 */
	private String forbiddenTags;
	/**
	 * Expired service.
	 */
	private boolean expiredFlag;

	/**
	 * Private service.
	 */
	private boolean privateFlag;

	/**
	 * Creates a new empty <code>ServiceDetail</code>.
	 */
	public ServiceDetail() {
	}

	/**
	 * Creates a new instance of <code>ServiceDetail</code> with the
	 * arguments.
	 */
	public ServiceDetail(String name, String serviceType, String description,
			String serverGroup) {

		// The expiration, forbidden tags and both flags keep their defaults, null and false, until
		// set.
		this.name = name;
		this.serviceType = serviceType;
		this.description = description;
		this.serverGroup = serverGroup;
	}

	/**
	 * Returns null unless set by the four-argument constructor or the setter.
	 */
	public String getServerGroup() {
		return serverGroup;
	}

	public void setServerGroup(String serverGroup) {
		this.serverGroup = serverGroup;
	}

	/**
	 * Returns the name of the service represented by this object.
	 * 
	 * @return the service's name.
	 * @see #setName
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the service represented by this object.
	 * 
	 * @param name
	 * @see #getName
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the name of the service type supported by this service, for
	 * example {@link #FEATURE_SERVICE_TYPE FEATURE_SERVICE_TYPE} or
	 * {@link #IMAGE_SERVICE_TYPE IMAGE_SERVICE_TYPE}.
	 * 
	 * @return the service's service type name.
	 * @see #setServiceType
	 */
	public String getServiceType() {
		return serviceType;
	}

	/**
	 * Sets the name of the service type supported by this service.
	 * 
	 * @param serviceType
	 *            the name of the service type.
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * Returns the description of the service represented by this object. May
	 * be <code>null</code>.
	 * 
	 * @return the service's description.
	 * @see #setDescription
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description of the service represented by this object.
	 * 
	 * @param description
	 *            String description of service contents.
	 * @see #getDescription
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns <code>true</code> if this service is expired.
	 * 
	 * @return <code>true</code> if the service represented by this object is
	 *         expired; <code>false</code> otherwise.
	 * @see #setExpired
	 */
	public boolean isExpired() {
		return expiredFlag;
	}

	/**
	 * Sets or clears the expired flag on this service.
	 * 
	 * @param expiredFlag
	 *            <code>true</code> to indicate the service represented by
	 *            this object has expired; <code>false</code> otherwise.
	 * @see #isExpired
	 */
	public void setExpired(boolean expiredFlag) {
		this.expiredFlag = expiredFlag;
	}

	/**
	 * Returns <code>true</code> if this service is marked private.
	 * 
	 * @return <code>true</code> if the service represented by this object is
	 *         private; <code>false</code> otherwise.
	 * @see #setPrivate
	 */
	public boolean isPrivate() {
		return privateFlag;
	}

	/**
	 * Sets or clears the private flag on this service.
	 * 
	 * @param privateFlag
	 *            <code>true</code> to indicate the service represented by
	 *            this object is private; <code>false</code> otherwise.
	 * @see #isPrivate
	 */
	public void setPrivate(boolean privateFlag) {
		this.privateFlag = privateFlag;
	}

	/**
	 * Independent of isExpired: setting this value does not change the expired flag.
	 */
	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public String getForbiddenTags() {
		return forbiddenTags;
	}

	public void setForbiddenTags(String forbiddenTags) {
		this.forbiddenTags = forbiddenTags;
	}

}
