/*
 * Global mutable settings held as statics. ElementWallpaperRenderer reads the speeds, flags and
 * frameDelayMs, and both reads and writes offsetX and pictureIndex.
 */
package com.fendetra.element.util;

public class GameConfig {

    public static float speedScale = 1.0f;
    public static float speedY = 6.0f;
    public static float speedX = 6.0f;
    public static int pictureIndex = 0;
    public static boolean muted = false;
    public static boolean resetOnTouch = false;
    public static boolean soundEnabled = false;
    public static boolean loopEnabled = false;
    public static int frameDelayMs = 10;
    /**
     * Horizontal scroll offset in screen widths; 0 shows the left end of the background.
     */
    public static float offsetX = 0.0f;
    public static String stringSettingO;
    public static String userId;
    /**
     * Folder in external storage that the update apk is saved to.
     */
    public static String updateFolder = "/livewallpaper365/download/update";

    public static int[] directions = {-1, 0, 1};
    public static int currentDirection = 1;
    public static int selectedIndex = 0;
    public static int counter = 0;
}
