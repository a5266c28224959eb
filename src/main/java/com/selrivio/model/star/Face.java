package com.selrivio.model.star;

import java.io.Serializable;

/** A face recognized in a searched photo, with the star it matches. */
public class Face implements Serializable {
	private static final long serialVersionUID = 1L;

	public Star star = new Star();
}
