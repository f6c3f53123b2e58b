/*
 * Holds the values q, r, id, sex, a JSONObject cmd_t and a String array a behind plain getters and
 * setters, with no parsing or checks.
 */
package net.tellefen.qs.entityno;

import org.json.JSONObject;

public class Receive_Q {

	String q;
	String r;
	int id;
	String sex;
	JSONObject cmd_t;
	/**
	 * getA and setA pass the array reference itself, so edits made through either side are shared.
	 */
	String[] a;

	public String[] getA() {
		return a;
	}

	public JSONObject getCmd_t() {
		return cmd_t;
	}

	public int getId() {
		return id;
	}

	public String getQ() {
		return q;
	}

	public String getR() {
		return r;
	}

	public String getSex() {
		return sex;
	}

	public void setA(String[] a) {
		this.a = a;
	}

	public void setCmd_t(JSONObject cmd_t) {
		this.cmd_t = cmd_t;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public void setR(String r) {
		this.r = r;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
