/*
 * Read-only holder of an ad's text and media fields. There are no setters, so the values come only
 * from JSON deserialization, and any field the JSON lacks stays null.
 */
package app.push;

/**
 * An ad's descriptive fields, as its JSON carries them (Gson fills them); AdParamsBuilder puts
 * them into the ad's parameters.
 */
public class AdInfo {
    private String platform;
    private String version;
    private String title;
    private String subtitle;
    private String cta;
    private String iconUrl;
    private String coverUrl;
    private String clickUrl;
    private String videoUrl;
    /**
     * Carried as a single string whose format this class does not interpret.
     */
    private String extra;

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCta() {
        return cta;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getExtra() {
        return extra;
    }
}
