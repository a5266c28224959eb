/*
 * A serializable coupon record whose identity is its id alone. equals and hashCode look only at
 * id, so a HashSet keeps one coupon per id, whatever the name, type, dates or data.
 */
package com.selrivio.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Coupon implements Serializable {

	/**
	 * 优惠券
	 */
	public String name = "";
	public String id = "";
	public String user_id = "";
	public String type = "";
	public String valid_begin_time = "";
	public String valid_end_time = "";

	public CouponData data;
	public boolean isSelected;

	/**
	 * An inner, non-static class, so each CouponData holds a reference to its enclosing Coupon,
	 * and serializing it also serializes that Coupon.
	 */
	public class CouponData implements Serializable {
		public float value;

		@Override
		public String toString() {
			return "CouponData [value=" + this.value + "]";
		}
	}

	@Override
	public String toString() {
		return "Coupon [name=" + this.name + ", id=" + this.id + ", user_id="
				+ this.user_id + ", type=" + this.type + ", valid_begin_time="
				+ this.valid_begin_time + ", valid_end_time="
				+ this.valid_end_time + ", data=" + this.data + "]";
	}

	@Override
	public int hashCode() {
		// The hash is 31 plus the id's hash; a null id gives 31.
		int result = 31;
		result += this.id == null ? 0 : this.id.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;

		// The exact class must match, so an instance of a subclass never equals a plain Coupon
		// with the same id.
		if (getClass() != obj.getClass()) return false;
		Coupon c = (Coupon) obj;
		if (this.id == null) {
			if (c.id != null) return false;
		} else if (!this.id.equals(c.id)) {
			return false;
		}
		return true;
	}
}
