package by.peltelin.avid.android.avidreader;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "by.peltelin.eid";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 910;
  public static final String VERSION_NAME = "0.9.10";
}
