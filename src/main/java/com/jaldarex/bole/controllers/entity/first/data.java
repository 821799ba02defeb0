package com.jaldarex.bole.controllers.entity.first;

import com.jaldarex.bole.controllers.entity.first.listgame.imgs;

import java.io.Serializable;
import java.util.List;

/**
 * 这个是管理平台活动抽奖
 */
public class data implements Serializable {

	/**
	 * Counts, times and ids are kept as Strings exactly as given. Nothing here parses or checks
	 * them, so callers must handle null, empty or non-numeric values.
	 */
	private String title;
	private String link;
	private String desc;
	/**
	 * Every list field stays null until its setter runs, so callers must null-check before
	 * iterating.
	 */
	private List<imgs> imgs;
	private String previewLink;
	private String shareLink;
	private String newPlayer;
	private String playerCnt;
	private String todayView;
	private String todayForward;
	private String viewCnt;
	private String forwardCnt;
	/**
	 * Referenced types such as game and merchantInfo must be Serializable, or writing an instance
	 * with them set throws NotSerializableException.
	 */
	private game game;
	private List<prizes> prizes;
	private String name;// "name"
	private String gameName;// "gameName"
	private String rules;// "rules"
	/**
	 * startTime and endTime are free-form text. No format and no order between them is enforced.
	 */
	private String startTime;// "startTime"
	private String endTime;// "endTime"
	private List<activityStatistics> activityStatistics;
	private List<retArr> retArr;
	private String activityId;// "activityId"
	private List<gameInfo> gameInfo;
	private merchantInfo merchantInfo;
	private String gsid;// "gsid"
	private String captcha;

    private systemUrl systemUrl;
	private String prizeImagesDownloadUrl;
	
	public String getPrizeImagesDownloadUrl() {
		return prizeImagesDownloadUrl;
	}

	public void setPrizeImagesDownloadUrl(String prizeImagesDownloadUrl) {
		this.prizeImagesDownloadUrl = prizeImagesDownloadUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}


	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public List<imgs> getImgs() {
		return imgs;
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes to that list are seen here.
	 */
	public void setImgs(List<imgs> imgs) {
		this.imgs = imgs;
	}

	public String getPreviewLink() {
		return previewLink;
	}

	public void setPreviewLink(String previewLink) {
		this.previewLink = previewLink;
	}

	public systemUrl getSystemUrl() {
		return systemUrl;
	}

	public void setSystemUrl(systemUrl systemUrl) {
		this.systemUrl = systemUrl;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getNewPlayer() {
		return newPlayer;
	}

	public void setNewPlayer(String newPlayer) {
		this.newPlayer = newPlayer;
	}

	public String getPlayerCnt() {
		return playerCnt;
	}

	public void setPlayerCnt(String playerCnt) {
		this.playerCnt = playerCnt;
	}

	public String getTodayView() {
		return todayView;
	}

	public void setTodayView(String todayView) {
		this.todayView = todayView;
	}

	public String getTodayForward() {
		return todayForward;
	}

	public void setTodayForward(String todayForward) {
		this.todayForward = todayForward;
	}

	public String getViewCnt() {
		return viewCnt;
	}

	public void setViewCnt(String viewCnt) {
		this.viewCnt = viewCnt;
	}

	public String getForwardCnt() {
		return forwardCnt;
	}

	public void setForwardCnt(String forwardCnt) {
		this.forwardCnt = forwardCnt;
	}

	public game getGame() {
		return game;
	}

	public void setGame(game game) {
		this.game = game;
	}

	/**
	 * @return the prizes
	 */
	public List<prizes> getPrizes() {
		return prizes;
	}

	/**
	 * @param prizes
	 *            the prizes to set
	 */
	public void setPrizes(List<prizes> prizes) {
		this.prizes = prizes;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the gameName
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * @param gameName
	 *            the gameName to set
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * @return the rules
	 */
	public String getRules() {
		return rules;
	}

	/**
	 * @param rules
	 *            the rules to set
	 */
	public void setRules(String rules) {
		this.rules = rules;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @param entTime
	 *            the endTime to set
	 */
	public void setEndTime(String entTime) {
		this.endTime = entTime;
	}

	/**
	 * @return the activityStatistics
	 */
	public List<activityStatistics> getActivityStatistics() {
		return activityStatistics;
	}

	/**
	 * @param activityStatistics
	 *            the activityStatistics to set
	 */
	public void setActivityStatistics(
			List<activityStatistics> activityStatistics) {
		this.activityStatistics = activityStatistics;
	}

	/**
	 * @return the retArr
	 */
	public List<retArr> getRetArr() {
		return retArr;
	}

	/**
	 * @param retArr
	 *            the retArr to set
	 */
	public void setRetArr(List<retArr> retArr) {
		this.retArr = retArr;
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return activityId;
	}

	/**
	 * @param activityId
	 *            the activityId to set
	 */
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * @return the gameInfo
	 */
	public List<gameInfo> getGameInfo() {
		return gameInfo;
	}

	/**
	 * @param gameInfo
	 *            the gameInfo to set
	 */
	public void setGameInfo(List<gameInfo> gameInfo) {
		this.gameInfo = gameInfo;
	}

	/**
	 * @return the merchantInfo
	 */
	public merchantInfo getMerchantInfo() {
		return merchantInfo;
	}

	/**
	 * @param merchantInfo
	 *            the merchantInfo to set
	 */
	public void setMerchantInfo(merchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	/**
	 * @return the gsid
	 */
	public String getGsid() {
		return gsid;
	}

	/**
	 * @param gsid
	 *            the gsid to set
	 */
	public void setGsid(String gsid) {
		this.gsid = gsid;
	}

	/**
	 * @return the captcha
	 */
	public String getCaptcha() {
		return captcha;
	}

	/**
	 * @param captcha
	 *            the captcha to set
	 */
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

}
