package com.selrivio.photo.picker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selrivio.R;
import com.selrivio.activity.SelectOnePhotoActivity;
import com.selrivio.activity.SelectPhotoActivity;
import com.selrivio.h.picker.adapter.PhotoSelectAdapter;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.h.picker.model.PhotoList;
import com.selrivio.view.ImgPhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of the photo picker: one folder's photos in a grid ("list" argument). Ticking a
 * photo puts it in the host's strip of selected thumbnails (while the strip has a free view),
 * unticking takes it out; the host is told after each change.
 */
public class PhotoGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	public interface PhotoGridListener {
		void onSelectionChanged(List<PhotoInfo> photos);
	}

	private PhotoGridListener listener;
	private List<PhotoInfo> photos;
	private PhotoSelectAdapter adapter;
	private LinearLayout container;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (PhotoGridListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		photos = ((PhotoList) getArguments().getSerializable("list")).getPhotos();
		GridView gridView = new GridView(getActivity());
		gridView.setNumColumns(3);
		adapter = new PhotoSelectAdapter(getActivity(), photos, gridView);
		container = (LinearLayout) getActivity().findViewById(R.id.lv_imgs);
		adapter.container = container;
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		return gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoInfo photo = photos.get(position);
		// the strip's free views: the host keeps them in a list
		List<ImgPhotoInfo> freeViews = getActivity() instanceof SelectPhotoActivity
				? ((SelectPhotoActivity) getActivity()).unusedImageViews
				: ((SelectOnePhotoActivity) getActivity()).availableViews;
		ArrayList<PhotoInfo> added = new ArrayList<PhotoInfo>();
		if (photo.isSelected()) {
			for (int i = 0; i < container.getChildCount(); i++) {
				ImgPhotoInfo thumb = (ImgPhotoInfo) container.getChildAt(i);
				if (thumb.photoInfo.getPathAbsolute().equals(photo.getPathAbsolute())) {
					container.removeView(thumb);
					freeViews.add(thumb);
					break;
				}
			}
			photo.setSelected(false);
		} else if (freeViews.size() > 0) {
			added.add(photo);
		}
		// the host adds the new thumbnail (decoding it) and updates its strip's label
		if (getActivity() instanceof SelectPhotoActivity) {
			((SelectPhotoActivity) getActivity()).loadSelectedBitmaps(added);
		} else {
			((SelectOnePhotoActivity) getActivity()).addPhotoViews(added);
		}
		adapter.refreshCheckState(position);
		listener.onSelectionChanged(photos);
	}
}
