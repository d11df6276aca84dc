/*
 * A queued image load that carries its url, callback and result bitmap; equality is by url alone,
 * so requests for the same url match.
 */
package com.fendetra.element.util;

import android.graphics.Bitmap;

class LoadRequest {

    final ImageLoader loader;
    LoadCallback callback;
    Bitmap bitmap;
    String url;

    LoadRequest(ImageLoader imageloader) {
        loader = imageloader;
    }


    @Override
    public boolean equals(Object obj) {
        return ((LoadRequest) obj).url.equals(url);
    }
}
