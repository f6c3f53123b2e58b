/*
 * Plain holder of province, area and city ids with their display names.
 */
package net.tellefen.qs.entityno;

public class UserArea {
	public String provinceId;
	public String provinceName;
	public String areaId;
	public String areaName;
	public String cityId;
	public String cityName;
}
