package cn.seltatra.smart.community;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.seltatra.smart.community";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.303a";
  public static final int VERSION_CODE = 303;
}
