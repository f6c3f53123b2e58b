/*
 * Log record carrying a list of target users and a module string.
 */
package net.tellefen.qs.entityno;

import java.util.List;

public class HelloLog extends BaseLog {
	public List<String> to_user;
	public String module;
}
