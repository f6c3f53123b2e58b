/*
 * Thread that sends a greeting from the current user to the fragment question's user, passing type
 * "3", the fragment's descText and the given content, with the character greeting listeners for
 * the reply.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.utils.MessageUtils;

class RMCharacterGreetThread extends Thread {
	final RMCharacterFragment fragment;
	
	final String content;
	
	RMCharacterGreetThread(RMCharacterFragment fragment, String content) {
		super();
		this.fragment = fragment;
		this.content = content;
	}

	public void run() {
		super.run();
		MessageUtils.sendHelloFromCurrentUser(fragment.question.getUser_name(), "3", fragment.descText, content, new RMCharacterGreetListener(this), new RMCharacterGreetErrorListener(this), fragment.getActivity());
	}

}
