/*
 * Thread that sends a greeting from the current user to the fragment question's user, passing type
 * "3", the fragment's description field (not descText) and the given content, with the marriage
 * greeting listeners.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.utils.MessageUtils;

class RMMarriageGreetThread extends Thread {
	final RMMarriageFragment fragment;
	
	final String content;
	
	RMMarriageGreetThread(RMMarriageFragment fragment, String content) {
		super();
		this.fragment = fragment;
		this.content = content;
	}

	public void run() {
		super.run();
		MessageUtils.sendHelloFromCurrentUser(fragment.question.getUser_name(), "3", fragment.description, content, new RMMarriageGreetListener(this), new RMMarriageGreetErrorListener(this), fragment.getActivity());
	}

}
