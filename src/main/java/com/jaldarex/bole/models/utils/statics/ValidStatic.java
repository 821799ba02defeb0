/*
 * Holds process-wide mutable state shared between screens: the session values that InterFaceUrls
 * appends to GET addresses, the chosen game, and the prize lists being edited. All of these are
 * plain static fields with no synchronisation.
 */
package com.jaldarex.bole.models.utils.statics;

import com.jaldarex.bole.controllers.entity.first.prize;
import com.jaldarex.bole.controllers.entity.first.prizes;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享的静态变量
 */
public class ValidStatic {
	// 会话
	public static String uuid;
	public static String gsid;
	public static String uid;
	// 当前活动的分享链接
	public static String links;
	// 版本名
	public static String versionid;
	// 选中的游戏 id，-1 表示未选
	public static int request_ischose = -1;
	// 已添加的奖品
	public static List<prize> AddPrices = new ArrayList<prize>();
	// 还可添加的奖品等级
	public static List<prize> AddLevelMap = new ArrayList<prize>();
	// 活动详情中选中的奖品
	public static prizes AddPrizedetail;
}
