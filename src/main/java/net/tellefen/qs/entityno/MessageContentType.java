package net.tellefen.qs.entityno;

// 历史消息类型
public class MessageContentType {
	public static final int TEXT = 1;// 文字
	public static final int VOICE = 2;// 语音
	public static final int CONTACT = 3;// 联系方式
	public static final int TO_ZFB_NOTICE = 4;// 赠送妹女啦弹出
	public static final int PAY_SUCCESS = 5;// 支付成功短信通知
	/**
	 * 97, 98 and 99 also appear in MessageType with other meanings. These values belong to
	 * content_type.
	 */
	public static final int REPLIED_MA = 98;// 已回复的MA消息
	public static final int NO_RESPOND_MA = 97;// 没回复的MA消息
	public static final int REPLAIED_STRATEGY = 99;// 已答复的策略提示
	public static final int RED_PACKAGE = 109;// 红包请求
}
