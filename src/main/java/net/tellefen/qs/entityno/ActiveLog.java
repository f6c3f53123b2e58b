/*
 * Log record whose user fields are all "0", plus channel and device read from AppInfo when it is
 * constructed.
 */
package net.tellefen.qs.entityno;

import net.tellefen.qs.config.AppInfo;

public class ActiveLog extends BaseLog {
	public String channel = AppInfo.getInstance().getChannel();
	public String device = AppInfo.getInstance().getImei();

	public ActiveLog(Object object) {
		super(object);
	}
}
