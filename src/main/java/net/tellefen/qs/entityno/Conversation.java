/*
 * Holds a message list and a separate count; msgCount is set on its own and is not derived from
 * the list, so the two can disagree.
 */
package net.tellefen.qs.entityno;

import java.util.List;

public class Conversation {
	private List<Message> messages;
	private int msgCount = 0;

	public Conversation() {

	}

	public Conversation(int msgCount, List<Message> messages) {
		this.msgCount = msgCount;
		this.messages = messages;
	}

	public List<Message> getAllMessage() {
		return this.messages;
	}

	/**
	 * Throws NullPointerException if no list was set, and IndexOutOfBoundsException for a position
	 * outside the list.
	 */
	public Message getMessage(int poi) {
		return messages.get(poi);
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
}
