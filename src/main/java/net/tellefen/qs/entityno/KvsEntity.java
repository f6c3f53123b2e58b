/*
 * Plain holder of an id, a name and a checked flag that defaults to false.
 */
package net.tellefen.qs.entityno;

public class KvsEntity {
	public boolean checked;
	public String id;
	public String name;
}
