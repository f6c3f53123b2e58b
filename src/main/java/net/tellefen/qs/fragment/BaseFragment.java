/*
 * Base fragment whose defaults inflate the search layout and decline back presses and activity
 * results, leaving subclasses to override them.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.tellefen.tcdsy.R;

public class BaseFragment extends android.support.v4.app.Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_search, container, false);
	}

	/**
	 * Handle the back button pressed.
	 * 
	 * @return <code>true</code> if the back button pressed has been handled,
	 *         otherwise <code>false</code>.
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Handle an activity result.
	 * 
	 * @return <code>true</code> if the activity result has been handled,
	 *         otherwise <code>false</code>.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

}
