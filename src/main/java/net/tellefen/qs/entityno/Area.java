/*
 * Plain holder for an area's identifier and name, both strings.
 */
package net.tellefen.qs.entityno;

public class Area {
	public String id;
	public String name;
}
