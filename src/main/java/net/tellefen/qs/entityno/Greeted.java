/*
 * ORMLite table keyed by user_name, so each name maps to at most one row.
 */
package net.tellefen.qs.entityno;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Greeted")
public class Greeted {
	@DatabaseField(columnName = "user_name",id = true)
	public String user_name;

}
