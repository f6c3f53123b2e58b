/*
 * On any choice it ignores the chosen string and asks the Letter_Notice_Fragment to show its
 * notices again.
 */
package net.tellefen.qs.fragment;

import net.tellefen.qs.listener.SingleStringListener;

class NoticeChoiceListener implements SingleStringListener {
	final Letter_Notice_Fragment fragment;

	NoticeChoiceListener(Letter_Notice_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void choiced(String choice) {
		fragment.showNotices();
	}

}
