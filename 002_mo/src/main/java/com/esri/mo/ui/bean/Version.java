package com.esri.mo.ui.bean;

/**
 * Contains information about the version of a component.
 */
public class Version {
  /**
   * Major version number for this version of the architecture.
   */
  public static final int MAJOR_VERSION = 1;
  /**
   * Minor version number for this version of the architecture. 
   */
  public static final int MINOR_VERSION = 0;
  /**
   * Revision number for this version of the architecture. 
   */
  public static final int REVISION = 1;
  /**
   * Build number for the special build number.
   */
  public static final int SPECIAL_BUILD_NUMBER = 69;
  /**
   * Build number for the private build number. 
   */
  public static final int PRIVATE_BUILD_NUMBER = 763;
  /**
   * Version of the architecture. 
   */
  public static final String VERSION = String.valueOf(MAJOR_VERSION) + "." + String.valueOf(MINOR_VERSION) + "." + String.valueOf(REVISION);
  /**
   * Build version of the architecture. 
   */
  public static final String BUILD = String.valueOf(SPECIAL_BUILD_NUMBER) + "." + String.valueOf(PRIVATE_BUILD_NUMBER);
  /**
   * Real version of the architecture. 
   */
  public static final String RELEASE_VERSION = VERSION + " (CQ00260338)";
  /**
   * Real version and build number.
   */
  public static final String VERSION_BUILD = VERSION + "." + BUILD;

  /**
   * Prevents instantiation.
   */
  private Version() {
  }
}
