/*
 * Integer codes for message types, compared as plain ints. The codes are not consecutive: 9 and 13
 * to 15 are unused, and 96 to 100 sit apart from the low range. MessageContentType also defines
 * 97, 98 and 99 with other meanings, so codes from the two sets must not be mixed.
 */
package net.tellefen.qs.entityno;

public class MessageType {
	// 信息类型
	// 1 私信
	// 2 打招呼
	// 3 通知
	// 4 妹女啦
	// 5 MA
	// 6 策略
	// 8 策略之登陆策略
	// 10 立刻策略
	public static final int LETTER = 1;
	public static final int GREET = 2;
	public static final int NOTICE = 3;
	public static final int MQ = 4;
	public static final int MA = 5;
	public static final int STRATEGY = 6;
	public static final int STRATEGR_ADD = 7;
	public static final int REPLY_STRATEGY_LOGIN = 8;// 引导激活
	public static final int FORTHWITH_STRATEGY = 10;
	public static final int I_VISIT_STRATEGY = 11;
	public static final int CLAIM_PHOTO = 12;
	public static final int MODEL_LETTER = 16;//模板信
	public static final int FORTHWITH_STRATEGY_ADD = 99;
	public static final int REPLAY_STRATEGY_ALREADY_REPLY = 98;
	public static final int GREET_FROM_ME = 97;
	public static final int GET_HISTORY_RELATION = 96;
	public static final int MATCH_MAKER = 100;
}
