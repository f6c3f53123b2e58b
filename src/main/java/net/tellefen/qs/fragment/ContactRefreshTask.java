/*
 * Runnable that calls loadContacts on the Letter_Contact_Fragment it was built with, on whichever
 * thread runs it.
 */
package net.tellefen.qs.fragment;

class ContactRefreshTask implements Runnable {
	final Letter_Contact_Fragment fragment;

	ContactRefreshTask(Letter_Contact_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadContacts();

	}

}
