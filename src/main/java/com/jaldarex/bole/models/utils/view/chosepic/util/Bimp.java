/*
 * Static holder shared by other screens: the list of pictures picked so far, plus the int max.
 */
package com.jaldarex.bole.models.utils.view.chosepic.util;

import java.util.ArrayList;

/**
 * Pictures picked for the prize being edited.
 */
public class Bimp {
	public static int max = 0;
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
