/*
 * Full-screen picture pager. onCreate reads the start position and the list of picture strings
 * from the launching intent, then initPager binds a PhotoPagerAdapter to that list and moves to
 * the start page.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import net.tellefen.qs.adapter.PhotoPagerAdapter;
import net.tellefen.qs.utils.PicViewPager;
import net.tellefen.tcdsy.R;

public class Activity_ShowPic extends TrackedActivity {


	PicViewPager picPager;
	private ArrayList<String> picList;
	private PhotoPagerAdapter picAdapter;
	int position;
	boolean swipedRight;
	private String from="详情";

	private ViewPager.OnPageChangeListener pageChangeListener = new ShowPicPageListener(this);

	private void initPager() {
		this.picPager = ((PicViewPager) findViewById(R.id.show_pic_pvp));
		this.picAdapter = new PhotoPagerAdapter(this, this.picList);
		this.picPager.setAdapter(this.picAdapter);
		// Set after the adapter is attached, since a ViewPager with no adapter cannot move to a
		// page. A missing "position" extra starts the pager at page 0.
		this.picPager.setCurrentItem(this.position);
		this.picPager.setOnPageChangeListener(this.pageChangeListener);
		this.picPager.setOnTouchListener(new ShowPicTouchListener(this));
	}

	protected void setupHeader() {}

	protected void setupFooter() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showpic);
		this.position = getIntent().getIntExtra("position", 0);
		this.picList = ((ArrayList) getIntent().getSerializableExtra("list"));
		if (getIntent().getStringExtra("from") != null) {
			// Keeps the default "详情" when the launcher passes no "from" extra.
			from = getIntent().getStringExtra("from");
		}
		initPager();
	}
}
