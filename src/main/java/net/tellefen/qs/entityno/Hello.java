/*
 * Plain holder of the ac, to_user, content and hello_no strings for one Hello entry.
 */
package net.tellefen.qs.entityno;

public class Hello {
	public String ac;
	public String to_user;
	public String content;
	public String hello_no;
}
