/*
 * Lists shipping addresses in a ListView, one item_address row per entry, reusing rows through a
 * ViewHolder kept in the row's tag. Each row shows consignee, phone, address and a default marker.
 * Clicks on its set-default, edit, delete and body views all go to the hosting Context, which must
 * implement View.OnClickListener, and the clicked view's tag is the row's Address. The selectable
 * flag and the public showBottomBar flag decide whether the selection tick and the bottom edit bar
 * appear, and both are read again on every getView call.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.model.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener {
	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	
	public static int MODE_NORMAL = 0;
	public static int MODE_SELECTABLE = 1;
	
	private Context context;
	private List<Address> addresses;
	private LayoutInflater inflater;
	/**
	 * Resolved once in the constructor so getView does no resource lookups: defaultLabel is shown
	 * beside a default address and defaultLabelAlt beside any other.
	 */
	private String defaultLabel = "";
	private String defaultLabelAlt = "";
	public boolean selectable;
	public boolean showBottomBar;//是否显示底部编辑删除
	
	public AddressAdapter(Context context, List<Address> addresses, boolean selectable) {
		super();
		this.context = context;
		this.addresses = addresses;
		this.selectable = selectable;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources r = context.getResources();
		defaultLabel = r.getString(R.string.mall_address_label_default_2);
		defaultLabelAlt = r.getString(R.string.mall_address_label_default_1);
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int arg0) {
		return addresses.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Caches the row's child views after one findViewById pass; it rides in the row's tag so a
	 * recycled row skips the lookups.
	 */
	static class ViewHolder {
		TextView nameText;//姓名
		TextView phoneText;//电话
		TextView defaultText;//默认
		ImageView selectIcon;//选择
		TextView addressText;//地址
		
		ImageView defaultIcon;//设置默认
		TextView setDefaultText;
		View setDefaultLayout;
		TextView editText;//编辑
		TextView deleteText;//删除
		View parentView;
		View lineView;
		View bottomLayout;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder vh = null;
		if (arg1 == null) {
			vh = new ViewHolder();
			arg1 = inflater.inflate(R.layout.item_address, arg2, false);
			vh.nameText = (TextView) arg1.findViewById(R.id.text_user_name);
			vh.phoneText = (TextView) arg1.findViewById(R.id.text_phone);
			vh.defaultText = (TextView) arg1.findViewById(R.id.text_default);
			vh.selectIcon = (ImageView) arg1.findViewById(R.id.btn_select);
			vh.addressText = (TextView) arg1.findViewById(R.id.text_address);
			
			vh.defaultIcon = (ImageView) arg1.findViewById(R.id.img_set_default);
			vh.setDefaultText = (TextView) arg1.findViewById(R.id.text_set_default);
			vh.editText = (TextView) arg1.findViewById(R.id.text_edit);
			vh.deleteText = (TextView) arg1.findViewById(R.id.text_delete);
			vh.parentView = arg1.findViewById(R.id.lv_parent);
			vh.setDefaultLayout = arg1.findViewById(R.id.lv_set_default);
			vh.lineView = arg1.findViewById(R.id.img_line_bottom);
			vh.bottomLayout = arg1.findViewById(R.id.lv_bottom);
			arg1.setTag(vh);
		} else {
			vh = (ViewHolder) arg1.getTag();
		}
		Address entity = addresses.get(arg0);
		
		vh.nameText.setText(entity.consignee);
		vh.phoneText.setText(entity.mobile);
		// is_default is a string compared with "true"; any other value, including "True", hides
		// the marker, and a null throws.
		vh.defaultText.setVisibility(entity.is_default.equals("true")?View.VISIBLE:View.INVISIBLE);
		vh.addressText.setText(entity.displayAddress);
		// The cast throws ClassCastException unless the Context implements View.OnClickListener.
		// The tags set here and below let its handler read back the Address from whichever view
		// was clicked.
		vh.setDefaultLayout.setOnClickListener((View.OnClickListener) context);
		vh.setDefaultLayout.setTag(entity);
		vh.editText.setOnClickListener((View.OnClickListener) context);
		vh.deleteText.setOnClickListener((View.OnClickListener) context);
		vh.parentView.setOnClickListener((View.OnClickListener) context);
		
		vh.parentView.setTag(entity);
		vh.editText.setTag(entity);
		vh.deleteText.setTag(entity);
		
		if (entity.is_default.equals("true")) {
			vh.defaultIcon.setSelected(true);
			vh.setDefaultText.setText(defaultLabel);
		}else{
			vh.defaultIcon.setSelected(false);
			vh.setDefaultText.setText(defaultLabelAlt);
		}
		
		// In management mode (selectable false) the tick follows entity.isSelected and the bottom
		// bar follows showBottomBar. In selectable mode only the tick is hidden; the bottom bar
		// and line keep whatever visibility the inflated or recycled row already had.
		if (!selectable) {
			//地址管理
			if (entity.isSelected) {
				vh.selectIcon.setVisibility(View.VISIBLE);
			}else{
				vh.selectIcon.setVisibility(View.GONE);
			}
			//显示底部按钮
			if (showBottomBar) {
				vh.bottomLayout.setVisibility(View.VISIBLE);
				vh.lineView.setVisibility(View.VISIBLE);
			}else{
				vh.bottomLayout.setVisibility(View.GONE);
				vh.lineView.setVisibility(View.GONE);
			}
		}else{
			vh.selectIcon.setVisibility(View.GONE);
		}
			
		return arg1;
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
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

}
