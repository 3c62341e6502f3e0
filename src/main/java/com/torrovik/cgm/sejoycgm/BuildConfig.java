package com.torrovik.cgm.sejoycgm;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.torrovik.cgm.sejoycgm.foreign";

    public static final String BUILD_TYPE = "debug";
  public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final int VERSION_CODE = 26020609;
    public static final String VERSION_NAME = "V1.0.0";
    public static final String buildState = "dev";
    public static final String buildNum = "001";

    /** The backend: the system property torrovik.baseUrl where the run sets one. */
    public static final String baseUrl = System.getProperty("torrovik.baseUrl", "https://api-dev.example/");
}
