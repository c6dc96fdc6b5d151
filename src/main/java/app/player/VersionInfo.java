/*
 * Exposes fixed version code and name strings through static getters; nothing modifies them.
 */
package app.player;

public class VersionInfo {

    private static final String versionCode = "3";
    private static final String versionName = "1.1";

    public static String getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }
}
