/*
 * Base for log records: the no-argument constructor copies user fields from the current user,
 * while the Object constructor fills all five with "0" instead.
 */
package net.tellefen.qs.entityno;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.utils.CMethod;

public class BaseLog {
	public String user_name;
	public String is_login;
	public String regist_time;
	public String is_pay;
	public String sex;

	public BaseLog() {
		User currentUser = DateApplication.getCurrentUser();
		// With no current user, every field stays null.
		if (currentUser != null) {
			this.user_name = currentUser.getUser_name();
			this.regist_time = currentUser.getCreate_time();
			int bean = 0;
			if (!CMethod.isEmptyOrZero(currentUser.getBeans()))
				try {
					bean = Integer.parseInt(currentUser.getBeans());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			// is_pay is "1" when is_vip is "2" or beans parses above 0. For example, is_vip "1"
			// with beans "3" gives "1". An unparsable beans value counts as 0.
			if ("2".equals(currentUser.getIs_vip()) || bean > 0)
				this.is_pay = "1";
			else
				this.is_pay = "0";
			// is_login is "2" while the is_new_regist preference is true, and "1" otherwise,
			// including when the preference is unset.
			this.is_login = DateApplication.getPrefs().getBoolean("is_new_regist", false) ? "2" : "1";
			this.sex = currentUser.getSex();
		}
	}

	// Placeholder log with every user field set to "0"
	public BaseLog(Object object) {
		this.user_name = "0";
		this.is_login = "0";
		this.regist_time = "0";
		this.is_pay = "0";
		this.sex = "0";
	}
}
