/*
 * Thread that sends a greeting from the current user to the fragment question's user, passing type
 * "3", the fragment's description and the given content, with GreetSendListener and
 * GreetErrorListener for the reply.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.utils.MessageUtils;

class RMProfessionGreetThread extends Thread {
	final RMProfessionFragment fragment;
	
	final String content;
	
	RMProfessionGreetThread(RMProfessionFragment fragment, String content) {
		super();
		this.fragment = fragment;
		this.content = content;
	}

	public void run() {
		super.run();
		MessageUtils.sendHelloFromCurrentUser(fragment.question.getUser_name(), "3", fragment.description, content, new GreetSendListener(this), new GreetErrorListener(this), fragment.getActivity());
	}

}
