/*
 * Scales a view tree drawn for a 720-pixel-wide portrait design to the current screen, and strips
 * backgrounds from a tree on teardown. The first entry point called while dm is null fills the
 * static metrics and ratios. Every later call reuses them, whatever Activity it is given.
 * SubViewAdaption walks the tree depth-first: ResetwidthAndHeight multiplies widths by the width
 * ratio and heights by the usable-height ratio. Leaf TextViews get their text scaled by the width
 * ratio alone, so text follows screen width even when the height ratio differs.
 */
package com.tellalin.android.screen;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 屏幕适配<br>
 * 字体和图片缩放系数始终取横向比例：SIZE_FONT_SCAL=Horizontal_Width<br>
*/
public class ScreenAdaptationV_H {

	public static final float REFER_PX_WIDTH = 720;//参考像素720宽度竖屏设计
	public static final float REFER_PX_HEIGHT = 1230;//参考像素1230高度竖屏设计
    public static final float REFER_PX_TOP = 50;//参考状态栏高度

	/**
	 * Usable height (screen height minus status bar) over 1230. It is 0 until InitDisplayMetrics
	 * runs, so non-flag sizes scaled earlier come out 0.
	 */
	public static float Vertical_Height = 0;
	public static float Horizontal_Width = 0;
	public static float Top_px=0;
	public static DisplayMetrics dm = null;

	/**
	 * Equals Horizontal_Width after initialisation, as does Display_Scal.
	 */
	public static double SIZE_FONT_SCAL;
	public static float Display_Scal;
	
	/**
	 * All four branches below assign Horizontal_Width, so the result never depends on the
	 * comparisons. Example: 1080x2340 with an 80 px bar gives 1.5 and (2340-80)/1230 ≈ 1.837, and
	 * the font scale is 1.5.
	 */
	public static void InitDisplayMetrics(Activity context) {
		context.getWindowManager().getDefaultDisplay();
		dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Subtracted from the height, so it must be read first; it is 0 if the lookup fails, and
		// then the full height is used.
		Top_px=getStatusBarHeight(context);
        Horizontal_Width = dm.widthPixels / REFER_PX_WIDTH;
        Vertical_Height = (dm.heightPixels-Top_px) / REFER_PX_HEIGHT;
		
		System.out.println("width------->"+dm.widthPixels);
		System.out.println("height------->"+dm.heightPixels);
			
		if(dm.widthPixels>REFER_PX_WIDTH){//宽度大于参考宽度
			if(Vertical_Height>Horizontal_Width){
				SIZE_FONT_SCAL = Horizontal_Width;
				Display_Scal = Horizontal_Width;
			}else{
				SIZE_FONT_SCAL = Horizontal_Width;
				Display_Scal = Horizontal_Width;
			}
		}else{//宽度不大于参考宽度
			if(Vertical_Height>Horizontal_Width){
				SIZE_FONT_SCAL = Horizontal_Width;
				Display_Scal = Horizontal_Width;
			}else{
				SIZE_FONT_SCAL = Horizontal_Width;
				Display_Scal = Horizontal_Width;
			}
		}
	}
	
	/**
	 * Truncates toward zero: 28 at width ratio 1.5 gives 42, and at 0.62 gives 17.
	 */
	public static int getSizeFont(int size) {
		return (int)(size * SIZE_FONT_SCAL);
	}

	 /**
	 * @param viewgroup
	 *            需要适配的布局
	 */
	public static void ScreenAdaptationList(Activity context, ViewGroup viewgroup) {

		if (dm == null)
			InitDisplayMetrics(context);
		if (dm.widthPixels == REFER_PX_WIDTH) {
			int heightPixels = dm.heightPixels;
		}
		SubViewAdaption(viewgroup);
	}

	 /**
	 * 屏幕适配
	 * 
	 * @param context
	 *            ,需要适配屏幕的Activity
	 * @param parentlayoutid
	 *            : 需要适配屏幕Activity的父布局
	 */
	public static void ScreenAdaptation(Activity context, int parentlayoutid) {

		if (dm == null)
			InitDisplayMetrics(context);
		if (dm.widthPixels == REFER_PX_WIDTH) {
			int heightPixels = dm.heightPixels;
		}

		ViewGroup vg = (ViewGroup) context.findViewById(parentlayoutid);
		SubViewAdaption(vg);
	}

	/***
	 * 子布局 适配
	 * 
	 * @param vg
	 */
	public static void SubViewAdaption(ViewGroup vg) {
		// Only the children are resized, not the root passed in. Values are multiplied again on
		// each call, so a tree adapted twice is scaled twice. A null child ends the loop.
		final int max = vg.getChildCount();

		for (int i = 0; i < max; i++) {
			View view = vg.getChildAt(i);

			if (view == null) {
				break;
			} else {
				ResetwidthAndHeight(view);

				// Only LinearLayout, RelativeLayout, FrameLayout and their subclasses are
				// descended into. Other containers get their own box scaled, but not their
				// children or any text.
				if (isViewGroup(view)) {
					SubViewAdaption((ViewGroup) view);
				} else // TextView按比例缩放字体
				{
					// Button and EditText extend TextView, so any TextView passes; 30 px text at
					// 1.5 becomes 45 px.
					if (view instanceof TextView || view instanceof Button || view instanceof EditText) {
						float size = ((TextView) view).getTextSize();
						
						//getTextSize返回像素值，缩放后以px为单位重新设置
						int nowSize = (int) (size * SIZE_FONT_SCAL);
						((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,nowSize);
					}
				}
			}
		}
	}

	/**
	 * 适配宽高、margin和padding
	 * 
	 * @param view
	 */
	public static void ResetwidthAndHeight(View view) {
		// The cast needs MarginLayoutParams, which children of the three containers above have.
		ViewGroup.MarginLayoutParams prms = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		log(prms);
		prms.height = getloacVerticalpx(prms.height);
		prms.width = getloacHorizontalpx(prms.width);
		prms.leftMargin = getloacHorizontalpx(prms.leftMargin);
		prms.rightMargin = getloacHorizontalpx(prms.rightMargin);
		prms.topMargin = getloacVerticalpx(prms.topMargin);
		prms.bottomMargin = getloacVerticalpx(prms.bottomMargin);

		int left = getloacHorizontalpx(view.getPaddingLeft());
		int top = getloacVerticalpx(view.getPaddingTop());
		int right = getloacHorizontalpx(view.getPaddingRight());
		int bottom = getloacVerticalpx(view.getPaddingBottom());

		view.setLayoutParams(prms);
		view.setPadding(left, top, right, bottom);
		log(prms);
	}


	/**
	 * MATCH_PARENT/FILL_PARENT (-1) and WRAP_CONTENT (-2) are flags, not sizes, so they are
	 * returned unchanged. Anything else is multiplied and truncated, e.g. 100 px at 1.837 gives
	 * 183.
	 */
	public static int getloacVerticalpx(int height) {
		if (height == ViewGroup.LayoutParams.MATCH_PARENT|| height == ViewGroup.LayoutParams.WRAP_CONTENT
				|| height == ViewGroup.LayoutParams.FILL_PARENT)
			return height;
		return (int) (height * Vertical_Height);
	}

	/**
	 * Same flag rule on the width ratio: 100 px at 1.5 gives 150.
	 */
	public static int getloacHorizontalpx(int width) {
		if (width == ViewGroup.LayoutParams.MATCH_PARENT	|| width == ViewGroup.LayoutParams.WRAP_CONTENT|| width == ViewGroup.LayoutParams.FILL_PARENT)
			return width;
		return (int) (width * Horizontal_Width);
	}

	public static boolean isViewGroup(View view) {
		return (view instanceof LinearLayout
				|| view instanceof RelativeLayout
				|| view instanceof FrameLayout);
	}

	public static DisplayMetrics getDisplayMetrics() {
		return dm;
	}

	
	/**释放布局中的背景资源
	 * @param context
	 * @param parentlayoutid
	 */
	public static void ScreenDestory(Activity context, int parentlayoutid){
		 if(dm == null) 
	        	InitDisplayMetrics(context);
	        ViewGroup vg=(ViewGroup) context.findViewById(parentlayoutid);
	        vg.setBackgroundDrawable(null);
	        DestoryDrwable(vg);
	        System.gc();
	}
	/******回收background 占用的空间
	 * @param vg
	 */
	public static void DestoryDrwable(ViewGroup vg){
	    	 // A null child ends this level with return, so its remaining siblings keep their
	    	 // backgrounds.
	    	 if(vg == null) return;
	    	 vg.setBackgroundDrawable(null);
	    	final int max =vg.getChildCount();
	         for(int i=0;i<max;i++){
	        	 View view = vg.getChildAt(i);
	        	 if(view == null){
	        		 System.out.println("--------> the view can't find in this layout!");
	        		 return;
	        	 }else{
	        		
	        		 DestoryBitmap(view);
	        		 
	        		 if (isViewGroup(view)) {
	        			 DestoryDrwable((ViewGroup) view); 
	        		 }
	        	 } 
	         };
	}
	
	 /**销毁View背景和解除图像引用
     * @param view
     */
    private static void DestoryBitmap(View view){
    	if(view.getBackground() != null){
    		// Detaching the callback stops the drawable referring back to this view before the
    		// background is dropped.
    		view.getBackground().setCallback(null);
    	}
    	view.setBackgroundDrawable(null);
    	view.destroyDrawingCache();
    }
    
	public static void log(ViewGroup.MarginLayoutParams prms) {
	}
	/**
	 * Reads the internal status_bar_height resource id by reflection and resolves it to pixels for
	 * this device; any failure is printed and 0 is returned.
	 */
	public static int getStatusBarHeight(Context context) {
		 int x = 0, statusBarHeight = 0;
		    try {
		        Class<?> c = Class.forName("com.android.internal.R$dimen");
		        Object o = c.newInstance();
		        Field field = c.getField("status_bar_height");
		        x = Integer.parseInt(field.get(o).toString());
		        statusBarHeight = context.getResources().getDimensionPixelSize(x);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return statusBarHeight;
	}

}
