/*
 * Builds outgoing Message objects through a lazily created singleton. Every builder stamps
 * create_time with the current milliseconds as a string and a fresh msg_id from generateMsgId;
 * they differ in message_type ("98" system, "1" text, "3" with status, "5" voice) and in which of
 * message_status and content_type are fixed or passed in.
 */
package net.tellefen.qs.utils;

import java.util.UUID;

import net.tellefen.qs.entityno.Message;

public class MessageFactory {

    private static MessageFactory instance = null;

    /**
     * 用于创建不同种类的message
     */
    private MessageFactory() {
        // 置为私有方法，不允许外部直接创建
    }

    /**
     * 获取单例
     */
    public static MessageFactory getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new MessageFactory();
        }
        return instance;
    }

    /**
     * 创建系统消息
     */
    public Message newSystemMessage(String from_user, String to_user,
                                    String content) {
        Message newMsg = new Message();
        newMsg.content = content;
        newMsg.from_user = from_user;
        newMsg.to_user = to_user;
        newMsg.create_time = System.currentTimeMillis() + "";
        newMsg.message_status = "3";
        // System messages fix status "3" and content_type "99" regardless of the caller.
        newMsg.content_type = "99";
        newMsg.message_type = "98";
        newMsg.msg_id = generateMsgId();
        return newMsg;
    }

    /**
     * 创建普通消息，内容类型由参数指定
     */
    public Message newTextMessage(String from_user, String to_user,
                                  String content, int message_direction) {
        Message newMsg = new Message();
        newMsg.content = content;
        newMsg.from_user = from_user;
        newMsg.to_user = to_user;
        newMsg.create_time = System.currentTimeMillis() + "";
        newMsg.message_status = "3";
        // The int argument becomes content_type as a string, e.g. 1 becomes "1"; message_status is
        // fixed at "3".
        newMsg.content_type = "" + message_direction;
        newMsg.message_type = "1";
        newMsg.msg_id = generateMsgId();
        return newMsg;

    }

    /**
     * 创建指定状态和内容类型的消息
     */
    public Message newMessageWithStatus(String from_user, String to_user,
                                        String content, String message_status, String content_type) {
        Message newMsg = new Message();
        newMsg.content = content;
        newMsg.from_user = from_user;
        newMsg.to_user = to_user;
        newMsg.create_time = System.currentTimeMillis() + "";
        newMsg.message_status = message_status;
        newMsg.content_type = content_type;
        newMsg.message_type = "3";
        newMsg.msg_id = generateMsgId();
        // audio_time is set to "0" here and in newVoiceMessage only; the other builders leave it
        // unset.
        newMsg.audio_time = "0";
        return newMsg;

    }

    public String generateMsgId() {
        // A random UUID string has 36 chars with four hyphens; removing them leaves 32 hex chars.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public Message newVoiceMessage(String from_user, String to_user,
                                   String content, String message_status, String content_type) {
        Message newMsg = new Message();
        newMsg.content = content;
        newMsg.from_user = from_user;
        newMsg.to_user = to_user;
        newMsg.create_time = System.currentTimeMillis() + "";
        newMsg.message_status = message_status;
        newMsg.content_type = content_type;
        newMsg.message_type = "5";
        newMsg.msg_id = generateMsgId();
        newMsg.audio_time = "0";
        return newMsg;
    }
}
