/*
 * Builds a list of the device's image folders each time its view is created, and hands the tapped
 * folder's photo list to the activity. The activity must implement PhotoPickListener, or the cast
 * in onAttach throws a ClassCastException.
 */
package com.selrivio.photo.picker;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrivio.h.picker.adapter.FolderAdapter;
import com.selrivio.h.picker.model.PhotoFolder;
import com.selrivio.h.picker.model.PhotoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * First page of the photo picker: the device's image folders, newest photos first; tapping a
 * folder hands its photos to the host.
 */
public class PhotoListFragment extends Fragment implements AdapterView.OnItemClickListener {

	public interface PhotoPickListener {
		void showPhotoGrid(List<PhotoInfo> photos);
	}

	private PhotoPickListener listener;
	private List<PhotoFolder> folders;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (PhotoPickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// The same list backs the adapter and onItemClick, so a tapped row's position indexes the
		// right folder.
		folders = loadFolders();
		listView.setAdapter(new FolderAdapter(getActivity(), folders));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.showPhotoGrid(folders.get(position).getPhotos());
	}

	/** Groups the media store's images by their folder (bucket); a folder's cover is its newest photo. */
	private List<PhotoFolder> loadFolders() {
		// LinkedHashMap keeps folders in the order their first photo arrives; rows come newest
		// first, so folders are ordered by their newest photo, and each folder's photos also stay
		// newest first.
		Map<Integer, PhotoFolder> map = new LinkedHashMap<Integer, PhotoFolder>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor gives an empty folder list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PhotoInfo photo = new PhotoInfo();
				// Cursor indexes follow the columns array: 0 is the id, 1 the file path, 2 the
				// bucket id and 3 the bucket name.
				photo.setImageId(cursor.getInt(0));
				photo.setPathAbsolute(cursor.getString(1));
				photo.setPathFile("file://" + cursor.getString(1));
				int bucketId = cursor.getInt(2);
				PhotoFolder folder = map.get(bucketId);
				if (folder == null) {
					folder = new PhotoFolder();
					folder.setFolderId(bucketId);
					folder.setName(cursor.getString(3));
					folder.setPath(photo.getPathAbsolute());
					folder.setKey(photo.getPathFile());
					folder.setPhotos(new ArrayList<PhotoInfo>());
					map.put(bucketId, folder);
				}
				folder.getPhotos().add(photo);
			}
			cursor.close();
		}
		return new ArrayList<PhotoFolder>(map.values());
	}
}
