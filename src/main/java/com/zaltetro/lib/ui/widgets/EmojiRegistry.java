package com.zaltetro.lib.ui.widgets;

import android.content.Context;

/**
 * Finds the library's resources by name in the host app's package, so the library needs no R of
 * its own. Each lookup returns 0 when no resource has that name.
 */
public class EmojiRegistry {
	private static EmojiRegistry instance = null;
	private final Context context;

	private EmojiRegistry(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static EmojiRegistry getInstance(Context context) {
		if (instance == null)
			instance = new EmojiRegistry(context);
		return instance;
	}

	private int find(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getLayoutResourceId(String name) { return find(name, "layout"); }
	public int getLayoutId(String name) { return find(name, "layout"); }
	public int getIdResourceId(String name) { return find(name, "id"); }
	public int getViewId(String name) { return find(name, "id"); }
	public int getDrawableResourceId(String name) { return find(name, "drawable"); }
	public int getDrawableId(String name) { return find(name, "drawable"); }
	public int getDrawableResId(String name) { return find(name, "drawable"); }
	public int getStringResourceId(String name) { return find(name, "string"); }
	public int getStringId(String name) { return find(name, "string"); }
	public int getResourceId(String name) { return find(name, "string"); }
	public int getAnimId(String name) { return find(name, "anim"); }
}
