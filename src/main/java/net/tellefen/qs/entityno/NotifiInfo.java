package net.tellefen.qs.entityno;

/**
 * Every field is a string, including the gender and content_type codes.
 */
public class NotifiInfo {
	public String action;// 消息行为，签收后解析执行动作
	public String message_type;// 消息类型
	public String avatar;// 头像url
	public String add_day_1;
	public String add_day_2;
	public String nick_name;// 内容消息
	public String gender;// 内容消息男女 1 男 2 女
	public String content_type;// 内容消息，1 正常消息 2 红包消息
	public String content;// 内容消息，消息正文
}
