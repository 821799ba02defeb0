/*
 * Persists user and screen state in several private SharedPreferences files, one name per concern:
 * the login profile in usermessage, module addresses in userurl, and prize and activity-creation
 * drafts in their own files. Each writer casts the context to Activity, puts its String values
 * through one Editor and commits them together. InitLogin is the reading side for login: it loads
 * gsid and uid from usermessage, defaulting to empty strings, fetches the device id, and publishes
 * all three into static ValidStatic fields. The gsid and uid fields are non-empty only if a login
 * was saved before it runs. SceneList2String turns a list into text for storing.
 */
package com.jaldarex.bole.models.first.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.jaldarex.bole.models.utils.statics.ValidStatic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * @Title: SharePreModel
 * @Description: 缓存SharePre操作
 */
public class SharePreModel {

	/**
	 * @Title: InitLogin
	 * @Description: 从缓存读取登录信息并赋值到静态变量
	 * @param context
	 * @return void
	 * 
	 */
	public static void InitLogin(Context context) {
		// 声明缓存对象
		SharedPreferences userSettings = context.getSharedPreferences(
				"usermessage", Context.MODE_PRIVATE);
		// 获得UUID
		String uuid = getUUid(context);
		// 初始化gsid
		String gsid = userSettings.getString("gsid", "");
		// 获取用户的uid
		String uid = userSettings.getString("uid", "");
		// 赋值静态变量UUID
		ValidStatic.uuid = uuid;
		// gsid
		ValidStatic.gsid = gsid;
		// 赋值用户的uid
		ValidStatic.uid = uid;

	}

	/**
	 * 
	 * @throws IOException
	 * @Title: SceneList2String
	 * @Description: 对象序列化成String
	 * @param list
	 * @return
	 */
	public static String SceneList2String(List list) throws IOException {
		// Serializes the list with Java object serialization into an in-memory buffer; the list
		// and every element must be Serializable, otherwise writeObject throws
		// NotSerializableException, which surfaces as the declared IOException.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				byteArrayOutputStream);
		objectOutputStream.writeObject(list);
		// Base64.DEFAULT wraps lines, so the returned text contains newlines and must be decoded
		// with android.util.Base64 rather than a strict single-line decoder.
		String SceneListString = new String(Base64.encode(
				byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
		objectOutputStream.close();
		return SceneListString;

	}

	/**
	 * @Title: BaseSharLogo
	 * @Description: 保存token、uid、当前手机号及用户资料
	 * @param uid
	 * @param token
	 * @param phones
	 * @param context
	 * @return void
	 * 
	 */
	public static void BaseSharLogo(String uid, String token, String phones,
			Context context, String avatar, String name, String regionName,
			String regionIds, String address, String tel, String wechat,
			String category, String imgId, String weixinimgId,
			String weixinimgUrl, String regionprovice, String regioncity,
			String regionarea, String longtitude, String latitude) {
		// The token goes under the key gsid, the name InitLogin reads into
		// ValidStatic.gsid. Keep gsid and uid in step with InitLogin. context must be an Activity.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("usermessage", Context.MODE_PRIVATE);// 这里匹配的有当前会话的上下文
		// One Editor batches all nineteen puts so they become visible together on commit; passing
		// null for any value removes that key instead of storing it.
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("gsid", token);
		editor.putString("phones", phones);
		editor.putString("uid", uid);
		editor.putString("avatar", avatar);
		editor.putString("name", name);
		editor.putString("regionName", regionName);
		editor.putString("regionIds", regionIds);
		editor.putString("address", address);
		editor.putString("tel", tel);
		editor.putString("wechat", wechat);
		editor.putString("category", category);
		editor.putString("imgId", imgId);

		editor.putString("weixinimgId", weixinimgId);
		editor.putString("weixinimgUrl", weixinimgUrl);
		editor.putString("regionprovice", regionprovice);
		editor.putString("regioncity", regioncity);
		editor.putString("regionarea", regionarea);
		editor.putString("longtitude", longtitude);
		editor.putString("latitude", latitude);
		// commit writes to disk synchronously on the calling thread before returning, so the
		// values are persisted once this method ends.
		editor.commit();

	}

	/**
	 * @Title: BaseSharAddPrizeData
	 * @Description: 保存添加奖品的时间数据
	 * @param context
	 * @param year
	 * @param month
	 * @param day
	 * @param gethour
	 * @param min
	 * @return void
	 * 
	 */
	public static void BaseSharAddPrizeData(Context context, String year,
			String month, String day, String gethour, String min) {
		// Stores the chosen prize time as five separate strings in addprizesdata; each call
		// replaces all five previous values.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("addprizesdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("year", year);
		editor.putString("month", month);
		editor.putString("day", day);
		editor.putString("gethour", gethour);
		editor.putString("min", min);
		editor.commit();

	}

	/**
	 * 保存活动的id
	 * 
	 * @param ActivityId
	 * @param context
	 */
	public static void BaseSharActivityId(Context context, String ActivityId) {
		// ActivityId is the only key in the WebActivityUrl file, so a later call simply replaces
		// the stored id.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("WebActivityUrl", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("ActivityId", ActivityId);
		editor.commit();
	}

	/**
	 * 是否更新每个模块的判断
	 * 
	 * @param Update
	 * @param context
	 */
	public static void BaseSharWebview(Context context, String Update) {
		// The flag is stored with putString, so it must be read back with getString; reading it as
		// a boolean throws ClassCastException.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("WebUpdate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("Update", Update);
		editor.commit();
	}

	/**
	 * 
	 * @param phones
	 * @param context
	 */
	public static void BaseSharPhone(String phones, Context context) {
		// This phone number goes to userphones, a different file from the phones key that
		// BaseSharLogo writes in usermessage; this class does not keep the two in step.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("userphones", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("phones", phones);
		editor.commit();
	}

	/**
	 * @Title: BaseSharLogoLgout
	 * @Description: 保存token、uid及用户资料（不含手机号）
	 * @param uid
	 * @param token
	 * @param context
	 * @return void
	 * 
	 */
	public static void BaseSharLogoLgout(String uid, String token,
			Context context, String avatar, String name, String regionName,
			String regionIds, String address, String tel, String wechat,
			String category, String imgId) {
		// Writes into the same usermessage file as BaseSharLogo but only eleven keys; phones, the
		// weixin image fields, the region parts and the coordinates keep whatever an earlier
		// BaseSharLogo stored, because edit does not clear existing entries.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("usermessage", Context.MODE_PRIVATE);// 这里匹配的有当前会话的上下文
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("gsid", token);
		editor.putString("uid", uid);
		editor.putString("avatar", avatar);
		editor.putString("name", name);
		editor.putString("regionName", regionName);
		editor.putString("regionIds", regionIds);
		editor.putString("address", address);
		editor.putString("tel", tel);
		editor.putString("wechat", wechat);
		editor.putString("category", category);
		editor.putString("imgId", imgId);
		editor.commit();

	}

	/**
	 * @Title: BaseShareUrl
	 * @Description: 保存各模块的地址
	 * @param context
	 * @return void
	 * 
	 */
	public static void BaseShareUrl(Context context, String square,
			String myActivity, String myPrize, String prizeImagesDownloadUrl) {
		// Module addresses go to userurl with the parameter names as keys, so readers must use
		// square, myActivity, myPrize and prizeImagesDownloadUrl exactly.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("userurl", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("square", square);
		editor.putString("myActivity", myActivity);
		editor.putString("myPrize", myPrize);
		editor.putString("prizeImagesDownloadUrl", prizeImagesDownloadUrl);
		editor.commit();
	}
	
	/**
	 * 记录创建活动时选择的位置
	 * @param context
	 * @param getpostion
	 */
	public static void BaseShareCreateGame(Context context, String getpostion) {
		// Keeps the creation-screen position as a string in UserCreateGame, replaced on each call.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("UserCreateGame", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("getpostion", getpostion);
		editor.commit();
	}
	
	/**
	 * 记录创建时候的到用户的活动名称
	 * @param context
	 * @param name
	 */
	public static void BaseShareCreateName(Context context, String name) {
		// Uses the key name in its own file UserCreateName, so it never clashes with the profile
		// name key in usermessage.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("UserCreateName", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("name", name);
		editor.commit();
	}
	
	
	/**
	 * 记录创建时候开始的时间
	 * @param context
	 * @param StarTime
	 */
	public static void BaseShareCreateStartTime(Context context, String StarTime,String StarTimegone, String mYear,
			String mMonth, String mDay, String mhoue, String mmin ) {
		// Start and end times share the keys mYear, mMonth, mDay, mhoue and mmin but live in
		// separate files, UserCreateStartTime and UserCreateEndTime, so saving one never
		// overwrites the other.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("UserCreateStartTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("StarTime", StarTime);
		editor.putString("StarTimegone", StarTimegone);
		editor.putString("mYear", mYear);
		editor.putString("mMonth", mMonth);
		editor.putString("mDay", mDay);
		editor.putString("mhoue", mhoue);
		editor.putString("mmin", mmin);
		editor.commit();
	}
	
	/**
	 * 记录创建时候结束的时间
	 * @param context
	 * @param EndTime
	 */
	public static void BaseShareCreateEndTime(Context context, String EndTime,String EndTimegone, String mYear,
			String mMonth, String mDay, String mhoue, String mmin ) {
		// Mirror of the start-time writer; only the file name and the EndTime and EndTimegone keys
		// differ.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("UserCreateEndTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("EndTime", EndTime);
		editor.putString("EndTimegone", EndTimegone);
		editor.putString("mYear", mYear);
		editor.putString("mMonth", mMonth);
		editor.putString("mDay", mDay);
		editor.putString("mhoue", mhoue);
		editor.putString("mmin", mmin);
		editor.commit();
	}
	
	/**
	 * 记录创建时候的活动规则
	 * @param context
	 * @param Rules
	 */
	public static void BaseShareCreateRules(Context context, String Rules ) {
		// Rules text is the only key in UserCreateRules; a later call replaces it.
		SharedPreferences MyPreferences = ((Activity) context)
				.getSharedPreferences("UserCreateRules", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putString("Rules", Rules);
		editor.commit();
	}
	
	
	/**
	 * @Title: getUUid
	 * @Description: 获得设备ID
	 * @param context
	 * @return String
	 * 
	 */
	public static String getUUid(Context context) {
		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission and may return null
		// on devices without telephony; InitLogin stores whatever it returns in ValidStatic.uuid.
		TelephonyManager tm;
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

}
