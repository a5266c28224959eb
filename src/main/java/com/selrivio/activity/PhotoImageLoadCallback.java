/*
 * When a pager image finishes loading, puts the bitmap into that page's image view, hands the same
 * bitmap to the page's zoom view and reinitialises it.
 */
package com.selrivio.activity;

import android.graphics.Bitmap;

import com.selrivio.image.cache.ImageLoadListener;
import com.selrivio.view.MyFrameLayout;

/**
 * 图片加载完成的处理
 */
class PhotoImageLoadCallback implements ImageLoadListener {

    /** 图片显示区域组件 */
    private final MyFrameLayout layout;

    /** {@link PhotoViewPagerController} 的实例 */ 
    final PhotoViewPagerController controller;
    
    /**
     * The layout is fixed at construction, so each load's result goes to the page that requested
     * it, even though pages reuse layouts.
     */
    PhotoImageLoadCallback(final PhotoViewPagerController controller, final MyFrameLayout layout) {
        this.controller = controller;
        this.layout = layout;
    }

    /**
     * 调用对应控件的setImageBitmap方法
     * @param bitmap 二进制图片
     * @param url 图片URL
     */
    @Override
    public void update(Bitmap bitmap, String url) {
        layout.imgView.setImageBitmap(bitmap);
        layout.imgZoom.bitmap = bitmap;
        // init() runs after the bitmap field is assigned, so it works on the new image.
        layout.imgZoom.init();
    }
}
