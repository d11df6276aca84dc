/*
 * Downloads one URL on its own thread into a file named after the URL inside a target folder,
 * resuming from the bytes already on disk. run calls connect, which opens the HTTP connection with
 * a Range header starting at the local length, picks a proxy or block size by network type, and
 * opens the output stream. run then copies the body in buffer-sized reads until end of stream or
 * cancel. Results go to the callback as status codes and as progress counts that include the bytes
 * kept from before.
 */
package com.fendetra.element.download;

import android.content.Context;
import android.util.Log;

import com.fendetra.element.network.NetworkUtil;
import com.fendetra.element.util.FieldDumper;
import com.fendetra.element.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

// 状态码: 100 下载完成, 104 开始接收数据, 105 失败, 106 已取消
public class FileDownloader extends Thread {

	public int status = -1;
	private DownloadListener callback;

	private Object tag;
	private int lastStatus = -1;
	private int retryCount = 0;

	/**
	 * Set by cancel from another thread; volatile so the copy loop in run sees the change.
	 */
	private volatile boolean cancelled = false;
	private boolean allowed = true;
	private boolean paused = false;
	private boolean accepted = true;
	private boolean finished = false;
	private boolean failed = false;
	private boolean verified = false;
	private boolean checked = false;
	private boolean resumed = false;
	
	private DownloadListener defaultCallback;

	private InputStream inputStream;
	private FileOutputStream outputStream;

	private HttpURLConnection connection = null;

	private byte[] buffer;
	/**
	 * Bytes the file holds so far, counting the kept local part; reported as the finished count in
	 * progress.
	 */
	private int downloadedBytes;
	/**
	 * Length of the body the server sends, not of the whole file; the reported total is
	 * localLength plus this.
	 */
	private int contentLength;
	private int bytesRead, localLength;
	private boolean stopRequested = false;

	private Context context;
	private String url;
	private File targetDir;
	private Object item;

	/**
	 * Replaced by maxChunk when the network type is 3.
	 */
	private int blockSize = 16 * 1024;
	/**
	 * 16 KB times 30, or 480 KB, which is also the size of the read buffer.
	 */
	private int maxChunk = blockSize * 30;
	/**
	 * 30 seconds, used for both the connect and the read timeout.
	 */
	private int timeoutMillis = 1000 * 30;
	private int maxRetries = 3;

	public FileDownloader(Context context, String url, File targetDir, Object item, DownloadListener callback) {
		this.context = context;
		this.url = url;
		this.targetDir = targetDir;
		this.item = item;
		this.defaultCallback = callback;
	}

	/** 连接服务器并获取文件 */
	private int connect(String url, File targetDir, Object item, DownloadListener callback) {

		// The first callback set stays; later calls do not replace it.
		if (this.callback == null) {
			this.callback = callback;
		}
		this.tag = item;

		this.downloadedBytes = 0;
		FieldDumper.dumpFields(item);

		this.contentLength = 0;

		// A null URL fails at once with 105, before any file or connection work.
		if (url == null) {
			return 105;
		}
		String fileName = PathUtil.getFileName(url);

		try {
			// Only a non-empty file name taken from the URL leads to a request; otherwise the
			// result is 105.
			if (fileName != null & !"".equals(fileName)) {

				if (!targetDir.exists()) {
					targetDir.mkdirs();
				}

				File file = new File(targetDir, fileName);

				Log.e("com.youdu.os.FileDownloader", targetDir.toString());
				Log.e("com.youdu.os.FileDownloader", file.toString());

				System.out.println(file.toString());

				// 已下载的部分从断点处续传
				localLength = (int) file.length();
				downloadedBytes += localLength;

				System.out.println(" filePath.length() startPost : " + localLength);

				URL remoteUrl = new URL(url);

				// Network type 3 gets the larger block size, and types 1 and 4 route through the
				// system default HTTP proxy.
				int networkType = NetworkUtil.getNetworkType(context);
				if (networkType == 3) {
					this.blockSize = maxChunk;
				}
				if (networkType == 1 || networkType == 4) {
					connection = (HttpURLConnection) remoteUrl.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(),
							android.net.Proxy.getDefaultPort())));
				} else {
					connection = (HttpURLConnection) remoteUrl.openConnection();
				}

				// 设置请求
				connection.setRequestMethod("GET");
				connection.setRequestProperty("X-Online-Host", remoteUrl.getHost());
				connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
						+ "application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, "
						+ "application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, "
						+ "application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Language", "zh-CN");
				connection.setRequestProperty("Referer", remoteUrl.toString());
				connection.setRequestProperty("Charset", "UTF-8");
				// For example, a 1000-byte partial file gives localLength 1000, so the request
				// asks for bytes=1000- and progress starts at 1000.
				connection.setRequestProperty("Range", "bytes=" + localLength + "-");
				connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; ."
						+ "NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setConnectTimeout(timeoutMillis);
				connection.setReadTimeout(timeoutMillis);

				// 获得状态码
				 switch (connection.getResponseCode()) {
				// 416 means the server cannot serve a range starting at the local length, which is
				// taken as the file already being complete, so 100 is sent and no stream is
				// opened.
				case 416:
					allowed = true;
					accepted = true;
					callback.onStatus(item, 100);
					break;
				case HttpURLConnection.HTTP_OK:
					// The server ignored the range and sends the whole file, so it is written from the
					// start.
					downloadedBytes = localLength = 0;
				// Reached directly for 206 or by falling through from 200 with the counts reset;
				// with 1000 bytes kept and a 500-byte body, the total reported is 1500.
				case HttpURLConnection.HTTP_PARTIAL:
					System.out.println("网络连接成功");
					contentLength = connection.getContentLength();
					System.out.println("本地文件长度：" + localLength);
					System.out.println("远程文件长度：" + contentLength);
					System.out.println("文件长度：" + (localLength + contentLength));
					if (callback != null) {
						callback.onProgress(downloadedBytes, localLength + contentLength, item);
					}

					if (callback != null) {
						callback.onStatus(item, 104);
					}
					this.inputStream = connection.getInputStream();
					// Opens in append mode when part of the file is kept, so new bytes follow it.
					this.outputStream = new FileOutputStream(file, localLength > 0);

					this.buffer = new byte[this.maxChunk];
					break;
				default:
					// Any other response ends as failure 105, which run reports.
					connection.disconnect();
					return 105;
				}
				System.out.println("conn.getResponseCode():" + connection.getResponseCode());
			} else {
				return 105;
			}

		} catch (Exception e) {

			// Any exception, including a timeout, disconnects the connection and ends as 105.
			if (connection != null) {
				connection.disconnect();
			}
			Log.e("com.youdu.os.FileDownloader", "下载器：连接异常." + e.toString());
			return 105;
		}
		// 0 means the stream is ready, or, after a 416, that the file is complete with no stream
		// opened.
		return 0;
	}

	//关闭流并断开连接
	private void closeStreams() {
		// Both closes share one try, so an IOException from the first skips the second; disconnect
		// runs either way.
		try {
			if (this.inputStream != null) {
				this.inputStream.close();
			}
			if (this.outputStream != null) {
				this.outputStream.close();
			}
		} catch (IOException e) {
			Log.e(this.getClass().getName(), "关闭流失败：" + e.toString());
		}
		if (connection != null) {
			connection.disconnect();
		}
	}
	
	//结束下载
	public void cancel() {
		// Only sets the flag; the copy loop checks it before and after its next read, so a read
		// that is blocked finishes first.
		cancelled = true;
	}

	@Override
	public void run() {

		// A failure 105 from connect is reported here, once.
		if (connect(this.url, this.targetDir, this.item, this.defaultCallback) == 105) {
			callback.onStatus(tag, 105);
			Log.e("com.youdu.os.FileDownloader", "下载失败");
		} else {

			try {
				if (this.inputStream != null) {
					// Stops at end of stream, when read returns -1, or on cancel; each chunk is
					// appended and reported against the same total as the first progress call.
					while (!cancelled && (bytesRead = inputStream.read(buffer)) > -1 & !cancelled) {
						this.outputStream.write(this.buffer, 0, bytesRead);
						downloadedBytes += bytesRead;
						if (callback != null) {
							callback.onProgress(downloadedBytes, localLength + contentLength, tag);
						}
					}
					if(cancelled){
						callback.onStatus(tag, 106);
					}
				}
			} catch (IOException e) {
				// An IOException while copying is only logged, and no status is sent for it here.
				Log.e("com.youdu.os.FileDownloader", "网络出错，暂停线程！" + e.toString());
			}

			// Runs on every path after a successful connect, whether the copy ended, was cancelled
			// or threw.
			closeStreams();

			// 100 needs the last read to have hit end of stream and the counts to match, for
			// example 1000 + 500 = 1500. After a 416 no read happens and bytesRead stays 0, so 100
			// is not sent twice.
			if (bytesRead <= -1 & downloadedBytes == localLength + contentLength) {
				if (callback != null) {
					callback.onStatus(this.tag, 100);
				}
			}
		}
	}
}
