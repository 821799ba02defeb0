/*
 * Resizes the children of an inflated view tree so that a layout drawn for a 1280x720 landscape
 * screen fits the current display. InitDisplayMetrics reads the display size into static fields.
 * Each adaptation entry point calls it while dm is null, then SubViewAdaption walks the tree,
 * rescaling layout params, margins and padding through ResetwidthAndHeight and text sizes through
 * the font ratio. Horizontal values use the width ratio and vertical values use the height ratio,
 * so a layout may stretch unevenly. ScreenDestory walks a tree in the same way to drop
 * backgrounds.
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

public class ScreenAdaptationH {
	/**
	 * Null until InitDisplayMetrics runs; after that, every later call reuses the ratios below,
	 * even for other trees.
	 */
	public static DisplayMetrics dm=null;//分辨率
    public static final float REFER_PX_WIDTH = 1280.0f;  //设计分辨率的宽为1280
    public static final float REFER_PX_HEIGHT = 720.0f; //设计分辨率的高为720
	/**
	 * Screen width over 1280, e.g. 1.5 for 1920 px; it drives widths and left/right margins and
	 * padding, as Vertical_Height drives the vertical ones.
	 */
	public static float Horizontal_Width;// 计算后的实际分辨率宽达到水平宽除以设计值的比例
	public static float Vertical_Height;// 计算后的实际分辨率高达到垂直高除以设计值的比例  
	public static float Display_Scal;// 比例
	public static double SIZE_FONT_SCAL;// 字体比例
	
	public static void InitDisplayMetrics(Activity context){// 获取设备的分辨率等参数调用的方法
		context.getWindowManager().getDefaultDisplay(); 
        dm = new DisplayMetrics();  
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        Horizontal_Width = dm.widthPixels / REFER_PX_WIDTH;// 宽度比例
        Vertical_Height = dm.heightPixels / REFER_PX_HEIGHT;// 高度比例
        
        System.out.println("width------->"+dm.widthPixels);// 输出像素宽
        System.out.println("height------->"+dm.heightPixels);// 输出像素高
        
        // A screen wider than 1280 takes the larger ratio and any other takes the smaller:
        // 1024x600 gives min(0.8, 0.833) = 0.8, and a screen exactly 1280 wide takes the smaller
        // branch.
        if(dm.widthPixels>REFER_PX_WIDTH){// ★★★判断大于1280的情况下，把最大的比例赋值给自定义的比例★★★
			if(Vertical_Height>Horizontal_Width){
				SIZE_FONT_SCAL=Vertical_Height;
				Display_Scal=Vertical_Height;
			}else{
				SIZE_FONT_SCAL=Horizontal_Width;
				Display_Scal=Horizontal_Width;
			}
		}else{// ★★★判断不大于1280的情况下，把最小的比例赋值给自定义的比例★★★
			if(Vertical_Height>Horizontal_Width){// ★★★在次判断比例的大小，赋值★★★
				SIZE_FONT_SCAL=Horizontal_Width;
				Display_Scal=Horizontal_Width;
			}else{
				SIZE_FONT_SCAL=Vertical_Height;
				Display_Scal=Vertical_Height;
			}
		}
        
	  
	}
	
	/**
	 * Returns 0 before InitDisplayMetrics has set the ratio; otherwise it truncates, so 15 at 0.8
	 * gives 12.
	 */
	public static int getSizeFont(int size){// 字体比例运算，自动适配大小字体
		return (int) (size*SIZE_FONT_SCAL); 
	}
	
	public static void ScreenAdaptationList(Activity context,ViewGroup viewgroup){// 主布局获取将要自动适配的布局
		if(dm==null){// ★★★如果为空则初始化获取参数★★★
			InitDisplayMetrics(context);
		}
		if(dm.widthPixels==REFER_PX_WIDTH){// 判断列表控件分辨率参数
			int heightPixels = dm.heightPixels;
		}
		SubViewAdaption(viewgroup);//适配   ★★★循环获取控件并且进行适配★★★
	}
	
	/**
	 * Sizes are multiplied from their current values, so running this twice on the same tree
	 * scales it twice.
	 */
	public static void ScreenAdaptation(Activity context,int parentlayoutid){// 主布局获取将要自动适配的布局
		if(dm==null){// ★★★如果为空则初始化获取参数★★★
			InitDisplayMetrics(context);
		}
		if(dm.widthPixels==REFER_PX_WIDTH){// 判断列表控件分辨率参数
			int heightPixels = dm.heightPixels;
		}
		
		ViewGroup vg = (ViewGroup) context.findViewById(parentlayoutid);// 获取需要布局
		
		SubViewAdaption(vg);//适配   ★★★循环获取控件并且进行适配★★★
	}
	
	public static void SubViewAdaption(ViewGroup vg){
		// The container passed in keeps its own size; only its descendants change, and a null
		// child ends the loop early.
		int max = vg.getChildCount();// 子view数量
		for(int i=0;i<max;i++){
			View view = vg.getChildAt(i);// 获取子view
			
			if(view==null)break;
			
			ResetwidthAndHeight(view);// 访问改变大小方法
			
			// Only these three layout types and their subclasses are entered; children of any
			// other container keep their sizes and text.
			if(isViewGroup(view)){// true  view是一个viewgroup   ★★★有子view递归调用★★★
				SubViewAdaption((ViewGroup)view);// 递归调用方法
			}else{
				if(view instanceof TextView||view instanceof Button||view instanceof EditText){// ★★★如果为以上三种view之一则改变字体★★★
					// Button and EditText extend TextView, so any TextView lands here; the size is
					// in px, so 24 px at 0.8 is set back as 19 px.
					float size =  ((TextView)view).getTextSize();
					int nowSize = (int)(size*SIZE_FONT_SCAL);
					((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, nowSize);// ★★★将字体PX为单位★★★
				}
			}
		}
	}
	
	// 改变大小
	public static void ResetwidthAndHeight(View view){// ★★★各种宽度分辨率比例适配，不 管播放屏幕分辨率多少★★★
		// The params must be MarginLayoutParams, which holds when the parent is one of the three
		// layout types; otherwise this cast throws.
		ViewGroup.MarginLayoutParams prms = (ViewGroup.MarginLayoutParams) view.getLayoutParams();// 布局参数改变大小
		
		log(prms);
		
		prms.height = getloacVerticalpx(prms.height);// ★★★单位高度比例运算，自动适配大小★★★
		
		
		prms.width = getloacHorizontalpx(prms.width);// ★★★单位宽度比例运算，自动适配大小★★★
	
		
		prms.leftMargin = getloacHorizontalpx(prms.leftMargin);// ★★★左边距运算，自动适配大小★★★
		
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
	
	public static int getloacVerticalpx(int height){// 不是wrap_content和match_parent/fill_parent属性时才按比例换算
		// WRAP_CONTENT and MATCH_PARENT (FILL_PARENT has the same value) pass through; any other
		// value is a pixel size, scaled and truncated, so 40 at 1.5 gives 60.
		return (height!=ViewGroup.LayoutParams.WRAP_CONTENT&&height!=ViewGroup.LayoutParams.MATCH_PARENT&&height!=ViewGroup.LayoutParams.FILL_PARENT)? (int)(height*Vertical_Height):height;// 单位高度比例运算，自动适配大小
	}
	
	public static int getloacHorizontalpx(int width){// 不是wrap_content和match_parent/fill_parent属性时才按比例换算
		return (width!=ViewGroup.LayoutParams.WRAP_CONTENT&&width!=ViewGroup.LayoutParams.MATCH_PARENT&&width!=ViewGroup.LayoutParams.FILL_PARENT)? (int)(width*Horizontal_Width):width;// 单位宽度比例运算，自动适配大小
	}
	
	
	public static boolean isViewGroup(View view){// 判断布局类型对递归有用
		return (view instanceof LinearLayout || view instanceof RelativeLayout || view instanceof FrameLayout);
	}
	
	public static DisplayMetrics getDisplayMetrics(){// 获取当前屏幕参数
		return dm;// 当前信息
	}
	
	public static void log(ViewGroup.MarginLayoutParams prms){
	}
	
	/**
	 * 释放资源。
	 * @param context
	 * @param parentlayoutid
	 */
	public static void ScreenDestory(Activity context,int parentlayoutid){
		if(dm==null){// dm为空则初始化
			InitDisplayMetrics(context);
		}
		
		ViewGroup vg = (ViewGroup) context.findViewById(parentlayoutid);
		vg.setBackgroundDrawable(null);
		DestoryDrwable(vg);
		System.gc();
	}
	
	
	public static void DestoryDrwable(ViewGroup vg) {// 把整个view以及view内部的view背景全部释放
		if (vg != null) {
			vg.setBackgroundDrawable(null);// 把传进来的view的背景删除
			int max = vg.getChildCount();// 判断有多少个子view
			for (int i = 0; i < max; i++) {
				View view = vg.getChildAt(i);// 获取子view
				// Returns from the whole call, so later siblings and their subtrees keep their
				// backgrounds.
				if (view == null) {
					System.out.println("--------> the view can't find in this layout!");// 没有子view就结束
					return;
				}
				DestoryBitmap(view);// 释放子view背景
				if (isViewGroup(view)) {// 判断子view是否是viewgroup
					DestoryDrwable((ViewGroup) view);// 如果是递归持续释放子viewgroup
				}
			}
		}
	}
	
	private static void DestoryBitmap(View view) {// 释放每个view的背景
		// 同时把背景的callback设置为null,并释放view的绘图缓存。
		if (view.getBackground() != null) {
			// Detaching the callback stops the drawable from pointing back at this view once it is
			// dropped.
			view.getBackground().setCallback(null);
		}
		view.setBackgroundDrawable(null);
		view.destroyDrawingCache();
	}
	
// 取状态栏高度	
	public static int getStatusBarHeight(Context context)
	{
	 int statusBarHeight = 0;
	 try
	 {
	  // Looks up the status bar height resource id through reflection on a hidden platform class,
	  // then resolves it to pixels; any exception leaves the result at 0.
	  Class<?> c = Class.forName("com.android.internal.R$dimen");
	  Object obj = c.newInstance();
	  int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
	  statusBarHeight = context.getResources().getDimensionPixelSize(x);
	 }
	 catch (Exception e1)
	 {
	  e1.printStackTrace();
	 }
	 return statusBarHeight;
	}
	

}
