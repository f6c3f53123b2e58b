/*
 * Displays a swipeable gallery of images passed in the launching intent, with a "current/total"
 * counter and an optional button that greets another user. onCreate creates the loading dialog
 * first, then readIntentExtras fills the image list, start position and flags, and initViews
 * builds the pager from them. That order matters because initViews reads the list and position
 * that readIntentExtras prepared. The position field is shared: the page listener overwrites it on
 * every page change, and the counter text is rebuilt from it. A greeting click shows the loading
 * dialog and hands a one-name request to MessageUtils, with listener objects bound to this
 * activity.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.tellefen.qs.adapter.ImagePagerAdapter;
import net.tellefen.qs.entityno.Image;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;

public class BigPicActivity extends TrackedActivity implements View.OnClickListener {

    /**
     * Parcelable list from the "url_list" extra; readIntentExtras removes one element before the
     * adapter ever sees it.
     */
    private ArrayList<Image> images;
    private boolean isLocal = false;
    private int position;
    private TextView indexText;
    private ViewPager viewPager;
    private TextView backButton;

    String otherName;
    RelativeLayout sayHelloLayout;

    LoadingDialog progressHelper;

    private boolean closeGreet;

    /**
     * The caller must supply the "HorPhotoType" extra, because a missing extra makes the equals
     * call below throw.
     */
    private void readIntentExtras() {
        images = getIntent().getParcelableArrayListExtra("url_list");
        isLocal = getIntent().getBooleanExtra("is_local", false);
        position = getIntent().getIntExtra("position", 0);
        closeGreet = getIntent().getBooleanExtra("closeGreet", false);

        // For "HorPhotoTypeMe" the first image is dropped and position is decremented so it still
        // points at the same picture, e.g. 3 becomes 2; any other type drops the last image and
        // keeps position.
        if (getIntent().getStringExtra("HorPhotoType").equals("HorPhotoTypeMe")) {
            images.remove(0);
            position--;
        } else {
            images.remove(images.size() - 1);
        }
        otherName = getIntent().getStringExtra("other_name");
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, images, isLocal);
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(position);

        indexText = (TextView) findViewById(R.id.view_pager_index);
        // The counter is 1-based: index 2 of 5 images shows "3/5".
        indexText.setText((position + 1) + "/" + images.size());

        // The greeting layout is looked up only when another user's name was passed and closeGreet
        // is false; whether it is clickable comes from CMethod.canGreet for that name.
        if (!CMethod.isEmpty(otherName) && !closeGreet) {
            sayHelloLayout = (RelativeLayout) findViewById(R.id.rl_say_hello);
            sayHelloLayout.setVisibility(View.VISIBLE);
            sayHelloLayout.setOnClickListener(this);
            boolean canGreet = CMethod.canGreet(otherName);
            sayHelloLayout.setEnabled(canGreet);
        }

        backButton = (TextView) findViewById(R.id.tv_left);
        backButton.setOnClickListener(this);
    }

    /**
     * Only onPageSelected does anything: it stores the new index in position and refreshes the
     * counter text.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int index, float offset, int offsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {

            position = index;
            if (indexText != null) {
                indexText.setText((position + 1) + "/" + images.size());
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.rl_say_hello:
                // The quota is checked before the dialog is shown, so an exhausted quota produces
                // a toast and no request.
                if (CMethod.isGreetExhaust()) {
                    ToastUtil.showResToast(R.string.greet_limit);
                    return;
                }

                // The greeting call takes a JSON array of user names; here the array holds only
                // the other user.
                JSONArray users = new JSONArray();
                users.put(otherName);
                progressHelper.show();
                MessageUtils.sayHelloDefault(users, new GreetResponseListener(this), new GreetErrorListener(this), this);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);

        // progressHelper must exist before any click can arrive, since onClick shows it.
        progressHelper = new LoadingDialog(this);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
