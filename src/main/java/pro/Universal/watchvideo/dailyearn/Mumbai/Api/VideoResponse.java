/*
 * Gson target for the response body; getVideos returns null when the JSON has no videos key.
 */
package pro.Universal.watchvideo.dailyearn.Mumbai.Api;

import java.util.List;

/**
 * The API's answer: {"videos": [...]}.
 */
public class VideoResponse {
    private List<VideoItem> videos;

    public List<VideoItem> getVideos() {
        return videos;
    }
}
