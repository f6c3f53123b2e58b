/*
 * Base for message-list fragments. It keeps an injected LetterPagerAdapter and count listener in
 * protected fields for subclasses, which must supply refreshing, loading and selection of checked
 * ids.
 */
package net.tellefen.qs.fragment;

import java.util.List;

import net.tellefen.qs.adapter.LetterPagerAdapter;
import net.tellefen.qs.listener.OnCountListener;
import net.tellefen.qs.listener.OnFinishListener;

public abstract class BaseMessageFragment extends BaseFragment {

	protected OnCountListener countListener;
	protected LetterPagerAdapter messageAdapter;

	public void setMessageAdapter(LetterPagerAdapter messageAdapter) {
		this.messageAdapter = messageAdapter;
	}

	public void setOnCountListener(OnCountListener countListener) {
		this.countListener = countListener;
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {

	}

	public abstract void refreshData();

	public abstract void setCheckedIds(List<Integer> list);

    public abstract void loadData();

}
