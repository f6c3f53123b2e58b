/*
 * Serializable wrapper for a list of User that starts as an empty ArrayList; the setter may
 * replace it with null. Serializing a non-empty list needs the User objects to be serializable
 * too.
 */
package net.tellefen.qs.entityno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearByUser implements Serializable {
	private static final long serialVersionUID = -7620435178023928252L;

	private List<User> nearByList = new ArrayList<User>();

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<User> getNearByList() {
		return nearByList;
	}

	public void setNearByList(List<User> nearByList) {
		this.nearByList = nearByList;
	}

}
