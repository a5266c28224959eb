/*
 * Shows a list of photos in a ViewPager that reuses four inflated page layouts. setup must run
 * first: it stores the photos and page counter, configures an ImageDownloader, builds the layouts,
 * and attaches the adapter and this page listener. The adapter maps each position to a layout by
 * position modulo four and starts a download into it. Each finished image goes to a
 * PhotoImageLoadCallback that fills that page, and onPageSelected updates the counter text.
 */
package com.selrivio.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Photo;
import com.selrivio.view.MyFrameLayout;

import java.util.List;

/**
 * 处理ViewPager滑动时的图片加载
 */
class PhotoViewPagerController implements ViewPager.OnPageChangeListener {

    /** ViewPager列表 */
    private ViewPager viewPager;
    
    /** 页数显示 */
    TextView pageCounter;

    /** 布局加载器 */
    private LayoutInflater inflater;

    /** 图片加载器 */
    private ImageDownloader imageLoader = null;
    
    /** 所有照片数据 */
    private List<Photo> photos;
    
    /** 图片展示区域 */
    private MyFrameLayout pageLayouts[];
    

    /**
     * 初始化ViewPager所需控件
     * @param photos 图片列表数据
     * @param pageCounter 页数显示
     * @param rvTitle 标题栏
     */
    protected void setup(Activity act, ViewPager pager, List<Photo> photos, TextView pageCounter, RelativeLayout rvTitle) {
        // The list is kept by reference, and the adapter reads it on every call.
        this.photos = photos;
        this.pageCounter = pageCounter;
        viewPager = pager;
        inflater = LayoutInflater.from(act);
        // A new downloader is created on each setup call, with the activity as context.
        imageLoader = new ImageDownloader(act);
        imageLoader.setLoadType(1);
        imageLoader.setLoadingResId(R.drawable.image_loading);
        imageLoader.setErrorResId(R.drawable.image_error);
        imageLoader.setMaxRetries(R.drawable.image_error);
        imageLoader.setRoundCorners(false);
        // Each of the four layouts has its image view looked up once and shares the same title
        // bar.
        MyFrameLayout layout1 = (MyFrameLayout) inflater.inflate(R.layout.view_viewpager_img, null);
        layout1.imgView = (ImageView) layout1.findViewById(R.id.imageView);
        layout1.rvTitle = rvTitle;
        MyFrameLayout layout2 = (MyFrameLayout) inflater.inflate(R.layout.view_viewpager_img, null);
        layout2.imgView = (ImageView) layout2.findViewById(R.id.imageView);
        layout2.rvTitle = rvTitle;
        MyFrameLayout layout3 = (MyFrameLayout) inflater.inflate(R.layout.view_viewpager_img, null);
        layout3.imgView = (ImageView) layout3.findViewById(R.id.imageView);
        layout3.rvTitle = rvTitle;
        MyFrameLayout layout4 = (MyFrameLayout) inflater.inflate(R.layout.view_viewpager_img, null);
        layout4.imgView = (ImageView) layout4.findViewById(R.id.imageView);
        layout4.rvTitle = rvTitle;
        // Pages pick a layout by position modulo 4, so this holds as long as no more than four
        // pages exist at once; e.g. positions 1 and 5 share index 1.
        pageLayouts = new MyFrameLayout[] { layout1, layout2, layout3, layout4 };
        // The adapter is set before the listener, and the pager starts at the first photo.
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    /**
     * 真正的图片加载，初始化View
     * @param layout 布局View
     * @param url 图片路径URL
     */
    public void loadImage(final MyFrameLayout layout, String url) {
        // The target size is the FieldSizeConfig singleton's width and height; a new callback per
        // load ties the result to this layout.
        imageLoader.displayWithListener(layout.imgView, url, 
                FieldSizeConfig.getInstance().width, FieldSizeConfig.getInstance().height,
                0, new PhotoImageLoadCallback(this, layout));
    }

    /*** ViewPager监听事件 */

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // Uses the pager's current item, plus one for display; e.g. item 2 of 5 photos shows
        // "3/5".
        pageCounter.setText((viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * ViewPager适配器
     */
    public class PhotoPagerAdapter extends PagerAdapter {
    
        @Override
        public int getCount() {
            // The page count follows the list size at the time of each call.
            return photos.size();
        }
    
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the layouts themselves, so an identity check decides whether a view
            // belongs to a page.
            return arg0 == arg1;
        }
    
        /**
         * Removes the layout for this position from the pager, using the same modulo mapping as
         * instantiateItem.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageLayouts[(position % pageLayouts.length)]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The modulo picks one of the four shared layouts; e.g. position 6 uses index 2.
            MyFrameLayout myFrameLayout = pageLayouts[position % pageLayouts.length];
            ((ViewPager) container).addView(myFrameLayout, 0);
            // A photo whose image is null would throw here.
            String url = photos.get(position).image.url;
            // The download fills the layout later through PhotoImageLoadCallback; the layout is
            // returned at once.
            loadImage(myFrameLayout, url);
            return myFrameLayout;
        }
    
    }
}
