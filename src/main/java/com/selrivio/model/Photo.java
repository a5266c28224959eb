/*
 * Serializable photo record tying an Image and a Star to ids, status and timestamps. equals and
 * hashCode both use exactly id, status, create_time, update_time and image. Two photos with the
 * same values for these are therefore equal whatever their index, star_id, image_id or star; the
 * two methods must keep the same field set. toString prints the same five fields.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;
import com.selrivio.model.star.Star;

import java.io.Serializable;

public class Photo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public int index;
	public String status;
	public String create_time;
	public String update_time;
	public String star_id;
	public String image_id;

	public Star star;
	public Image image;

	public Photo() {
		id = "";
		status = "";
		create_time = "";
		update_time = "";
		star_id = "";
		star = new Star();
		image_id = "";
		image = new Image();
	}

	/**
	 * Sets the five given fields from the arguments and gives star, star_id and image_id the same
	 * starting values as the no-argument constructor; index stays 0.
	 */
	public Photo(
					String id, 
					String status, 
					String create_time,
					String update_time, 
					Image image
				) {
		super();
		star_id = "";
		star = new Star();
		image_id = "";
		this.id = id;
		this.status = status;
		this.create_time = create_time;
		this.update_time = update_time;
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier mix over the five fields, with null mapped to 0. Starting at 1,
		// after create_time the result is 31 + h(create_time); each later field multiplies the
		// result by 31 and adds its own hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((create_time == null) ? 0 : create_time.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((image == null) ? 0 : image.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		result = prime * result + ((update_time == null) ? 0 : update_time.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match rather than instanceof, so a subclass instance is never equal to a
		// plain Photo.
		if (getClass() != obj.getClass())
			return false;
		Photo other = (Photo) obj;
		if (create_time == null) {
			if (other.create_time != null)
				return false;
		} else if (!create_time.equals(other.create_time))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		// Image comparison relies on Image.equals to decide whether two separately created images
		// count as equal.
		if (image == null) {
			if (other.image != null)
				return false;
		} else if (!image.equals(other.image))
			return false;
		if (status == null) {
			if (other.status != null)
				return false;
		} else if (!status.equals(other.status))
			return false;
		if (update_time == null) {
			if (other.update_time != null)
				return false;
		} else if (!update_time.equals(other.update_time))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Photo [id=" + id + ", status=" + status + ", create_time=" + create_time + ", update_time="
				+ update_time + ", image=" + image + "]";
	}

}
