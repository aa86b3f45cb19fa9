package ar.com.velnobex.g2k;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ar.com.velnobex.g2k";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5";
  public static final int VERSION_CODE = 39;
}
