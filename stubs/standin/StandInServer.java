/*
 * Stand-in for the servers the app calls, which can't be had here:
 * - the update server (update_one.php?pa=<package>&vc=<versionCode>), answered from the apk files
 *   this server holds, named <package>-<versionCode>.apk;
 * - the stats server (api/zhuti_*.php), whose calls are recorded and printed;
 * - the servers that hold the apks and thumbnails: any other path is a file under the root
 *   folder, served whole or from the start of a "Range: bytes=<from>-" header.
 * The app's URLs stay as they are: the JVM sends them here through http.proxyHost and
 * http.proxyPort (useAsProxy). Run alone: java stubs/standin/StandInServer.java <folder> <port>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
  private final File root;
  private final HttpServer server;
  /** Each stats call received, as path?query. */
  public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

  public StandInServer(File root, int port) throws IOException {
    this.root = root;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/", this::handle);
  }

  public static void main(String[] args) throws IOException {
    StandInServer standIn = new StandInServer(new File(args.length > 0 ? args[0] : "."),
        args.length > 1 ? Integer.parseInt(args[1]) : 8080);
    standIn.start();
    System.out.println("stand-in serving " + standIn.root.getAbsolutePath() + " on 127.0.0.1:"
        + standIn.port());
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  public int port() {
    return server.getAddress().getPort();
  }

  /** The address of a file this server holds, as the app would be given it. */
  public String url(String fileName) {
    return "http://127.0.0.1:" + port() + "/" + fileName;
  }

  /** Sends this JVM's plain HTTP requests here, whatever host they name. */
  public void useAsProxy() {
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(port()));
  }

  private void handle(HttpExchange exchange) throws IOException {
    URI uri = exchange.getRequestURI();
    String path = uri.getPath();
    try {
      if (path.endsWith("/update_one.php")) {
        answer(exchange, 200, update(query(uri)).getBytes(StandardCharsets.UTF_8));
      } else if (path.contains("/zhuti_")) {
        String report = path + "?" + uri.getRawQuery();
        reports.add(report);
        System.out.println("stats: " + report);
        answer(exchange, 200, String.valueOf(reports.size()).getBytes(StandardCharsets.UTF_8));
      } else {
        serveFile(exchange, new File(root, path));
      }
    } finally {
      exchange.close();
    }
  }

  /** The newest apk of package pa above version vc as JSON, "0" when none, "-1" on a bad ask. */
  private String update(Map<String, String> query) {
    String pack = query.get("pa");
    int asked;
    try {
      asked = Integer.parseInt(query.get("vc"));
    } catch (NumberFormatException e) {
      return "-1";
    }
    File newest = null;
    int newestCode = asked;
    File[] files = root.listFiles();
    for (File file : files == null ? new File[0] : files) {
      String name = file.getName();
      if (pack != null && name.startsWith(pack + "-") && name.endsWith(".apk")) {
        try {
          int code = Integer.parseInt(name.substring(pack.length() + 1, name.length() - 4));
          if (code > newestCode) {
            newest = file;
            newestCode = code;
          }
        } catch (NumberFormatException e) {
          // not one of this package's versions
        }
      }
    }
    if (newest == null) {
      return "0";
    }
    return "{\"size\":\"" + newest.length() + "\",\"versioncode\":\"" + newestCode
        + "\",\"file\":\"" + url(newest.getName()) + "\"}";
  }

  private void serveFile(HttpExchange exchange, File file) throws IOException {
    if (!file.isFile()) {
      answer(exchange, 404, new byte[0]);
      return;
    }
    long length = file.length();
    long from = 0;
    String range = exchange.getRequestHeaders().getFirst("Range");
    if (range != null && range.startsWith("bytes=")) {
      String start = range.substring(6, range.indexOf('-'));
      from = start.isEmpty() ? 0 : Long.parseLong(start);
      if (from >= length) {
        exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
        answer(exchange, 416, new byte[0]);
        return;
      }
      exchange.getResponseHeaders().set("Content-Range",
          "bytes " + from + "-" + (length - 1) + "/" + length);
    }
    byte[] body = new byte[(int) (length - from)];
    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
      in.seek(from);
      in.readFully(body);
    }
    answer(exchange, range != null ? 206 : 200, body);
  }

  private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static Map<String, String> query(URI uri) {
    Map<String, String> values = new HashMap<String, String>();
    if (uri.getRawQuery() != null) {
      for (String pair : uri.getRawQuery().split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
          values.put(pair.substring(0, eq),
              URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
      }
    }
    return values;
  }
}
