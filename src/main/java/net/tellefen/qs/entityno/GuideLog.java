/*
 * Log record with current-user fields from BaseLog plus field and action strings.
 */
package net.tellefen.qs.entityno;

public class GuideLog extends BaseLog {
	public String field;
	public String action;
}
