package com.fendetra.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetra.element.storage.ManageDatabase;
import com.fendetra.element.util.BitmapCache;
import com.fendetra.element.util.FileUtil;
import com.fendetra.element.util.ImageLoader;
import com.fendetra.huanxiangmengjing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeWallTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private StandInServer standIn;
  private String thumbnail;
  private HomeWallActivity screen;
  private ListView list;

  @Before
  public void host() throws Exception {
    // The path is relative to the working directory; the picture is served as forest.png.
    Files.copy(Paths.get("assets/picture/2_forest.png"), new File(folder.getRoot(), "forest.png")
        .toPath());
    standIn = Host.standIn(folder.getRoot());
    Host.mountStorage();
    thumbnail = standIn.url("forest.png");
    ManageDatabase database = new ManageDatabase(Host.app());
    // A wallpaper whose thumbnail the server doesn't have, listed before the forest.
    database.insertRecord("wall_2", "Gone", standIn.url("gone.png"), standIn.url("gone.apk"),
        "com.example.gone", "1", "1.0", null, 4);
    database.insertRecord("wall_3", "Forest", thumbnail, standIn.url("forest.apk"),
        "com.example.forest", "1", "1.0", null, 4);
    // Neither a download under way nor an item with a type is a wallpaper to show.
    database.insertRecord("wall_4", "Rain", null, null, "com.example.rain", "1", "1.0", null, 2);
    database.insertRecord("aer_5", "Clock", null, null, "com.example.clock", "1", "1.0", "2", 4);
    screen = Robolectric.buildActivity(HomeWallActivity.class).setup().get();
    list = (ListView) screen.findViewById(R.id.home_wall_list_view);
  }

  @After
  public void stop() {
    Host.stop(standIn);
  }

  /**
   * Each call builds a new row view for the position from the adapter's current data.
   */
  private View row(int position) {
    return list.getAdapter().getView(position, null, list);
  }

  @Test
  public void listsThisAppAndTheDownloadedWallpaperWithItsThumbnail() throws Exception {
    // Three entries: this app, Gone and Forest. Rain (state 2) and Clock (typed) are left out.
    assertEquals(3, list.getAdapter().getCount());
    assertEquals(screen.getPackageName(), screen.wallpapers.get(0).getPackageName());
    // This app's own entry carries no thumbnail.
    assertNull(screen.wallpapers.get(0).getThumbnail());
    // Forest is at index 2 because Gone was inserted before it.
    assertEquals("com.example.forest", screen.wallpapers.get(2).getPackageName());
    assertEquals("Forest",
        ((TextView) row(2).findViewById(R.id.home_wallpaper_describe)).getText());

    View icon = row(2).findViewById(R.id.home_wallpaper_icon);
    // The placeholder first, then the 240 px thumbnail.
    assertTrue(Host.await(() -> icon.getBackground() instanceof BitmapDrawable
        && ((BitmapDrawable) icon.getBackground()).getBitmap().getWidth() == 240));
    // Once loaded, the thumbnail's URL also has a file in the cache.
    assertTrue(FileUtil.existsInCache(thumbnail));

    // As after a restart: no picture in memory and no server; the file cache serves it.
    standIn.stop();
    Field instance = BitmapCache.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    assertNotNull(ImageLoader.getInstance().loadBitmap(thumbnail, null));
  }

  @Test
  public void rowsOpenAndSetTheirWallpaper() {
    // This app's icon opens WallPreview, while another package's icon starts what the test sees as
    // that package's name plus ".invokset".
    row(0).findViewById(R.id.home_wallpaper_icon).performClick();
    assertEquals(WallPreview.class.getName(), SplashTest.started(screen));
    row(2).findViewById(R.id.home_wallpaper_icon).performClick();
    assertEquals("com.example.forest.invokset", SplashTest.started(screen));

    // This app's setting button opens SetWallpaperGuidence, another package's opens the live
    // wallpaper chooser, and by then the screen is finishing.
    row(0).findViewById(R.id.home_wallpaper_setting).performClick();
    assertEquals(SetWallpaperGuidence.class.getName(), SplashTest.started(screen));
    row(2).findViewById(R.id.home_wallpaper_setting).performClick();
    assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, SplashTest.started(screen));
    assertTrue(screen.isFinishing());
  }

  @Test
  public void aRemovedPackageLeavesTheList() {
    // Removing the forest package takes the count from 3 to 2, and this app's entry stays first.
    Host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
        Uri.parse("package:com.example.forest")));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, list.getAdapter().getCount());
    assertEquals(screen.getPackageName(), screen.wallpapers.get(0).getPackageName());
  }
}
