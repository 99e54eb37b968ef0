package android.app.wallpaper;

// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, so
// WallpaperManager cannot load on SDK 35 without it; the shadow never uses it there.
public final class WallpaperDescription {
}
