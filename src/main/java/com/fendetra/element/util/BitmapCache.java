/*
 * Holds one process-wide LRU of bitmaps keyed by string. Picture loading and LoaderThread both use
 * it: pictures are keyed by their wrapped index, for example "2", and downloaded images by their
 * url. loadPicture checks the cache first and falls back to the asset loader on a miss.
 */
package com.fendetra.element.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance;
    private static LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // The budget is a quarter of the heap limit in KB, which matches the KB sizes that
        // BitmapLruCache reports; a 256 MB limit gives 65536 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
        cache = new BitmapLruCache(this, maxMemory / 4);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap loadPicture(Context context, int pictureIndex) {
        int pictureCount = AssetBitmapUtil
                .countAssetFiles("picture", context);
        // Wraps the index into range, so 7 with 5 pictures gives 2. The picture folder must hold
        // at least one file, or this divides by zero.
        int index = pictureIndex % pictureCount;
        Bitmap pictureBitmap = getBitmap(String.valueOf(index));
        if (pictureBitmap == null) {
            pictureBitmap = AssetBitmapUtil.loadPictureBitmap(context, index);
            cacheBitmap(pictureBitmap, String.valueOf(index));
        }
        return pictureBitmap;
    }

    /**
     * get bitmap
     *
     * @param key cache key
     * @return the cached bitmap, or null
     */
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    /**
     * cache bitmap
     *
     * @param bitmap bitmap to cache
     * @param key    cache key
     */
    public void cacheBitmap(Bitmap bitmap, String key) {
        // The first write wins: if the key already has an entry, that entry is kept and the new
        // bitmap is not stored.
        if (getBitmap(key) == null) {
            cache.put(key, bitmap);
        }
    }
}
