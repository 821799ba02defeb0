/*
 * Holds three link strings, myActivity, myPrize and square, each read and written through a getter
 * and setter pair with no checks or defaults.
 */
package com.jaldarex.bole.controllers.entity.first;

/**
 * 系统列表URL
 */
public class systemUrl {
	private String myActivity;
	private String myPrize;
	private String square;

	public String getMyActivity() {
		return myActivity;
	}

	public void setMyActivity(String myActivity) {
		this.myActivity = myActivity;
	}

	public String getMyPrize() {
		return myPrize;
	}

	public void setMyPrize(String myPrize) {
		this.myPrize = myPrize;
	}

	public String getSquare() {
		return square;
	}

	public void setSquare(String square) {
		this.square = square;
	}
	
	
}
