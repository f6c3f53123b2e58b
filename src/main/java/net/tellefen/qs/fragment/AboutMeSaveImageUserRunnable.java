/*
 * Runnable that puts a new image URL on the in-memory current user and on that user's cached
 * database row, then copies the row's pay flag and creation time into preferences.
 */
package net.tellefen.qs.fragment;

import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.utils.PreferenceHelper;

class AboutMeSaveImageUserRunnable implements Runnable {
	final NewAboutMeActivity activity;
	final String imageUrl;
	
	AboutMeSaveImageUserRunnable(NewAboutMeActivity activity, String url) {
		this.activity = activity;
		imageUrl = url;
	}

	public void run() {
		DateApplication.getCurrentUser().setImage(imageUrl);
		
		EntityDao<User> dao = new EntityDao<User>(DateApplication.getUserSession(), User.class);
		List<User> users = dao.queryByField("user_name", DateApplication.getCurrentUser().getUser_name());
		// Only the first row matching the user name is updated; with no match only the in-memory
		// user changes and preferences stay untouched.
		if(users != null && users.size() > 0) {
			User u = users.get(0);
			u.setImage(imageUrl);
			dao.update(u);
			PreferenceHelper helper = new PreferenceHelper(activity.getActivity());
			helper.putBoolean2("current_user_is_pay", u.isPay());
			helper.putString2("current_user_create_time", u.getCreate_time());
		}
	}

}
