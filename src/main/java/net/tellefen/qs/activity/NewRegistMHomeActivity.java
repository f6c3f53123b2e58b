/*
 * Hosts five child activities as tabs of a TabActivity. Each tab gets an indicator view inflated
 * from a shared layout, with its own icon and label. onCreate sets up the title bar, gets the tab
 * host, adds the tabs in order and selects the first one.
 */
package net.tellefen.qs.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import net.tellefen.tcdsy.R;

/**
 * 匹配问答的选项卡页面
 */
@SuppressWarnings("deprecation")
public class NewRegistMHomeActivity extends TabActivity{ 
	/**
	 * Reused for each tab in turn by addTabs, so only the last spec remains after setup.
	 */
	private TabSpec tabSpec;
	private TabHost tabHost;
	private Intent intent;
	private TabSpec indicatorSpec;
	private TextView tvTitleMiddle, tvTitleRight;

	/** 添加Tab页 **/
	private void addTabs() {

		// The tags "01" to "05" identify the tabs, and the order of the addTab calls sets the
		// indexes that selectTab uses.
		tabSpec = createTabSpec(InterestMyActivity.class, "01", "兴趣爱好",
				R.drawable.tab1);
		tabHost.addTab(tabSpec);

		tabSpec = createTabSpec(FeatureMyActivity.class, "02", "个性特征",
				R.drawable.tab2);
		tabHost.addTab(tabSpec);

		tabSpec = createTabSpec(LiveMyActivity.class, "03", "生活习惯",
				R.drawable.tab3);
		tabHost.addTab(tabSpec);

		tabSpec = createTabSpec(LoveMyActivity.class, "04", "恋爱情感",
				R.drawable.tab4);
		tabHost.addTab(tabSpec);

		tabSpec = createTabSpec(ValuesMyActivity.class, "05", "价值观",
				R.drawable.tab5);
		tabHost.addTab(tabSpec);

	}

	/** 在创建完成后选定Tab页面 **/
	private void selectTab(int iSelect) {
		tabHost.setCurrentTab(iSelect);
	}

	/**
	 * 创建一个指定的TabSpec对象.<br>
	 * 每个Tab含有一个ImageView和TextView
	 * 
	 * @param intentClass
	 *            Tab内容对应的Activity类
	 * @param tag
	 *            Tab的创建标识
	 * @param label
	 *            Tab标题名
	 * @param drawableId
	 *            Tab图标背景图片ID
	 * @return 返回新创建的TabSpec对象
	 */
	public TabSpec createTabSpec(Class<?> intentClass, String tag, String label,
			int drawableId) {

		// Kept in a field and overwritten on every call, so it always holds the intent of the most
		// recently created tab.
		intent = new Intent(this, intentClass);
		View view = LayoutInflater.from(this).inflate(R.layout.tab, null);

		ImageView iv = (ImageView) view.findViewById(R.id.tab_icon);
		// The icon view may be absent from the tab layout, but the label view below is used
		// without a null check.
		if (iv != null) {
			iv.setBackgroundResource(drawableId);
		}

		TextView tv = (TextView) view.findViewById(R.id.tabTxt);
		tv.setText(label);// 初始化Tab的标题文字

		// Needs tabHost, so createTabSpec can only run after onCreate has called getTabHost.
		indicatorSpec = tabHost.newTabSpec(tag);
		indicatorSpec.setContent(intent);
		indicatorSpec.setIndicator(view);

		return indicatorSpec;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_tab_ac);

		// Despite its name, this field holds the left title view, which acts as the back button;
		// tvTitleRight holds the middle title.
		tvTitleMiddle = (TextView) findViewById(R.id.tv_left);
		tvTitleMiddle.setBackgroundResource(R.mipmap.btn_back_new);

		tvTitleRight = (TextView) findViewById(R.id.tv_middle);
		tvTitleRight.setText("匹配问答");
		tvTitleMiddle.setOnClickListener(new NewRegistMHomeBackListener(this));

		tabHost = getTabHost();
		addTabs();

		selectTab(0);

	}
}
