/*
 * Holds the profile data of one star. Star extends AdObject, so it also carries a poster image.
 * Its string fields start empty, and its tags list and avatar start as empty objects, so the
 * getters return nothing null unless a field is overwritten. parseFromJSON builds a separate Star
 * from a JSON object through Gson. setName and setIs_favored are the only setters, and public
 * fields can be written directly.
 */
package com.selrivio.model.star;

import com.google.gson.Gson;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.AdObject;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Star extends AdObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String names = "";
	public String nicks = "";
	public String birthday = "";
	public String constellation = "";
	public String birthplace = "";
	public String blood = "";
	public String height = "";
	public String weight = "";
	public String bwh = "";
	public String interest = "";
	public String shoe = "";
	public String active_year = "";
	public String intro = "";
	public String status = "";
	public String group_id = "";
	public List<String> tags = new ArrayList<String>();
	public Image avatar = new Image();
	public boolean is_favored;

	/**
	 * Returns a new object instead of filling this one: the JSONObject is turned back into text
	 * and read by Gson. The receiver's fields are not touched, so callers must use the return
	 * value.
	 */
	public Star parseFromJSON(JSONObject obj) {
		return new Gson().fromJson(obj.toString(), Star.class);
	}

	public String getId() {
		return id;
	}

	public String getNames() {
		return names;
	}

	/**
	 * Writes names, the same field that getNames reads.
	 */
	public void setName(String name) {
		this.names = name;
	}

	public String getNicks() {
		return nicks;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getBirthplace() {
		return birthplace;
	}

	public String getBlood() {
		return blood;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getBwh() {
		return bwh;
	}

	public String getInterest() {
		return interest;
	}

	public String getShoe() {
		return shoe;
	}

	public String getActive_year() {
		return active_year;
	}

	public List<String> getTags() {
		return tags;
	}

	public Image getAvatar() {
		return avatar;
	}

	public String getStatus() {
		return status;
	}

	public boolean isIs_favored() {
		return is_favored;
	}

	public void setIs_favored(boolean is_favored) {
		this.is_favored = is_favored;
	}
}
