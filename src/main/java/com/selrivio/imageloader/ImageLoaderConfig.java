package com.selrivio.imageloader;

import android.content.Context;

import com.c.a.b.a.m;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

public class ImageLoaderConfig {

	private final static long cacheDuration = 1296000;

	public static void initImageLoader(Context ctx) {
		if (!ImageLoaderHelper.isInited()) {
			e_2 config = new e_2.a_2(ctx).b(5)
					.a().a(new com.c.a.a.a.b.c_2())
					.a(new com.c.a.a.a.a.b_2(
							com.c.a.c.d.a(ctx), new com.c.a.a.a.b.c_2(), cacheDuration))
					.a(m.LIFO).c();
			d_2.a().a(config);
		}
	}
}
