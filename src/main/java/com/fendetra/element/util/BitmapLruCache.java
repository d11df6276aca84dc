package com.fendetra.element.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache {

    final BitmapCache bitmapCache;

    BitmapLruCache(BitmapCache bitmapcache, int i){
        super(i);
        bitmapCache = bitmapcache;
    }

    /**
     * Bitmap size in whole kilobytes, rounded down, so a bitmap under 1 KB counts as zero.
     */
    protected int bitmapSizeKb(String s, Bitmap bitmap){
        return bitmap.getByteCount() / 1024;
    }

    @Override
    protected int sizeOf(Object obj, Object obj1){
        return bitmapSizeKb((String)obj, (Bitmap)obj1);
    }
}
