/*
 * Holds a city's id, name and areas; getString returns the name.
 */
package net.tellefen.qs.entityno;

import java.util.List;

public class City {
	public String id;
	public String name;
	public List<Area> areaList;

	public String getString() {
		return name;
	}
}
