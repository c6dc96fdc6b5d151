package app.common;

import app.player.VersionInfo;

/**
 * Build settings: version, build type, and the backend address. The address is the setting
 * "pricing.server" (a system property), which defaults to the backend stand-in on this machine.
 */
public final class BuildConstants {

    private static final String BUILD_TYPE = "debug";

    private BuildConstants() {
    }

    public static String getVersionName() {
        return VersionInfo.getVersionName();
    }

    public static int getVersionCode() {
        return Integer.parseInt(VersionInfo.getVersionCode());
    }

    public static String getBuildType() {
        return BUILD_TYPE;
    }

    public static boolean isDebugEnabled() {
        return "debug".equals(BUILD_TYPE);
    }

    public static boolean isLogEnabled() {
        return isDebugEnabled();
    }

    public static String getHostUrl() {
        return System.getProperty("pricing.server", "http://127.0.0.1:18080/");
    }
}
