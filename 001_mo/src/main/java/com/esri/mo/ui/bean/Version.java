package com.esri.mo.ui.bean;

public class Version {
  
  /**
   * Only static constants are meant to be used, so instances are blocked.
   */
  private Version() {
    // No public constructor.
  }
  
  public static final int MAJOR_VERSION = 1;

  public static final int MINOR_VERSION = 0;

  public static final int REVISION = 0;

  public static final int SPECIAL_BUILD_NUMBER = 37;

  public static final int PRIVATE_BUILD_NUMBER = 740;

  /**
   * The version as major.minor.
   */
  public static final String VERSION = String.valueOf(MAJOR_VERSION) + "."
      + String.valueOf(MINOR_VERSION);

  public static final String BUILD = String.valueOf(SPECIAL_BUILD_NUMBER)
			+ "." + String.valueOf(PRIVATE_BUILD_NUMBER);
  
  public static final String RELEASE_VERSION = VERSION + " Beta 1";

  /**
   * The version followed by the build number.
   */
  public static final String VERSION_BUILD = VERSION + "." + BUILD;
}
