/*
 * Loads images from urls into ImageViews through three tiers. A memory cache is checked on the
 * calling thread. Then, on a five-thread pool, a file cache keyed by url is tried, and finally an
 * HTTP download is written into that cache file. displayImage records the url each view last asked
 * for in a weak map, which lets background tasks skip views rebound to another url. Decoding
 * downsamples by powers of two, halving only while both sides would stay at or above 100 pixels.
 */
package com.zaltetro.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.selrivio.net.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    MemoryCache memoryCache = new MemoryCache();
    private FileCache fileCache;
    /**
     * Weak keys let views that are no longer referenced drop out of the map. The synchronized
     * wrapper is there because displayImage writes the map and pool tasks read it from other
     * threads.
     */
    private Map imageViews = Collections.synchronizedMap(new WeakHashMap());

    private ExecutorService executor;

    public ImageLoader(Context context) {
        fileCache = new HashFileCache(context);
        // At most five loads run at once; further tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(5);
    }

    private Bitmap decodeFile(File f) {
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the image dimensions, without allocating pixels, so the
            // sample size can be chosen before the real decode.
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                BitmapUtils.closeQuietly(in);
            }

            // Find the correct scale value. It should be the power of 2. 
            final int REQUIRED_SIZE = 100;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Example: 800x600 halves to 400x300 (scale 2) and then to 200x150 (scale 4). The next
            // halving would give 100x75, where 75 falls below 100, so scale stays 4.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream in2 = new FileInputStream(f);
            try {
                return BitmapFactory.decodeStream(in2, null, o2);
            } finally {
                BitmapUtils.closeQuietly(in2);
            }
        } catch (FileNotFoundException e) {
        }
        // A missing file lands here and returns null, which getBitmap treats like a failed decode.
        return null;
    }

    /**
     * Tries the file cache first. On a miss or a failed decode it downloads the url straight into
     * the cache file and decodes that file, so a later call for the same url can skip the network.
     */
    Bitmap getBitmap(String url) {
        File f = fileCache.getFile(url);
        //  from SD cache
        Bitmap b = null;
        if (f != null && f.exists())
            b = decodeFile(f);
        if (b != null)
            return b;
        //  from web
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            Bitmap bitmap = null;
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            os = new FileOutputStream(f);
            copyStream(is, os);
            // Closed before decoding so that all written bytes are in the file when it is read
            // back.
            os.close();
            bitmap = decodeFile(f);
            return bitmap;
        } catch (Exception ex) {
            Log.e("", "getBitmap catch Exception...\nmessage = "+ex.getMessage());
            // Any failure, such as a malformed url, an HTTP error or a timeout, deletes the partly
            // written file and returns null, so a later call does not decode a truncated image.
            if (f != null)
                f.delete();
            return null;
        } finally {
            BitmapUtils.closeQuietly(is);
            BitmapUtils.closeQuietly(os);
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * Any exception stops the copy and reaches the caller. Neither stream is closed here.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024];
        int count = 1024;
        // Each chunk of up to 1024 bytes is written with its actual length until read returns -1
        // at end of stream.
        while ((count = is.read(bytes, 0, bytes.length)) != -1) {
            os.write(bytes, 0, count);
        }
    }

    private void queuePhoto(String url, ImageView imageView) {
        PhotoToLoad p = new PhotoToLoad(this, url, imageView);
        executor.submit(new ImageLoadTask(this, p));
    }

    public void displayImage(String url, ImageView imageView, boolean fromMemoryOnly) {
        // Records the url for this view first, so a task still queued for the view's previous url
        // sees it as reused. With fromMemoryOnly true, a memory miss leaves the view untouched and
        // nothing is fetched.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (!fromMemoryOnly){
            queuePhoto(url, imageView);
        }
    }

    // true when the view has since been bound to another url
    boolean imageViewReused(PhotoToLoad photoToLoad) {
        String tag = (String) imageViews.get(photoToLoad.imageView);
        // A missing entry also counts as reused, so the task drops its bitmap.
        if (tag == null || !tag.equals(photoToLoad.url))
            return true;
        return false;
    }

}
