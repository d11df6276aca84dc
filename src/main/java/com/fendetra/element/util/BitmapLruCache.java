/*
 * An LruCache that weighs each bitmap by its byte count in whole KB, so the size limit passed to
 * it is in KB too.
 */
package com.fendetra.element.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache bitmapCache;

    BitmapLruCache(BitmapCache bitmapcache, int maxSizeKb){
        super(maxSizeKb);
        bitmapCache = bitmapcache;
    }

    protected int bitmapSizeKb(String s, Bitmap bitmap){
        // Integer division rounds down, so a 1500-byte bitmap counts as 1.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap){
        return bitmapSizeKb(key, bitmap);
    }
}
