/*
 * Hosts a BaseMyInfoFragment in the fragment_all container and passes it "图文定制" as its "from"
 * argument.
 */
package net.tellefen.qs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import net.tellefen.qs.fragment.BaseMyInfoFragment;
import net.tellefen.tcdsy.R;

/**
 * 我的基本信息
 */
public class BaseMyInfoActivity extends FragmentActivity {

	private BaseMyInfoFragment infoFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go straight to the fragment, which works only once onCreate has created it.
		infoFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_fragment);

		infoFragment = new BaseMyInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("from", "图文定制");
		infoFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_all, infoFragment).commit();
	}
}
