/*
 * Runs the in-app update flow with helper tasks that share its package-private fields. checkUpdate
 * reads the installed version code and starts CheckUpdateTask, which fills updateInfos and posts a
 * code to handler. On code 3 the handler calls showUpdateDialog. Confirming that prompt opens the
 * progress dialog and runs downloadApk on another thread, whose progress, saveDir and apkName
 * fields the handler reads to move the bar and install the file.
 */
package com.fendetra.element.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fendetra.element.dao.UpdateInfo;
import com.fendetra.huanxiangmengjing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateChecker {
	private static final String UPDATE_URL = "http://api.app-update.example/update_one.php?pa=";

	Context context;
	String updateUrl;
	String response;
	/**
	 * Holds at most one entry, under "update", which both the version check and the download read.
	 */
	Map<String, UpdateInfo> updateInfos = new HashMap<String, UpdateInfo>();
	Handler handler = new UpdateHandler(this);
	int currentVersionCode;
	String apkName;
	ProgressBar progressBar;
	int progress;
	String saveDir;
	Dialog dialog;


	public UpdateChecker(Context cxt){
		this.context = cxt;
	}

	/**
	 * Needs string keys size, versioncode and file; a missing key or malformed JSON is caught and
	 * leaves the map as it was.
	 */
	final void parseUpdateInfo(String response) {
		try {
			JSONObject object = new JSONObject(response);
			UpdateInfo updateInfo = new UpdateInfo(object.getString("size"),
					object.getString("versioncode"), object.getString("file"));
			updateInfos.put("update", updateInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkUpdate() {
		int versionCode = getVersionCode();
		// getVersionCode runs first because it sets currentVersionCode, which CheckUpdateTask
		// compares against; the URL ends with the package name and "&vc=" plus that code.
		updateUrl = UPDATE_URL + context.getPackageName() + "&vc=" + versionCode;
		new Thread(new CheckUpdateTask(this)).start();

	}

	public void showUpdateDialog() {  
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();   
		lp.alpha = 0.95f;  
		// The custom layout, size and attributes are applied after show(), once the dialog has
		// built its own content, so they replace it.
		dialog.show();

		window.setContentView(R.layout.del_dialog);
		// Takes three quarters of the screen width and a third of its height, so 1080×1920 gives
		// 810×640; ScreenDimens must be set beforehand.
		window.setLayout(ScreenDimens.width * 3 / 4, ScreenDimens.height / 3);   
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);

		Button confirmButton = (Button)window.findViewById(R.id.del_dialog_confirm);
		confirmButton.setOnClickListener(new UpdateConfirmClickListener(this, dialog));
		Button cancelButton = (Button) window.findViewById(R.id.del_dialog_cancel);
		cancelButton.setOnClickListener(new UpdateCancelClickListener(this, dialog));  	
	}

	public void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.update));

		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.update_download_dialog, null);
		progressBar = (ProgressBar) v.findViewById(R.id.updateProgress);

		builder.setView(v);
		// Kept in the field, not a local, because UpdateHandler dismisses this dialog on
		// completion or failure; it is assigned before startDownload so it exists when those
		// messages arrive.
		dialog = builder.create();
		Window window = dialog.getWindow();
		dialog.show();
		window.setLayout(ScreenDimens.width * 3 / 4, ScreenDimens.height / 3);   
		window.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(false);
		startDownload();
	}

	public void startDownload() {
		new Thread(new DownloadApkTask(this)).start();
	}

	public int getVersionCode() {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			currentVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, the previous value is returned, which is 0 before any
		// successful call.
		return currentVersionCode;
	}

	public void downloadApk() {
		URL url;
		int length;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// Without mounted external storage the else branch posts -1, which dismisses the
			// progress dialog and shows a failure toast.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				saveDir = Environment.getExternalStorageDirectory() + GameConfig.updateFolder;
				File file = new File(saveDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				url = new URL(updateInfos.get("update").getUrl());
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				length = conn.getContentLength();
				is = conn.getInputStream();
				// The file keeps the last path segment of the download URL, so ".../app.apk" is
				// saved as "app.apk" in saveDir.
				apkName = PathUtil.getFileName(updateInfos.get("update").getUrl());
				File apkFile = new File(saveDir, apkName);
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buffer = new byte[1024];
				for (;;) {
					int numread = is.read(buffer);
					if (numread == -1) {  
						break;
					}
					count += numread;
					// progress is set before its message is sent so the handler reads the new
					// value; 512000 of 1024000 bytes gives 50.
					progress = (int) (((float) count / length) * 100);
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					fos.write(buffer, 0, numread);
				}
				fos.flush();
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// close the progress dialog and report the failure
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
		} finally {     
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
