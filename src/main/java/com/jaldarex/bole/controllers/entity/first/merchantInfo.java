/*
 * Merchant profile as it comes back with a login: identity, contact details, category, map
 * coordinates and an avatar object.
 */
package com.jaldarex.bole.controllers.entity.first;

import java.io.Serializable;

/**
 * 商户信息（登录返回）
 */
public class merchantInfo implements Serializable {

	private String userId;
	private String name;
	private String address;
	private String tel;
	private String wechat;
	private String category;
	/**
	 * Both coordinates are strings and need parsing before they can be used as numbers.
	 */
	private String longtitude;
	private String latitude;
	private avatar avatar;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getWechat() {
		return wechat;
	}

	public String getCategory() {
		return category;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public avatar getAvatar() {
		return avatar;
	}
}
