package com.fendetra.element;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fendetra.element.model.ManageRecord;
import com.fendetra.element.storage.ManageDatabase;
import com.fendetra.element.util.GameConfig;
import com.fendetra.huanxiangmengjing.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private StandInServer standIn;

  @Before
  public void host() throws Exception {
    standIn = Host.standIn(folder.getRoot());
    Host.wifi();
    Host.mountStorage();
    // The ad side's values, which end the banner poll.
    GameConfig.selectedIndex = 1;
    GameConfig.counter = 1;
  }

  @After
  public void stop() {
    Host.stop(standIn);
  }

  /**
   * Seeding Random with the size makes the bytes repeatable for a given size. The file is written
   * under the name that standIn.url(name) later points to, and the bytes are returned so a test
   * can compare them with the download.
   */
  private byte[] serve(String name, int size) throws Exception {
    byte[] apk = new byte[size];
    new Random(size).nextBytes(apk);
    Files.write(new File(folder.getRoot(), name).toPath(), apk);
    return apk;
  }

  /**
   * A download lands under external storage at livewallpaper365/download/wallpaper, under the file
   * name from its URL; for example, standIn.url("snow.apk") ends up at downloaded("snow.apk").
   */
  private static File downloaded(String name) {
    return new File(Environment.getExternalStorageDirectory(),
        "livewallpaper365/download/wallpaper/" + name);
  }

  /** The stored state of a pack, -1 when it has no row. */
  private static int state(String packId) {
    // A new ManageDatabase is opened on each call, so the result is what is stored at that moment
    // rather than any cached list.
    ArrayList<ManageRecord> records = new ArrayList<ManageRecord>();
    new ManageDatabase(Host.app()).loadAll(records);
    for (ManageRecord record : records) {
      if (record.getPackId().equals(packId)) {
        return record.getState();
      }
    }
    return -1;
  }

  /** How many times the service broadcast this state for a pack. */
  private static int broadcasts(String packId, int state) {
    int count = 0;
    // The list holds every broadcast sent through the application since the test began, so counts
    // add up across the whole test.
    for (Intent intent : shadowOf(Host.app()).getBroadcastIntents()) {
      if (packId.equals(intent.getStringExtra("_id"))
          && intent.getIntExtra("_state", -1) == state) {
        count++;
      }
    }
    return count;
  }

  /** The status text of a pack's row in the list, null when it has no row. */
  private static String rowText(ListView list, String packId) {
    // getView is given no view to recycle, so the row is built from the adapter's current data
    // rather than read from what is on screen.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (((ManageRecord) list.getAdapter().getItem(i)).getPackId().equals(packId)) {
        return ((TextView) list.getAdapter().getView(i, null, list)
            .findViewById(R.id.manage_state)).getText().toString();
      }
    }
    return null;
  }

  @Test
  public void addTaskDownloadsTheApkListsItsProgressAndReportsIt() throws Exception {
    byte[] apk = serve("snow.apk", 300_000);
    // A finished task is stored already, so a row numbered 1 exists.
    new ManageDatabase(Host.app()).insertRecord("wall_9", "Rain", null, standIn.url("rain.apk"),
        "com.example.rain", "1", "1.0", null, 4);
    Host.bindManageService();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ListView list = (ListView) main.findViewById(R.id.manage_list);
    // A stored task in state 4 is shown with the uninstall label.
    assertEquals(main.getString(R.string.uninstall), rowText(list, "wall_9"));
    assertTrue(main.manage.isServiceRunning());

    // The test expects getState(1) to give the new pack "1" its state 2, not the 4 of the stored
    // row numbered 1. The Rain insert above exists to tell these two apart.
    assertEquals(1, main.manage.addTask("1", "Snow", null, standIn.url("snow.apk"),
        "com.example.snow", "2", "1.1", null, 0));
    assertEquals(2, main.manage.getState(1));
    boolean sawProgress = false;
    // Stepping one task at a time lets each progress text posted by the download be seen before
    // the next one replaces it. When the looper is idle, the 5 ms sleep lets the download thread
    // post more. The loop ends once progress has been seen and the row is gone, or after 5000
    // rounds.
    for (int i = 0; i < 5000 && !(sawProgress && rowText(list, "1") == null); i++) {
      if (shadowOf(Looper.getMainLooper()).isIdle()) {
        Thread.sleep(5);
      } else {
        shadowOf(Looper.getMainLooper()).runOneTask();
      }
      String text = rowText(list, "1");
      if (text != null && text.endsWith("%")) {
        sawProgress = true;
        // The bytes so far over the file's length.
        assertTrue(text, Integer.parseInt(text.substring(0, text.length() - 1)) <= 100);
      }
    }
    assertTrue(sawProgress);
    // Once finished, pack "1" has no row in this list even though it is stored with state 4,
    // unlike the Rain row that was already stored when the screen opened.
    assertEquals(null, rowText(list, "1"));
    assertEquals(4, state("1"));
    assertEquals(4, main.manage.getState(1));
    assertArrayEquals(apk, Files.readAllBytes(downloaded("snow.apk").toPath()));
    assertTrue(Host.await(() -> standIn.reports.contains(
        "/api/zhuti_picture_download.php?userid=null&pid=1")));

    // A task added with the cancel action isn't downloaded.
    main.manage.addTask("3", "Snow", null, standIn.url("snow.apk"), "com.example.snow", "2",
        "1.1", null, 3);
    // The next download lists its own row only: the finished one stays out.
    serve("hail.apk", 1000);
    main.manage.addTask("2", "Hail", null, standIn.url("hail.apk"), "com.example.hail", "1",
        "1.0", null, 0);
    // The stored state is awaited first, and then idle applies the list updates posted to the main
    // thread before the rows are checked.
    assertTrue(Host.await(() -> state("2") == 4));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(null, rowText(list, "1"));
    // -1 means no row was ever stored for pack "3".
    assertEquals(-1, state("3"));
  }

  /**
   * The file already holds the first 20 000 bytes. This server ignores any Range request and
   * answers 200 with all 50 000 bytes, so the result must be exactly the served bytes (50 000, not
   * 70 000 appended).
   */
  @Test
  public void aServerThatIgnoresTheRangeSendsTheWholeFileWhichReplacesThePart() throws Exception {
    byte[] apk = serve("sleet.apk", 50_000);
    // An earlier download left the first part of the file.
    downloaded("sleet.apk").getParentFile().mkdirs();
    Files.write(downloaded("sleet.apk").toPath(), Arrays.copyOf(apk, 20_000));
    // Port 0 lets the system pick a free port, which is read back from getAddress when the URL is
    // built.
    HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    whole.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, apk.length);
      exchange.getResponseBody().write(apk);
      exchange.close();
    });
    whole.start();
    // The service returned by the bind is used directly, with no activity open.
    Host.bindManageService().addTask("wall_7", "Sleet", null,
        "http://127.0.0.1:" + whole.getAddress().getPort() + "/sleet.apk", "com.example.sleet", "1",
        "1.0", null, 0);
    assertTrue(Host.await(() -> state("wall_7") == 4));
    whole.stop(0);
    assertArrayEquals(apk, Files.readAllBytes(downloaded("sleet.apk").toPath()));
  }

  @Test
  public void aMissingFileFailsAndARunningTaskPausesAndResumes() throws Exception {
    Host.bindManageService();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ListView list = (ListView) main.findViewById(R.id.manage_list);
    // faile_load is the text the failure toast must carry.
    String failed = main.getString(R.string.faile_load);

    main.manage.addTask("wall_5", "Gone", null, standIn.url("gone.apk"), "com.example.gone", "1",
        "1.0", null, 0);
    assertTrue(Host.await(() -> ShadowToast.getLatestToast() != null
        && failed.equals(((TextView) ShadowToast.getLatestToast().getView()).getText())));
    assertTrue(Host.await(() -> state("wall_5") == -1));

    // At 40 000 000 bytes, the download is still running when the same pack is added a second and
    // a third time.
    byte[] apk = serve("big.apk", 40_000_000);
    main.manage.addTask("wall_6", "Big", null, standIn.url("big.apk"), "com.example.big", "1",
        "1.0", null, 0);
    // Adding a running pack again returns 1, stores state 1, shows the load text in its row and
    // leaves the file shorter than the apk: the download stops partway.
    assertEquals(1, main.manage.addTask("wall_6", "Big", null, standIn.url("big.apk"),
        "com.example.big", "1", "1.0", null, 0));
    assertTrue(Host.await(() -> main.getString(R.string.load).equals(rowText(list, "wall_6"))));
    assertEquals(1, state("wall_6"));
    assertTrue(downloaded("big.apk").length() < apk.length);

    // A third add returns 2, and the task then reaches state 4 with a file equal to every served
    // byte.
    assertEquals(2, main.manage.addTask("wall_6", "Big", null, standIn.url("big.apk"),
        "com.example.big", "1", "1.0", null, 0));
    // A second screen opened during the download binds the running service and doesn't start it
    // again; Robolectric lists the bind among the started services.
    shadowOf(Host.app()).clearStartedServices();
    Robolectric.buildActivity(PushActivity.class).setup();
    assertEquals(1, shadowOf(Host.app()).getAllStartedServices().size());
    assertTrue(Host.await(() -> state("wall_6") == 4));
    assertArrayEquals(apk, Files.readAllBytes(downloaded("big.apk").toPath()));
    // Across the pause and the resume, state 4 is broadcast exactly once for wall_6.
    assertTrue(Host.await(() -> broadcasts("wall_6", 4) == 1));
    assertEquals(1, broadcasts("wall_5", 5));
  }

  @Test
  public void packageChangesReachThePushScreen() {
    PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
    ListView list = (ListView) push.findViewById(R.id.manage_list);
    // The one-element array lets the anonymous observer change a count that the test reads
    // afterwards.
    int[] redrawn = {0};
    list.getAdapter().registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        redrawn[0]++;
      }
    });
    Uri pack = Uri.parse("package:com.example.snow");
    Host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, pack));
    shadowOf(Looper.getMainLooper()).idle();
    // Removing the package does not redraw the push list, while adding it does so exactly once.
    assertEquals(0, redrawn[0]);
    Host.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, pack));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, redrawn[0]);

    push.findViewById(R.id.push_open_home).performClick();
    assertEquals(HomeWallActivity.class.getName(), SplashTest.started(push));
    push.findViewById(R.id.push_close).performClick();
    assertTrue(push.isFinishing());
  }
}
