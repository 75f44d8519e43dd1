package pro.Universal.watchvideo.dailyearn.PlaceCom;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * App-wide settings: ad network ids, the downloads folder, the video API address, and the video
 * paths shared between the download list and the player.
 */
public class AppConfig {
    public static final String facebookAppId = "facebook-app-id";
    public static final String facebookTestDeviceId = "facebook-test-device";
    public static final String facebookInterstitialId = "facebook-interstitial";
    public static final String facebookBannerId = "facebook-banner";
    public static final String facebookNativeBannerId = "facebook-native-banner";
    public static final String facebookNativeId = "facebook-native";
    public static final String adMobInterstitialUnitId = "admob-interstitial";
    public static final String adMobTestDeviceId = "admob-test-device";
    public static final String startAppId = "startapp-app-id";

    /** Folder under external storage that holds the downloaded videos. */
    public static final String folderName = "WatchAndEarn";
    /** Base URL of the video API; points at this machine unless set otherwise. */
    public static String apiBaseUrl = "http://localhost:8080/";

    public static ArrayList<String> videoList = new ArrayList<>();
    public static String selectedVideoPath;

    /** Adds the path of every file in the folder to videoList, in name order. */
    public static void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                videoList.add(file.getAbsolutePath());
            }
        }
    }
}
