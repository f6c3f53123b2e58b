/*
 * Lists recent visitors from the local cache. loadVisitors reads every OtherSeeMe row through an
 * EntityDao bound to the user session, then shows the rows with SearchAdapter2 or shows the empty
 * view instead. It reuses the about_my_fouce layout. onCreate runs findViews before bindListeners
 * and loadVisitors because both use the views it looks up.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.SearchAdapter2;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.tcdsy.R;

public class AboutMyLookActivity extends TrackedActivity {

	private TextView backView;
	private TextView titleView;
	private TextView emptyView;
	private ListView listView;
	private SearchAdapter2 visitorAdapter;
	/**
	 * Starts as an empty list and keeps that value if the query throws SQLException; a successful
	 * query replaces it with the result.
	 */
	List<OtherSeeMe> visitors = new ArrayList<OtherSeeMe>();
	private void findViews() {
		this.backView = (TextView) findViewById(R.id.tv_left);
		this.backView.setBackgroundResource(R.mipmap.btn_back);
		this.titleView = (TextView) findViewById(R.id.tv_middle);
		this.titleView.setText("最近访客");
		this.emptyView = (TextView) findViewById(R.id.about_my_fouce_lv_no);
		this.listView = (ListView) findViewById(R.id.about_my_fouce_lv);
	}
	private void bindListeners() {
		this.backView.setOnClickListener(new AboutMyLookFinishClickListener(this));
		this.listView.setOnItemClickListener(new LookItemClickListener(this));
	}

	private void loadVisitors() {
		try {
			EntityDao<OtherSeeMe> visitorDao = new EntityDao<OtherSeeMe>(
					DateApplication.getUserSession(), OtherSeeMe.class);

			visitors = visitorDao.getDao().queryForAll();
			// A null or empty result shows the empty view and hides the list. On either branch,
			// exactly one of the two is visible afterwards.
			if (visitors != null && visitors.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				visitorAdapter = new SearchAdapter2(this, visitors);
				listView.setAdapter(visitorAdapter);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_my_fouce);
		this.findViews();
		this.bindListeners();
		this.loadVisitors();
	}

}
