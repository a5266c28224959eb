/*
 * Holds one liked star: the star's id, the time it was liked and the Star itself, which starts as
 * an empty object rather than null. It also has an isSelected flag.
 */
package com.selrivio.model.star;

import java.io.Serializable;

/** A star the user liked. */
public class Favor implements Serializable {
	private static final long serialVersionUID = 1L;

	public String star_id = "";
	public String create_time = "";
	public Star star = new Star();

	public boolean isSelected;

	public String getStar_id() {
		return star_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public Star getStar() {
		return star;
	}
}
