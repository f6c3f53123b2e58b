/*
 * Calls reset on the given VoicePlayer when run.
 */
package net.tellefen.qs.helper;

class ResetTask implements Runnable {

	final VoicePlayer owner;

	ResetTask(VoicePlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.reset();
	}

}
