package com.esri.mo.cs.geod;

/**
 * A horizontal datum: a named ellipsoid. Geographic coordinate systems take their name and
 * descriptions from it.
 */
public class Datum implements NamedObject {

	/**
	 * The WGS 1984 datum.
	 */
	public static final Datum WGS84 = new Datum("WGS84", Ellipsoid.WGS84);

	private String name;
	private Ellipsoid ellipsoid;

	/**
	 * Neither argument is checked for null; a null name comes back unchanged from getName, both
	 * descriptions and toString.
	 */
	public Datum(String name, Ellipsoid ellipsoid) {
		this.name = name;
		this.ellipsoid = ellipsoid;
	}

	public String getName() {
		return name;
	}

	/**
	 * A datum has no descriptions of its own; both are its name.
	 */
	public String getDescription() {
		return name;
	}

	public String getLongDescription() {
		return name;
	}

	public Ellipsoid getEllipsoid() {
		return ellipsoid;
	}

	public String toString() {
		return name;
	}
}
