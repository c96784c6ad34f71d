/*
 * Each load first tries an in-memory cache keyed by source and pixel limit. On a miss it reads and
 * decodes on a ServiceManager thread, caches the bitmap and posts it to the main thread. A weak
 * map remembers the last key requested for each view, and the posted result is applied only if
 * that key still matches, so a view reused for another image keeps the newer one. Loads should
 * start on the main thread, since a cache hit sets the bitmap at once. All public entry points
 * except loadLocalImage behave the same.
 */
package com.zensavan.wifi.util.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.zensavan.wifi.core.util.LogUtil;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.util.system.ServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image into an ImageView on the app's worker threads (ServiceManager): from a URL (HttpURLConnection) or from a
 * local file path or content/file URI. The last argument is the most pixels the decoded image may
 * have (16384 for avatars, 65536 for pictures; 0 for no limit): larger images are scaled down by
 * powers of two. Images are kept in a small memory cache; a view that was given another image in
 * the meantime is left alone.
 */
public final class ImageLoadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cap is 4 MiB of pixel data, not an entry count: sizeOf reports bytes, so one 256x256
     * ARGB_8888 image costs 262144 and about 16 such images fit.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    private ImageLoadHelper() {
    }

    public static void loadImage(ImageView view, String url, int maxPixels) {
        load(view, url, maxPixels, false);
    }

    public static void load(ImageView view, String url, int maxPixels) {
        load(view, url, maxPixels, false);
    }

    public static void displayImage(ImageView view, String url, int maxPixels) {
        load(view, url, maxPixels, false);
    }

    public static void display(ImageView view, String url, int maxPixels) {
        load(view, url, maxPixels, false);
    }

    /**
     * With local set to true, the string is read as a file path or content URI even if it starts
     * with http.
     */
    public static void loadLocalImage(ImageView view, String localUri, int maxPixels) {
        load(view, localUri, maxPixels, true);
    }

    private static void load(final ImageView view, final String source, final int maxPixels, final boolean local) {
        // A null view or an empty source does nothing and leaves the view's current image in
        // place.
        if (view == null || source == null || source.length() == 0) {
            return;
        }
        // The limit is part of the key because the same source decoded at 16384 and at 65536
        // pixels gives different bitmaps, e.g. "a.png#16384".
        final String key = source + "#" + maxPixels;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            // Recording the key even on a hit stops an earlier pending load for this view from
            // overwriting it later.
            setRequested(view, key);
            view.setImageBitmap(cached);
            return;
        }
        // Set before queuing so the check on the main thread sees this request.
        setRequested(view, key);
        ServiceManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(readBytes(source, local), maxPixels);
                // On a read or decode failure the view keeps what it showed and nothing is cached,
                // so the next call tries again.
                if (bitmap == null) {
                    return;
                }
                CACHE.put(key, bitmap);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread and skips the update when a later load or cache
                        // hit has claimed the view.
                        if (key.equals(getRequested(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Weak keys let a discarded view be collected along with its entry; only the latest key per
     * view is held.
     */
    private static final java.util.Map<ImageView, String> REQUESTED =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<ImageView, String>());

    private static void setRequested(ImageView view, String key) {
        REQUESTED.put(view, key);
    }

    private static String getRequested(ImageView view) {
        return REQUESTED.get(view);
    }

    /** The bytes of a URL, a local file path or a content/file URI; null when they can't be read. */
    public static byte[] readBytes(String source, boolean local) {
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            if (local || !(source.startsWith("http://") || source.startsWith("https://"))) {
                // content:, file: and android.resource: URIs go through the ContentResolver, and
                // any other string is opened as a file path.
                if (source.startsWith("content:") || source.startsWith("file:") || source.startsWith("android.resource:")) {
                    in = AppContext.getContext().getContentResolver().openInputStream(Uri.parse(source));
                } else {
                    in = new FileInputStream(source);
                }
            } else {
                conn = (HttpURLConnection) new URL(source).openConnection();
                // The 15-second connect and read timeouts keep a stalled server from holding a
                // worker thread indefinitely.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Only 200 counts; any other code, such as 304 or 404, returns null before a body
                // is read.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                in = conn.getInputStream();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure, such as a missing file or a malformed URL, is logged and gives null.
            LogUtil.logException(e);
            return null;
        } finally {
            // Closing and disconnecting happen in finally, so they also run after the early return
            // on a non-200 code.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.logException(e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static Bitmap decode(byte[] data, int maxPixels) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the header into outWidth and outHeight and allocates no
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        // Unreadable data leaves the bounds non-positive, so the sample stays 1 and the real
        // decode below returns null.
        if (maxPixels > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            // Doubles the sample until the scaled size fits. For example, 1024x768 with a limit of
            // 65536 gives 786432, then 512x384 = 196608, then 256x192 = 49152, which fits, so the
            // sample is 4. The long cast keeps large products from overflowing int.
            while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > maxPixels) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes again with that sample; memory use shrinks by its square, so a sample of 4 uses
        // one sixteenth.
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
