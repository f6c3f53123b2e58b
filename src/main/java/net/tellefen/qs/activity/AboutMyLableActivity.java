/*
 * Shows the user's tag screen. When there are no tags, the hint text carries a clickable phrase
 * handled by a RegistHomeClickableSpan. findViews sets the title and hint, and bindListeners wires
 * the back and save buttons; both run after setContentView in onCreate.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import net.tellefen.tcdsy.R;

public class AboutMyLableActivity extends TrackedActivity {

	private TextView backView;
	private TextView titleView;
	private TextView tipsNumsView;
	private TextView emptyHint;
	private GridView lableGrid;
	private GridView haveLableGrid;
	private TextView addMoreView;
	private Button saveButton;

	private void findViews() {
		this.backView = (TextView) findViewById(R.id.tv_left);
		this.backView.setBackgroundResource(R.mipmap.btn_back);
		this.titleView = (TextView) findViewById(R.id.tv_middle);
		this.titleView.setText("我的标签");
		this.emptyHint = (TextView) findViewById(R.id.no_lable_show);
		this.emptyHint.setText(buildHintText());
		// Without LinkMovementMethod the TextView does not pass touches to clickable spans in its
		// text, so the phrase would not react.
		this.emptyHint.setMovementMethod(LinkMovementMethod.getInstance());

		this.tipsNumsView = (TextView) findViewById(R.id.my_lable_tips_nums);
		this.lableGrid = (GridView) findViewById(R.id.my_lable_gv);
		this.haveLableGrid = (GridView) findViewById(R.id.my_lable_gv_have);
		this.addMoreView = (TextView) findViewById(R.id.my_lable_add_more);
		this.saveButton = (Button) findViewById(R.id.my_lable_save);
	}
	private void bindListeners() {
		this.backView.setOnClickListener(new AboutMyLableFinishClickListener(this));
		this.saveButton.setOnClickListener(new AboutMyLableNoOpClickListener(this));
	}

	private SpannableStringBuilder buildHintText() {
		// 你还没有任何标签
		// 通过匹配问答可获得更多标签
		final SpannableStringBuilder sb = new SpannableStringBuilder(
				"你还没有任何标签\n\n\n通过");
		final SpannableStringBuilder sb1 = new SpannableStringBuilder();
		sb1.append("匹配问答");
		// The span covers indices 0 to 4 of sb1, which are exactly its four characters. Once sb1
		// is appended after the 13-character prefix (8 characters, three newlines, 2 characters),
		// the span moves with it to 13 to 17, so only that phrase is clickable.
		sb1.setSpan(new RegistHomeClickableSpan(AboutMyLableActivity.this), 0, 4,	0);
		sb.append(sb1).append("可获得更多标签");
		return sb;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_lable_activity);
		this.findViews();
		this.bindListeners();

	}
}
