/*
 * Maps each raw row of the status_chat query in getChatRelations to a new Relation, filled by
 * reflection through RelationRepository.fillRelationFields.
 */
package net.tellefen.qs.utils;

import com.j256.ormlite.dao.RawRowMapper;

import net.tellefen.qs.entityno.Relation;

final class RelationRowMapper implements RawRowMapper {

	public Relation mapRelation(String[] columnNames, String[] resultColumns) {
		Relation relation = new Relation();
		return RelationRepository.fillRelationFields(relation, columnNames, resultColumns);
	}
	
	@Override
	public Object mapRow(String[] columnNames, String[] resultColumns) {
		return mapRelation(columnNames, resultColumns);
	}
}
