/*
 * Receives a finished load: the requested url and its bitmap, which is null when nothing was
 * downloaded.
 */
package com.fendetra.element.util;

import android.graphics.Bitmap;

/**
 * 图片下载回调接口
 *
 */

public interface LoadCallback {
    public abstract void onLoaded(String url, Bitmap bitmap);
}
