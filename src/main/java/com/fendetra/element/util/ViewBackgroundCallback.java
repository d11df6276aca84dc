/*
 * Applies a load only if the view's tag still equals the url, the bitmap is non-null, and
 * loader.position equals loader.holder.position. A view whose tag changed since the request keeps
 * its current background, and the view must have a tag set.
 */
package com.fendetra.element.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成后设为视图背景的回调
 *
 */
class ViewBackgroundCallback implements LoadCallback {

    final ImageLoader loader;
    private final ImageView view;

    ViewBackgroundCallback(ImageLoader imageloader, 
                           ImageView imageview) {
        loader = imageloader;
        view = imageview;
    }

    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        if (url.equals(view.getTag().toString()) && (bitmap != null & loader.position == loader.holder.position)) {
            view.setBackgroundDrawable(BitmapDownloader.toDrawable(bitmap));
        }
    }
}
