/*
 * Holds the previous and current province names plus the current province id; the constructor
 * leaves getLast_province_id null.
 */
package net.tellefen.qs.entityno;

public class ChangeAreaEntity {
	public String last_province;
	public String current_province;
	public String getLast_province_id;
	public String getCurrent_province_id;

	public ChangeAreaEntity(String last_province, String current_province, String getCurrent_province_id) {
		this.last_province = last_province;
		this.current_province = current_province;
		this.getCurrent_province_id = getCurrent_province_id;
	}

}
