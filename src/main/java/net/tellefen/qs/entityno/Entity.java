/*
 * Holds a single image URL string with no behaviour.
 */
package net.tellefen.qs.entityno;

public class Entity {
	public String image_url;
}
