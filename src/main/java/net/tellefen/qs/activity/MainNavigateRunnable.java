/*
 * Posted to the UI thread by MainStartupRunnable to enter home with the stored name and password.
 */
package net.tellefen.qs.activity;

class MainNavigateRunnable implements Runnable {
	final MainStartupRunnable startup;

	MainNavigateRunnable(MainStartupRunnable startup) {
		this.startup = startup;
	}

	public void run() {
		startup.activity.enterHome(startup.userName, startup.userPw);
	}
}
