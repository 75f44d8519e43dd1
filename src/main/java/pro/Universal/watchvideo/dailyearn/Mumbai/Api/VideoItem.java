/*
 * Holds one video's title, url and thumbnail; Gson fills the fields from JSON, and they are only
 * read back.
 */
package pro.Universal.watchvideo.dailyearn.Mumbai.Api;

/**
 * One video of the API's list.
 */
public class VideoItem {
    private String title;
    private String url;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
