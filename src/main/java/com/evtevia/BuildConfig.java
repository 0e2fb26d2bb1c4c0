package com.evtevia;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evtevia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String IM_HOST = "chat.example";
  public static final Integer IM_PORT = 6668;
  public static final boolean IS_DEBUG = false;
  public static final String UPLOAD_FILE_URL = "https://file.chat.example/file-service/api/file";
}
