/*
 * Configuration holder that groups settings into nine inner classes, each returned by its getter
 * on Config. Flag fields are strings, and the is... methods turn them into booleans by comparing
 * with one fixed code, so any other value, including null, gives false. The inner classes are
 * non-static, so each instance is tied to an enclosing Config, and their fields are
 * package-private with getters only.
 */
package net.tellefen.qs.entityno;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 配置表
 */
@DatabaseTable(tableName = "Config")
public class Config {

	private PopupCfg popupCfg;
	private PushCfg pushCfg;
	private AuthCfg authCfg;
	private MainCfg mainCfg;
	private AboutCfg aboutCfg;
	private PayUrlCfg payUrlCfg;
	private SayHelloCfg sayHelloCfg;
	private ReplyCfg replyCfg;
	private DictCfg dictCfg;

	public AboutCfg getAboutCfg() {
		return aboutCfg;
	}

	public AuthCfg getAuthCfg() {
		return authCfg;
	}

	public DictCfg getDictCfg() {
		return dictCfg;
	}

	public MainCfg getMainCfgs() {
		return mainCfg;
	}

	public PayUrlCfg getPayUrlCfg() {
		return payUrlCfg;
	}

	public PopupCfg getPopupCfg() {
		return popupCfg;
	}

	public PushCfg getPushCfg() {
		return pushCfg;
	}

	public ReplyCfg getReplyCfg() {
		return replyCfg;
	}

	public SayHelloCfg getSayHelloCfg() {
		return sayHelloCfg;
	}

	/**
	 * Popup settings; the interval and the maximum count come back as raw strings for the caller
	 * to parse.
	 */
	public class PopupCfg {
		String isShowSayHelloDialog;// 是否弹出打招呼
		String showPopupInterval;// 弹出时间间隔（按分钟）
		String maxSayHelloCount;// 最大可以通过填写对话框发出打招呼的
		String maleShowUpload;// 入口1 男是否显示
		String femaleShowUpload;// 入口2 女是否显示头像选择框

		public String getMaxSayHelloCount() {
			return maxSayHelloCount;
		}

		public String getShowPopupInterval() {
			return showPopupInterval;
		}

		/**
		 * True only for exactly "2"; "1", "" or null all give false.
		 */
		public boolean isFemaleShowUpload() {
			return "2".equals(femaleShowUpload);
		}

		public boolean isMaleShowUpload() {
			return "2".equals(maleShowUpload);
		}

		/**
		 * Uses "1" as its true code, unlike the upload flags in this class, which use "2".
		 */
		public boolean isShowSayHelloDialog() {
			return "1".equals(isShowSayHelloDialog);
		}

	}

	/**
	 * Push settings; the interval and delay values are raw strings, with no parsing or defaults
	 * here.
	 */
	public class PushCfg {
		String isOpneJPush;// 是否启用极光推动 1 不启用 2 启动
		String delayedTime;// 收到推送消息后的延时时间
		String loopTime;// 轮询获取新消息的间隔时间
		String bgLoopTime;// app在后台运行时轮询获取新消息的间隔时间
		String startTime;// 收到启动轮询的推送间隔时间
		String endTime;// 收到关闭轮询的推送间隔时间
		String isOpen;// 是否启用 1 不启用 2 启动

		public String getBgLoopTime() {
			return bgLoopTime;
		}

		public String getDelayedTime() {
			return delayedTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getLoopTime() {
			return loopTime;
		}

		public String getStartTime() {
			return startTime;
		}

		/**
		 * False for "1", for null and for any text other than "2".
		 */
		public boolean isOpen() {
			return "2".equals(isOpen);
		}

		public boolean isOpneJPush() {
			return "2".equals(isOpneJPush);
		}

	}

	/**
	 * Two token strings with getters only; nothing here refreshes or validates them.
	 */
	public class AuthCfg {
		String cowMediaToken;
		String cowPicToken;

		public String getCowMediaToken() {
			return cowMediaToken;
		}

		public String getCowPicToken() {
			return cowPicToken;
		}
	}

	public class MainCfg {
		public String cow_url;
		public String cow_media_url;

		public String getCow_media_url() {
			return cow_media_url;
		}

		public String getCow_url() {
			return cow_url;
		}

	}

	public class AboutCfg {
		String helpAnswer;// 帮助于答案url
		String securityCenter;// 安全中心图片url
		String welcomeImg;// 欢迎界面图片（预加载缓存）
		String expirationTime;// 欢迎界面图片过期时间

		/**
		 * Returned as stored; its unit and format are not defined in this class.
		 */
		public String getExpirationTime() {
			return expirationTime;
		}
		public String getHelpAnswer() {
			return helpAnswer;
		}
		public String getSecurityCenter() {
			return securityCenter;
		}
		public String getWelcomeImg() {
			return welcomeImg;
		}
	}

	/**
	 * Seven URL strings, each returned exactly as stored, with no joining or encoding.
	 */
	public class PayUrlCfg {
		String buyBeanUrl;
		String buyServiceUrl;
		String buyVipUrl;
		String simpleInfoUrl;
		String userStateUrl;
		String buyMonthlyUrl;
		String buyInsuranceUrl;
		public String getBuyBeanUrl() {
			return buyBeanUrl;
		}
		public String getBuyInsuranceUrl() {
			return buyInsuranceUrl;
		}
		public String getBuyMonthlyUrl() {
			return buyMonthlyUrl;
		}
		public String getBuyServiceUrl() {
			return buyServiceUrl;
		}
		public String getBuyVipUrl() {
			return buyVipUrl;
		}
		public String getSimpleInfoUrl() {
			return simpleInfoUrl;
		}
		public String getUserStateUrl() {
			return userStateUrl;
		}
	}

	public class SayHelloCfg {

		String content;

		public String getContent() {
			return content;
		}
	}

	/**
	 * Reply settings returned as raw strings; voiceTime is not parsed here.
	 */
	public class ReplyCfg {
		String type;
		String voiceUrl;
		String voiceTime;
		public String getType() {
			return type;
		}
		public String getVoiceTime() {
			return voiceTime;
		}
		public String getVoiceUrl() {
			return voiceUrl;
		}

	}

	/**
	 * Unlike the other groups, these fields are public and read directly, with no getters.
	 */
	public class DictCfg {
		public String qa;
		public String hello;
	}

}
