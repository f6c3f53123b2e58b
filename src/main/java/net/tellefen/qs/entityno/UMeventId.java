/*
 * Fixed string identifiers for events; each value is its constant's name in lowercase.
 */
package net.tellefen.qs.entityno;

public class UMeventId {

    public final static String GET_RECENT_MSG = "get_recent_msg";// 获取最新信息
    public final static String REQUEST_NETWORK = "request_network";// 请求网络


    /**
     * The failure identifiers below carry the error_ prefix in both name and value.
     */
    public final static String ERROR_SEND_MSG = "error_send_msg";// 发消息失败
    public final static String ERROR_SEND_GREET = "error_send_greet";// 打招呼失败

    public final static String ERROR_INTERFACE = "error_interface";// 接口调用失败
    public final static String ERROR_INTERFACE_PARSE = "error_interface_parse";// 接口返回数据解析失败


}
