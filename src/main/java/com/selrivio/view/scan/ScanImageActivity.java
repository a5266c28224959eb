/*
 * Full-screen image browser: initData builds the photos list from the launching intent's extras,
 * then initView binds a ViewPager whose adapter makes one page per photo. Each page is a zoomable
 * ImageViewTouch, or an inflated WebView page when the URL ends in "gif". Touches on the pager go
 * first to a tap/scroll detector and a pinch detector, and reach the pager only when no pinch is
 * active and the shown image does not overflow the view on both sides. The flags mOnScale,
 * mOnPagerScoll and mPaused are shared by these listeners to decide which gesture wins. GIFs are
 * fetched on a worker thread into a cache directory and rendered through an HTML img tag posted
 * back via handler, while the save button passes the current URL to BitmapUtils on another thread.
 */
package com.selrivio.view.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.BitmapUtils;
import com.selrivio.image.cache.BitmapCleaner;
import com.selrivio.image.cache.GifManager;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.image.cache.ImageLoadListener;
import com.selrivio.model.Photo;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Poster;
import com.selrivio.view.WebViewForVP;
import com.selrivio.view.YlActivity;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScanImageActivity extends Activity implements
        android.view.View.OnClickListener {
    /**
     * Lower bound for decodeFile's subsampling: halving stops once either side would drop below
     * 400 px.
     */
    private static final int REQUIRED_BITMAP_SIZE = 400;
    /**
     * Gap between pager pages in dp, converted to pixels in initView.
     */
    private static final int PAGER_MARGIN_DP = 40;
    static final String TAG = ScanImageActivity.class.getSimpleName();
    private Context mContext;
    public RelativeLayout rvTitle;
    public TextView textNum;
    public Button btnSave;
    /**
     * Page source for the adapter, built once in initData and indexed by pager position.
     */
    public ArrayList<Photo> photos;
    /**
     * Configured in initData and used only for non-GIF pages.
     */
    private ImageDownloader loader;
    GestureDetector mGestureDetector;
    ScaleGestureDetector mScaleGestureDetector;
    /**
     * True from pinch start until 300 ms after pinch end; while set, scrolls and pager forwarding
     * are suppressed.
     */
    boolean mOnScale = false;
    /**
     * Set by the pager's scroll callbacks; while true, touches skip both detectors so a page swipe
     * is not read as a pan or pinch.
     */
    boolean mOnPagerScoll = false;
    ViewPager mViewPager;
    ImagePagerAdapter mPagerAdapter;
    /**
     * Last page reported by onPageSelected; reset to 0 in initView before the intent's index is
     * applied.
     */
    int mPosition;
    /**
     * Whether the title bar is visible; flipped by single taps.
     */
    private boolean mControlsShow = true;
    /**
     * True between onStop and onStart; dispatchTouchEvent swallows events and the scroll and
     * double-tap handlers bail out while set.
     */
    private boolean mPaused;
    /**
     * Created during field initialization on the UI thread, so runnables posted from the GIF
     * worker run on the main thread.
     */
    Handler handler = new Handler();
    GifManager mGM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch);

        mContext = this;
        mGM = GifManager.getInstance();

        // initData must come first: the adapter's getCount and the title text both read photos.
        initData();
        initView();

    }

    public void initView() {
        rvTitle = (RelativeLayout) findViewById(R.id.rela_title);
        textNum = (TextView) findViewById(R.id.text_title);
        btnSave = (Button) findViewById(R.id.btn_collect);
        View btnReturn = findViewById(R.id.btn_return);

        btnReturn.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        mViewPager = ((ViewPager) findViewById(R.id.viewPager));

        float density = getResources().getDisplayMetrics().density;
        // dp to px with rounding, e.g. density 1.5 gives 40*1.5+0.5 = 60.5, truncated to 60 px.
        int margin = (int) (PAGER_MARGIN_DP * density + 0.5f);
        mViewPager.setPageMargin(margin);
        mViewPager.setPageMarginDrawable(new ColorDrawable(0xff000000));

        mPagerAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        // Installed after the adapter is set, because the touch handler looks pages up through
        // mPagerAdapter.views.
        setupOnTouchListeners(mViewPager);

        mPosition = 0;
        // Starts at page 0 without animation, then jumps to the intent's "index" below.
        mViewPager.setCurrentItem(mPosition, false);

        updateShowInfo();
        updatePreNextButtonEnable();

        Bundle b = getIntent().getExtras();
        // A missing "index" extra reads as 0, opening the first photo.
        int selected_position = b.getInt("index");
        mViewPager.setCurrentItem(selected_position);
        // 1-based position over total, e.g. index 2 of 5 photos shows "3/5"; onPageSelected keeps
        // it current afterwards.
        textNum.setText(selected_position + 1 + "/" + photos.size());
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The same load type 2 is passed again as the mode argument to displayWithListener in
        // instantiateItem.
        loader = new ImageDownloader(this);
        loader.setLoadType(2);
        loader.setLoadingResId(R.drawable.image_loading);
        loader.setErrorResId(R.drawable.trans_30x108);
        loader.setMaxRetries(R.drawable.trans_30x108);
        loader.setRoundCorners(false);
        try {
            // "type" selects how the extras become Photo objects; any other value leaves photos
            // unassigned.
            String type = bundle.getString("type");
            if (type.equals("photoInfo")) {
                // "photoInfo" carries a ready Photo list; a null extra becomes an empty list, so
                // getCount returns 0.
                photos = (ArrayList<Photo>) bundle.getSerializable("photos");
                if(photos==null){
                    photos=new ArrayList<Photo>();
                }
            } else if (type.equals("post")) {// 传过去的是帖子的列表
                // Flattens posters: every image of every poster becomes its own page in order,
                // e.g. posters with 2 and 3 images give 5 pages.
                ArrayList<Poster> posters = (ArrayList<Poster>) bundle
                        .getSerializable("photos");
                photos = new ArrayList<Photo>();
                for (int i = 0; i < posters.size(); i++) {
                    Poster p = posters.get(i);
                    for (int j = 0; j < p.images.size(); j++) {
                        Photo photo = new Photo();
                        photo.image = p.images.get(j);
                        photos.add(photo);
                    }
                }
            } else if (type.equals("image")) {
                // "image" reads the "images" key, not "photos", and wraps each Image in a Photo.
                ArrayList<Image> images = (ArrayList<Image>) bundle
                        .getSerializable("images");
                photos = new ArrayList<Photo>();
                for (int i = 0; i < images.size(); i++) {
                    Photo photo = new Photo();
                    photo.image = images.get(i);
                    photos.add(photo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void updateShowInfo() {
        int count = photos.size();
    }

    final void updatePreNextButtonEnable() {

    }

    final void updateZoomButtonsEnabled() {
        getCurrentImageView();
    }

    /**
     * Paired with hideControls; single taps switch between them using mControlsShow.
     */
    private void showControls() {
        if (rvTitle != null) {
            rvTitle.setVisibility(View.VISIBLE);
        }
        mControlsShow = true;
    }

    private void hideControls() {
        if (rvTitle != null) {
            // INVISIBLE keeps the bar's layout space, so the pager does not resize when it hides.
            rvTitle.setVisibility(View.INVISIBLE);
        }
        mControlsShow = false;
    }

    /**
     * Decodes in two passes: bounds only, then a sampled decode with a power-of-two inSampleSize;
     * returns null when the file is not found.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);

            // Halves while both halves stay at least 400: 2000x1500 becomes 1000x750 (scale 2),
            // then 375 < 400 stops, so the decode uses scale 2.
            int scale = 1;
            int widthTmp = o.outWidth, heightTmp = o.outHeight;
            while (true) {
                if (widthTmp / 2 < REQUIRED_BITMAP_SIZE
                        || heightTmp / 2 < REQUIRED_BITMAP_SIZE) {
                    break;
                }
                widthTmp /= 2;
                heightTmp /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A new stream is opened because the bounds pass already read the first one.
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
        } catch (FileNotFoundException e) {
        }
        return b;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mPaused = true;
    }

    private void setupOnTouchListeners(View root) {
        // Both detectors are kept in fields so onTouch and the listener classes work with the same
        // instances.
        mScaleGestureDetector = new ScaleGestureDetector(this,
                new MyOnScaleGestureListener());
        mGestureDetector = new GestureDetector(this, new MyGestureListener());

        root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Tap and scroll detection is skipped during a pinch or a page swipe so a pan
                    // cannot fight those gestures.
                    if (!mOnScale && !mOnPagerScoll && mGestureDetector != null) {
                        mGestureDetector.onTouchEvent(event);
                    }
                    // Pinch detection is limited to API 7 and up and paused while the pager
                    // scrolls.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1
                            && !mOnPagerScoll && mScaleGestureDetector != null) {
                        mScaleGestureDetector.onTouchEvent(event);
                    }

                    View view = getCurrentImageView();

                    // With no page built at the current index the event is consumed and nothing
                    // else runs.
                    if (view == null)
                        return true;
                    // GIF pages have no zoom matrix, so every event goes straight to the pager.
                    if (!(view instanceof ImageViewTouch)) {
                        try {
                            mViewPager.onTouchEvent(event);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    // During a pinch the pager receives nothing, so two fingers never change
                    // pages.
                    if (!mOnScale) {
                        ImageViewTouch iv = (ImageViewTouch) view;
                        Matrix m = iv.getImageViewMatrix();
                        RotateBitmap rb = iv.mBitmapDisplayed;

                        Bitmap bitmap = null;
                        if (rb != null) {
                            bitmap = rb.getBitmap();
                        } else {
                            // No bitmap is loaded yet: consume the event without paging.
                            return true;
                        }
                        RectF drawableRect = new RectF(0, 0,
                                bitmap.getWidth(),
                                bitmap.getHeight());

                        // Maps the bitmap bounds through the view matrix into view coordinates,
                        // e.g. a 2000 px wide image centered in a 720 px view spans -640 to 1360,
                        // so the check below returns early and only the scroll detector pans it.
                        m.mapRect(drawableRect);
                        // the image is wider than the view on both sides: let it pan instead of paging
                        if (drawableRect.right > (view.getWidth() + 0.1)
                                && drawableRect.left < -0.1) {
                            // Reached only when both edges overflow by more than 0.1 px; an image
                            // that exactly fills the width still pages.
                            return true;
                        }
                        try {
                            // Otherwise the image fits horizontally or one edge is flush, so the
                            // pager gets the event and a swipe at a zoomed image's edge turns the
                            // page.
                            mViewPager.onTouchEvent(event);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always consumes, so the pager sees events only through the explicit onTouchEvent
                // calls above.
                return true;
            }

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            // While paused the event is reported handled without dispatch; an
            // IllegalArgumentException from dispatch is logged and reported unhandled.
            handled = mPaused ? true : super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        getCurrentImageView();
        BitmapCleaner.clear();
        super.onDestroy();
    }

    /**
     * Single-finger gestures: pan, tap to toggle the title bar, double-tap to zoom.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx,
                float dy) {

            // A pinch is in progress, so the scroll is consumed without panning.
            if (mOnScale) {
                return true;
            }

            if (mPaused)
                return false;
            View view = getCurrentImageView();
            if (view == null || !(view instanceof ImageViewTouch)) {
                return true;
            }

            ImageViewTouch i = (ImageViewTouch) view;
            i.panBy(-dx, -dy);
            i.center(true, true);
            i.center(true, true);
            return true;
        }

        @Override
        public boolean onUp(MotionEvent e) {

            return super.onUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mControlsShow) {
                hideControls();
            } else {
                // Zoom state is refreshed before the bar becomes visible again.
                updateZoomButtonsEnabled();
                showControls();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mPaused)
                return false;
            View view = getCurrentImageView();
            if (view == null || !(view instanceof ImageViewTouch)) {
                return true;
            }

            ImageViewTouch iv = (ImageViewTouch) view;
            // Two toggle rules: with mBaseZoom below 1 it switches between 1x and 3x at the tap,
            // using 2x as the threshold; otherwise it uses min and max zoom with their midpoint,
            // e.g. min 1 and max 4 give threshold 2.5, so scale 3 goes to 1 and scale 1.2 goes to
            // 4 at the tap.
            if (iv.mBaseZoom < 1f) {
                if (iv.getScale() > 2f) {
                    iv.zoomTo(1f);
                } else {
                    iv.zoomToPoint(3f, e.getX(), e.getY());
                }
            } else {
                if (iv.getScale() > (iv.mMinZoom + iv.mMaxZoom) / 2f) {
                    iv.zoomTo(iv.mMinZoom);
                } else {
                    iv.zoomToPoint(iv.mMaxZoom, e.getX(), e.getY());
                }
            }
            updateZoomButtonsEnabled();
            return true;
        }
    }

    /**
     * Keeps the last target scale and focus point so onScaleEnd can clamp the final zoom to the
     * view's limits.
     */
    class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        float currentScale;
        float currentMiddleX;
        float currentMiddleY;

        private MyOnScaleGestureListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector, float middleX,
                float middleY) {
            View view = getCurrentImageView();
            if (view == null || !(view instanceof ImageViewTouch)) {
                return true;
            }

            ImageViewTouch iv = (ImageViewTouch) view;
            // Target scale is current scale times the detector factor, e.g. 2.0 * 1.1 = 2.2.
            currentScale = iv.getScale() * detector.getScaleFactor();
            currentMiddleX = middleX;
            currentMiddleY = middleY;
            // Applied only while the detector reports progress; the values are still stored for
            // onScaleEnd.
            if (detector.isInProgress()) {
                iv.zoomToNoCenter(currentScale, middleX, middleY);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Set here and cleared 300 ms after onScaleEnd, blocking scrolls and paging in
            // between.
            mOnScale = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            updateZoomButtonsEnabled();
            View v = getCurrentImageView();

            if (v == null || !(v instanceof ImageViewTouch)) {
                return;
            }
            ImageViewTouch iv = (ImageViewTouch) v;
            Log.d(TAG, "currentScale: " + currentScale + ", maxZoom: "
                    + iv.mMaxZoom);
            // Clamping: above max, e.g. 6 with max 4, animates with arguments 1.5 and 1 at the
            // last focus and then sets scale 4; below min it animates from currentScale to min and
            // sets min; inside the range the scale is applied as is.
            if (currentScale > iv.mMaxZoom) {
                iv.zoomToNoCenterWithAni(
                        currentScale / iv.mMaxZoom,
                        1f,
                        currentMiddleX, currentMiddleY);
                currentScale = iv.mMaxZoom;
                iv.zoomToNoCenterValue(currentScale, currentMiddleX,
                        currentMiddleY);
            } else if (currentScale < iv.mMinZoom) {
                iv.zoomToNoCenterWithAni(
                        currentScale,
                        iv.mMinZoom,
                        currentMiddleX, currentMiddleY);
                currentScale = iv.mMinZoom;
                iv.zoomToNoCenterValue(currentScale, currentMiddleX,
                        currentMiddleY);
            } else {
                iv.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
            }

            // Recenters after the clamp so the image sits inside the view.
            iv.center(true, true);

            // Keeps scroll and paging blocked for 300 ms after the pinch ends.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnScale = false;
                }
            }, 300);
        }
    }

    /**
     * This listener's onPageSelected also receives the previous position, which is used to reset
     * the page being left.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position, int previousPosition) {
            // The page being left gets its own bitmap again through setImageBitmapResetBase(...,
            // true), the same call made when a bitmap first loads.
            View v = mPagerAdapter.views.get(previousPosition);
            if (v != null && v instanceof ImageViewTouch) {
                ImageViewTouch iv = (ImageViewTouch) v;
                iv.setImageBitmapResetBase(iv.mBitmapDisplayed.getBitmap(), true);
            }
            mPosition = position;
            textNum.setText(position + 1 + "/" + photos.size());
            updateZoomButtonsEnabled();
            updateShowInfo();
            updatePreNextButtonEnable();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 sets the flag and every other state clears it, though onPageScrolled sets it
            // again on each scroll step.
            if (state == 1) {
                mOnPagerScoll = true;
            } else if (state == 2) {
                mOnPagerScoll = false;
            } else {
                mOnPagerScoll = false;
                return;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            mOnPagerScoll = true;
        }

    };

    /**
     * Looks up the view for the pager's current index; null when that page is not instantiated.
     */
    final View getCurrentImageView() {
        return mPagerAdapter.views.get(mViewPager.getCurrentItem());
    }

    class ImagePagerAdapter extends PagerAdapter {
        /**
         * Live pages keyed by position, filled in instantiateItem and cleared in destroyItem;
         * gesture routing reads it.
         */
        public Map<Integer, View> views;

        private ImagePagerAdapter() {
            views = new HashMap<Integer, View>();
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            View v = null;

            String url = photos.get(position).getImage().getUrl();
            Log.i("url", url);
            // Extension is the text after the last dot, so ".../a.GIF" counts as a GIF; a URL with
            // no dot yields the whole URL.
            String pix = url.substring(url.lastIndexOf(".") + 1);

            if ("gif".equalsIgnoreCase(pix)) {// 如果是gif图片就换一种显示方式
                v = LayoutInflater.from(mContext).inflate(
                        R.layout.item_slideview_gif, null);
                final ProgressBar pb = (ProgressBar) v
                        .findViewById(R.id.myProgressBar);
                final WebViewForVP wv = (WebViewForVP) v.findViewById(R.id.web_view);
                // Width for the img tag: 90% of the configured screen width, converted through
                // px2dip.
                int gifWidthParam = px2dip(FieldSizeConfig.getInstance().width * 0.9f);
                Log.d("sdfsdfsdfsdf", "gifWidthParam: " + gifWidthParam);

                downLoadGIFFile(pb, wv, url, gifWidthParam);

                ((ViewPager) container).addView(v);
                views.put(position, v);

            } else {

                // Non-GIF page: a full-size black zoom view whose bitmap arrives asynchronously.
                final ImageViewTouch i = new ImageViewTouch(ScanImageActivity.this);
                v = i;
                i.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                i.setBackgroundColor(0xff000000);
                i.setFocusableInTouchMode(true);
                // Requests full width by five sixths of height, e.g. a height of 1200 asks for
                // 1000.
                loader.displayWithListener(
                        i,
                        url,
                        FieldSizeConfig.getInstance().width,
                        FieldSizeConfig.getInstance().height * 5 / 6,
                        2,
                        new ImageLoadListener() {
                            @Override
                            public void update(Bitmap bitmap, String urlPath) {
                                // The loaded bitmap replaces the placeholder and resets the view's
                                // base state.
                                i.setImageBitmapResetBase(bitmap, true);
                            }
                        });

                ((ViewPager) container).addView(v);
                views.put(position, v);

            }

            return v;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the page and its map entry; only GIF pages contain a web_view child, and
            // that WebView is destroyed.
            View view = (View) object;
            ((ViewPager) container).removeView(view);
            views.remove(position);
            WebViewForVP webView = (WebViewForVP) view.findViewById(R.id.web_view);
            if (webView != null) {
                webView.destroy();
            }
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null persists no pager state across recreation.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Matches the two kinds of page instantiateItem creates: GIF pages whose inflated root
            // is a RelativeLayout, and ImageViewTouch pages.
            if (arg1 instanceof RelativeLayout) {
                return arg0 == (RelativeLayout) arg1;
            } else if (arg1 instanceof ImageViewTouch) {
                return arg0 == (ImageViewTouch) arg1;
            }
            return false;
        }

        @Override
        public void finishUpdate(View container) {

        }

    }

    /**
     * Saving runs on a new thread, and the activity's main-thread handler is passed along to
     * BitmapUtils.
     */
    public void saveImg(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.saveImage(url, ScanImageActivity.this, handler);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_collect:
                // If the lookup throws, url stays empty and saveImg is still called with "".
                String url = "";
                try {
                    url = photos.get(mViewPager.getCurrentItem()).image.url;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveImg(url);

                break;

        }
    }

    /**
     * Subtracts 1, then divides by dpi/160 when dpi is positive, else by density, e.g. dpi 320 and
     * 648 px give 647/2, truncated to 323.
     */
    public static int px2dip(float pxValue) {
        float denRate = (FieldSizeConfig.getInstance().dpi > 0 ? (FieldSizeConfig.getInstance().dpi / 160)
                : FieldSizeConfig.getInstance().density);
        return (int) ((pxValue - 1) / denRate);
    }

    /**
     * Looks for a cached file by name and downloads only on a miss; either way the WebView is
     * filled on the main thread.
     */
    private void downLoadGIFFile(final ProgressBar pb, final WebViewForVP wv, final String filePath, final int gifWidth) {
        // The spinner is shown before the worker starts; the posted runnables hide it.
        pb.setVisibility(View.VISIBLE);

        new Thread() {

            public void run() {

                // Cache key is the URL's last path segment, e.g. ".../img/cat.gif" gives
                // "cat.gif", so URLs ending in the same file name share one entry.
                final String suffix = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                File file = mGM.findFile(suffix);
                if (file == null) {
                    DefaultHttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(filePath);
                    HttpResponse response;
                    InputStream is = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        response = client.execute(get);
                        int statusCode = response.getStatusLine().getStatusCode();
                        // A non-2xx status returns at once; the finally block still closes any
                        // opened streams.
                        if (statusCode < 200 || statusCode >= 300) {
                            return;
                        }
                        HttpEntity entity = response.getEntity();
                        entity.getContentLength();

                        is = entity.getContent();
                        if (is != null) {
                            // Written into the cache path under the same name that findFile looks
                            // up.
                            file = new File(YlActivity.getCachePath(ScanImageActivity.this), suffix);
                            // 创建文件
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            if (!file.exists()) {
                                file.createNewFile();
                            }

                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            int count = 0;
                            // Copies in 1 KB chunks until read returns -1.
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                count += ch;
                            }
                        }
                        fileOutputStream.flush();
                        if (file != null && file.exists()) {
                            // Registered with GifManager only once, so later pages for this URL
                            // take the cache branch.
                            if (mGM.findFile(file.getName()) == null) {
                                mGM.addFile(file);
                            }
                            final String absolutePath = file.getAbsolutePath();
                            // The WebView and spinner are touched only inside this main-thread
                            // runnable.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    pb.setVisibility(View.INVISIBLE);

                                    // <img src="file://" +filepath> 的格式
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("<html><body bgcolor='black'><center>");
                                    sb.append("<img src=").append("\"")
                                            .append("file://").append(absolutePath)
                                            .append("\"")
                                            .append(" ").append("width=").append(gifWidth).append("\"").append("/>");
                                    sb.append("</center>");
                                    String dataPath = sb.toString();
                                    try {
                                        wv.loadDataWithBaseURL("", dataPath, "text/html", "utf-8", "");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });

                        }

                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed whatever the outcome, each failure only logged.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }
                    }
                } else {
                    // Cache hit: no network request, same HTML rendering as after a download.
                    final String absolutePath = file.getAbsolutePath();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            pb.setVisibility(View.INVISIBLE);

                            // <img src="file://" +filepath> 的格式
                            StringBuilder sb = new StringBuilder();
                            sb.append("<html><body bgcolor='black'><center>");
                            sb.append("<img src=").append("\"").append("file://")
                                    .append(absolutePath).append("\"").append(" ").append("width=").append(gifWidth).append("\"").append("/>");
                            sb.append("</center>");
                            String dataPath = sb.toString();
                            try {
                                wv.loadDataWithBaseURL("", dataPath, "text/html",
                                        "utf-8", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                }
            }

        }.start();
    }

}
