/*
 * Starts other Activities from a Context that must be an Activity, because every helper casts it
 * and any other context throws ClassCastException. Each launcher builds an explicit Intent for the
 * target class and may pack String extras into a Bundle. It then calls startActivity, or
 * startActivityForResult with request code 0. The animated variants call IntoAnim right after the
 * start call, and the others keep the system transition. On the receiving side,
 * GetActivitysPartment reads one String extra from the Activity's own intent, so its keys must
 * match the launch keys.
 */
package com.jaldarex.bole.models.first.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldarex.bole.R;

/**
 * @Title: PageJumpModels
 */
public class PageJumpModels {
	/**
	 * Applies the slide-in pair to the transition just requested; overridePendingTransition only
	 * affects a transition started by the immediately preceding startActivity or finish, so it
	 * must be called right after launching.
	 */
	public static void IntoAnim(Context context) {
		((Activity) context).overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
	}

	/**
	 * Same mechanism for leaving a screen: call it right after finish so the exit pair replaces
	 * the default animation.
	 */
	public static void ExitAnim(Context context) {
		((Activity) context).overridePendingTransition(R.anim.anim_levelexit_out, R.anim.anim_levelexit_in);
	}

	/**
	 * @Title: GeneralActivitys
	 * @Description: 现有支持设定Activity或两层或三层跳转（基于方法）
	 * @param Class和Context
	 */
	public static void GeneralActivitys(Context context, Class<?> cla) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 开启跳转
		((Activity) context).startActivity(intent);
		// 开启渐入动画
		IntoAnim(context);

	}

	/**
	 * Every result-based launcher here uses request code 0, so the caller's onActivityResult
	 * cannot tell these launches apart by request code and must rely on the result code or
	 * returned data instead.
	 */
	public static void GeneralActivityResult(Context context, Class<?> cla) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 开启跳转
		((Activity) context).startActivityForResult(intent, 0);
		// 开启渐入动画
		IntoAnim(context);

	}

	// 无动画效果
	public static void GeneralActivityNoResult(Context context, Class<?> cla) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 开启跳转
		((Activity) context).startActivityForResult(intent, 0);
	}

	// 无动画效果
	public static void GeneralActivityResults(Context context, Class<?> cla) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 开启跳转
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * @Title: ParmentGeneralActivitys
	 * @Description: 现有支持设定Activity或两层或三层跳转（基于方法），并传送String有且只有一个参数(设定单值)
	 * @param Class和Context
	 */
	public static void ParmentGeneralActivitys(Context context,
			Class<?> cla, String key, String value) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 需要传递的数据
		Bundle bundle = new Bundle();
		// 设置传递数据
		bundle.putString(key, value);
		// 传递数据
		intent.putExtras(bundle);
		// 开启跳转
		((Activity) context).startActivity(intent);
		// 开启渐入动画
		IntoAnim(context);

	}

	/**
	 * Same behaviour as ParmentGeneralActivitysResult: one String extra, a result awaited under
	 * request code 0, then the slide-in animation.
	 */
	public static void ParmentGeneralActivitysfor(Context context,
			Class<?> cla, String key, String value) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 需要传递的数据
		Bundle bundle = new Bundle();
		// 设置传递数据
		bundle.putString(key, value);
		// 传递数据
		intent.putExtras(bundle);
		// 开启跳转
		((Activity) context).startActivityForResult(intent, 0);
		// 开启渐入动画
		IntoAnim(context);

	}

	/**
	 * @Title: ParmentFourGeneralActivitys
	 * @Description: 现有支持设定Activity或两层或三层跳转（基于方法），并传送四个String参数
	 * @param Class和Context
	 */
	public static void ParmentFourGeneralActivitys(Context context,
			Class<?> cla, String key, String value,
			String key2, String value2, String key3,
			String value3, String key4, String value4) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 需要传递的数据
		Bundle bundle = new Bundle();
		// 设置传递数据
		bundle.putString(key, value);
		// Bundle keys are unique, so if any two of the four keys are equal the later value
		// replaces the earlier one; with key4 equal to key, only value4 reaches the target.
		bundle.putString(key2, value2);
		bundle.putString(key3, value3);
		bundle.putString(key4, value4);
		// 传递数据
		intent.putExtras(bundle);
		// 开启跳转
		((Activity) context).startActivity(intent);
		// 开启渐入动画
		IntoAnim(context);

	}

	/**
	 * @Title: ParmentGeneralActivitysResult
	 * @Description: 现有支持设定Activity或两层或三层跳转（基于方法），并传送String有且只有一个参数(设定单值)
	 * @param Class和Context
	 */
	public static void ParmentGeneralActivitysResult(Context context,
			Class<?> cla, String key, String value) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 需要传递的数据
		Bundle bundle = new Bundle();
		// 设置传递数据
		bundle.putString(key, value);
		// 传递数据
		intent.putExtras(bundle);
		// 开启跳转
		((Activity) context).startActivityForResult(intent, 0);
		// 开启渐入动画
		IntoAnim(context);

	}

	// 无动画，一个参数
	public static void ParmentGeneralActivitysResultnoAn(Context context,
			Class<?> cla, String key, String value) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 需要传递的数据
		Bundle bundle = new Bundle();
		// 设置传递数据
		bundle.putString(key, value);
		// 传递数据
		intent.putExtras(bundle);
		// 开启跳转
		((Activity) context).startActivityForResult(intent, 0);
	}

	// 无动画，两个参数
	public static void ParmentGeneralActivitysResultTwo(Context context,
			Class<?> cla, String key, String value,
			String key2, String value2) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 需要传递的数据
		Bundle bundle = new Bundle();
		// 设置传递数据
		bundle.putString(key, value);
		// If key2 equals key, only value2 is kept.
		bundle.putString(key2, value2);
		// 传递数据
		intent.putExtras(bundle);
		// 开启跳转
		((Activity) context).startActivityForResult(intent, 0);
	}

	// 无动画，3个参数
	public static void ParmentGeneralActivitysResultThree(Context context,
			Class<?> cla, String key, String value,
			String key2, String value2, String key3,
			String value3) {
		// 获取意图
		Intent intent = new Intent(context, cla);
		// 需要传递的数据
		Bundle bundle = new Bundle();
		// 设置传递数据
		bundle.putString(key, value);
		// As with two pairs, a repeated key keeps only its last value; key3 equal to key2 means
		// the target sees value3.
		bundle.putString(key2, value2);
		bundle.putString(key3, value3);
		// 传递数据
		intent.putExtras(bundle);
		// 开启跳转
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * @Title: GetActivitysPartment
	 * @Description: 现有支持设定Activity获取传递过来的单值（基于方法）
	 * @param Context
	 */
	public static String GetActivitysPartment(Context context,
			String key) {
		// 初始化一个意图
		Intent intent = ((Activity) context).getIntent();
		// 初始化一个Bundle获取传递过来的参数
		Bundle bundle = intent.getExtras();
		// 返回参数的值
		String backstr = bundle.getString(key);
		// Returns null when the key is absent; the starting intent must carry extras at all, since
		// getExtras returns null otherwise and the getString call above then fails.
		return backstr;

	}

}
