/*
 * Builds a new topic inside a group from a title, body text and up to six photos chosen from a
 * picker, the camera or a crop flow. Six inflated ImgPhotoLarge slots mirror selectedPhotos:
 * addPhoto and setPhotos redraw the slots from the list, while cancel buttons and BlockActivity
 * results change both. Tapping btn_edit shows the progress dialog and runs UploadCheckTask on a
 * new thread. uploadPhotosMultipart posts the compressed files to the storage upload URL and hands
 * the response or failure to uiHandler. submitTopic validates the text, turns a JSON files array
 * into image_ids and posts the topic to /topic/create.
 */
package com.selrivio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.image.cache.ImageDownloadItem;
import com.selrivio.model.topic.Group;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.ImgPhotoLarge;
import com.selrivio.view.MyButton;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

public class InvitationCreate extends YlActivity implements View.OnClickListener {

    private String TAG = "InvitationDetail";
    private HttpClient2 requestManager = null;
    private EditText contentEdit;
    /**
     * Read from the launching intent's "group" extra in initView; submitTopic sends its id.
     */
    private Group group = null;

    /**
     * Photos chosen so far, in slot order. The size checks in onClick keep it at six entries or
     * fewer.
     */
    ArrayList<PhotoInfo> selectedPhotos;

    ScrollView scrollView;



    LinearLayout photoLayout;

    private TextView selectNumText;

    Dialog photoSourceDialog;

    private ImageDownloadItem imageOptions;

    /**
     * Six slots built once in initView. After addPhoto or setPhotos, slot i shows
     * selectedPhotos[i].
     */
    private ArrayList<ImgPhotoLarge> imageViews;


    /**
     * ACTION_NONE is 0, the value of Activity.RESULT_CANCELED, so onActivityResult uses it to drop
     * cancelled results.
     */
    public static final int ACTION_NONE = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CROP = 2;
    public static final int REQUEST_PICK = 3;

    private static final String SELECT_KEY = "select";

    public static final String IMAGE_MIME_TYPE = "image/*";

    /**
     * Set just before the camera is launched, and read back when the REQUEST_CAMERA result
     * arrives.
     */
    String cameraImagePath;


    /**
     * Created along with the activity on the main thread, so runnables posted to it from the
     * upload thread run there.
     */
    Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_create);
        initView();
    }


    /**
     * 提交帖子
     * @param str
     */
    public void submitTopic(String str) {

        RequestParams params = new RequestParams();

        // group must be non-null here, since its id is read before any validation.
        params.put("group_id", group.getId());


        String title = ((EditText) findViewById(R.id.edit_title)).getText().toString();
        contentEdit = (EditText)findViewById(R.id.edit_content);
        String content = contentEdit.getText().toString();


        // The checks run in this order: empty title, title over 50 by getTextLength, empty
        // content, then content over 1000. The first failure shows a toast, drops the progress
        // dialog and sends nothing.
        if(title.length()<1) {
            showToast(getResources().getString(R.string.text_topic_title_format_hint1)+"！");
            removeProgressDialog();
        }else if(StringUtils.getTextLength(title)>50) {
            showToast(getResources().getString(R.string.text_topic_title_format_hint2));
            removeProgressDialog();
        }else if(content.length()<1) {
            showToast(getResources().getString(R.string.text_topic_content_format_hint1)+"！");
            removeProgressDialog();
        }else if(StringUtils.getTextLength(content)>1000) {
            showToast(getResources().getString(R.string.text_topic_content_format_hint2));
            removeProgressDialog();
        }else {
            StringBuilder sb = new StringBuilder();
            try {
                // str must be a JSON object whose files array holds objects with an id. The ids
                // are joined with commas, so ids 7 and 9 give "7,9".
                JSONObject response = new JSONObject(str);
                JSONArray rows = response.getJSONArray("files");
                String s = "";
                for (int i = 0;i < rows.length();i++) {
                    JSONObject obj = rows.getJSONObject(i);
                    String id = obj.getString("id");
                    s += id + ",";

                }
                // Strips the trailing comma left by the loop. An empty array gives an empty
                // string.
                if (s.endsWith(",")) {
                    s = s.substring(0, s.length()-1);
                }
                params.put("image_ids", s);
            }catch (Exception e) {
                // If str can't be parsed, image_ids is left out and the topic is still posted.
                e.printStackTrace();
            }

            params.put("title", title);
            params.put("content", content);

            sb.append(ApiConfig.API_BASE_URL);
            sb.append("/topic/create");
            String url = sb.toString();
            // TopicCreateHandler2 receives the server reply.
            requestManager.post(url, params, new TopicCreateHandler2(this));
        }

    }



    public void initView() {

        requestManager = HttpClient2.getInstance(this);

        // The launching intent must carry extras with a Serializable "group", or this line throws.
        group = (Group)getIntent().getExtras().getSerializable("group");
        scrollView = (ScrollView)findViewById(R.id.scroll);

        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.line_pic).setOnClickListener(this);

        LinearLayout picLayout = (LinearLayout)findViewById(R.id.line_imgs);
        findViewById(R.id.line_camera).setOnClickListener(this);
        selectNumText = (TextView)findViewById(R.id.text_select_num);
        findViewById(R.id.btn_add).setOnClickListener(this);
        imageOptions = new ImageDownloadItem();
        // Decode size for the slot thumbnails, shared by every decodeFile call. Its imageUrl is
        // reassigned for each photo.
        imageOptions.height = getResources().getDimensionPixelOffset(R.dimen.img_select_pic_height_large);
        imageOptions.width = getResources().getDimensionPixelOffset(R.dimen.img_select_pic_width_large);
        imageOptions.type = 0;

        imageViews = new ArrayList<ImgPhotoLarge>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Six is the photo cap also used by addPhoto, setPhotos and the size checks in onClick.
        // Each slot keeps references to its root layout, its cancel button and its crop button.
        for (int i = 0;i < 6;i++) {
            View view = inflater.inflate(R.layout.view_img_selected_item_large, null);
            ImgPhotoLarge pic = (ImgPhotoLarge)view.findViewById(R.id.img_1);
            MyButton btn = (MyButton)view.findViewById(R.id.btn_cancle);
            pic.btnCancle = btn;
            RelativeLayout rv =(RelativeLayout)view;
            pic.rv = rv;
            Button block = (Button)view.findViewById(R.id.btn_block);
            pic.btnBlock = block;
            picLayout.addView(view);
            imageViews.add(pic);

        }


        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<PhotoInfo>();
        }

        photoLayout = (LinearLayout)findViewById(R.id.line_scroll);
        createPhotoDialog();
        // This local shadows the contentEdit field, which submitTopic assigns on its own.
        final EditText contentEdit = (EditText)findViewById(R.id.edit_content);

        contentEdit.setOnFocusChangeListener(new FocusChangeListener(this));

        contentEdit.setOnClickListener(new ContentClickListener(this));

        EditText title_edit = (EditText)findViewById(R.id.edit_title);

        title_edit.setOnClickListener(new ContentTouchListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results stop here for every request code.
        if (resultCode == ACTION_NONE)
            return;
        // The camera result is handled before the null-intent check because only cameraImagePath
        // is needed. A capture is therefore added even when no intent comes back.
        if (requestCode == REQUEST_CAMERA) {
            PhotoInfo pi = new PhotoInfo();
            pi.pathAbsolute = cameraImagePath;
            addPhoto(pi);
        }
        if (intent == null)
            return;
        // Hands the returned URI to cropPhoto, whose result comes back under REQUEST_PICK.
        if (requestCode == REQUEST_CROP)
            cropPhoto(intent.getData());
        if (requestCode == REQUEST_PICK) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The crop returns its bitmap in the "data" extra. It is written to header.jpg in
                // the cache path at JPEG quality 75, replacing the previous file.
                Bitmap photo = extras.getParcelable("data");
                try {
                    File f = new File(getCachePath(this) + "header.jpg");
                    if (!f.exists())
                        f.createNewFile();
                    FileOutputStream out = new FileOutputStream(f);
                    photo.compress(Bitmap.CompressFormat.JPEG, 75, out);
                    out.flush();
                    out.close();

                }catch (Exception err) {
                    err.printStackTrace();
                }
                // stateFlag is set even when writing the file failed.
                LuApplication.stateFlag = true;
            }
        }

        // Code 100 comes from the SelectPhotoActivity launch in line_pic. Result 30 carries the
        // new list under "listSec", which replaces the whole selection.
        if (requestCode == 100 && resultCode == 30) {

            Bundle bb = intent.getExtras();
            ArrayList<PhotoInfo> listSec = (ArrayList<PhotoInfo>)bb.getSerializable("listSec");
            setPhotos(listSec);
        }

        // 401/402 is the result from BlockActivity. The edited photo's label (its original path) names the
        // slot, and both the slot and the list entry take the new path so later uploads use the
        // edited file.
        if (requestCode == 401 &&  resultCode == 402) {
            if (intent == null)
                return;
            try {

                    Bundle bb = intent.getExtras();
                    PhotoInfo pi = (PhotoInfo)bb.getSerializable("photoInfo");
                    for (int j = 0;j < imageViews.size();j++) {
                        ImgPhotoLarge item = imageViews.get(j);
                        if (item.p != null && item.p.pathAbsolute.equals(pi.label)) {
                            // 找到了对应的view
                            item.p = pi;
                            item.rv.setVisibility(View.VISIBLE);
                            item.btnCancle.setOnClickListener(this);
                            item.btnBlock.setOnClickListener(this);
                            item.btnBlock.setTag(item);

                            item.btnCancle.param1 = item;
                            imageOptions.imageUrl = pi.getPathAbsolute();
                            // The thumbnail is decoded from the edited file's path.
                            Bitmap result = BitmapUtils.decodeFile(new File(item.p.getPathAbsolute()), imageOptions);
                            if (result != null) {
                                item.setImageBitmap(result);
                            }
                        }
                    }

                    for  (int k = 0;k < selectedPhotos.size();k++) {
                        PhotoInfo m = selectedPhotos.get(k);

                        if (m.pathAbsolute.equals(pi.label)) {
                            m.label = pi.label;
                            m.pathAbsolute = pi.pathAbsolute;
                        }

                    }


            }catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Every result, handled or not, also reaches the superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * 图片添加
     *
     * @param pi
     */
    public void addPhoto(PhotoInfo pi) {
        // Appends one photo and redraws every slot from the start of the list. The list size must
        // stay at six or below, which the checks before the camera and picker launches keep.
        photoLayout.setVisibility(View.VISIBLE);
        selectedPhotos.add(pi);
        for (int i = 0;i < selectedPhotos.size();i++) {
            PhotoInfo temppi = selectedPhotos.get(i);

            ImgPhotoLarge item = imageViews.get(i);
            item.p = temppi;
            item.rv.setVisibility(View.VISIBLE);
            item.btnCancle.setOnClickListener(this);
            item.btnBlock.setOnClickListener(this);
            item.btnBlock.setTag(item);

            item.btnCancle.param1 = item;
            // The crop button appears only for paths that isCropablePhoto accepts.
            if (isCropablePhoto(temppi.pathAbsolute)) {
                item.btnBlock.setVisibility(View.VISIBLE);
            }else {
                item.btnBlock.setVisibility(View.GONE);
            }
            imageOptions.imageUrl = temppi.getPathAbsolute();
            // A null decode leaves the slot's previous image in place.
            Bitmap result = BitmapUtils.decodeFile(new File(temppi.getPathAbsolute()), imageOptions);
            if (result != null) {
                item.setImageBitmap(result);
            }
        }

        // Hides the slots past the end of the list; with 2 photos, slots 2 to 5 are hidden.
        for (int i = selectedPhotos.size();i < 6;i++) {
            imageViews.get(i).rv.setVisibility(View.GONE);
        }

        int selected = selectedPhotos.size();

        // The counter text shows the selected count and the remaining room, so 2 selected gives 2
        // and 4.
        selectNumText.setText(getResources().getString(R.string.text_topic_content_pic_part1)+selected+getResources().getString(R.string.text_topic_content_pic_part2)+(6-selected)+getResources().getString(R.string.text_topic_content_pic_part3));
    }

    public boolean isCropablePhoto(String photoPath) {
        int currentVersion = Build.VERSION.SDK_INT;

        // Needs API 11 or higher and a lower-case .jpg or .png suffix, so "photo.JPG" and a null
        // path both return false.
        if (currentVersion >= 11 && photoPath != null && (photoPath.endsWith(".jpg") || photoPath.endsWith(".png"))) {
            return true;
        }
        return false;
    }

    /**
     * 直接参数传递
     * @param photos
     */
    public void setPhotos(ArrayList<PhotoInfo> photos) {
        // Replaces the whole selection with the picker's list and redraws the slots the same way
        // addPhoto does. The list must hold six photos or fewer.
        photoLayout.setVisibility(View.VISIBLE);
        selectedPhotos.clear();

        selectedPhotos.addAll(photos);
        for (int i = 0;i < selectedPhotos.size();i++) {
            PhotoInfo temppi = selectedPhotos.get(i);
            ImgPhotoLarge item = imageViews.get(i);
            item.p = temppi;
            item.btnBlock.setOnClickListener(this);
            item.btnBlock.setTag(item);
            item.rv.setVisibility(View.VISIBLE);
            item.btnCancle.setOnClickListener(this);
            item.btnCancle.param1 = item;
            if (isCropablePhoto(temppi.pathAbsolute)) {
                item.btnBlock.setVisibility(View.VISIBLE);
            }else {
                item.btnBlock.setVisibility(View.GONE);
            }

            imageOptions.imageUrl = temppi.getPathAbsolute();
            Bitmap result = BitmapUtils.decodeFile(new File(temppi.getPathAbsolute()), imageOptions);
            if (result != null) {
                item.setImageBitmap(result);
            }
        }
        for (int i = selectedPhotos.size();i < 6;i++) {
            imageViews.get(i).rv.setVisibility(View.GONE);
        }

        int selected = selectedPhotos.size();
        selectNumText.setText(getResources().getString(R.string.text_topic_content_pic_part1)+selected+getResources().getString(R.string.text_topic_content_pic_part2)+(6-selected)+getResources().getString(R.string.text_topic_content_pic_part3));
    }

    /**
     * 裁剪头像
     * @param data
     */
    public void cropPhoto(Uri data) {
        // Asks the system crop action for a square 300 by 300 image returned inline through
        // return-data. onActivityResult reads it from the "data" extra under REQUEST_PICK.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_PICK);
    }


    /**
     * 上传图片
     */
    public void uploadPhotos() {
        // Alternative upload through RequestParams: each file goes under its own file name as
        // image/jpeg with the watermark flag on, and UploadCallback gets the reply.
        RequestParams params = new RequestParams();
        params.put("is_watermark", "true");
        try {
            for(int i = 0;i < selectedPhotos.size();i++) {
                File f = new File(selectedPhotos.get(i).getPathAbsolute());
                params.put(f.getName(), f, "image/jpeg");
            }
        }catch (Exception e) {
            // A file that can't be added posts UploadFailureTask and sends nothing.
            e.printStackTrace();
            uiHandler.post(new UploadFailureTask(this));
            return;
        }

        StringBuilder sb = new StringBuilder(String.valueOf(ApiConfig.UPLOAD_BASE_URL));
        sb.append("/storage/upload");
        String url = sb.toString();

        requestManager.post(url, params, new UploadCallback(this));
    }


    /**
     * 使用 HttpClient 上传
     */
    final void uploadPhotosMultipart() {
        // Blocks on DefaultHttpClient.execute, so it runs off the UI thread. Every outcome is
        // posted to uiHandler.
        try {
            ArrayList<File> photoFiles = null;
            try {
                 photoFiles = BitmapUtils.compressPhotos(selectedPhotos);
            }catch(OutOfMemoryError ex) {
                // If compression runs out of memory, a toast is shown and the method ends without
                // a request.
                showToastInThread(getResources().getString(R.string.text_topic_content_pic_to_big_hint));
                removeProgressDialog();
                ex.printStackTrace();
                return;
            }

            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Shares LuApplication.cookieStore with this client when it is set, so the upload
            // carries the stored cookies.
            if (LuApplication.cookieStore != null) {
                httpClient.setCookieStore(LuApplication.cookieStore);
            }
            StringBuilder sb = new StringBuilder(String.valueOf(ApiConfig.UPLOAD_BASE_URL));
            sb.append("/storage/upload");
            HttpPost httpPost = new HttpPost(sb.toString());
            httpPost.addHeader("charset", "UTF-8");
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("is_watermark", new StringBody("true"));

            LuApplication sapplication = (LuApplication) getApplication();
            httpPost.addHeader("User-Agent",sapplication.getUserAgent());
            for(int i = 0;i < photoFiles.size();i++) {
                String pathAbsolute = photoFiles.get(i).getAbsolutePath();
                // The name is the text after the last slash, and the MIME type follows the text
                // after the last dot. Exact "png" gives image/png, "gif" in any case gives
                // image/gif, and anything else gives image/jpeg, so "a.PNG" is sent as image/jpeg.
                String photoName = pathAbsolute.substring(pathAbsolute.lastIndexOf("/")+1);

                String str = photoName;
                String extensionName = str.substring(str.lastIndexOf(".")+1);
                String mimeType = "image/jpeg";

                if (extensionName.equals("png"))
                    mimeType = "image/png";
                if (extensionName.equalsIgnoreCase("gif"))
                    mimeType = "image/gif";

                // Every file goes under the same part name, "file".
                reqEntity.addPart("file", new InputStreamBody(
                        new FileInputStream(pathAbsolute), mimeType,photoName));
            }
            httpPost.setEntity(reqEntity);

            HttpResponse response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only status 200 passes the body on through UploadTask. Any other status posts
            // UploadFailureTask, and an exception posts UploadFailureToast.
            if (statusCode == 200) {
                String responseStr = EntityUtils.toString(response.getEntity());
                uiHandler.post(new UploadTask(this,responseStr));
            } else {
                uiHandler.post(new UploadFailureTask(this));
            }
        }catch (Exception e) {
            uiHandler.post(new UploadFailureToast(this));
            e.printStackTrace();
        }
    }


    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出当前话题的编辑
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_edit:
                showProgressDialog();
                // UploadCheckTask runs on its own thread once the progress dialog is showing.
                Thread uploadThread = new Thread(new UploadCheckTask(this));
                uploadThread.start();
                break;
            case R.id.btn_add:
                // More than five means all six slots are already filled.
                if (selectedPhotos.size() > 5) {
                    showToast(getResources().getString(R.string.text_topic_content_pic_max_num));
                    break;
                }
                photoSourceDialog.show();
                break;

            case R.id.line_pic:

                // With photos already chosen, the tap only reopens the photo panel. The picker is
                // launched only when the selection is empty.
                if (selectedPhotos.size() > 0) {
                    photoLayout.setVisibility(View.VISIBLE);
                    break;
                }
                if (selectedPhotos.size() > 5) {
                    showToast(getResources().getString(R.string.text_topic_content_pic_max_num));
                    break;
                }
                Intent intent = new Intent(this,SelectPhotoActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("photos",selectedPhotos);
                intent.putExtras(b);
                // The current selection goes to SelectPhotoActivity under "photos", and its reply
                // returns under code 100.
                startActivityForResult(intent, 100);

                break;
            case R.id.line_camera:
                if (selectedPhotos.size() > 5) {
                    showToast(getResources().getString(R.string.text_topic_content_pic_max_num));
                    photoLayout.setVisibility(View.VISIBLE);
                    break;
                }
                // Every capture uses its own file name in the cache path.
                cameraImagePath = getCachePath(this) + "icon_" + System.currentTimeMillis() + ".jpg";
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the MediaStore EXTRA_OUTPUT key, so the camera writes the full image
                // to cameraImagePath.
                intent1.putExtra("output", Uri.fromFile(new File(cameraImagePath)));
                startActivityForResult(intent1, REQUEST_CAMERA);
                break;
            case R.id.btn_block:
                Object tag = v.getTag();
                // Crop buttons carry their slot as the tag. The slot's photo goes to
                // BlockActivity, and the edit returns as 401/402.
                if (tag instanceof ImgPhotoLarge) {
                    ImgPhotoLarge img = (ImgPhotoLarge)tag;
                    PhotoInfo p = img.p;
                    Intent intent2 = new Intent(this,BlockActivity.class);
                    Bundle bb = new Bundle();
                    bb.putSerializable("photoInfo", p);
                    intent2.putExtras(bb);
                    startActivityForResult(intent2, 401);
                }

                break;
            default:
                break;
        }
        // Runs after the switch for any MyButton, which here are the slot cancel buttons. It hides
        // the slot and removes its photo from selectedPhotos.
        if (v instanceof MyButton) {
            RelativeLayout pa = (RelativeLayout) v.getParent();
            pa.setVisibility(View.GONE);

            ImgPhotoLarge param1 = (ImgPhotoLarge) ((MyButton) v).param1;
            selectedPhotos.remove(param1.p);

        }

    }





    public void createPhotoDialog() {
        // Offers two choices, album first and then camera, and PhotoPickListener handles the pick.
        // The dialog is built once in initView and shown from btn_add.
        String[] items = new String[] {getResources().getString(R.string.text_xiangce), getResources().getString(R.string.text_paizhao)};
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.text_caozuo))
                .setSingleChoiceItems(items, 0, new PhotoPickListener(this)).create();
        photoSourceDialog = dialog;
    }


    /**
     * 处理后退
     */
    @Override
    public void onBackPressed() {
        // Back first hides an open photo panel; only a second press leaves the activity.
        if (photoLayout.getVisibility() == View.VISIBLE) {
            photoLayout.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard() {
        // Hides the soft keyboard for the window of the currently focused view.
        InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
