/*
 * Maps one raw ORMLite result row to a new AccountEntity by handing the column names and values to
 * AccountUtils.setFields and returning its result.
 */
package net.tellefen.qs.utils;

import com.j256.ormlite.dao.RawRowMapper;

import net.tellefen.qs.entityno.AccountEntity;

final class AccountRowMapper implements RawRowMapper {

	public AccountEntity mapAccount(String[] columnNames, String[] resultColumns) {
		AccountEntity entity = new AccountEntity();
		return AccountUtils.setFields(entity, columnNames, resultColumns);
	}
	
	@Override
	public Object mapRow(String[] columnNames, String[] resultColumns) {
		return mapAccount(columnNames, resultColumns);
	}

	
}
