/*
 * Static display metrics filled by initScreenSize; a value of zero means they are not yet filled,
 * which ElementWallpaperRenderer checks before calling it.
 */
package com.fendetra.element.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo
{
    public static int screenWidth   = 0;
    public static int screenHeight  = 0;
    public static float density      = 0f;
    public static int screenDpi      = 0;


    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static void initScreenSize(Context context)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
        screenDpi = displayMetrics.densityDpi;
        // ScreenDimens is seeded with the screen size only while either of its dimensions is still
        // 0, so sizes already set there are kept.
        if(ScreenDimens.height == 0
                || ScreenDimens.width == 0)
        {
            ScreenDimens.width = screenWidth;
            ScreenDimens.height = screenHeight;
        }
    }

}
