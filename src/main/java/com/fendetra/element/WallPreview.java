/*
 * Runs the live wallpaper renderer inside an activity so it can be previewed full screen. onCreate
 * copies settings from the setinfo preferences into GameConfig. The renderer is created when the
 * surface appears, shares this activity's main-thread handler, and receives forwarded touch
 * events. Buttons set the wallpaper, switch the picture or close the preview, and the activity
 * finishes itself whenever it pauses.
 */
package com.fendetra.element;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetra.element.util.AppContext;
import com.fendetra.element.util.ElementWallpaperRenderer;
import com.fendetra.element.util.GameConfig;
import com.fendetra.element.util.ScreenInfo;
import com.fendetra.huanxiangmengjing.R;

/**
 *  Live wallpaper preview activity.
 */
public class WallPreview extends Activity implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;

    private SharedPreferences prefs;
    /**
     * Created only in surfaceCreated, so it is null until the surface exists.
     */
    ElementWallpaperRenderer engine;
    /**
     * Set by surfaceChanged and 0 before then; onTouchEvent compares it with the screen height.
     */
    private float surfaceHeight;

    private TextView setButton;
    private TextView backButton;
    private ImageView backIcon;
    private SurfaceView surfaceView;
    private LinearLayout backLayout;

    /**
     * Created on the main thread and handed to the renderer; onPause and surfaceDestroyed remove
     * the engine's callbacks from it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        // Registers with AppContext, so a finishAll from another screen also closes the preview.
        AppContext.getInstance().addActivity(this);

        // Same private "setinfo" file as the settings and guide screens, so the preview reads
        // their saved values.
        prefs = getSharedPreferences("setinfo", Context.MODE_PRIVATE);

        setButton = (TextView) findViewById(R.id.preview_set);
        backButton = (TextView) findViewById(R.id.back_slet);
        surfaceView = (SurfaceView) findViewById(R.id.wall_preview);
        backLayout = (LinearLayout) findViewById(R.id.preview_back);

        setButton.setOnClickListener(new PreviewSetClickListener(this));
        backButton.setOnClickListener(new PreviewChangeClickListener(this));
        backLayout.setOnClickListener(new PreviewBackClickListener(this));
        backIcon = (ImageView) findViewById(R.id.preview_back_icon);
        backIcon.setOnClickListener(new PreviewIconClickListener(this));
        // Settings are loaded before the surface exists, so GameConfig already holds them when the
        // renderer is created.
        loadSettings(this, prefs);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Also called by the live wallpaper's engine each time it is shown.
     */
    static void loadSettings(Context context, SharedPreferences prefs) {
        // Each default comes from a string resource parsed with Boolean.parseBoolean, which gives
        // true only for "true" in any case and false for anything else.
        GameConfig.resetOnTouch = prefs.getBoolean("isClick", Boolean.parseBoolean(context.getString(R.string.click_change)));
        GameConfig.loopEnabled = prefs.getBoolean("isBack", Boolean.parseBoolean(context.getString(R.string.backgroung_change)));
        GameConfig.soundEnabled = prefs.getBoolean("isSound", Boolean.parseBoolean(context.getString(R.string.sound_change)));
        // The speed is read as a float and falls back to 1 when none is stored.
        GameConfig.speedScale = prefs.getFloat("speed", 1f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that happens before the surface was ever created.
        if (engine != null) {
            engine.setRunning(false);
            // The engine is a Runnable posted on this handler, so removing it drops any frames
            // still queued.
            handler.removeCallbacks(engine);
        }
        // Finishing on every pause means the preview closes whenever it leaves the screen,
        // including when the wallpaper chooser opens over it.
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the screen height minus the surface height as the offset above the surface, for
        // example 1920 - 1845 = 75 px.
        float statusBarHeight = ScreenInfo.screenHeight - surfaceHeight;
        if (engine != null) {
            engine.onTouchDown(event, statusBarHeight);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHeight = height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new renderer is built for each created surface, using the application context, the
        // surface holder and this handler.
        engine = new ElementWallpaperRenderer(getApplicationContext(), holder, handler);
        engine.setRunning(true);
        // The first frame is drawn right away, once running has been set.
        engine.drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops drawing, unregisters the renderer's screen receiver and clears its queued
        // callbacks before the surface goes away.
        engine.setRunning(false);
        engine.unregisterScreenReceiver();
        handler.removeCallbacks(engine);
    }
}
