/*
 * Plain holder of latest-version details; force_update is kept as text.
 */
package net.tellefen.qs.entityno;

public class Version {
	public int latest_versioncode;
	public String latest_versionname;
	public String url;
	public String create_time;
	public String message;
	public String force_update;
}
