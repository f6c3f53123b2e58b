/*
 * Logger that PushRegistrar hands to the MiPushClient SDK; both log methods drop their message and
 * throwable, so SDK log output goes nowhere.
 */
package net.tellefen.qs.http;

class MiPushLogger implements com.xiaomi.channel.commonutils.logger.c {

	final PushRegistrar owner;

	MiPushLogger(PushRegistrar owner) {
		this.owner = owner;
	}

	@Override
	public void log(String content, Throwable t) {

	}

	@Override
	public void log(String content) {

	}

}
