package com.fendetra.element;

import android.content.Context;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fendetra.element.util.ElementWallpaperRenderer;
import com.fendetra.element.util.GameConfig;
import com.fendetra.element.util.ScreenInfo;

/**
 * Runs the renderer on the home screen's surface as WallPreview does on its own, with the saved
 * settings read each time the wallpaper is shown, and scrolls it with the home screen.
 */
class ElementWallpaperEngine extends WallpaperService.Engine {
  final ElementWallpaperService service;
  ElementWallpaperRenderer renderer;
  /**
   * Shared with the renderer so frames it posts can be removed here by removeCallbacks(renderer).
   */
  private final Handler handler = new Handler();

  ElementWallpaperEngine(ElementWallpaperService service) {
    // Engine is an inner class of WallpaperService, so it must be bound to the service that
    // creates it.
    service.super();
    this.service = service;
  }

  @Override
  public void onCreate(SurfaceHolder surfaceHolder) {
    super.onCreate(surfaceHolder);
    // Without this, onTouchEvent is never called.
    setTouchEventsEnabled(true);
  }

  @Override
  public void onSurfaceCreated(SurfaceHolder holder) {
    super.onSurfaceCreated(holder);
    // A new renderer for each surface; it posts its frames on the shared handler.
    renderer = new ElementWallpaperRenderer(service.getApplicationContext(), holder, handler);
    renderer.setRunning(true);
    renderer.drawFrame();
  }

  @Override
  public void onSurfaceDestroyed(SurfaceHolder holder) {
    super.onSurfaceDestroyed(holder);
    renderer.setRunning(false);
    renderer.unregisterScreenReceiver();
    // Drops a frame already posted, so none runs after the surface is gone.
    handler.removeCallbacks(renderer);
  }

  /**
   * Showing starts the one frame loop again, also after ScreenOffReceiver stopped it.
   */
  @Override
  public void onVisibilityChanged(boolean visible) {
    // Removing first keeps a second frame loop from starting when the wallpaper is shown twice.
    handler.removeCallbacks(renderer);
    if (visible) {
      // Read on each showing, so changes made on the settings screen apply without a new surface.
      WallPreview.loadSettings(service, service.getSharedPreferences("setinfo", Context.MODE_PRIVATE));
      renderer.setRunning(true);
      renderer.drawFrame();
    } else {
      renderer.setRunning(false);
    }
  }

  /**
   * Example: an xPixelOffset of -540 on a 1080-wide screen gives offsetX 0.5.
   */
  @Override
  public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
      int xPixelOffset, int yPixelOffset) {
    // The home screen reports its scroll as a negative pixel offset.
    GameConfig.offsetX = -xPixelOffset / (float) ScreenInfo.screenWidth;
  }

  @Override
  public void onTouchEvent(MotionEvent event) {
    // The surface is the whole screen, so touches need no vertical offset.
    renderer.onTouchDown(event, 0);
  }
}
