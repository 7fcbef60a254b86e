/*
 * Enumerates install origins, each with a fixed integer code that toString returns as text, so
 * APP_STORE prints "4".
 */
package unnamed;

public enum InstallSource {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    public final int code;

    private InstallSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return Integer.toString(this.code);
    }

    /**
     * One specific installer package maps to TEST_DISTRIBUTION, any other non-null name to
     * APP_STORE, and null to DEVELOPER; USER_SIDELOAD is never returned here.
     */
    public static InstallSource fromInstaller(String installerPackageName) {
        if ("io.crash.air".equals(installerPackageName)) {
            return TEST_DISTRIBUTION;
        } else {
            return installerPackageName != null ? APP_STORE : DEVELOPER;
        }
    }
}
