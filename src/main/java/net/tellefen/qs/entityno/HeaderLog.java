/*
 * Log record whose action defaults to "1", alongside a con_type string.
 */
package net.tellefen.qs.entityno;

public class HeaderLog extends BaseLog {
	public String action = "1";
	public String con_type;
}
