/*
 * Holds one audio column entry: its title, stage number, topic and audio ids, the audio url, an
 * image, a play count, and post and like counts.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;

import java.io.Serializable;

public class AudioColumn implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title = "";
	public int stage_no;
	public String topic_id = "";
	public String audio_id = "";
	/**
	 * The nested objects start as empty instances, so audio.url reads as "" and the counts as 0
	 * until data fills them.
	 */
	public Audio audio = new Audio();
	public Image image = new Image();
	public MetricStat metric_stat = new MetricStat();
	public TopicStat topic_stat = new TopicStat();

	public boolean isPlaying;
	public boolean isSelected;

	public static class Audio implements Serializable {
		private static final long serialVersionUID = 1L;

		public String url = "";
	}

	public static class MetricStat implements Serializable {
		private static final long serialVersionUID = 1L;

		public int play_count;
	}

	public static class TopicStat implements Serializable {
		private static final long serialVersionUID = 1L;

		public int post_count;
		public int like_count;
	}
}
