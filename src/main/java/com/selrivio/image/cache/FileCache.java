/*
 * Keeps a static map from URL or file name to cached file, plus a running byte total, all guarded
 * by one ReentrantLock. putFile adds a file's length once per new key. When the total passes
 * maxSize, putFile replaces it with the size BitmapUtils.trimCache reports for the cache
 * directory. scanCacheDirectory rebuilds the total from the files on external storage, and
 * clearAll empties the directory, the map and the total together.
 */
package com.selrivio.image.cache;

import android.util.Log;

import com.selrivio.DebugState;
import com.selrivio.LuApplication;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.StringUtils;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class FileCache {
    private static String cacheName = "FileCache";// 当前被管理的cache 名
    private static final boolean debug = DebugState.monitorEnabled;
    /**
     * Budget in bytes: 50 * 1024 * 1024 = 52428800.
     */
    public static int maxSize = 50 * 1024 * 1024;// 最大load大小 50M；
    /**
     * Byte total of files added through putFile, or the post-trim figure from trimCache; it is
     * never recomputed from the map.
     */
    public static int currentSize = 0;// 当前被管理的大小；

    private final static HashMap<String, File> fileMap;// 各类内存cache

    public static final ReentrantLock lock = new ReentrantLock();// 锁

    public static void setMaxSize(int maxSize) {
        FileCache.maxSize = maxSize;
    }

    public static int getCurrentSize() {
        return currentSize;
    }

    static {
        fileMap = new HashMap<String, File>();
        Log.i("state", "init cache" + BitmapUtils.getCacheInfo());
    }

    public static File getFile(String url) {
        lock.lock();
        try {
            File file = fileMap.get(url);
            return file;
        } finally {
            lock.unlock();
        }
    }

    public static void putFile(String url, File file) {
        try {
            lock.lock();
            if (StringUtils.isEmpty(url)) {
                return;
            }
            // A key already present keeps its first file, and its size is not counted again; only
            // the trim check below still runs.
            if (getFile(url) != null) {

            } else if (file != null) {
                fileMap.put(url, file);
                currentSize += (int) file.length();
            }
            // Example: with 52428800 allowed, a total of 52500000 triggers a trim, and the total
            // becomes whatever size trimCache returns.
            if (currentSize > maxSize) {
                currentSize = BitmapUtils.trimCache(YlActivity.getCachePath(LuApplication.application), maxSize);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public static void removeFile(String url) {
        try {
            lock.lock();
            // Removing a key neither lowers currentSize nor deletes the file.
            if (getFile(url) != null) {
                fileMap.remove(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

    }

    public static void clearAll() {
        lock.lock();
        try {
            BitmapUtils.clearDiskCache(YlActivity.getCachePath(LuApplication.application));
            fileMap.clear();
            currentSize = 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the recounted byte total, or 0 when no SD card is mounted, the directory can't be
     * listed, or an exception is thrown.
     */
    public static int scanCacheDirectory() {
        currentSize = 0;
        try {
            if (BitmapUtils.isSdCardMounted()) {
                String path = YlActivity.getCachePath(LuApplication.application);
                String fpath = "";
                File[] files = new File(path).listFiles();
                if (files != null) {
                    for (File f : files) {
                        // Files already mapped are counted here because putFile skips known keys;
                        // new ones are counted inside putFile, so each listed file is added once.
                        if (getFile(f.getName()) != null) {
                            currentSize += f.length();
                        }
                        // Entries found by scanning are keyed by bare file name, not by URL.
                        fpath = f.getName();
                        putFile(fpath, f);
                    }
                    return currentSize;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
}
