package android.app.wallpaper;

/** Robolectric 4.18's wallpaper shadow names this API 36 class, which SDK 35 lacks. */
public final class WallpaperDescription {
}
