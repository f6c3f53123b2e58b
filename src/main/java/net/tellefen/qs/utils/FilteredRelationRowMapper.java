package net.tellefen.qs.utils;

import com.j256.ormlite.dao.RawRowMapper;

import net.tellefen.qs.entityno.Relation;

/**
 * Raw-query row mapper used by getFilteredRelations: each row fills a new Relation through
 * fillRelationFields.
 */
final class FilteredRelationRowMapper implements RawRowMapper {

	public Relation mapRelation(String[] paramArrayOfString1, String[] paramArrayOfString2) {
		Relation localRelation = new Relation();
		return RelationRepository.fillRelationFields(localRelation, paramArrayOfString1, paramArrayOfString2);
	}
	
	@Override
	public Object mapRow(String[] paramArrayOfString1, String[] paramArrayOfString2) {
		return mapRelation(paramArrayOfString1, paramArrayOfString2);
	}
}
