/*
 * Top-level holder wrapping a list of Province objects with no behaviour.
 */
package net.tellefen.qs.entityno;

import java.util.List;

public class BaseArea {
	public List<Province> provinces;
}
