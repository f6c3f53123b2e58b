/*
 * On a successful profile response, replaces the cached user with the parsed one, makes it the
 * current user and stores its paid flag in preferences. Error and failure are ignored.
 */
package net.tellefen.qs.activity;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;

class HomeUserProfileResponseListener implements ResponseListener {

	final HomeActivity homeActivity;

	HomeUserProfileResponseListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void onError(String requestCode, String ret) {
	}

	@Override
	public void onSuccess(String requestCode, String jsonString) {
		User result = new User().parse(jsonString);
		EntityDao<User> dao = new EntityDao<>(
				DateApplication.getUserSession(), User.class);
		// Calling deleteAll before save leaves exactly one User row in the session store for this
		// DAO.
		dao.deleteAll();
		dao.save(result);
		DateApplication.setCurrentUser(result);
		AppPrefs.setCurrentUserIsPay(DateApplication.getCurrentUser().isPay());

	}

	@Override
	public void onFailure(String requestCode, BaseResult result) {

	}
}
