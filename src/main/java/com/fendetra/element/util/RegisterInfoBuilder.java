/*
 * Builds a device registration string: fields joined by "|", Base64-encoded, then wrapped between
 * 2 random leading and 3 random trailing letters or digits. The screen size comes from static
 * fields that stay 0 until setScreenSize is called.
 */
package com.fendetra.element.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.fendetra.element.dao.ElementInfo;
import com.fendetra.element.network.NetworkUtil;

import java.io.InputStream;

public class RegisterInfoBuilder {

	private static int  screenWidth;
	private static int  screenHeight;

	public static String buildRegisterInfo(Context cont) {
		StringBuffer buf = new StringBuffer();
		TelephonyManager tm = (TelephonyManager)cont.getSystemService(Context.TELEPHONY_SERVICE); 
		PackageInfo pkgInfo = ApkChecker.getPackageInfo(cont);    

		// The first two fields come from init.xml's title and path; if reading it fails, only a
		// log line is written and the string starts with the "|" before the device id.
		try (InputStream inputStream = cont.getAssets().open("init.xml")) {
			ProductDomParser parser = new ProductDomParser();
			ElementInfo productInfo = parser.parseProduct(inputStream);
			buf.append(productInfo.getTitle()).append("|").append(productInfo.getPath());
		}
		catch(Exception e) {
			Log.e("RegisterInfo", "渠道号:"+e.toString());
		}
		String deviceId = tm.getDeviceId(); 
		// 读取MacAddress    
		WifiManager wm =(WifiManager)cont.getSystemService(Context.WIFI_SERVICE);   
		WifiInfo info = wm.getConnectionInfo();     
		String mac = info.getMacAddress(); 
		buf.append("|");
		// The device id is preferred; the Wi-Fi MAC address stands in only when it is null.
		if (deviceId != null)
			buf.append(deviceId);
		else
			buf.append(mac);

		buf.append("|").append(tm.getSubscriberId() ==  null? "":tm.getSubscriberId());  
		buf.append("|").append(Build.MODEL == null? "":Build.MODEL);
		// Written as width*height, so 720 by 1280 becomes "720*1280".
		buf.append("|").append(screenWidth).append("*").append(screenHeight );
		buf.append("|").append(Build.VERSION.RELEASE);
		buf.append("|").append(0);
		int networkType = NetworkUtil.getNetworkType(cont);
		buf.append("|").append(networkType);
		buf.append("|");
		if (pkgInfo != null)
			buf.append(pkgInfo.versionName);
		buf.append("|");
		if (pkgInfo != null)
			buf.append(pkgInfo.versionCode);
		buf.append("|").append(pkgInfo.packageName);
		String prefix = RandomStringUtil.randomString(2);
		String suffix = RandomStringUtil.randomString(3);
		// Base64.DEFAULT wraps lines and ends with a newline, so that newline sits just before the
		// 3-character suffix; decoding means first dropping 2 characters in front and 3 at the
		// end.
		return prefix + Base64.encodeToString(buf.toString().getBytes(), Base64.DEFAULT) + suffix;
	}

	public static void setScreenSize(int width, int height) {
		RegisterInfoBuilder.screenWidth = width;
		RegisterInfoBuilder.screenHeight = height;
	}
}
