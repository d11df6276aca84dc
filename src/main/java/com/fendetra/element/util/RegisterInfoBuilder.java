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
		String registerInfo = null;
		StringBuffer buf = new StringBuffer();
		TelephonyManager tm = (TelephonyManager)cont.getSystemService(Context.TELEPHONY_SERVICE); 
		PackageInfo pkgInfo = ApkChecker.getPackageInfo(cont);    
		String mcId, osVersion;

		try (InputStream inputStream = cont.getAssets().open("init.xml")) {
			ProductDomParser parser = new ProductDomParser();
			ElementInfo productInfo = parser.parseProduct(inputStream);
			buf.append(productInfo.getTitle()).append("|").append(productInfo.getPath());
		}
		catch(Exception e) {
			String msg = "渠道号:"+e.toString();
			Log.e("RegisterInfo", msg);
		}
		mcId = tm.getDeviceId(); 
		// 读取MacAddress    
		WifiManager wm =(WifiManager)cont.getSystemService(Context.WIFI_SERVICE);   
		WifiInfo info = wm.getConnectionInfo();     
		String mac = info.getMacAddress(); 
		buf.append("|");
		if (mcId != null)
			buf.append(mcId);
		else
			buf.append(mac);

		buf.append("|").append(tm.getSubscriberId() ==  null? "":tm.getSubscriberId());  
		buf.append("|").append(Build.MODEL == null? "":Build.MODEL);
		buf.append("|").append(screenWidth).append("*").append(screenHeight );
		osVersion = Build.VERSION.RELEASE;
		buf.append("|").append(osVersion);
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
		registerInfo = prefix + Base64.encodeToString(buf.toString().getBytes(), Base64.DEFAULT) + suffix;    
		return registerInfo;
	}

	public static void setScreenSize(int width, int height) {
		RegisterInfoBuilder.screenWidth = width;
		RegisterInfoBuilder.screenHeight = height;
	}
}
