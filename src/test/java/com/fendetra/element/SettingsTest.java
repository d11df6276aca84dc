/*
 * Tests how choices saved by SettingActivity in the "setinfo" preferences reach WallPreview and
 * the live wallpaper engine. preview() opens the preview and calls its surface callbacks by hand,
 * with a CanvasHolder standing in for the host's surface. frame() advances the main looper's clock
 * by one frame delay, so each call moves the sprites one step. Private engine fields such as
 * popIndex and background are read through reflection. Before each test, GameConfig.offsetX and
 * pictureIndex are reset to 0, since the tests read them as static values.
 */
package com.fendetra.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fendetra.element.dao.Sprite;
import com.fendetra.element.util.BitmapCache;
import com.fendetra.element.util.GameConfig;
import com.fendetra.element.util.ScreenInfo;
import com.fendetra.huanxiangmengjing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private SharedPreferences prefs;

  /** The host's surface, which gives a canvas to draw on. */
  static class CanvasHolder extends ShadowSurfaceView.FakeSurfaceHolder {
    @Override
    public Canvas lockCanvas() {
      return new Canvas();
    }
  }

  @Before
  public void start() {
    prefs = Host.app().getSharedPreferences("setinfo", 0);
    GameConfig.offsetX = 0;
    GameConfig.pictureIndex = 0;
  }

  /** Opens the preview and plays the host: the surface is created at the screen's size. */
  private static WallPreview preview() {
    WallPreview preview = Robolectric.buildActivity(WallPreview.class).setup().get();
    SurfaceView view = (SurfaceView) preview.findViewById(R.id.wall_preview);
    CanvasHolder holder = new CanvasHolder();
    // Every callback registered on the fake holder is given the created surface and then its size,
    // in the order the host uses.
    for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
      callback.surfaceCreated(holder);
      callback.surfaceChanged(holder, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
    }
    return preview;
  }

  private static void frame() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameConfig.frameDelayMs));
  }

  private static Sprite sprite(WallPreview preview, int index) {
    return (Sprite) preview.engine.sprites.get(index);
  }

  /** Runs the frames in which the tick passes 400 and wraps to 0, once. */
  private static void wrapTick(WallPreview preview) {
    preview.engine.tick = 400;
    for (int i = 0; i < 8; i++) {
      frame();
    }
  }

  private static Object field(WallPreview preview, String name) throws Exception {
    // getDeclaredField only searches the engine's own runtime class, so a field declared in a
    // superclass would not be found.
    Field field = preview.engine.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(preview.engine);
  }

  private static int popIndex(WallPreview preview) throws Exception {
    return (Integer) field(preview, "popIndex");
  }

  @Test
  public void sizeAndSpeedAreStoredAsTheFloatsTheRendererAndPreviewRead() {
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.findViewById(R.id.size_big).performClick();
    settings.findViewById(R.id.speed_small).performClick();
    // size_big is stored as 1.5 and speed_small as 0.5, both as floats.
    assertEquals(1.5f, prefs.getFloat("size", 0), 0);
    assertEquals(0.5f, prefs.getFloat("speed", 0), 0);

    WallPreview preview = preview();
    // The preview reads the stored speed into GameConfig.speedScale, so one frame moves sprite 0
    // by speedX times 0.5 along x.
    assertEquals(0.5f, GameConfig.speedScale, 0);
    float x = sprite(preview, 0).getX();
    frame();
    assertEquals(1.5f, preview.engine.sizeScale, 0);
    assertEquals(GameConfig.speedX * 0.5f, Math.abs(sprite(preview, 0).getX() - x), 0.001);
  }

  @Test
  public void anUncheckedElementIsSavedAndNoLongerMovesWhileCancelKeepsTheSaved()
      throws Exception {
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.findViewById(R.id.setting_elements).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    ListView list = (ListView) dialog.findViewById(R.id.element_list);
    // The element dialog lists three elements.
    assertEquals(3, list.getAdapter().getCount());
    // Clicking row 0's selection area unchecks element 0. Saving closes the dialog and stores
    // false under its name, while element 1 stays true.
    list.getAdapter().getView(0, null, list).findViewById(R.id.ele_item_sele_lay).performClick();
    dialog.findViewById(R.id.element_save).performClick();
    assertFalse(dialog.isShowing());
    assertFalse(prefs.getBoolean(settings.elementNames[0], true));
    assertTrue(prefs.getBoolean(settings.elementNames[1], false));

    settings.findViewById(R.id.setting_elements).performClick();
    dialog = ShadowDialog.getLatestDialog();
    list = (ListView) dialog.findViewById(R.id.element_list);
    // Unchecking row 1 changes only the selection in memory. Cancel leaves the stored true in
    // place, and reopening the dialog reloads the stored choices: 1 selected, 0 not.
    list.getAdapter().getView(1, null, list).findViewById(R.id.ele_item_sele_lay).performClick();
    assertFalse(settings.isSelected(1));
    dialog.findViewById(R.id.element_cancel).performClick();
    assertTrue(prefs.getBoolean(settings.elementNames[1], false));
    settings.findViewById(R.id.setting_elements).performClick();
    assertTrue(settings.isSelected(1));
    assertFalse(settings.isSelected(0));

    WallPreview preview = preview();
    // After a first frame, the unchecked element 0 stays where it is while element 1 moves.
    frame();
    float hiddenX = sprite(preview, 0).getX();
    float shownX = sprite(preview, 1).getX();
    frame();
    assertEquals(hiddenX, sprite(preview, 0).getX(), 0);
    assertNotEquals(shownX, sprite(preview, 1).getX(), 0);
    // No sprite pops while tick is a multiple of 100, the shown ones included.
    assertEquals(3, popIndex(preview));
  }

  @Test
  public void withIsBackOnThePictureChangesWhenTheTickWraps() {
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    CheckBox back = (CheckBox) settings.findViewById(R.id.setting_back);
    // With the back box checked, a wrap of the tick moves pictureIndex from 0 to 1. After
    // unchecking it, another wrap leaves it at 1.
    back.performClick();
    wrapTick(preview());
    assertEquals(1, GameConfig.pictureIndex);

    back.performClick();
    wrapTick(preview());
    assertEquals(1, GameConfig.pictureIndex);
  }

  @Test
  public void previewChangesPictureAndATouchOnASpritePopsIt() throws Exception {
    WallPreview preview = preview();
    frame();
    // The back_slet button moves backgroundIndex from 0 to 1, seen after the next frame.
    assertEquals(0, preview.engine.backgroundIndex);
    preview.findViewById(R.id.back_slet).performClick();
    frame();
    assertEquals(1, preview.engine.backgroundIndex);

    // One sprite where the touch lands, the others away from it.
    for (int i = 0; i < preview.engine.sprites.size(); i++) {
      // Sprite 2 is placed at (100, 100) and the others at (200, 300), so the touch at (110, 110)
      // can only land on sprite 2, and popIndex becomes 2 after a frame.
      sprite(preview, i).setX(i == 2 ? 100 : 200);
      sprite(preview, i).setY(i == 2 ? 100 : 300);
    }
    long now = SystemClock.uptimeMillis();
    preview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 110, 110, 0));
    frame();
    assertEquals(2, popIndex(preview));

    // A screen-off broadcast stops the engine's running flag.
    Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(preview.engine.running);
  }

  @Test
  public void aPreviewTouchedOrLeftBeforeItsSurfaceExistsCloses() {
    ActivityController<WallPreview> controller = Robolectric.buildActivity(WallPreview.class)
        .setup();
    long now = SystemClock.uptimeMillis();
    // With no surface created, a touch followed by pause leaves the preview finishing.
    controller.get().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    assertTrue(controller.pause().get().isFinishing());
  }

  @Test
  public void thePictureChosenBeforeThePreviewOpensIsShown() throws Exception {
    GameConfig.pictureIndex = 1;
    WallPreview preview = preview();
    frame();
    // assertSame shows that the preview draws the very bitmap BitmapCache holds for picture 1, the
    // one chosen before opening.
    assertSame(BitmapCache.getInstance().loadPicture(Host.app(), 1), field(preview, "background"));
  }

  @Test
  public void theChooserOffersTheLiveWallpaperWhichRunsTheRendererOnTheHomeScreen() {
    // The first service answering the wallpaper interface is ElementWallpaperService.
    List<ResolveInfo> wallpapers = Host.app().getPackageManager().queryIntentServices(
        new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
    assertEquals(ElementWallpaperService.class.getName(), wallpapers.get(0).serviceInfo.name);

    // The host's calls: an engine, its surface, then the home screen shown and scrolled.
    prefs.edit().putFloat("speed", 0.5f).commit();
    ElementWallpaperEngine engine = (ElementWallpaperEngine) Robolectric.buildService(
        ElementWallpaperService.class).create().get().onCreateEngine();
    CanvasHolder holder = new CanvasHolder();
    engine.onCreate(holder);
    engine.onSurfaceCreated(holder);
    // Sprites move only after the engine is told it is visible, in the host's order of onCreate,
    // onSurfaceCreated and then visibility.
    engine.onVisibilityChanged(true);
    Sprite sprite = (Sprite) engine.renderer.sprites.get(0);
    float x = sprite.getX();
    frame();
    assertEquals(GameConfig.speedX * 0.5f, Math.abs(sprite.getX() - x), 0.001);
    // A scroll with xOffset 0.5 (step 0.25, pixel offset minus half the screen width) sets
    // GameConfig.offsetX to 0.5.
    engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -ScreenInfo.screenWidth / 2, 0);
    assertEquals(0.5f, GameConfig.offsetX, 0.01);

    // Once the engine is hidden, a frame leaves the sprite where it was.
    engine.onVisibilityChanged(false);
    x = sprite.getX();
    frame();
    assertEquals(x, sprite.getX(), 0);
  }
}
