/*
 * Rounds numbers for display and shows a short tip toast that is reused across calls and hidden
 * again after one second.
 */
package com.jaldarex.bole.models.first.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;

import com.jaldarex.bole.models.utils.view.toast.TipsToast;

// 提示框显示及数值处理
public class ShowTipsModel {
	/**
	 * Created once from the first caller's base context, then only retargeted with setText.
	 */
	static TipsToast tipsToast;
	/**
	 * Rounds half up: 1.25 at precision 1 gives floor(13.0)/10 = 1.3, while -1.25 gives -1.2.
	 */
	public static Double roundDouble(double val, int precision) {    // 按指定位数四舍五入
	        Double ret = null;
	     try {
	        Double factor = Math.pow(10, precision);
	        ret = Math.floor(val * factor + 0.5) / factor;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return ret;
	}
	
	public static void showTips(final int iconResId, final String tips, 
			final Context context) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (tipsToast != null) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						tipsToast.cancel();
					}
				} else {
					tipsToast = TipsToast.makeText(((ContextWrapper)context).getBaseContext(), tips, 1000);
				}
				tipsToast.show();
				tipsToast.setText(tips);
				// 一秒后关闭提示
				Handler handler = new Handler();  
		        // The Handler is built inside runOnUiThread, so the delayed cancel runs on the
		        // main looper.
		        handler.postDelayed(new Runnable() {  
		            @Override  
		            public void run() {  
		            	tipsToast.cancel();  
		            }  
		        }, 1000L);  
			}
		});
	}


}
