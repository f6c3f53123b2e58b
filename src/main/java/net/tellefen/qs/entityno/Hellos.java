/*
 * Wraps a list of Hello that starts empty; getHellos returns the live list itself.
 */
package net.tellefen.qs.entityno;

import java.util.ArrayList;
import java.util.List;

public class Hellos {
	List<Hello> hellos = new ArrayList<>();

	public List<Hello> getHellos() {
		return hellos;
	}

}
