package net.tellefen.qs.entityno;

public class MessageContentStatus {
	/**
	 * The numbers do not follow send order. Failure is 1, success 2, in progress 3.
	 */
	public static final int SEND_SUCCESS = 2;// 已接受
	public static final int SEND_FAIL = 1;// 发送失败
	public static final int SEND_INPROFRESS = 3;// 发送中 发出去之后定为此状态
	public static final int RECEIVE_READ = 4;// 已读 接收到就为此状态
	public static final int RECEIVE_UNREAD = 5;// 未读
}
