/*
 * Holds one member profile, both as an ORMLite row in the table "User" keyed by user_name and as a
 * plain object filled from JSON text. parse builds a fresh instance and copies each known key
 * through the matching setter, so most values stay strings exactly as received, including numbers
 * and flags. The boolean helpers read those flag strings and treat "2" as set, and isPay combines
 * the monthly and vip flags with the beans count. Values derived from birthday, the area lookup
 * and the avatar image are computed on every call through CMethod or Gson and are never cached in
 * fields.
 */
package net.tellefen.qs.entityno;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import net.tellefen.qs.utils.CMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ORMLite maps fields only by the columnName strings below, so renaming a Java field is harmless
 * but changing a column string changes which column is read and written. ORMLite creates rows
 * through the implicit no-argument constructor, which must stay available.
 */
@DatabaseTable(tableName = "User")
public class User implements Serializable {

	/**
	 * user_name is the primary key, so two instances with equal user_name refer to the same table
	 * row.
	 */
	@DatabaseField(columnName = "user_name", id = true)
	private String user_name;
	/**
	 * Has no column, so it starts at 0 on every instance ORMLite loads; parse never sets it, and
	 * only the setter changes it.
	 */
	private int album_list_count = 0;

	/**
	 * Returns "" when birthday is empty; otherwise the result comes entirely from
	 * CMethod.getZodiacByBirthDay applied to the stored birthday string.
	 */
	public String getAnimal() {
		if (!CMethod.isEmpty(birthday)) {
			return CMethod.getZodiacByBirthDay(birthday);
		}
		return "";
	}

	public int getAlbum_list_count() {
		return album_list_count;
	}

	public void setAlbum_list_count(int album_list_count) {
		this.album_list_count = album_list_count;
	}

	/**
	 * Stored as received; parse copies it from the JSON key of the same spelling, "max_clickl".
	 */
	@DatabaseField(columnName = "max_clickl")
	private String max_clickl;
	/** 支付：包月用户、VIP用户或至少有20个豆 */
	public boolean isPay() {
		// Returns true when either flag is "2", or when beans parses to at least 20. Any exception
		// in the check counts as not paying.
		try {
			// The && short-circuits: if is_monthly equals "2", is_vip is never read, so is_vip may
			// be null. If is_monthly is null, the equals call throws and the catch returns false,
			// even when is_vip is "2". The comparison is exact and untrimmed, so " 2" does not
			// count here, though isMonthly and isVip accept it.
			if (!is_monthly.equals("2") && !is_vip.equals("2")) {
				// Reached only when neither flag is "2". For example, beans "19" gives false and
				// beans "20" gives true. Null or non-numeric beans such as "abc" make parseInt
				// throw.
				if (Integer.parseInt(beans) < 20) {
					return false;
				}
			}
		} catch (Exception e) {
			// The catch covers a NullPointerException from a null flag and a NumberFormatException
			// from beans. Both turn into false rather than reaching the caller.
			return false;
		}
		return true;
	}

	@DatabaseField(columnName = "password")
	private String password;
	@DatabaseField(columnName = "nick_name")
	private String nick_name;
	/**
	 * Public and without a column, so it exists only in memory and is never filled by parse.
	 */
	public String extra;
	@DatabaseField(columnName = "monologue_status")
	private String monologue_status;// 独白的审核状态
	@DatabaseField(columnName = "create_time")
	private String create_time;
	@DatabaseField(columnName = "update_time")
	private String update_time;
	/**
	 * Kept as raw text. No method here interprets it, unlike avatar.
	 */
	@DatabaseField(columnName = "image")
	private String image;
	/**
	 * Holds the raw JSON text of an Image. The getter does not return this string but parses it on
	 * each call, so callers that need the text itself cannot get it from getAvatar.
	 */
	@DatabaseField(columnName = "avatar")
	private String avatar;
	/**
	 * Has no column and is not filled by parse, so it holds whatever a caller assigns.
	 */
	public String avatar_url;
	@DatabaseField(columnName = "sex")
	private String sex;
	/** 是否认证 2：已认证 */
	@DatabaseField(columnName = "is_realname")
	private String is_realname;
	@DatabaseField(columnName = "age")
	private String age;
	/**
	 * Read by getAnimal and getConstellation, which both return "" when this is empty. It is
	 * stored in whatever format the server sends.
	 */
	@DatabaseField(columnName = "birthday")
	private String birthday;
	@DatabaseField(columnName = "city_id")
	private String city_id;
	@DatabaseField(columnName = "area_id")
	private String area_id;
	@DatabaseField(columnName = "jpush_reg_id")
	private String jpush_reg_id;
	@DatabaseField(columnName = "token")
	private String token;
	/**
	 * A count kept as text. isPay parses it with Integer.parseInt, so leading spaces or decimals
	 * make isPay return false.
	 */
	@DatabaseField(columnName = "beans")
	private String beans;
	@DatabaseField(columnName = "identity_card")
	private String identity_card;
	@DatabaseField(columnName = "profession_id")
	private String profession_id;
	@DatabaseField(columnName = "salary_id")
	private String salary_id;
	@DatabaseField(columnName = "province_id")
	private String province_id;
	@DatabaseField(columnName = "blood_id")
	private String blood_id;
	@DatabaseField(columnName = "marry_id")
	private String marry_id;
	@DatabaseField(columnName = "charm_id")
	private String charm_id;
	@DatabaseField(columnName = "hobby_list")
	private String hobby_list;
	@DatabaseField(columnName = "character_list")
	private String character_list;
	@DatabaseField(columnName = "education_id")
	private String education_id;
	@DatabaseField(columnName = "will_live_parent_id")
	private String will_live_parent_id;
	@DatabaseField(columnName = "will_intimate_behavior_id")
	private String will_intimate_behavior_id;
	@DatabaseField(columnName = "will_distance_love_id")
	private String will_distance_love_id;
	@DatabaseField(columnName = "will_have_baby_id")
	private String will_have_baby_id;
	@DatabaseField(columnName = "qq")
	private String qq;
	@DatabaseField(columnName = "wechat")
	private String wechat;
	@DatabaseField(columnName = "monologue")
	private String monologue;
	@DatabaseField(columnName = "auto_reply")
	private String auto_reply;
	@DatabaseField(columnName = "auto_reply_media")
	private String auto_reply_media;
	/**
	 * The column name "isMonthly" differs from both the field name and the JSON key "is_monthly"
	 * that parse reads.
	 */
	@DatabaseField(columnName = "isMonthly")
	/** 是否是包月用户：2为是 */
	private String is_monthly;

	@DatabaseField(columnName = "match_maker_service")
	/** 是否是红娘：2为是 */
	private String match_maker_service;

	@DatabaseField(columnName = "is_follow")
	/** 是否被关注：2为是 */
	private String is_follow;

	@DatabaseField(columnName = "completeness")
	/** 完整度 */
	private String completeness;

	@DatabaseField(columnName = "follow_count")
	/** 关注量 */
	private String follow_count;

	@DatabaseField(columnName = "is_black")
	/** 是否在黑名单中 */
	private String is_black;

	/** 照片数量 */
	private String image_count;

	@DatabaseField(columnName = "user_height")
	/** 身高 */
	private String user_height;

	@DatabaseField(columnName = "user_weight")
	/** 体重 */
	private String user_weight;

	/**
	 * 认证 2：已认证
	 * 
	 * @return true认证 否则未认证
	 */
	public boolean isRealname() {
		// A null flag yields false instead of throwing. Only the exact string "2" yields true, so
		// " 2" or "02" count as not verified.
		return is_realname != null ? (is_realname.equals("2") ? true : false)
				: false;
	}

	public void setIs_realname(String is_realname) {
		this.is_realname = is_realname;
	}

	public boolean is_black() {
		// Same rule as isRealname: null or anything other than exactly "2" means false.
		return is_black != null ? (is_black.equals("2") ? true : false) : false;
	}

	public void setIs_black(String is_black) {
		this.is_black = is_black;
	}

	/**
	 * Same rule as isRealname. The value comes from parse or setIs_follow.
	 */
	public boolean is_follow() {
		return is_follow != null ? (is_follow.equals("2") ? true : false)
				: false;
	}

	/**
	 * 审核状态，解析自 status
	 */
	@DatabaseField(columnName = "audit_status")
	private String audit_status;
	@DatabaseField(columnName = "from_chanel_id")
	/**
	 * 来源渠道
	 */
	private String from_chanel_id;
	@DatabaseField(columnName = "native_place_province")
	/**
	 * 籍贯省、直辖市
	 */
	private String native_place_province;
	@DatabaseField(columnName = "native_place_city")
	/**
	 * 籍贯城市
	 */
	private String native_place_city;
	@DatabaseField(columnName = "ta_province_id")
	/**
	 * 地区
	 */
	private String ta_province_id;
	@DatabaseField(columnName = "type_of_like_id")
	/**
	 * 喜欢类型
	 */
	private String type_of_like_id;
	@DatabaseField(columnName = "quality_level")
	/**
	 * 质量等级
	 */
	private String quality_level;
	@DatabaseField(columnName = "is_vip")
	/**
	 * 是否vip
	 */
	private String is_vip;
	@DatabaseField(columnName = "last_login_time")
	/**
	 * 上次登录时间
	 */
	private String last_login_time;
	@DatabaseField(columnName = "login_ip")
	/**
	 * 登录ip
	 */
	private String login_ip;
	@DatabaseField(columnName = "longitude")
	/**
	 * 经度
	 */
	private String longitude;
	@DatabaseField(columnName = "latitude")
	/**
	 * 纬度
	 */
	private String latitude;
	@DatabaseField(columnName = "mobile")
	/**
	 * 手机号
	 */
	private String mobile;
	@DatabaseField(columnName = "email")
	/**
	 * 邮箱地址
	 */
	private String email;
	@DatabaseField(columnName = "real_name")
	/**
	 * 真实姓名
	 */
	private String real_name;
	/**
	 * Has no column, so a distance set by parse is lost once the user is saved and loaded back
	 * through ORMLite.
	 */
	private String distance;
	@DatabaseField(columnName = "ta_age_min")
	/**
	 * 最小年龄
	 * */
	private String ta_age_min;
	@DatabaseField(columnName = "ta_age_max")
	/**
	 * 最大年龄
	 * */
	private String ta_age_max;
	@DatabaseField(columnName = "ta_height_min")
	/**
	 * 最小身高
	 * */
	private String ta_height_min;
	@DatabaseField(columnName = "ta_height_max")
	/**
	 * 最大身高
	 * */
	private String ta_height_max;
	@DatabaseField(columnName = "ta_lower_education_id")
	/**
	 * 最低学历
	 * */
	private String ta_lower_education_id;
	@DatabaseField(columnName = "ta_lower_salary_id")
	/**
	 * 最低收入
	 * */
	private String ta_lower_salary_id;
	@DatabaseField(columnName = "have_house_id")
	/**
	 * 买房情况
	 * */
	private String have_house_id;
	@DatabaseField(columnName = "credit_level")
	/**
	 * 用户认证等级
	 * */
	private String credit_level;
	
	public String getMax_clickl() {
		return max_clickl;
	}

	public void setMax_clickl(String max_clickl) {
		this.max_clickl = max_clickl;
	}

	public String getTa_age_min() {
		return ta_age_min;
	}

	public void setTa_age_min(String ta_age_min) {
		this.ta_age_min = ta_age_min;
	}

	public String getTa_age_max() {
		return ta_age_max;
	}

	public void setTa_age_max(String ta_age_max) {
		this.ta_age_max = ta_age_max;
	}

	public String getTa_height_min() {
		return ta_height_min;
	}

	public void setTa_height_min(String ta_height_min) {
		this.ta_height_min = ta_height_min;
	}

	public String getTa_height_max() {
		return ta_height_max;
	}

	public void setTa_height_max(String ta_height_max) {
		this.ta_height_max = ta_height_max;
	}

	public String getTa_lower_education_id() {
		return ta_lower_education_id;
	}

	public void setTa_lower_education_id(String ta_lower_education_id) {
		this.ta_lower_education_id = ta_lower_education_id;
	}

	public String getTa_lower_salary_id() {
		return ta_lower_salary_id;
	}

	public void setTa_lower_salary_id(String ta_lower_salary_id) {
		this.ta_lower_salary_id = ta_lower_salary_id;
	}

	public String getHave_house_id() {
		return have_house_id;
	}

	public void setHave_house_id(String have_house_id) {
		this.have_house_id = have_house_id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getUser_weight() {
		return user_weight;
	}

	public void setUser_weight(String user_weight) {
		this.user_weight = user_weight;
	}

	public String getUser_height() {
		return user_height;
	}

	public void setUser_height(String user_height) {
		this.user_height = user_height;
	}

	public String getImage_count() {
		return image_count;
	}

	public void setImage_count(String image_count) {
		this.image_count = image_count;
	}

	public String getQuality_level() {
		return quality_level;
	}

	public void setQuality_level(String quality_level) {
		this.quality_level = quality_level;
	}

	public String getMatch_maker_service() {
		return match_maker_service;
	}

	public void setMatch_maker_service(String match_maker_service) {
		this.match_maker_service = match_maker_service;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public String getCompleteness() {
		return completeness;
	}

	public void setCompleteness(String completeness) {
		this.completeness = completeness;
	}

	public String getFollow_count() {
		return follow_count;
	}

	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}

	/**
	 * 星座
	 */
	public String getConstellation() {
		// Tests the field but passes getBirthday(), which returns the same field, so both refer to
		// one value. An empty birthday returns "" without calling CMethod.
		if (!CMethod.isEmpty(birthday)) {
			return CMethod.getConstellation(getBirthday());
		}
		return "";
	}
	/**
	 * Uses none of this instance's fields: it forwards data and str to CMethod.getAreaByID with
	 * the last two arguments null, so any User instance gives the same result for the same inputs.
	 */
	public String getProvince_name(BaseArea data, String str) {
		return CMethod.getAreaByID(data, str, null, null);
	}

	public String getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public boolean isMatchMakerService() {
		// Written as "2".equals(...), so a null match_maker_service gives false without a null
		// check.
		return "2".equals(match_maker_service);
	}

	public String getIs_monthly() {
		return is_monthly;
	}

	public void setIs_monthly(String is_monthly) {
		this.is_monthly = is_monthly;
	}

	public boolean isMonthly() {

		// The operator precedence makes this (a && b) ? true : false. The value is trimmed before
		// comparing, so " 2 " counts as monthly. Null is handled only through
		// CMethod.isEmptyOrZero returning true for it, which keeps trim from being reached.
		return !CMethod.isEmptyOrZero(is_monthly)
				&& is_monthly.trim().equals("2") ? true : false;
	}
	
	public boolean isVip() {

		// Same rule as isMonthly, applied to is_vip. Because of the trim, " 2" passes here but
		// fails the untrimmed check inside isPay.
		return !CMethod.isEmptyOrZero(is_vip)
				&& is_vip.trim().equals("2") ? true : false;
	}

	public String getMonologue() {
		return monologue;
	}

	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}

	public String getMonologue_status() {
		return monologue_status;
	}

	public void setMonologue_status(String monologue_status) {
		this.monologue_status = monologue_status;
	}

	public String getAudit_status() {
		return audit_status;
	}

	public void setAudit_status(String status) {
		this.audit_status = status;
	}

	public String getFrom_chanel_id() {
		return from_chanel_id;
	}

	public void setFrom_chanel_id(String from_chanel_id) {
		this.from_chanel_id = from_chanel_id;
	}

	public String getNative_place_province() {
		return native_place_province;
	}

	public void setNative_place_province(String native_place_province) {
		this.native_place_province = native_place_province;
	}

	public String getNative_place_city() {
		return native_place_city;
	}

	public void setNative_place_city(String native_place_city) {
		this.native_place_city = native_place_city;
	}

	public String getTa_province_id() {
		return ta_province_id;
	}

	public void setTa_province_id(String ta_province_id) {
		this.ta_province_id = ta_province_id;
	}

	public String getType_of_like_id() {
		return type_of_like_id;
	}

	public void setType_of_like_id(String type_of_like_id) {
		this.type_of_like_id = type_of_like_id;
	}

	public String getLast_login_time() {
		return last_login_time;
	}

	public void setLast_login_time(String last_login_time) {
		this.last_login_time = last_login_time;
	}

	public String getLogin_ip() {
		return login_ip;
	}

	public void setLogin_ip(String login_ip) {
		this.login_ip = login_ip;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Image getAvatar() {
		// Parses only text that is non-empty and contains "http" somewhere. Anything else,
		// including null, returns null, so callers must handle a null Image.
		if (!TextUtils.isEmpty(avatar) && avatar.contains("http")) {
			// A new Gson is built and the JSON is parsed again on every call, and nothing is
			// cached. Gson throws JsonSyntaxException on malformed text, and this method does not
			// catch it.
			Gson gson = new Gson();
			return gson.fromJson(avatar, Image.class);
		}
		return null;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCredit_level() {
		return credit_level;
	}

	public void setCredit_level(String credit_level) {
		this.credit_level = credit_level;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}


	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getJpush_reg_id() {
		return jpush_reg_id;
	}

	public void setJpush_reg_id(String jpush_reg_id) {
		this.jpush_reg_id = jpush_reg_id;
	}

	public String getBeans() {
		return beans;
	}

	public void setBeans(String coins) {
		this.beans = coins;
	}

	public String getIdentity_card() {
		return identity_card;
	}

	public void setIdentity_card(String identity_card) {
		this.identity_card = identity_card;
	}

	public String getProfession_id() {
		return profession_id;
	}

	public void setProfession_id(String profession_id) {
		this.profession_id = profession_id;
	}

	public String getSalary_id() {
		return salary_id;
	}

	public void setSalary_id(String salary_id) {
		this.salary_id = salary_id;
	}

	public String getBlood_id() {
		return blood_id;
	}

	public void setBlood_id(String blood_id) {
		this.blood_id = blood_id;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * No validation: any string is stored, and the values derived from the birthday change on
	 * their next call.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getMarry_id() {
		return marry_id;
	}

	public void setMarry_id(String marry_id) {
		this.marry_id = marry_id;
	}

	public String getEducation_id() {
		return education_id;
	}

	public void setEducation_id(String education_id) {
		this.education_id = education_id;
	}

	public String getCharm_id() {
		return charm_id;
	}

	public void setCharm_id(String charm_id) {
		this.charm_id = charm_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getHobby_list() {
		return hobby_list;
	}

	public void setHobby_list(String hobby_list) {
		this.hobby_list = hobby_list;
	}

	public String getCharacter_list() {
		return character_list;
	}

	public void setCharacter_list(String character_list) {
		this.character_list = character_list;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getWill_live_parent_id() {
		return will_live_parent_id;
	}

	public void setWill_live_parent_id(String will_live_parent_id) {
		this.will_live_parent_id = will_live_parent_id;
	}

	public String getWill_intimate_behavior_id() {
		return will_intimate_behavior_id;
	}

	public void setWill_intimate_behavior_id(
			String will_intimate_behavior_id) {
		this.will_intimate_behavior_id = will_intimate_behavior_id;
	}

	public String getWill_distance_love_id() {
		return will_distance_love_id;
	}

	public void setWill_distance_love_id(String will_distance_love_id) {
		this.will_distance_love_id = will_distance_love_id;
	}

	public String getWill_have_baby_id() {
		return will_have_baby_id;
	}

	public void setWill_have_baby_id(String will_have_baby_id) {
		this.will_have_baby_id = will_have_baby_id;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getAuto_reply() {
		return auto_reply;
	}

	public void setAuto_reply(String auto_reply) {
		this.auto_reply = auto_reply;
	}

	public String getAuto_reply_media() {
		return auto_reply_media;
	}

	public void setAuto_reply_media(String auto_reply_media) {
		this.auto_reply_media = auto_reply_media;
	}

	public User parse(String result) {
		// parse ignores this instance's state and always returns a new User. Calling it on any
		// instance gives the same result for the same text.
		User u = new User();
		try {
			// If result is not the text of a JSON object, this constructor throws JSONException.
			// The catch then returns the still-empty user, with every string field null and
			// album_list_count 0.
			JSONObject jsonObject = new JSONObject(result);
			// Each key is checked with has before getString, so a missing key leaves its field
			// null instead of throwing, and the order of these checks has no effect. org.json's
			// getString turns numbers into their text, so 5 is stored as "5". A JSON null is
			// stored as the text "null", not as a Java null.
			if (jsonObject.has("user_name")) {
				u.setUser_name(jsonObject.getString("user_name"));
			}
			if (jsonObject.has("province_id")) {
				u.setProvince_id(jsonObject.getString("province_id"));
			}
			if (jsonObject.has("match_maker_service")) {
				u.setMatch_maker_service(jsonObject.getString("match_maker_service"));
			}
			if (jsonObject.has("is_realname")) {
				u.setIs_realname(jsonObject.getString("is_realname"));
			}
			if (jsonObject.has("is_follow")) {
				u.setIs_follow(jsonObject.getString("is_follow"));
			}
			if (jsonObject.has("completeness")) {
				u.setCompleteness(jsonObject.getString("completeness"));
			}
			if (jsonObject.has("follow_count")) {
				u.setFollow_count(jsonObject.getString("follow_count"));
			}
			if (jsonObject.has("is_black")) {
				u.setIs_black(jsonObject.getString("is_black"));
			}
			// image_count and distance (below) are filled here but have no column, so they only
			// live on the in-memory object.
			if (jsonObject.has("image_count")) {
				u.setImage_count(jsonObject.getString("image_count"));
			}
			if (jsonObject.has("qq")) {
				u.setQq(jsonObject.getString("qq"));
			}
			if (jsonObject.has("wechat")) {
				u.setWechat(jsonObject.getString("wechat"));
			}
			if (jsonObject.has("city_id")) {
				u.setCity_id(jsonObject.getString("city_id"));
			}
			if (jsonObject.has("area_id")) {
				u.setArea_id(jsonObject.getString("area_id"));
			}
			if (jsonObject.has("is_vip")) {
				u.setIs_vip(jsonObject.getString("is_vip"));
			}
			// Read from the key "is_monthly" but persisted under the column "isMonthly".
			// isMonthly() and isPay() depend on this value.
			if (jsonObject.has("is_monthly")) {
				u.setIs_monthly(jsonObject.getString("is_monthly"));
			}
			if (jsonObject.has("character_list")) {
				u.setCharacter_list(jsonObject.getString("character_list"));
			}
			if (jsonObject.has("will_have_baby_id")) {
				u.setWill_have_baby_id(jsonObject.getString("will_have_baby_id"));
			}
			if (jsonObject.has("password")) {
				u.setPassword(jsonObject.getString("password"));
			}
			if (jsonObject.has("nick_name")) {
				u.setNick_name(jsonObject.getString("nick_name"));
			}
			if (jsonObject.has("distance")) {
				u.setDistance(jsonObject.getString("distance"));
			}
			if (jsonObject.has("monologue_status") && jsonObject.has("monologue_status")) {
				u.setMonologue_status(jsonObject.getString("monologue_status"));
			}
			if (jsonObject.has("blood_id")) {
				u.setBlood_id(jsonObject.getString("blood_id"));
			}
			if (jsonObject.has("charm_id")) {
				u.setCharm_id(jsonObject.getString("charm_id"));
			}
			if (jsonObject.has("age")) {
				u.setAge(jsonObject.getString("age"));
			}
			if (jsonObject.has("auto_reply_media")) {
				u.setAuto_reply_media(jsonObject.getString("auto_reply_media"));
			}
			if (jsonObject.has("auto_reply")) {
				u.setAuto_reply(jsonObject.getString("auto_reply"));
			}
			if (jsonObject.has("longitude")) {
				u.setLongitude(jsonObject.getString("longitude"));
			}
			if (jsonObject.has("latitude")) {
				u.setLatitude(jsonObject.getString("latitude"));
			}
			if (jsonObject.has("login_ip")) {
				u.setLogin_ip(jsonObject.getString("login_ip"));
			}
			if (jsonObject.has("create_time")) {
				u.setCreate_time(jsonObject.getString("create_time"));
			}
			if (jsonObject.has("update_time")) {
				u.setUpdate_time(jsonObject.getString("update_time"));
			}
			if (jsonObject.has("last_login_time")) {
				u.setLast_login_time(jsonObject.getString("last_login_time"));
			}
			if (jsonObject.has("mobile")) {
				u.setMobile(jsonObject.getString("mobile"));
			}
			if (jsonObject.has("email")) {
				u.setEmail(jsonObject.getString("email"));
			}
			if (jsonObject.has("real_name")) {
				u.setReal_name(jsonObject.getString("real_name"));
			}
			if (jsonObject.has("from_chanel_id")) {
				u.setFrom_chanel_id(jsonObject.getString("from_chanel_id"));
			}
			if (jsonObject.has("native_place_province")) {
				u.setNative_place_province(jsonObject.getString("native_place_province"));
			}
			if (jsonObject.has("native_place_city")) {
				u.setNative_place_city(jsonObject.getString("native_place_city"));
			}
			if (jsonObject.has("type_of_like_id")) {
				u.setType_of_like_id(jsonObject.getString("type_of_like_id"));
			}
			if (jsonObject.has("ta_province_id")) {
				u.setTa_province_id(jsonObject.getString("ta_province_id"));
			}
			if (jsonObject.has("quality_level")) {
				u.setQuality_level(jsonObject.getString("quality_level"));
			}
			if (jsonObject.has("will_live_parent_id")) {
				u.setWill_live_parent_id(jsonObject.getString("will_live_parent_id"));
			}
			if (jsonObject.has("will_intimate_behavior_id")) {
				u.setWill_intimate_behavior_id(jsonObject.getString("will_intimate_behavior_id"));
			}
			if (jsonObject.has("will_distance_love_id")) {
				u.setWill_distance_love_id(jsonObject.getString("will_distance_love_id"));
			}
			if (jsonObject.has("salary_id")) {
				u.setSalary_id(jsonObject.getString("salary_id"));
			}
			// The JSON key "status" feeds audit_status; there is no "audit_status" key in the
			// input.
			if (jsonObject.has("status")) {
				u.setAudit_status(jsonObject.getString("status"));
			}
			if (jsonObject.has("ta_age_min")) {
				u.setTa_age_min(jsonObject.getString("ta_age_min"));
			}
			if (jsonObject.has("ta_age_max")) {
				u.setTa_age_max(jsonObject.getString("ta_age_max"));
			}
			if (jsonObject.has("ta_height_min")) {
				u.setTa_height_min(jsonObject.getString("ta_height_min"));
			}
			if (jsonObject.has("ta_height_max")) {
				u.setTa_height_max(jsonObject.getString("ta_height_max"));
			}
			if (jsonObject.has("ta_lower_education_id")) {
				u.setTa_lower_education_id(jsonObject.getString("ta_lower_education_id"));
			}
			if (jsonObject.has("ta_lower_salary_id")) {
				u.setTa_lower_salary_id(jsonObject.getString("ta_lower_salary_id"));
			}
			if (jsonObject.has("have_house_id")) {
				u.setHave_house_id(jsonObject.getString("have_house_id"));
			}
			if (jsonObject.has("marry_id")) {
				u.setMarry_id(jsonObject.getString("marry_id"));
			}
			if (jsonObject.has("education_id")) {
				u.setEducation_id(jsonObject.getString("education_id"));
			}
			if (jsonObject.has("birthday")) {
				u.setBirthday(jsonObject.getString("birthday"));
			}
			if (jsonObject.has("sex")) {
				u.setSex(jsonObject.getString("sex"));
			}
			// The avatar value is kept as the raw string, and getAvatar parses it later. A JSON
			// object under this key is stored as its JSON text, which is what getAvatar's Gson
			// parse needs.
			if (jsonObject.has("avatar")) {
				u.setAvatar(jsonObject.getString("avatar"));
			}
			if (jsonObject.has("token")) {
				u.setToken(jsonObject.getString("token"));
			}
			if (jsonObject.has("credit_level")) {
				u.setCredit_level(jsonObject.getString("credit_level"));
			}
			if (jsonObject.has("user_weight")) {
				u.setUser_weight(jsonObject.getString("user_weight"));
			}
			if (jsonObject.has("user_height")) {
				u.setUser_height(jsonObject.getString("user_height"));
			}
			if (jsonObject.has("hobby_list")) {
				u.setHobby_list(jsonObject.getString("hobby_list"));
			}
			if (jsonObject.has("identity_card")) {
				u.setIdentity_card(jsonObject.getString("identity_card"));
			}
			if (jsonObject.has("max_clickl")) {
				u.setMax_clickl(jsonObject.getString("max_clickl"));
			}
			// beans is copied as text. isPay parses it later and falls back to false for
			// non-numeric values.
			if (jsonObject.has("beans")) {
				u.setBeans(jsonObject.getString("beans"));
			}
			if (jsonObject.has("image")) {
				u.setImage(jsonObject.getString("image"));
			}
			if (jsonObject.has("monologue")) {
				u.setMonologue(jsonObject.getString("monologue"));
			}
			if (jsonObject.has("profession_id")) {
				u.setProfession_id(jsonObject.getString("profession_id"));
			}
			if (jsonObject.has("jpush_reg_id")) {
				u.setJpush_reg_id(jsonObject.getString("jpush_reg_id"));
			}
		} catch (JSONException e) {
			// Errors are only printed, never rethrown. Callers cannot tell a failed parse from an
			// input with none of the keys, except by checking fields such as user_name for null.
			e.printStackTrace();
		}
		// Always returns a non-null User, even for invalid input, so a null check on the result
		// does not detect failure.
		return u;
	}
}
