/*
 * Holds one list item as a flat set of fields that are read and written only through getters and
 * setters, with no validation. One instance can describe an article, a video, an audio item, a
 * live item or an ad; flags such as isAd and the is_have_content_* strings tell them apart. Almost
 * every value, counts and times included, is kept as text, so callers must parse before doing
 * arithmetic. The only derived value is the ad content-from id, which falls back to ad_id when
 * unset. Ad fields declared near the end belong to the same object and are serialized with it.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are protected or private and are reachable only through their getters and setters.
 * Subclasses can use the protected fields directly, but the private ad, tracker and display fields
 * are reachable only through the accessors.
 */
public class ItemBaseBean implements Serializable{
	protected String id;
	protected String ip;
	protected String title;
	protected String brief;
	protected String outlink;
	protected String module_id;
	protected String cssid;
	protected String content_fromid;
	protected String origin_id;
	protected String column_id;
	/**
	 * Picture count kept as a string; nothing here checks that it is numeric, so a caller must
	 * parse it and handle null.
	 */
	protected String tuji_num;
	protected String imgUrl;
	protected String publish_time;
	protected String keywords;
	protected String source;
	protected String column_name;
	protected String create_user;
	protected String author;
	/**
	 * Comment and click counts are strings too, so a null or non-numeric value has to be handled
	 * by the caller before any arithmetic.
	 */
	protected String comment_num;
	protected String click_num;
	protected String site_id;

	/**
	 * Primitive, so a new item counts as unread (false) until setRead(true) is called; the
	 * accessor pair is isRead/setRead.
	 */
	protected boolean isRead;

	/**
	 * These content-type markers are strings, not booleans, so what counts as true is decided by
	 * whoever reads them; this class does not interpret them.
	 */
	protected String is_have_content_tuji;
	protected String is_have_content_video;
	protected String is_have_content_audio;
	protected String video;
	protected String duration;
	protected String is_audio;
	protected String content_url;
	protected String content_id;
	/**
	 * Separate from CustomAdBean's isAD flag. Here the accessor pair is isAd/setAd, and the
	 * default is false.
	 */
	private boolean isAd;
	/**
	 * Primitive int, so it reads 0 until setAdPos is called; 0 cannot be told apart from an
	 * explicit position of zero.
	 */
	private int adPos;
	private String card_mark;
	private String card_mark_color;
	private String ori_url;
	protected String content;

	protected String duanzi_is_praise;
	private String adv_duration;

	protected String bundle_id;
	private String live_status;
	private String subscribe_logo;
	private String subscribe_name;
	private String user_id;
	private String watch_time;
	private String infoId;

	private String channelTag;
	private String from;
	private String third_id;

	/** 穿山甲相关字段 start*/
	private Object response ;

	/** 穿山甲相关字段 end*/

	/** 有道,印象相关字段 start*/
	private String clktracker;
	/**
	 * Click and impression tracker values are held as given and passed back unchanged by their
	 * accessors.
	 */
	private String imptracker;
	/** 有道相关字段 end */

	/**
	 * 广告位投放时间：start_time 和 end_time
	 */
	private String start_time;
	/**
	 * Start and end times are independent strings. Nothing here checks that start precedes end or
	 * that either value parses as a time.
	 */
	private String end_time;

	/**
	 * 判断是否是输出数据，10表示是，11表示不是，目前自定义广告需要
	 */
	private String is_output;
	/**
	 * 信息流第三方广告用到的参数
	 */
	private String third_sec_id;
	/**
	 * 用于控制跳转第三方链接
	 */
	private String special_outlink;

	/**
	 * is_top and isTop below are two distinct fields with their own accessors: getIs_top reads
	 * is_top and getIsTop reads isTop. Setting one never changes the other.
	 */
	private String is_top;
	private String infoType;
	protected String format_duration;
	private String praise_count;
	private String column_info_index_pic;

	private String videoInfoType;
	private String tag;

	/**
	 * 0：新闻，1：广告｛类容有问题，暂未用｝，2：置顶
	 */
	private String isTop;
	private String tagColor;
	private String tip;
	private String column_info_name;
	
	/**
	 * The getter hands back this same list reference, so a caller that changes the returned list
	 * changes this item's children as well.
	 */
	protected List<String> child_datas;
	
	/**
	 * Raw List with no element type. Elements come back as Object and need a cast, and nothing
	 * here checks what is put in.
	 */
	private List child_list_datas;

	private String content_type_info_name;
	private String isr;

	private String location_city;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLocation_city() {
		return location_city;
	}

	public void setLocation_city(String location_city) {
		this.location_city = location_city;
	}

	public String getContent_type_info_name() {
		return content_type_info_name;
	}

	public void setContent_type_info_name(String content_type_info_name) {
		this.content_type_info_name = content_type_info_name;
	}

	/**
	 * Returns the raw list itself, not a copy; null until setChild_list_datas is called.
	 */
	public List getChild_list_datas() {
		return child_list_datas;
	}

	public void setChild_list_datas(List child_list_datas) {
		this.child_list_datas = child_list_datas;
	}

	public String getTip() {
		return tip;
	}

	/**
	 * Reads is_top, not isTop; see getIsTop for the other field.
	 */
	public String getIs_top() {
		return is_top;
	}

	public void setIs_top(String is_top) {
		this.is_top = is_top;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * Reads isTop, not is_top; the two getters are easy to confuse.
	 */
	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public String getTagColor() {
		return tagColor;
	}

	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}

	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getColumn_info_name() {
		return column_info_name;
	}

	public void setColumn_info_name(String column_info_name) {
		this.column_info_name = column_info_name;
	}

	public String getIs_output() {
		return is_output;
	}

	public void setIs_output(String is_output) {
		this.is_output = is_output;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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

	public String getAdv_duration() {
		return adv_duration;
	}

	public void setAdv_duration(String adv_duration) {
		this.adv_duration = adv_duration;
	}

	/**
	 * Returns exactly what setResponse stored, with no cast or check.
	 */
	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	/**
	 * The ad_id field these accessors use is declared further down the class; Java allows fields
	 * to be declared after the methods that use them.
	 */
	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getContent_fromid() {
		return content_fromid;
	}

	public void setContent_fromid(String content_fromid) {
		this.content_fromid = content_fromid;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public String getCssid() {
		return cssid;
	}

	public void setCssid(String cssid) {
		this.cssid = cssid;
	}

	public String getOrigin_id() {
		return origin_id;
	}

	public void setOrigin_id(String origin_id) {
		this.origin_id = origin_id;
	}

	public String getColumn_id() {
		return column_id;
	}

	public void setColumn_id(String column_id) {
		this.column_id = column_id;
	}

	/**
	 * Reads the primitive read flag, which is false for any item until setRead(true) is called.
	 */
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getIs_have_content_tuji() {
		return is_have_content_tuji;
	}

	public void setIs_have_content_tuji(String is_have_content_tuji) {
		this.is_have_content_tuji = is_have_content_tuji;
	}

	public String getIs_have_content_video() {
		return is_have_content_video;
	}

	public void setIs_have_content_video(String is_have_content_video) {
		this.is_have_content_video = is_have_content_video;
	}

	public String getIs_have_content_audio() {
		return is_have_content_audio;
	}

	public void setIs_have_content_audio(String is_have_content_audio) {
		this.is_have_content_audio = is_have_content_audio;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getClick_num() {
		return click_num;
	}

	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public String getTuji_num() {
		return tuji_num;
	}

	public void setTuji_num(String tuji_num) {
		this.tuji_num = tuji_num;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	/**
	 * Returns the stored list reference directly, or null if it was never set.
	 */
	public List<String> getChild_datas() {
		return child_datas;
	}

	public void setChild_datas(List<String> child_datas) {
		this.child_datas = child_datas;
	}

	/**
	 * Declared in the middle of the accessors but is an ordinary protected field of the class like
	 * those above, and is serialized with them.
	 */
	protected String praise_num;

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getIs_audio() {
		return is_audio;
	}

	public void setIs_audio(String is_audio) {
		this.is_audio = is_audio;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	/**
	 * Reads the ad flag set by setAd; false by default.
	 */
	public boolean isAd() {
		return isAd;
	}

	/**
	 * Assigns the parameter to the field without this., which works because the parameter is named
	 * ad and does not shadow isAd.
	 */
	public void setAd(boolean ad) {
		isAd = ad;
	}

	/**
	 * Returns 0 for an item whose position was never set.
	 */
	public int getAdPos() {
		return adPos;
	}

	public void setAdPos(int adPos) {
		this.adPos = adPos;
	}

	public String getCard_mark() {
		return card_mark;
	}

	public void setCard_mark(String card_mark) {
		this.card_mark = card_mark;
	}

	public String getOri_url() {
		return ori_url;
	}

	public void setOri_url(String ori_url) {
		this.ori_url = ori_url;
	}

	public String getCard_mark_color() {
		return card_mark_color;
	}

	public void setCard_mark_color(String card_mark_color) {
		this.card_mark_color = card_mark_color;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDuanzi_is_praise() {
		return duanzi_is_praise;
	}

	public void setDuanzi_is_praise(String duanzi_is_praise) {
		this.duanzi_is_praise = duanzi_is_praise;
	}

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public String getLive_status() {
		return live_status;
	}

	public void setLive_status(String live_status) {
		this.live_status = live_status;
	}

	public String getSubscribe_logo() {
		return subscribe_logo;
	}

	public void setSubscribe_logo(String subscribe_logo) {
		this.subscribe_logo = subscribe_logo;
	}

	public String getSubscribe_name() {
		return subscribe_name;
	}

	public void setSubscribe_name(String subscribe_name) {
		this.subscribe_name = subscribe_name;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getWatch_time() {
		return watch_time;
	}

	public void setWatch_time(String watch_time) {
		this.watch_time = watch_time;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getChannelTag() {
		return channelTag;
	}

	public void setChannelTag(String channelTag) {
		this.channelTag = channelTag;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getThird_id() {
		return third_id;
	}

	public void setThird_id(String third_id) {
		this.third_id = third_id;
	}

	public String getThird_sec_id() {
		return third_sec_id;
	}

	public void setThird_sec_id(String third_sec_id) {
		this.third_sec_id = third_sec_id;
	}

	public String getSpecial_outlink() {
		return special_outlink;
	}

	public void setSpecial_outlink(String special_outlink) {
		this.special_outlink = special_outlink;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getVideoInfoType() {
		return videoInfoType;
	}

	public void setVideoInfoType(String videoInfoType) {
		this.videoInfoType = videoInfoType;
	}

	public String getColumn_info_index_pic() {
		return column_info_index_pic;
	}

	public void setColumn_info_index_pic(String column_info_index_pic) {
		this.column_info_index_pic = column_info_index_pic;
	}

	public String getFormat_duration() {
		return format_duration;
	}

	public void setFormat_duration(String format_duration) {
		this.format_duration = format_duration;
	}

	public String getIsr() {
		return isr;
	}

	public void setIsr(String isr) {
		this.isr = isr;
	}

	/**
	 * Falls back to ad_id when ad_content_fromid is null or empty, using the same rule as
	 * CustomAdBean. For example, with ad_id "12" and ad_content_fromid "", this returns "12". With
	 * ad_content_fromid "34", it returns "34" whatever ad_id holds. It returns null only when both
	 * are unset.
	 */
	public String getAd_content_fromid() {
		return TextUtils.isEmpty(ad_content_fromid) ? ad_id : ad_content_fromid;
	}

	/**
	 * Storing null or an empty string here does not clear the key, because the getter then returns
	 * ad_id instead.
	 */
	public void setAd_content_fromid(String ad_content_fromid) {
		this.ad_content_fromid = ad_content_fromid;
	}

	/**
	 * Backs both getAd_id and the fallback in getAd_content_fromid, so changing it can change both
	 * results.
	 */
	private String ad_id;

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

	/**
	 * The ad position id, name and publish time below are passed through as stored, with no
	 * fallback or format check.
	 */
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

	/**
	 * Returns the publish time exactly as stored; it is not parsed or compared with start_time or
	 * end_time.
	 */
	public String getAd_publish_time() {
		return ad_publish_time;
	}

	public void setAd_publish_time(String ad_publish_time) {
		this.ad_publish_time = ad_publish_time;
	}
}
