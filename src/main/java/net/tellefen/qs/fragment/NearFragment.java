/*
 * Shows a paged list of nearby users in a ListView with pull-to-refresh. onViewCreated wires the
 * views and helper listeners, then triggers the first load through click. click checks the network
 * before posting a request built from the current user's sex, the paging fields and the stored
 * location. greetableUsers shrinks as users are removed through onRemove or greeted through the
 * activity result. The group-greet button stays disabled from onClick until onLoadFinished.
 * refreshTips runs on every resume and shows the unread count only when notifications and the
 * header flag allow it.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.NearbyPersonAdapter;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.helper.ListPageHelper;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.OnRemoveUserListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的人：分页加载、单个/批量打招呼（可见范围附近最多20人）、标题栏未读私信提示
 */
public class NearFragment extends BaseFragment implements ListPageHelper.ClickListener,
        OnRemoveUserListener, View.OnClickListener {
    NearbyPersonAdapter nearbyAdapter;
    /** 还可以批量打招呼的用户 **/
    List<User> greetableUsers = new ArrayList<>();
    /**
     * Sent as pageindex, starting at 1; pageSize 10 asks for ten users per request.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Number of rows on screen; onClick adds it to the first visible position to find the last row
     * to greet.
     */
    int visibleCount;
    boolean pendingRefresh;
    PtrClassicFrameLayout pullRefreshLayout;
    LoadingDialog loadingHelper;
    ListPageHelper<NearbyPersonAdapter> listViewHelper;
    View greetGroupView;
    View tipsCloseButton;
    TextView tipsText;
    User selectedUser;
    /**
     * Shared singleton whose flag gates the unread tip in refreshTips.
     */
    HeadMenuManager unreadHelper = HeadMenuManager.getInstance();
    private View titleView;
    private ListView listView;
    /**
     * Only one timer is kept; scheduleRefresh cancels the previous one before making a new one.
     */
    private Timer refreshTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_near, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nearbyAdapter = new NearbyPersonAdapter(getActivity());
        // The adapter is handed this fragment, which is also the OnRemoveUserListener whose
        // onRemove drops users from greetableUsers.
        nearbyAdapter.init(this);
        loadingHelper = new LoadingDialog(getActivity());
        titleView = view.findViewById(R.id.title);
        ((TextView) titleView.findViewById(R.id.tv_middle)).setText(R.string.function_name_near);
        tipsText = (TextView) view.findViewById(R.id.tv_title_tips);
        tipsCloseButton = view.findViewById(R.id.ib_title_tips_closed);
        tipsText.setOnClickListener(new NearLoadClickListener(this));
        tipsCloseButton.setOnClickListener(new NearResetClickListener(this));
        greetGroupView = view.findViewById(R.id.btn_greet_group);
        greetGroupView.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.lv_near);
        listViewHelper = new ListPageHelper<>(listView);
        listView.setAdapter(nearbyAdapter);
        listView.setOnScrollListener(new NearScrollListener(this));
        listView.setOnItemClickListener(new NearUserClickListener(this));
        pullRefreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        pullRefreshLayout.setPtrHandler(new NearPullRefreshHandler(this));
        // The first load goes through the same path as the no-network retry, so the network check
        // applies to it too.
        click(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread tip is recomputed each time the fragment resumes, so the count is current on
        // return.
        refreshTips();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1017 with result 1001 is handled here; anything else returns false so that
        // another handler can take it.
        if (requestCode == 1017 && resultCode == 1001) {
            // The returned user name must match the selected user. On a match, that user is marked
            // with extra "1", dropped from the batch candidates and the list is redrawn. The
            // result counts as handled even when nothing matches.
            if (selectedUser != null && data != null
                    && selectedUser.getUser_name().equals(data.getStringExtra(ExtraKeys.otherNameKey))) {
                selectedUser.extra = "1";
                greetableUsers.remove(selectedUser);
                nearbyAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    @Override
    public void click(View view) {
        // Without a network, no request is sent and the list helper shows its no-network state,
        // with this fragment as the retry callback.
        if (CMethod.isNet(getActivity())) {
            loadingHelper.show();
            loadNearUsers();
        } else {
            listViewHelper.showNoNetwork(this);
        }
    }

    /** 一键打招呼 **/
    @Override
    public void onClick(View v) {
        // The button stays disabled until onLoadFinished, so a second batch cannot start while one
        // is running.
        greetGroupView.setEnabled(false);
        loadingHelper.showMessage(R.string.greeting);
        int first = listView.getFirstVisiblePosition();
        // Greets from the first visible row to the last: first 4 with visibleCount 6 covers
        // positions 4 to 9. The work runs on its own thread, so messages come back through toast,
        // which posts them to the UI thread.
        new NearGreetThread(this, first, first + visibleCount - 1).start();
    }

    @Override
    public void onRemove(User user) {
        // A user removed from the adapter can no longer be greeted in a batch.
        greetableUsers.remove(user);
    }

    /**
     * The body combines the current user's sex, the paging fields and the stored coordinates. A
     * JSONException from put is only logged, and then no request is sent.
     */
    final void loadNearUsers() {
        try {
            JSONObject params = new JSONObject();
            params.put("sex", DateApplication.getCurrentUser().getSex());
            params.put("pagesize", pageSize);
            params.put("pageindex", pageIndex);
            params.put("longitude", AppInfo.getInstance().getLongitude());
            params.put("latitude", AppInfo.getInstance().getLatitude());
            RequestManager.getInstance().addRequest(new ApiRequest(getActivity().getApplicationContext(),
                    "http://server.example/user/near", params,
                    new NearLoadResponseListener(this), new NearLoadVolleyErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void onLoadFinished() {
        // Re-enables the group-greet button that onClick disabled.
        greetGroupView.setEnabled(true);
    }

    /** 可在任意线程调用：message 为空时显示字符串资源 code **/
    final void toast(String message, int code) {
        // getActivity returns null once the fragment is detached, and then the message is dropped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new NearToastRunnable(this, message, code));
        }
    }

    final void sendMessageBroadcast() {
        // Sends the message-received broadcast with the extra page set to 2.
        Intent intent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("page", 2);
        getActivity().sendBroadcast(intent);
    }

    final void scheduleRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // Fires once after 2 × 60 × 1000 = 120000 ms. Timer runs the task on its own background
        // thread, not on the UI thread.
        refreshTimer.schedule(new NearRefreshTimerTask(this), 2 * 60 * 1000);
    }

    final void refreshTips() {
        int unread = RelationRepository.getUnreadCount();
        // The text is set even while the tip is hidden, so it is current once the tip is shown.
        tipsText.setText("您有" + unread + "条新私信");
        // The tip shows only when notifications are enabled, the header flag is on and at least
        // one message is unread; 0 unread hides it.
        tipsText.setVisibility(DateApplication.isNotifyEnabled && unreadHelper.isFlag() && unread > 0 ? View.VISIBLE : View.GONE);
        // The close button follows the tip's visibility.
        tipsCloseButton.setVisibility(tipsText.getVisibility());
    }

    /** 101 列表回到顶部时显示标题栏，102 隐藏 **/
    class NearHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Any what other than 101, including 102, hides the title bar.
            titleView.setVisibility(msg.what == 101 ? View.VISIBLE : View.GONE);
        }
    }
}
