/*
 * Lays out works three per row, each row a HashMap with keys "w1" to "w3", and shows a cover, an
 * issue number and a star rating for each work. Cover width is a third of the screen width less
 * margins, with a height about 1.29 times the width, computed in the constructor and again in
 * getView while it is below one pixel. getView reuses row views through a ViewHolder, shows a hint
 * with a red middle part on the first row only in the "lite" edition, then fills each slot with
 * bindWork and bindStars and hides empty second and third slots. In the lite edition bindWork
 * shows a fixed cover drawable and hides the title instead of loading the cover image.
 */
package com.selrivio.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.DebugState;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.model.Work;
import com.selrivio.model.star.Star;

import java.util.HashMap;
import java.util.List;

public class WorkListAdapter extends BaseAdapter implements OnClickListener {

    private List<HashMap<String, Work>> items;
    private Context context;
    private LayoutInflater inflater;
    private int layoutId;
    private ImageDownloader imageLoader = null;
    public Star star;

    private static String TAG = "InvitationItemAdapter";
    private static final boolean DEBUG = DebugState.monitorEnabled;

    private int imageWidth;
    private int imageHeight;
    static class ViewHolder {
        LinearLayout row1, row2, row3;
        TextView title1,title2,title3;
        ImageView cover1, cover2, cover3,loading1,loading2,loading3,star1,star2,star3;
        TextView starText1,starText2,starText3;
        TextView liteHint;
    }

    public WorkListAdapter(Context ctx,
                           List<HashMap<String, Work>> array, int resId, Star star) {
        this.context = ctx;
        this.items = array;
        this.layoutId = resId;
        this.star = star;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageDownloader(context);
        Resources res = context.getResources();
        int screenWidth = FieldSizeConfig.getInstance().width;
        // For example, a width of 1080 with a left margin of 30 gives (1080 - 60) / 3 = 340, an
        // image margin of 5 leaves 330, and the height becomes (int) (330 * 1.29327) = 426.
        imageWidth = (screenWidth - res.getDimensionPixelOffset(R.dimen.beauty_info_product_margin_left) * 2) / 3;
        imageWidth -= res.getDimensionPixelOffset(R.dimen.beauty_info_product_margin_img) * 2;
        imageHeight = (int) (imageWidth * 1.29327);

        imageLoader.setLoadingResId(R.drawable.image_loading);
        imageLoader.setErrorResId(R.drawable.image_error);
        imageLoader.setMaxRetries(R.drawable.image_error);

    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    // joins the three parts and colours the middle one red
    private SpannableString setHalfRedSpan(String s1,String s2,String s3){
        Resources res = context.getResources();
        String s = s1+s2+s3;
        SpannableString sps = new SpannableString(s);
        // The red span runs from the end of s1 to the end of s2: for "ab", "cd", "e" it covers
        // indices 2 to 4, end exclusive, so exactly "cd". An empty s2 adds no span, and the
        // exclusive flags keep text inserted at either edge uncoloured.
        int start = s1.length();
        int lenght = s2.length();
        if(lenght>0){
            lenght +=start;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(res.getColor(R.color.red_main));
            sps.setSpan(colorSpan, start, lenght,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return sps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // the screen width may not have been known when the adapter was created
        if(imageWidth<1){
            Resources res = context.getResources();
            int screenWidth = FieldSizeConfig.getInstance().width;
            imageWidth = (screenWidth - res.getDimensionPixelOffset(R.dimen.beauty_info_product_margin_left) * 2) / 3;
            imageWidth -= res.getDimensionPixelOffset(R.dimen.beauty_info_product_margin_img) * 2;
            imageHeight = (int) (imageWidth * 1.29327);

        }
        if (convertView == null)
        {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();

            // The hint text comes from fixed string resources, so it is built once per inflated
            // row; only its visibility changes on each bind.
            holder.liteHint = (TextView)convertView.findViewById(R.id.text_lite);
            String strBefore = context.getResources().getString(R.string.text_nowork_1);
            String strMain = context.getResources().getString(R.string.text_nowork_2);
            String strAfter = context.getResources().getString(R.string.text_nowork_3);
            SpannableString str = setHalfRedSpan(strBefore,strMain,strAfter);
            holder.liteHint.setText(str);
            holder.cover1 = (ImageView) convertView.findViewById(R.id.img_1);
            holder.cover2 = (ImageView) convertView.findViewById(R.id.img_2);
            holder.cover3 = (ImageView) convertView.findViewById(R.id.img_3);
            holder.star1 = (ImageView) convertView.findViewById(R.id.img_stars_1);
            holder.star2 = (ImageView) convertView.findViewById(R.id.img_stars_2);
            holder.star3 = (ImageView) convertView.findViewById(R.id.img_stars_3);
            holder.starText1 = (TextView)convertView.findViewById(R.id.text_stars_1);
            holder.starText2 = (TextView)convertView.findViewById(R.id.text_stars_2);
            holder.starText3 = (TextView)convertView.findViewById(R.id.text_stars_3);
            holder.loading1 = (ImageView) convertView.findViewById(R.id.img_loading1);
            holder.loading2 = (ImageView) convertView.findViewById(R.id.img_loading2);
            holder.loading3 = (ImageView) convertView.findViewById(R.id.img_loading3);
            holder.title1 = (TextView) convertView.findViewById(R.id.text_1);
            holder.title2 = (TextView) convertView.findViewById(R.id.text_2);
            holder.title3 = (TextView) convertView.findViewById(R.id.text_3);
            holder.row1 = (LinearLayout) convertView.findViewById(R.id.line1);
            holder.row2 = (LinearLayout) convertView.findViewById(R.id.line2);
            holder.row3 = (LinearLayout) convertView.findViewById(R.id.line3);

            // Covers are sized only when a row is inflated, and recycled rows keep that size.
            setViewSize(holder.cover1, imageWidth, imageHeight);
            setViewSize(holder.cover2, imageWidth, imageHeight);
            setViewSize(holder.cover3, imageWidth, imageHeight);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The context must be an Activity whose application context is LuApplication, otherwise
        // this cast throws.
        LuApplication app = (LuApplication)((Activity)context).getApplicationContext();
        // Only the first row can show the hint, and only when the edition is "lite"; getEdition()
        // must not return null here.
        if(position==0&&app.getEdition().equals("lite")){
            holder.liteHint.setVisibility(View.VISIBLE);
        }else{
            holder.liteHint.setVisibility(View.GONE);
        }

        HashMap<String, Work> item = items.get(position);

        Work work1 = item.get("w1");
        bindWork(work1,holder.row1,holder.cover1,holder.title1,holder.loading1);

        Work work2 = item.get("w2");
        bindWork(work2,holder.row2,holder.cover2,holder.title2,holder.loading2);

        Work work3 = item.get("w3");
        bindWork(work3,holder.row3,holder.cover3,holder.title3,holder.loading3);

        // Scores are bound only for works that are present; avg_score is a string that bindStars
        // parses.
        if(work1!=null)bindStars(work1.stat.avg_score,holder.star1,holder.starText1);
        if(work2!=null)bindStars(work2.stat.avg_score,holder.star2,holder.starText2);
        if(work3!=null)bindStars(work3.stat.avg_score,holder.star3,holder.starText3);

        // Empty second and third slots become INVISIBLE so the remaining covers keep their
        // columns.
        holder.row2.setVisibility((work2 == null) ? View.INVISIBLE : View.VISIBLE);
        holder.row3.setVisibility((work3 == null) ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    /**
     * Does nothing for a null work, leaving getView to hide slots two and three. Otherwise it tags
     * the row with the work and picks the cover: a fixed drawable with the title hidden in the
     * lite edition, the downloaded cover at imageWidth by imageHeight with a loading view when the
     * cover has a non-empty URL, or a fixed placeholder drawable when it has none.
     */
    public void bindWork(Work work, LinearLayout row,ImageView image,TextView text,ImageView loading){
        if (work != null) {

            text.setText(work.issue_no);
            row.setTag(work);
            row.setOnClickListener(this);
            // Unlike getView, this reads the edition through getApplication(), which also needs
            // the context to be an Activity.
            LuApplication app = (LuApplication)(((Activity)context).getApplication());
            String flavor = app.getEdition();
            if(flavor.equals("lite")){
                image.setImageResource(R.drawable.bg_cover_lite);
                text.setVisibility(View.GONE);
            }else if(work.cover != null&&!work.cover.url.equals("")){
                String imageUrl = ImageUrlUtil.getImageUrl(imageWidth,imageHeight,work.cover);
                imageLoader.displayWithPlaceholder(image, imageUrl, imageWidth, imageHeight, 0, 1, loading);
            }else{
                image.setImageResource(R.drawable.image_no_vedio_info_small);
            }
        }
    }

    /**
     * Writes the size into the view's existing layout params and prints any exception, leaving the
     * view's size unchanged in that case.
     */
    public void setViewSize(ImageView v, int width, int height){
        try{
            LayoutParams lp = v.getLayoutParams();
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // shows the star image for the score in half-star steps, or the text when out of range
    public void bindStars(String num,ImageView star,TextView numText){
        // The upper bounds are inclusive and step by half a star, so a score rounds up: 3.2 fails
        // n <= 3.0 and shows small3_5, while exactly 3.0 shows small3_0. A non-numeric string
        // makes parseFloat throw NumberFormatException.
        float n = Float.parseFloat(num);
        // Zero or negative scores, like scores above 5 or NaN (which fails every comparison), hide
        // the star image and show the text view instead.
        if(n<=0.0f){
            star.setVisibility(View.GONE);
            numText.setVisibility(View.VISIBLE);
        }else if(n<=0.5f){
            star.setImageResource(R.drawable.small0_5);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=1.0f){
            star.setImageResource(R.drawable.small1_0);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=1.5f){
            star.setImageResource(R.drawable.small1_5);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=2.0f){
            star.setImageResource(R.drawable.small2_0);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=2.5f){
            star.setImageResource(R.drawable.small2_5);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=3.0f){
            star.setImageResource(R.drawable.small3_0);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=3.5f){
            star.setImageResource(R.drawable.small3_5);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=4.0f){
            star.setImageResource(R.drawable.small4_0);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=4.5f){
            star.setImageResource(R.drawable.small4_5);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else if(n<=5.0f){
            star.setImageResource(R.drawable.small5_0);
            star.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
        }else{
            star.setVisibility(View.GONE);
            numText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }
}
