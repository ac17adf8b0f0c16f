package com.daldador.rzf;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.daldador.rzf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 509;
  public static final String VERSION_NAME = "5.0.9";
  public static final String ENV = "prod";
  public static final String BASE_URL = "https://app3.finance.example";
  public static final String BASE_URL_CORE = "https://core.finance.example";
}
