/*
 * Lists coupons in recycled item_coupon_with_top_space rows, drawing the name, the amount with a
 * currency label, and a status line chosen by the mode passed in. bindStatus runs for each row:
 * mode 1 (MODE_UNUSED) and mode 2 (MODE_USED) show the validity range, and mode 3 shows a fixed
 * label. Only the first row shows a top spacer. When showSelectLabel is set, each coupon's
 * isSelected flag toggles a select label. Row clicks go to the Context, which must implement
 * View.OnClickListener, with the Coupon as the parent view's tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.model.Coupon;

import java.text.DecimalFormat;
import java.util.List;

public class CouponAdapter extends BaseAdapter implements View.OnClickListener {
	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	
	public static int MODE_UNUSED = 1;
	public static int MODE_USED = 2;
	
	private Context context;
	private List<Coupon> coupons;
	private int mode;
	private LayoutInflater inflater;
	private String timeLabel = "";
	/**
	 * When false, getView never touches labelView, so it keeps the visibility set in the layout.
	 */
	private boolean showSelectLabel;
	private String moneyLabel = "";
	private String validTimePrefix = "";

	public CouponAdapter(Context context, List<Coupon> coupons, int mode, boolean showSelectLabel) {
		super();
		this.context = context;
		this.coupons = coupons;
		this.mode = mode;
		this.showSelectLabel = showSelectLabel;
		inflater = LayoutInflater.from(context);
		Resources r = context.getResources();
		timeLabel = r.getString(R.string.mall_coupon_title_6);
		moneyLabel = r.getString(R.string.mark_money);
		validTimePrefix = r.getString(R.string.mall_coupon_title_7); 
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int arg0) {
		return coupons.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	static class ViewHolder {
		TextView titleText;//优惠券名
		TextView contentText;//优惠券描述
		TextView moneyText;//金额
		ImageView usedIcon;//已经使用的标记
		View labelView;//选择标签
		View spaceView;//空白部分
		View parentView;//父布局
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder vh = null;
		if (arg1 == null) {
			vh = new ViewHolder();
			arg1 = inflater.inflate(R.layout.item_coupon_with_top_space, arg2, false);
			vh.titleText = (TextView) arg1.findViewById(R.id.title);
			vh.contentText = (TextView) arg1.findViewById(R.id.content);
			vh.moneyText = (TextView) arg1.findViewById(R.id.text_money);
			vh.usedIcon = (ImageView) arg1.findViewById(R.id.img_used);
			vh.parentView = arg1.findViewById(R.id.lv_parent);
			vh.labelView = arg1.findViewById(R.id.coupon_label);
			vh.spaceView = arg1.findViewById(R.id.view_space);
			arg1.setTag(vh);
		} else {
			vh = (ViewHolder) arg1.getTag();
		}
		
		Coupon coupon = coupons.get(arg0);
		
		vh.titleText.setText(coupon.name);
		bindStatus(vh, coupon);
		// Without data, no amount is shown.
		if (coupon.data != null) {
			vh.moneyText.setText(moneyLabel+formatMoney(coupon.data.value));
		} else {
			vh.moneyText.setText("");
		}
		
		vh.parentView.setOnClickListener((View.OnClickListener) context);
		vh.parentView.setTag(coupon);
		
		// Only position 0 shows the spacer, giving the list a gap above its first coupon; other
		// rows hide it, so a recycled first row loses it again.
		if (arg0 == 0) {
			vh.spaceView.setVisibility(View.VISIBLE);
		}else{
			vh.spaceView.setVisibility(View.GONE);
		}
		
		if (showSelectLabel) {
			if (coupon.isSelected) {
				vh.labelView.setVisibility(View.VISIBLE);
			}else{
				vh.labelView.setVisibility(View.GONE);
			}
		}
		
		return arg1;
	}
	
	private void bindStatus(ViewHolder vh, Coupon coupon) {
		// Modes 1 and 2 differ only in the money text's selected state and the used stamp. Mode 3
		// leaves the money text's selected state as the recycled row had it, and any other mode
		// changes nothing.
		switch (mode) {
		case 1:
			vh.contentText.setText(validTimePrefix+formatDate(coupon.valid_begin_time)+"-"+formatDate(coupon.valid_end_time));
			vh.moneyText.setSelected(true);
			vh.usedIcon.setVisibility(View.GONE);
			break;
		case 2:
			vh.contentText.setText(validTimePrefix+formatDate(coupon.valid_begin_time)+"-"+formatDate(coupon.valid_end_time));
			vh.moneyText.setSelected(false);
			vh.usedIcon.setVisibility(View.VISIBLE);
			break;
		case 3:
			vh.contentText.setText(timeLabel);
			vh.usedIcon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the text before the first space and turns every hyphen into a dot, so "1-2-3 x"
	 * becomes "1.2.3". A string with no space makes indexOf return -1 and substring throw, and a
	 * null throws too; getView catches neither.
	 */
	private static String formatDate(String dateString){
		String subString = dateString.substring(0, dateString.indexOf(" "));
		Log.e("subsss", subString+"---"+subString.indexOf("-"));
		String string = subString.replaceAll("-", ".");
		return string;
	}
	
	public String formatMoney(float d) {
		// "#.00" has no integer digit: 12 gives "12.00" and 0.5 gives ".50". A result starting with
		// "." gets the leading "0", giving "0.50" or "0.00".
		DecimalFormat df = new DecimalFormat("#.00");   
		String string = df.format(d);
		if (string.startsWith(".")) {
			string = 0+string;
		}
		return string;   
	}  
	
	@Override
	public void onClick(View arg0) {
		try {
			switch (arg0.getId()) {
			case R.id.lv_parent:
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
