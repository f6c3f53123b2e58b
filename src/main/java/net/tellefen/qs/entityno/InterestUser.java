/*
 * Pairs a User with a selection flag that starts false and changes only through setSelect.
 */
package net.tellefen.qs.entityno;

public class InterestUser {
	private User user;
	private boolean isSelect = false;

	public User getUser() {
		return user;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
