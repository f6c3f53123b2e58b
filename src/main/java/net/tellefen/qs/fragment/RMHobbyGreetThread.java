/*
 * Thread that sends a greeting from the current user to the fragment question's user with type
 * "3", the fragment's descText and the given content, using the hobby greeting listeners.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.utils.MessageUtils;

class RMHobbyGreetThread extends Thread {
	final RMHobbyFragment fragment;
	
	final String content;
	
	RMHobbyGreetThread(RMHobbyFragment fragment, String content) {
		super();
		this.fragment = fragment;
		this.content = content;
	}

	public void run() {
		super.run();
		MessageUtils.sendHelloFromCurrentUser(fragment.question.getUser_name(), "3", fragment.descText, content, new RMHobbyGreetListener(this), new RMHobbyGreetErrorListener(this), fragment.getActivity());
	}

}
