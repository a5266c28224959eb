/*
 * Serializable titled group of works, kept both as work_ids and as Work objects; both lists and
 * all strings start empty.
 */
package com.welbelio.lu.model;

import com.selrivio.model.Work;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumRecommend implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	public String		title;
	public List<String> work_ids;
	public String		update_time;
	public List<Work> 	works;
	
	public AlbumRecommend() 
	{
		title 		= "";
		work_ids 	= new ArrayList<String>();
		update_time = "";
		works 		= new ArrayList<Work>();
	}
	
}
