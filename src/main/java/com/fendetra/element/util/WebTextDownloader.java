/*
 * Fetches a URL over HttpURLConnection and returns the body read as UTF-8 with line breaks
 * dropped. On any failure it logs and returns whatever was read so far, so the result is never
 * null but may be empty.
 */
package com.fendetra.element.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebTextDownloader {
	public static String downloadText(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
			while ((line = buffer.readLine()) != null) {
				// readLine strips line terminators, so two lines a and b come back as ab.
				sb.append(line);
			}

		} catch (Exception e) {
			Log.e("WebAccessTools", "download error!");
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();

	}
}
