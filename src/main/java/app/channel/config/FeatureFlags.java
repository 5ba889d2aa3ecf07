package app.channel.config;

public class FeatureFlags {
    // Channel rows show the title on air.
    public static boolean epgPreview = true;
}
