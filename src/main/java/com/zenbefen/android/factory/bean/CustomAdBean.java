/*
 * Holds one advertisement record as plain fields that are read and written only through getters
 * and setters, with no validation and no checks between fields. It implements Serializable, so
 * every field here is part of its serialized form. The only derived value is the content-from id,
 * which falls back to the ad id when unset.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CustomAdBean implements Serializable{
	/**
	 * Primitive flag, so it reads false until setAD is called; the accessor pair is isAD/setAD,
	 * not getIsAD.
	 */
	private boolean isAD;

	private String ad_id;

	private String ad_title;

	private String ad_brief;

	private String ad_outlink;
	/**
	 * 有道广告处特有
	 */
	private String youdao_ad_id;

	/**
	 * 监控
	 */
	private String clktracker;
	private String imptracker;
	/** 所属广告位ID */
	private String ad_pos_id;
	/**
	 * 广告名称
	 */
	private String ad_name;
	/**
	 * 广告投放时间（创建时间）
	 */
	private String ad_publish_time;
	/**
	 *  广告内容表的识别 id，用于统一三大块的数据，不至于出现重复数据
	 */
	private String ad_content_fromid;
	
	
	public boolean isAD() {
		return isAD;
	}

	public void setAD(boolean isAD) {
		this.isAD = isAD;
	}


	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getAd_title() {
		return ad_title;
	}

	public void setAd_title(String ad_title) {
		this.ad_title = ad_title;
	}

	public String getAd_brief() {
		return ad_brief;
	}

	public void setAd_brief(String ad_brief) {
		this.ad_brief = ad_brief;
	}

	public String getAd_outlink() {
		return ad_outlink;
	}

	public void setAd_outlink(String ad_outlink) {
		this.ad_outlink = ad_outlink;
	}

	public String getYoudao_ad_id() {
		return youdao_ad_id;
	}

	public void setYoudao_ad_id(String youdao_ad_id) {
		this.youdao_ad_id = youdao_ad_id;
	}

	public String getClktracker() {
		return clktracker;
	}

	public void setClktracker(String clktracker) {
		this.clktracker = clktracker;
	}

	public String getImptracker() {
		return imptracker;
	}

	public void setImptracker(String imptracker) {
		this.imptracker = imptracker;
	}

	public String getAd_pos_id() {
		return ad_pos_id;
	}

	public void setAd_pos_id(String ad_pos_id) {
		this.ad_pos_id = ad_pos_id;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getAd_publish_time() {
		return ad_publish_time;
	}

	public void setAd_publish_time(String ad_publish_time) {
		this.ad_publish_time = ad_publish_time;
	}

	/**
	 * Falls back to ad_id when ad_content_fromid is null or the empty string, because
	 * TextUtils.isEmpty treats both as empty. For example, with ad_id "7" and no content-from id
	 * set, this returns "7". It returns null only when both are unset.
	 */
	public String getAd_content_fromid() {
		return TextUtils.isEmpty(ad_content_fromid) ? ad_id : ad_content_fromid;
	}

	public void setAd_content_fromid(String ad_content_fromid) {
		this.ad_content_fromid = ad_content_fromid;
	}
	
	
}
