/*
 * Screen for asking to return goods from an order. The cart items passed in the intent are all
 * marked selected and listed, and the server is asked for the refund amount of the selected set.
 * It asks again each time a row is toggled. The user writes a reason and attaches up to six photos
 * from a picker, the gallery or the camera; they are kept in photoList and drawn into six fixed
 * footer tiles. Submitting checks the form, then starts a background thread; uploadImages sends
 * the photos as one multipart request and reports back through the main-thread handler, while
 * submitReturn posts the order id, selected indexes, image ids and reason.
 */
package com.selrivio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.ShoppingCartAdapter3;
import com.selrivio.config2.ApiConfig;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.image.cache.ImageDownloadItem;
import com.selrivio.model.ShoppingCart;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.ImgPhotoLarge;
import com.selrivio.view.MyButton;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One activity that also listens for clicks on header and footer buttons, image tiles and list
 * rows; onClick dispatches by view id, and tile cancel buttons are then also handled by type after
 * the switch.
 */
public class ActivityGoodsReturn extends YlActivity implements View.OnClickListener
{
    /** 默认值 */
    public static final int REQUEST_DEFAULT = 0;

    /** 相机 */
    public static final int REQUEST_CAMERA = 1;

    /** 图片库 */
    public static final int REQUEST_GALLERY = 2;

    /** 裁剪 */
    public static final int REQUEST_CROP = 3;

    /** mime图片类型 */
    public static final String MIME_IMAGE_ALL = "image/*";

    /**
     * Pull refresh and load more are both turned off in initViews; the header and footer layouts
     * hold the form, so the cart rows sit between them.
     */
    private PullListView listView;

    private ShoppingCartAdapter3 adapter;

    /**
     * Created while the activity is constructed, which happens on the main thread, so runnables
     * posted here run on the UI thread; uploadImages works off that thread and routes every UI
     * follow-up through this handler.
     */
    Handler handler = new Handler();

    /**
     * Replaced in loadCartFromIntent by the list passed from the previous screen; each item's
     * isSelected flag decides what buildGoodIndexes sends.
     */
    private ArrayList<ShoppingCart> cartList = new ArrayList<ShoppingCart>();

    String moneyMark = "";

    private EditText messageEdit;

    /**
     * Footer text view looked up by R.id.price; it has package access, so other classes in this
     * package can reach it.
     */
    TextView priceText;

    private LinearLayout scrollLayout;

    /**
     * One set of decode options shared by every tile: width and height come from the large tile
     * dimensions, and imageUrl is overwritten before each decode.
     */
    private ImageDownloadItem imageOptions;

    private TextView selectNumText;

    /**
     * Selected photos in tile order: entry i is drawn into imageViews entry i, so the list must
     * not hold more than six, or the redraw loops would index past the last tile.
     */
    ArrayList<PhotoInfo> photoList;

    /**
     * Given to the camera as its output file; onActivityResult reads the picture back from this
     * path, not from the returned intent.
     */
    String cameraImagePath;

    Dialog choiceDialog;

    /**
     * 选择条目Tag
     */
    private static final String SELECT_TAG = "select";

    /**
     * The six tiles built in initViews; tiles beyond photoList's size are hidden, never removed.
     */
    private ArrayList<ImgPhotoLarge> imageViews = new ArrayList<ImgPhotoLarge>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_return);
        // initViews must run first, because the amount request reads cartList, which
        // loadCartFromIntent fills, along with the intent's order id.
        initViews();
        loadRefundAmount();
    }

    private void initViews()
    {
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
        listView = (PullListView) findViewById(R.id.mListView);

        View headerView = LayoutInflater.from(this).inflate(
                R.layout.goods_return_header, null);
        listView.addHeaderView(headerView);
        View footer_view = LayoutInflater.from(this).inflate(
                R.layout.goods_return_footer, null);

        priceText = (TextView) footer_view.findViewById(R.id.price);

        footer_view.findViewById(R.id.btn_img).setOnClickListener(this);
        footer_view.findViewById(R.id.btn_camera).setOnClickListener(this);

        createChoiceDialog();
        messageEdit = (EditText) footer_view.findViewById(R.id.edit_msg);
        scrollLayout = (LinearLayout) footer_view.findViewById(R.id.line_scroll);
        imageOptions = new ImageDownloadItem();
        imageOptions.height = getResources().getDimensionPixelOffset(
                R.dimen.img_select_pic_height_large);
        imageOptions.width = getResources().getDimensionPixelOffset(
                R.dimen.img_select_pic_width_large);
        imageOptions.type = 0;
        selectNumText = (TextView) footer_view.findViewById(R.id.text_select_num);
        footer_view.findViewById(R.id.btn_add).setOnClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout imgs_line = (LinearLayout) footer_view.findViewById(R.id.line_imgs);
        // Six tiles are inflated up front to match the six-photo cap enforced by the add buttons;
        // each tile gets its cancel button, container and hidden block button stored as fields.
        for (int i = 0; i < 6; i++)
        {
            View view = inflater.inflate(R.layout.view_img_selected_item_large, null);
            ImgPhotoLarge img_photo = (ImgPhotoLarge) view.findViewById(R.id.img_1);
            img_photo.btnCancle = (MyButton) view.findViewById(R.id.btn_cancle);
            img_photo.rv = (RelativeLayout) view;
            img_photo.btnBlock = (Button) view.findViewById(R.id.btn_block);
            img_photo.btnBlock.setVisibility(View.GONE);
            imgs_line.addView(view);
            imageViews.add(img_photo);
        }
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.addFooterView(footer_view);
        moneyMark = getString(R.string.mark_money);

        // The cart is read and the adapter set after the header is added, so the rows show between
        // the header and footer.
        loadCartFromIntent();

        // Created here only if still null; the picker and camera paths fill it later.
        if (this.photoList == null)
        {
            this.photoList = new ArrayList<PhotoInfo>();
        }
    }

    /**
     * 
     * 方法功能描述：从上一页加载Cart信息
     */
    public void loadCartFromIntent()
    {
        // Any exception here, such as missing extras, is printed and swallowed, leaving the list
        // without an adapter.
        try
        {
            cartList = (ArrayList<ShoppingCart>) getIntent().getExtras().getSerializable(
                    "shoppingcart");
            for (int i = 0; i < cartList.size(); i++)
            {
                ShoppingCart w = cartList.get(i);
                // Every passed item starts selected, so the first refund query covers the whole
                // cart.
                w.isSelected = true;
            }
            adapter = new ShoppingCartAdapter3(this, cartList);
            listView.setAdapter(adapter);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 
     * 方法功能描述：提交退款 参数描述: imgIds 上传图片返回的JSON
     */
    public void submitReturn(String imgIds)
    {
        // imgIds is expected to be a JSON object with a files array of objects holding an id; the
        // ids are joined with commas, so files [{"id":"7"},{"id":"9"}] becomes image_ids "7,9". If
        // parsing fails, image_ids is left out but the request is still sent.
        String url = ApiConfig.API_BASE_URL + "/mall/inner_order_ask_reject_good";
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("good_id_indexes", buildGoodIndexes());
        if (imgIds != null && imgIds.length() > 0)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(imgIds);
                if (jsonObject.has("files"))
                {
                    JSONArray arr = jsonObject.getJSONArray("files");
                    String s = "";
                    for (int i = 0; i < arr.length(); i++)
                    {
                        JSONObject obj = arr.getJSONObject(i);
                        s += obj.getString("id") + ",";
                    }
                    // Drops the trailing comma; with an empty files array s stays empty and
                    // image_ids is sent empty.
                    if (s.endsWith(","))
                    {
                        s = s.substring(0, s.length() - 1);
                    }
                    params.put("image_ids", s);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        params.put("reason", messageEdit.getText().toString());

        // The reply goes to GoodsReturnSubmitHandler, which is given this activity.
        HttpClient2.getInstance(this).post(url, params, new GoodsReturnSubmitHandler(this));
    }

    /**
     * 
     * 方法功能描述：提交退款
     */
    public void startUpload()
    {
        // The progress dialog is shown first; the work then runs in GoodsReturnListChecker on a
        // new thread, so the main thread is not blocked.
        showProgressDialog();
        new Thread(new GoodsReturnListChecker(this)).start();
    }

    /**
     * 
     * 方法功能描述：组装提交数据
     */
    public String buildGoodIndexes()
    {
        // Each selected item becomes the string "good_id,style_index" in a JSON array: selected
        // items (12, style 0) and (15, style 2) give ["12,0","15,2"]. With nothing selected it
        // returns "[]", which onClick rejects before upload.
        JSONArray array = new JSONArray();
        for (int i = 0; i < cartList.size(); i++)
        {
            ShoppingCart s = cartList.get(i);
            if (s.isSelected)
            {
                String param = s.good_id + "," + s.style_index;
                array.put(param);
            }
        }
        return array.toString();
    }

    /**
     * 
     * 方法功能描述：加载退货金额
     */
    public void loadRefundAmount()
    {
        String indexParam = "";
        try
        {
            // The JSON array goes into the query string, so it is URL-encoded; if encoding throws,
            // good_id_indexes is sent empty.
            indexParam = URLEncoder.encode(buildGoodIndexes(), "UTF-8");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        String url = ApiConfig.API_BASE_URL + "/mall/order_refund_amount" + "?id="
                + getIntent().getStringExtra("id") + "&good_id_indexes=" + indexParam;
        RequestParams params = new RequestParams();
        // Everything is in the URL, so params stays empty; the amount reply goes to
        // GoodsReturnAmountHandler. Called on create and after each row toggle.
        HttpClient2.getInstance(this).get(url, params, new GoodsReturnAmountHandler(this));
    }

    /**
     * 
     * 方法功能描述：上传图片
     */
    final void uploadImages()
    {
        // Runs on a worker thread. Every opened stream is collected here so the finally block
        // closes each one, whether the request succeeds, fails or throws.
        ArrayList<FileInputStream> streams = new ArrayList<FileInputStream>();
        try
        {
            ArrayList<File> fileArray = null;
            try
            {
                // Compressing large photos can run out of memory; then a toast is shown through
                // showToastInThread, since this is off the main thread, the dialog is removed and
                // nothing is uploaded.
                fileArray = BitmapUtils.compressPhotos(photoList);
            }
            catch (OutOfMemoryError e)
            {
                showToastInThread(this.getResources().getString(
                        R.string.text_topic_content_pic_to_big_hint));
                removeProgressDialog();
                e.printStackTrace();
                return;
            }
            DefaultHttpClient httpclient = new DefaultHttpClient();
            // The application-level cookie store is reused when present, so the upload carries the
            // same cookies.
            if (LuApplication.cookieStore != null)
            {
                httpclient.setCookieStore(LuApplication.cookieStore);
            }
            HttpPost post = new HttpPost(ApiConfig.UPLOAD_BASE_URL + "/storage/upload");
            post.addHeader("charset", "UTF-8");
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("is_watermark", new StringBody("true"));
            post.addHeader("User-Agent", ((LuApplication) getApplication()).getUserAgent());

            // Each compressed file is added as a part named "file" with its own file name. The
            // type comes from the extension: "a.png" gives image/png, "a.gif" or "a.GIF" gives
            // image/gif, and anything else image/jpeg.
            for (int i = 0; i < fileArray.size(); i++)
            {
                File file = fileArray.get(i);
                String path = file.getAbsolutePath();
                String fileNmae = path.substring(path.lastIndexOf("/") + 1);
                String prefix = fileNmae.substring(fileNmae.lastIndexOf(".") + 1);
                String mime = "image/jpeg";
                if (prefix.equals("png"))
                {
                    mime = "image/png";
                }
                if (prefix.equalsIgnoreCase("gif"))
                {
                    mime = "image/gif";
                }
                FileInputStream in = new FileInputStream(path);
                streams.add(in);
                reqEntity.addPart("file", new InputStreamBody(in,
                        mime, fileNmae));
            }
            post.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(post);
            // Only status 200 counts as success, and its body is handed to GoodsReturnSetTextTask
            // on the main thread; any other status posts GoodsReturnUploadFailedTask, and any
            // exception posts GoodsReturnUploadFailedToast.
            if (response.getStatusLine().getStatusCode() == 200)
            {
                String result = EntityUtils.toString(response.getEntity());
                handler.post(new GoodsReturnSetTextTask(this, result));
            }
            else
            {
                handler.post(new GoodsReturnUploadFailedTask(this));
            }
        }
        catch (Exception e)
        {
            handler.post(new GoodsReturnUploadFailedToast(this));
            e.printStackTrace();
        }
        finally
        {
            for (FileInputStream in : streams)
            {
                try
                {
                    in.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 
     * 方法功能描述：添加相机图片
     */
    public void addPhoto(PhotoInfo picture)
    {
        // Appends one photo, then redraws every tile from photoList and rebinds listeners and tags
        // each time; the list must hold fewer than six photos before the call.
        scrollLayout.setVisibility(View.VISIBLE);
        photoList.add(picture);
        for (int i = 0; i < photoList.size(); i++)
        {
            PhotoInfo s = photoList.get(i);
            ImgPhotoLarge img = imageViews.get(i);
            img.p = s;
            img.rv.setVisibility(View.VISIBLE);
            img.btnCancle.setOnClickListener(this);
            img.btnBlock.setOnClickListener(this);
            // The tile is stored as the block button's tag and the cancel button's param1, so
            // onClick can get from either button back to the tile and its photo.
            img.btnBlock.setTag(img);
            img.btnCancle.param1 = img;
            img.btnBlock.setVisibility(View.GONE);
            imageOptions.imageUrl = s.getPathAbsolute();
            Bitmap bit = BitmapUtils.decodeFile(new File(s.getPathAbsolute()), imageOptions);
            if (bit != null)
            {
                img.setImageBitmap(bit);
            }
        }
        // Tiles after the last photo are hidden: with two photos, tiles 0 and 1 are shown and
        // tiles 2 to 5 hidden.
        for (int j = photoList.size(); j < 6; j++)
        {
            ImgPhotoLarge img = imageViews.get(j);
            img.rv.setVisibility(View.GONE);
        }
        // The count text puts the number chosen and the number still free between three string
        // parts; with two photos it shows 2 and 4.
        int num = photoList.size();
        selectNumText.setText(new StringBuilder(
                getResources().getString(R.string.text_topic_content_pic_part1)).append(
                "" + num)
                .append(getResources().getString(R.string.text_topic_content_pic_part2))
                .append(6 - num).append(
                        getResources().getString(R.string.text_topic_content_pic_part3))
                .toString());
    }

    /**
     * 是否是支持的图片类型
     * 
     * @param filename
     * @return
     */
    public boolean isImageFile(String filename)
    {
        // True only from Honeycomb up and for names ending exactly in ".jpg" or ".png", which is
        // case-sensitive; null gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && filename != null
                && (filename.endsWith(".jpg") || filename.endsWith(".png"));
    }

    /**
     * 
     * 方法功能描述：相册选择的图片
     */
    public void setPhotos(ArrayList<PhotoInfo> photos)
    {
        // Replaces the whole selection instead of appending, then redraws the tiles the same way
        // as addPhoto; the caller must pass at most six photos.
        scrollLayout.setVisibility(View.VISIBLE);
        photoList.clear();
        photoList.addAll(photos);

        for (int i = 0; i < photoList.size(); i++)
        {
            PhotoInfo pi = photoList.get(i);
            ImgPhotoLarge img = imageViews.get(i);
            img.p = pi;
            img.btnBlock.setOnClickListener(this);
            img.btnBlock.setTag(img);
            img.rv.setVisibility(View.VISIBLE);
            img.btnCancle.setOnClickListener(this);
            img.btnCancle.param1 = img;
            img.btnBlock.setVisibility(View.GONE);
            imageOptions.imageUrl = pi.getPathAbsolute();
            Bitmap bit = BitmapUtils.decodeFile(new File(pi.getPathAbsolute()), imageOptions);
            if (bit != null)
            {
                img.setImageBitmap(bit);
            }
        }

        for (int j = photoList.size(); j < 6; j++)
        {
            ImgPhotoLarge img = imageViews.get(j);
            img.rv.setVisibility(View.GONE);
        }
        int num = photoList.size();
        selectNumText.setText(new StringBuilder(
                getResources().getString(R.string.text_topic_content_pic_part1)).append(
                "" + num)
                .append(getResources().getString(R.string.text_topic_content_pic_part2))
                .append(6 - num).append(
                        getResources().getString(R.string.text_topic_content_pic_part3))
                .toString());
    }

    public void cropImage(Uri uri)
    {
        // Asks for a square 300 by 300 crop with return-data set, so the cropped bitmap comes back
        // in the "data" extra handled under REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, MIME_IMAGE_ALL);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    public void createChoiceDialog()
    {
        // Two choices from string resources, with the first preselected; a pick goes to
        // GoodsReturnPhotoSourceListener. Built once in initViews and shown from btn_add.
        String[] items = new String[]
        { getResources().getString(R.string.text_xiangce),
                getResources().getString(R.string.text_paizhao) };
        DialogInterface.OnClickListener listener = new GoodsReturnPhotoSourceListener(
                this);
        choiceDialog = new AlertDialog.Builder(this).setTitle(
                getResources().getString(R.string.text_caozuo)).setSingleChoiceItems(
                items, 0, listener).create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are ignored. The camera branch comes before the data null check
        // because the picture is read from cameraImagePath.
        if (resultCode != RESULT_CANCELED)
        {
            if (requestCode == REQUEST_CAMERA)
            {
                PhotoInfo pf = new PhotoInfo();
                pf.pathAbsolute = cameraImagePath;
                this.addPhoto(pf);
            }
            if (data != null)
            {
                // 裁剪
                if (requestCode == REQUEST_GALLERY)
                {
                    // A gallery result goes on to the crop screen instead of being added directly.
                    cropImage(data.getData());
                }
                if (requestCode == REQUEST_CROP)
                {
                    Bundle extras = data.getExtras();
                    if (extras != null)
                    {
                        Bitmap photo = extras.getParcelable("data");
                        try
                        {
                            // The cropped bitmap is written as JPEG at quality 75 to header.jpg
                            // under the cache path, overwriting any earlier file; stateFlag is set
                            // even if writing failed.
                            File file = new File(getCachePath(this) + "header.jpg");
                            if (!file.exists())
                                file.createNewFile();
                            FileOutputStream out = new FileOutputStream(file);
                            try
                            {
                                photo.compress(Bitmap.CompressFormat.JPEG, 75, out);
                            }
                            finally
                            {
                                out.close();
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        LuApplication.stateFlag = true;
                    }
                }
                // Reply from SelectPhotoActivity, started with code 100; result code 30 carries
                // the new list under "listSec", which replaces the selection.
                if (requestCode == 100 && resultCode == 30)
                {
                    ArrayList<PhotoInfo> list = (ArrayList<PhotoInfo>) data.getExtras()
                            .getSerializable("listSec");
                    setPhotos(list);
                }
                // Reply from BlockActivity, started with code 401; the returned info's label holds
                // the path of the photo it came from, which finds the matching tile so that tile
                // can show the new file.
                if (requestCode == 401 && resultCode == 402 && data != null)
                {
                    try
                    {
                        PhotoInfo info = (PhotoInfo) data.getExtras().getSerializable(
                                "photoInfo");
                        for (int j = 0; j < imageViews.size(); j++)
                        {
                            ImgPhotoLarge img = imageViews.get(j);
                            if (img.p != null
                                    && img.p.pathAbsolute.equals(info.label))
                            {
                                img.p = info;
                                img.rv.setVisibility(View.VISIBLE);
                                img.btnCancle.setOnClickListener(this);
                                img.btnBlock.setOnClickListener(this);
                                img.btnBlock.setTag(img);
                                img.btnCancle.param1 = img;
                                img.btnBlock.setVisibility(View.GONE);
                                imageOptions.imageUrl = info.getPathAbsolute();
                                Bitmap bit = BitmapUtils.decodeFile(new File(img.p
                                        .getPathAbsolute()), imageOptions);
                                if (bit != null)
                                {
                                    img.setImageBitmap(bit);
                                }

                            }
                        }
                        // The photoList entry is updated too, so a later upload compresses the new
                        // file.
                        for (int i = 0; i < photoList.size(); i++)
                        {
                            PhotoInfo pi = photoList.get(i);
                            if (pi.pathAbsolute.equals(info.label))
                            {
                                pi.label = info.label;
                                pi.pathAbsolute = info.pathAbsolute;
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }

                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_add:
                // Six is the cap: with five or fewer photos the source dialog opens to add one
                // more.
                if (photoList.size() > 5)
                {
                    showToast(this.getResources().getString(
                            R.string.text_topic_content_pic_max_num));
                }
                else
                {
                    choiceDialog.show();
                }
                break;
            case R.id.btn_update:
                // The reason is checked first, then that at least one item is selected; if the
                // index JSON cannot be parsed, that check is skipped and the upload starts.
                if (messageEdit.getText().toString().trim().length() == 0)
                {
                    Toast.makeText(this, R.string.goods_return_7, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                try
                {
                    JSONArray array = new JSONArray(buildGoodIndexes());
                    if (array.length() == 0)
                    {
                        Toast.makeText(this, R.string.goods_return_8, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                startUpload();
                break;
            case R.id.lv_parent:
                try
                {
                    // The img_selected view's tag holds the row's ShoppingCart; its selected state
                    // and the item's flag are flipped together, then the refund amount is asked
                    // for again.
                    View v1 = v.findViewById(R.id.img_selected);
                    ShoppingCart sp = (ShoppingCart) v1.getTag();
                    if (!v1.isSelected())
                    {
                        v1.setSelected(true);
                        sp.isSelected = true;
                    }
                    else
                    {
                        v1.setSelected(false);
                        sp.isSelected = false;
                    }
                    loadRefundAmount();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_img:
                // With photos already chosen this only shows the strip; the picker opens only when
                // the list is empty, getting the current list under "photos" with code 100.
                if (photoList.size() > 0)
                {
                    scrollLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (photoList.size() > 5)
                    {
                        showToast(getResources().getString(
                                R.string.text_topic_content_pic_max_num));
                    }
                    else
                    {
                        Intent i = new Intent(this, SelectPhotoActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("photos", photoList);
                        i.putExtras(b);
                        startActivityForResult(i, 100);
                    }
                }
                break;
            case R.id.btn_camera:
                // At the cap the toast shows and the strip is revealed instead of opening the
                // camera.
                if (photoList.size() > 5)
                {
                    showToast(getResources().getString(
                            R.string.text_topic_content_pic_max_num));
                    scrollLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Every capture uses its own file name, and the path is kept in a field
                    // for the result handler.
                    cameraImagePath = getCachePath(this) + "icon_" + System.currentTimeMillis()
                            + ".jpg";
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                            .fromFile(new File(cameraImagePath)));
                    startActivityForResult(intentFromCapture, REQUEST_CAMERA);
                }

                break;
            case R.id.btn_block:
                // Block buttons carry their tile as tag, set in addPhoto or setPhotos; the tile's
                // photo goes to BlockActivity under "photoInfo" with code 401.
                Object object = v.getTag();
                if (object instanceof ImgPhotoLarge)
                {
                    ImgPhotoLarge ib = (ImgPhotoLarge) object;
                    PhotoInfo p = ib.p;
                    Intent in = new Intent(this, BlockActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("photoInfo", p);
                    in.putExtras(b);
                    startActivityForResult(in, 401);
                }
                break;
        }
        // Runs after the switch for any MyButton, which the tile cancel buttons are: it hides the
        // tile's container and removes that tile's photo from photoList.
        if (v instanceof MyButton)
        {
            ((RelativeLayout) v.getParent()).setVisibility(View.GONE);
            ImgPhotoLarge img = (ImgPhotoLarge) ((MyButton) v).param1;
            photoList.remove(img.p);
        }
    }
}
