package com.selrivio.config2;

/**
 * Screen size, status bar height, density and dpi, saved once at start for every screen to use.
 */
public class FieldSizeConfig {

	private static final FieldSizeConfig instance = new FieldSizeConfig();

	public int width;
	public int height;
	public int barHeight;
	public int density;
	public int dpi;

	public static FieldSizeConfig getInstance() {
		return instance;
	}

	public void saveSize(int width, int height, int barHeight, int density, int dpi) {
		this.width = width;
		this.height = height;
		this.barHeight = barHeight;
		this.density = density;
		this.dpi = dpi;
	}
}
