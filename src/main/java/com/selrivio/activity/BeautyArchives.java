/*
 * Shows the profile of a Star passed in the "star" extra as eleven labelled text rows and lets the
 * user copy any row's value. bindStarInfo, run from onCreate, loads the star, wires the collect
 * and return buttons, builds the copy dialog and gets the HTTP client. Each row's tag holds its
 * bare value without the label; a long press moves that tag onto the dialog's copy button, and
 * clicking that button writes it to the clipboard. collectStar posts the star id and relies on
 * star and client being set by bindStarInfo.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.model.star.Star;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

public class BeautyArchives extends YlActivity implements View.OnClickListener, View.OnLongClickListener {

  private static final String TAG = "BeautyArchives";

  /**
   * Not null once bindStarInfo has run, since every failure path substitutes an empty Star.
   */
  private Star star;

  /**
   * Created once in bindStarInfo, shown by a long press and cancelled by the copy click.
   */
  private Dialog dialog;

  private HttpClient2 client = null;

  /**
   * Its tag carries the text to copy and is overwritten on each long press.
   */
  private Button copyButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_beauty_archives);
    bindStarInfo();
  }

  /**
   * 收藏艺人
   * 
   * @param url 请求地址
   */
  public void collectStar(String url) {

    RequestParams params = new RequestParams();
    // Sends only star_id; ArchivesCallback receives the response, and calling this before
    // bindStarInfo would find star and client still null.
    params.put("star_id", star.getId());
    client.post(url, params, new ArchivesCallback(this));

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_return: {
        finish();
        break;
      }
      case R.id.btn_copy: {
        // Closes the dialog first, then copies the tag that onLongClick put on this button.
        dialog.cancel();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // android.content.ClipboardManager exists from API 11, matching the greater-than-10 check
        // in onLongClick.
        if (currentapiVersion >= 11) {
          try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText((String) v.getTag());
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
        break;
      }
      default: {
        break;
      }
    }
  }

  @Override
  public boolean onLongClick(View v) {

    // All eleven profile rows share this handler.
    switch (v.getId()) {
      case R.id.text_1:
      case R.id.text_2:
      case R.id.text_3:
      case R.id.text_4:
      case R.id.text_5:
      case R.id.text_6:
      case R.id.text_7:
      case R.id.text_8:
      case R.id.text_9:
      case R.id.text_10:
      case R.id.text_11:
        try {
          int currentapiVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
          if (currentapiVersion > 10) {
            // Moving the row's tag onto the button before showing the dialog makes the copy click
            // use this row's value.
            copyButton.setTag(v.getTag());
            dialog.show();
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      default: {
        break;
      }
    }
    // Returning false leaves the long press unconsumed.
    return false;

  }

  /**
   * Loads the star, then fills each row with the label text from resources, a full-width colon and
   * the value, while the tag holds the value alone so copying omits the label. Row 7 joins height
   * and weight, so 170 and 50 show and copy as "170cm/50kg".
   */
  public void bindStarInfo() {
    try {
      // With null extras, getExtras() throws and the catch substitutes an empty Star. A bundle
      // without "star" returns null, which is replaced by an empty Star as well.
      this.star = (Star) getIntent().getExtras().getSerializable("star");
      if (this.star == null) {
        this.star = new Star();
      }
    } catch (Exception e) {
      this.star = new Star();
    }

    ImageButton collectButton = findViewById(R.id.btn_collect);
    collectButton.setOnClickListener(new DrawableRestartListener(this, collectButton));
    LayoutInflater factory = LayoutInflater.from(this);
    // Inflated without a parent because the dialog hosts this view.
    View layout = factory.inflate(R.layout.view_alert_copy, null);
    this.copyButton = layout.findViewById(R.id.btn_copy);
    this.copyButton.setOnClickListener(this);
    this.dialog = new Dialog(this, R.style.dialog);
    this.dialog.setContentView(layout);

    // Set here so collectStar has a client once the screen is built.
    client = HttpClient2.getInstance(this);

    findViewById(R.id.btn_return).setOnClickListener(this);

    ((TextView) findViewById(R.id.text_1)).setText(getResources().getString(R.string.text_star_name) + "：" + star.getNames());
    ((TextView) findViewById(R.id.text_1)).setTag(star.getNames());
    ((TextView) findViewById(R.id.text_1)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_2)).setText(getResources().getString(R.string.text_star_nick) + "：" + star.getNicks());
    ((TextView) findViewById(R.id.text_2)).setTag(star.getNicks());
    ((TextView) findViewById(R.id.text_2)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_3)).setText(getResources().getString(R.string.text_star_birthday) + "：" + star.getBirthday());
    ((TextView) findViewById(R.id.text_3)).setTag(star.getBirthday());
    ((TextView) findViewById(R.id.text_3)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_4)).setText(getResources().getString(R.string.text_star_constellation) + "："
        + star.getConstellation());
    ((TextView) findViewById(R.id.text_4)).setTag(star.getConstellation());
    ((TextView) findViewById(R.id.text_4)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_5)).setText(getResources().getString(R.string.text_star_birth_place) + "："
        + star.getBirthplace());
    ((TextView) findViewById(R.id.text_5)).setTag(star.getBirthplace());
    ((TextView) findViewById(R.id.text_5)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_6)).setText(getResources().getString(R.string.text_star_blood) + "：" + star.getBlood());
    ((TextView) findViewById(R.id.text_6)).setTag(star.getBlood());
    ((TextView) findViewById(R.id.text_6)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_7)).setText(getResources().getString(R.string.text_star_height_weight) + "："
        + star.getHeight() + "cm/" + star.getWeight() + "kg");
    
    ((TextView) findViewById(R.id.text_7)).setTag(star.getHeight() + "cm/" + star.getWeight() + "kg");

    ((TextView) findViewById(R.id.text_7)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_8)).setText(getResources().getString(R.string.text_star_bwh) + "：" + star.getBwh());
    ((TextView) findViewById(R.id.text_8)).setTag(star.getBwh());

    ((TextView) findViewById(R.id.text_8)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_9)).setText(getResources().getString(R.string.text_star_interest) + "：" + star.getInterest());
    ((TextView) findViewById(R.id.text_9)).setTag(star.getInterest());
    ((TextView) findViewById(R.id.text_9)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_10)).setText(getResources().getString(R.string.text_star_shoe) + "：" + star.getShoe());
    ((TextView) findViewById(R.id.text_10)).setTag(star.getShoe());
    ((TextView) findViewById(R.id.text_10)).setOnLongClickListener(this);
    ((TextView) findViewById(R.id.text_11)).setText(getResources().getString(R.string.text_star_active_year) + "：" + star.getActive_year());
    ((TextView) findViewById(R.id.text_11)).setTag(star.getActive_year());
    ((TextView) findViewById(R.id.text_11)).setOnLongClickListener(this);

  }

}
