/*
 * Holds one ranked recommendation or search hit: its rank, its previous rank, its score and the
 * object it points at, typed as Goods or AdObject.
 */
package com.selrivio.model.topic;

import com.selrivio.model.Goods;

import java.io.Serializable;

public class Recommend implements Serializable {
	private static final long serialVersionUID = 1L;

	public String type = "";
	public String object_type = "";
	public String show_words = "";
	public int rank;
	public int old_rank = -1;
	public float score;
	public Goods object;

	public AdObject object_no;
}
