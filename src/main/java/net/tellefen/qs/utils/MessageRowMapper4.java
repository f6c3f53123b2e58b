/*
 * Turns one raw ORMLite result row into a Message by matching column names to Message fields
 * through MessageUtils.fillMessageFields; getLatestMessageWithUser uses it.
 */
package net.tellefen.qs.utils;

import com.j256.ormlite.dao.RawRowMapper;

import net.tellefen.qs.entityno.Message;

final class MessageRowMapper4 implements RawRowMapper{

	public Message mapMessage(String[] columnNames, String[] resultColumns) {
		Message msg = new Message();
		msg = MessageUtils.fillMessageFields(msg, columnNames, resultColumns);
		return msg;
	}
	@Override
	public Object mapRow(String[] columnNames, String[] resultColumns) {
		return mapMessage(columnNames, resultColumns);
	}

}
