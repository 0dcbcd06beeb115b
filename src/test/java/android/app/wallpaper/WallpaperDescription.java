package android.app.wallpaper;

/** An empty stand-in for API 36's WallpaperDescription: Robolectric 4.18's wallpaper shadow names it, and SDK 35 lacks it. */
public final class WallpaperDescription {
}
