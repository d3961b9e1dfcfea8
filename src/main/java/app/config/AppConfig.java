/*
 * Holds process-wide session and server settings as mutable public static fields with no locking.
 * DomainChecker overwrites baseUrl and appPackage, ApiClient reads baseUrl, and userId starts as
 * "0".
 */
package app.config;

public class AppConfig {
    public static String userId = "0";
    public static String baseUrl = "https://backend.example/";
    public static String appPackage = "";
    public static String channelName;
    public static String accountName;
    public static String passwordHash;
    public static String token = "";
    public static String appId = "";
    public static String phoneNumber = "";
    public static String email = "";
    public static String nickname;
    public static boolean isLoggedIn;
    public static String avatarUrl;
    public static String deviceId;
    public static String sessionKey;
    public static boolean isBound;
    public static boolean isTestMode;
}
