package net.tellefen.qs.utils;

import com.j256.ormlite.dao.RawRowMapper;

import net.tellefen.qs.entityno.AccountEntity;

/**
 * Raw-query row mapper: each row's column names and values fill a new AccountEntity through
 * AccountUtils.setFields.
 */
final class AccountRowMapper implements RawRowMapper {

	public AccountEntity mapAccount(String[] paramArrayOfString1, String[] paramArrayOfString2) {
		AccountEntity localAccountEntity = new AccountEntity();
		return AccountUtils.setFields(localAccountEntity, paramArrayOfString1, paramArrayOfString2);
	}
	
	@Override
	public Object mapRow(String[] paramArrayOfString1, String[] paramArrayOfString2) {
		return mapAccount(paramArrayOfString1, paramArrayOfString2);
	}

	
}
