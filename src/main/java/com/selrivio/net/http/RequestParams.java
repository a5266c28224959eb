/*
 * Keeps text fields and files in insertion-ordered maps and drops a null key or value; each file's
 * content type is stored under the same key in a map of its own.
 */
package com.selrivio.net.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of one request: text fields, and files that make the POST a multipart upload.
 */
public class RequestParams {

	final Map<String, String> fields = new LinkedHashMap<String, String>();
	final Map<String, File> files = new LinkedHashMap<String, File>();
	final Map<String, String> fileTypes = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			fields.put(key, value);
		}
	}

	public void put(String key, File file, String contentType) {
		if (key != null && file != null) {
			files.put(key, file);
			// A repeated key overwrites both the file and its type, so the two maps always hold
			// the same keys.
			fileTypes.put(key, contentType);
		}
	}

	public void putFile(String key, File file, String contentType) {
		put(key, file, contentType);
	}
}
