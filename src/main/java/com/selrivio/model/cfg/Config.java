/*
 * Holds the app configuration: a version number and a Data block. Data carries the minimum app
 * version, the report group id, the service domains, three Im values in seconds and the
 * customer-service group. Every nested object and string starts non-null, so readers get "" rather
 * than null for unset values.
 */
package com.selrivio.model.cfg;

import java.io.Serializable;

/** The server's app configuration (/cfg), kept in preferences under "FieldConfig". */
public class Config implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * This is the only numeric field; every other value here, including the Im seconds, is a
	 * string.
	 */
	public int version;
	public Data data = new Data();

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;

		public String min_app_version = "";
		public String good_report_group_id = "";
		/**
		 * Holds one host per service, each starting as an empty string.
		 */
		public Domain domain = new Domain();
		public Im im = new Im();
		public Weikefu weikefu = new Weikefu();
	}

	public static class Domain implements Serializable {
		private static final long serialVersionUID = 1L;

		public String api = "";
		public String upload = "";
		public String face = "";
		public String static_domain = "";
		public String www = "";
		public String im = "";
	}

	public static class Im implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * These seconds are strings and must be parsed before use as numbers.
		 */
		public String horn_newest_seconds = "";
		public String horn_list_seconds = "";
		public String p2p_seconds = "";
	}

	/** The customer-service chat group. */
	public static class Weikefu implements Serializable {
		private static final long serialVersionUID = 1L;

		public String groupid = "";
	}
}
