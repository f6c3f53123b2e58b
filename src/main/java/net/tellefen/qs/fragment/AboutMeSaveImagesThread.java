/*
 * Thread that serializes the given images to JSON with Gson, stores the result as the current
 * user's cached image field, sets the avatar auth status to "2" and saves the row.
 */
package net.tellefen.qs.fragment;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.entityno.User;

class AboutMeSaveImagesThread extends Thread {	
	final NewAboutMeActivity activity;
	final List list;
	
	AboutMeSaveImagesThread(NewAboutMeActivity activity, List unmodifiablelist) {
		super();
		this.activity = activity;
		list = unmodifiablelist;
	}

	public void run() {
		super.run();
		
		EntityDao<User> dao = new EntityDao<User>(DateApplication.getUserSession(), User.class);
		User user = dao.findByKey(DateApplication.getCurrentUser().getUser_name());
		// When no row exists for the current user name, nothing is written.
		if(user != null){
			List<Image> images = new ArrayList<Image>();
			images.addAll(list);
			
			user.setImage(new com.google.gson.Gson().toJson(images));
			user.getAvatar().setAuth_status("2");
			
			dao.update(user);
		}
	}

}
