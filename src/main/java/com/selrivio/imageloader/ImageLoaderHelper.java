package com.selrivio.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e.a_2;

public class ImageLoaderHelper {
	private static d_2 loader = d_2.a();

	public static d_2 getLoader() {
		return loader;
	}

	public static boolean isInited() {
		return loader.b();
	}

	public static void displayRounded(String url, ImageView imageView,
			int failDrawable, int radius) {
		c_2 options = new c_2.a_2().b(failDrawable)
				.c(failDrawable).d(failDrawable).b(true)
				.c(true).a(Bitmap.Config.RGB_565)
				.a(new com.c.a.b.c.c_2(radius)).d();
		loader.a(url, imageView, options);
	}

	public static void displayImage(String url, ImageView imageView,
			int failDrawable) {
		c_2 options = new c_2.a_2().b(failDrawable)
				.c(failDrawable).d(failDrawable).b(true)
				.c(true).a(Bitmap.Config.RGB_565)
				.a(new com.c.a.b.c.e()).d();
		loader.a(url, imageView, options);
	}

	public static void displayImage(String url, a_2 imageWare,
			int failDrawable) {
		c_2 options = new c_2.a_2().b(failDrawable)
				.c(failDrawable).d(failDrawable).b(true)
				.c(true).a(Bitmap.Config.RGB_565)
				.a(new com.c.a.b.c.e()).d();
		loader.a(url, imageWare, options);
	}

	public static void clearCaches() {
		loader.d();
		loader.f();
	}

	public static void pauseLoading() {
		loader.h();
	}

	public static void resumeLoading() {
		loader.g();
	}

	public static void clearDiskCache() {
		loader.i();
	}

	public static void clearMemoryCache() {
		loader.j();
	}
}
