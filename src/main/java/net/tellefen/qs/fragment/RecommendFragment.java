/*
 * Shows a list of recommended users, fetched page by page from the fate endpoint and filtered by
 * the current user's sex and province. The RecommendAdapter is created once in onCreate and
 * survives view recreation, so a returning view shows its existing rows instead of loading again.
 * Responses go to RecommendLoadListener, while users waiting in the users buffer are moved into
 * the adapter at most ten at a time. The refresh button and the no-network retry both go through
 * loadData, which shows buffered rows after a short delay and requests more when 21 or fewer
 * remain. handleActivityResult uses the user last tapped in the list to flag that row.
 */
package net.tellefen.qs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.activity.PayHomeActivity;
import net.tellefen.qs.adapter.PredestineAdapter;
import net.tellefen.qs.adapter.RecommendAdapter;
import net.tellefen.qs.callback.CompletionListener;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.ListPageHelper;
import net.tellefen.qs.helper.SwitchButtonGroup;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.OnFragmentInteractionListener;
import net.tellefen.qs.listener.OnUserClickListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, ListPageHelper.ClickListener, OnUserClickListener {
    /**
     * Page number sent as "pageindex"; showCachedOrRefresh only acts while it is 1.
     */
    int pageIndex = 1;
    /**
     * At most 50 users are requested per page, sent as "pagesize".
     */
    private int pageSize = 50;
    private String provinceId;
    private String sex;
    /**
     * Buffer of fetched users not yet shown; appendUsersToAdapter consumes it from the front.
     */
    ArrayList<User> users = new ArrayList<>();
    RecommendAdapter adapter;
    public LoadingDialog locator;
    ListPageHelper<PredestineAdapter> listHelper;
    ListView listView;
    private PtrClassicFrameLayout refreshLayout;
    boolean loading = false;
    private OnFragmentInteractionListener interactionListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        if (viewListener != null) {
            viewListener.onComplete();
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onViewCreated so its rows outlive the view, which the getCount
        // check below relies on.
        adapter = new RecommendAdapter(getActivity());
        adapter.setOnUserClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        locator = new LoadingDialog(getActivity());


        View advLayout = getView().findViewById(R.id.iv_advertise);
        advLayout.setOnClickListener(this);

        LogReporter.logBrowse(getActivity().getApplicationContext(), "", "1");

        // Sex and province are read again on every view creation and are the filters loadFateUsers
        // sends.
        provinceId = DateApplication.getCurrentUser().getProvince_id();
        sex = DateApplication.getCurrentUser().getSex();


        TextView title = (TextView) view.findViewById(R.id.title).findViewById(R.id.tv_middle);
        title.setText("推荐");

        TextView tvRefresh = (TextView) getView().findViewById(R.id.tv_right);
        tvRefresh.setBackgroundResource(R.drawable.btn_refresh_selector);
        tvRefresh.setOnClickListener(this);

        SwitchButtonGroup group = new SwitchButtonGroup(getActivity());
        group.setListener(new RecommendSwitchListener(this));

        listView = (ListView) view.findViewById(R.id.lv_predestine);
        // ListView.setFriction exists from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            listView.setFriction(0.01f);
        }

        listHelper = new ListPageHelper<>(listView);
        refreshLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new RecommendRefreshHandler(this));
        refreshLayout.setResistance(1.7f);//滑动粘性
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release after pulling past 1.2 times the
        // header height, and the header stays visible while refreshing.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnScrollListener(new RecommendScrollListener(this));

        // First display with network shows the loading dialog and fetches; without network the
        // no-network view gets this fragment as its retry target, whose click() calls
        // loadData(false).
        if (adapter.getCount() == 0) {
            if (CMethod.isNet(getActivity())) {
                locator.show();
                loadFateUsers();
            } else {
                listHelper.showNoNetwork(this);
            }
        } else {
            listHelper.showContent();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean backValue = false;
        switch (requestCode) {
            case 1017:
                if (resultCode == 1001) {
                    if (data != null && data.hasExtra(ExtraKeys.otherNameKey)) {
                        String name = data.getStringExtra(ExtraKeys.otherNameKey);
                        if (selectedUser != null && !CMethod.isEmpty(name) && name.equals(selectedUser.getUser_name())) {
                            selectedUser.extra = "1";
                            adapter.notifyDataSetChanged();
                        }
                    }
                    backValue = true;
                }
                break;
        }
        return backValue;
    }

    @Override
    public void click(View target) {
        // Retry from the no-network view; passes false, so it is not treated as a refresh.
        loadData(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Repeated taps on refresh within CMethod.isFastDoubleClick's check are ignored.
                if (!CMethod.isFastDoubleClick()) {
                    loadData(true);
                }
                break;
            case R.id.iv_advertise:
                LogReporter.logBrowse(getActivity().getApplicationContext(), "", "7");
                Intent intent = new Intent(getActivity(), PayHomeActivity.class);
                intent.putExtra("url", PayUrls.getMobileBuyUrl());
                // Started from the activity, so the result with code 1020 reaches the activity's
                // onActivityResult.
                getActivity().startActivityForResult(intent, 1020);
                break;
        }
    }

    /**
     * 网络加载推荐用户
     */
    final void loadFateUsers() {
        try {
            // Without network nothing is sent and no feedback is shown.
            if (CMethod.isNet(getActivity())) {
                JSONObject jo = new JSONObject();
                jo.put("sex", sex);
                jo.put("pagesize", pageSize);
                jo.put("pageindex", pageIndex);
                jo.put("province_id", provinceId);

                // The request carries sex, page size, page index and province; its result is
                // handled by RecommendLoadListener.
                ApiRequest request = new ApiRequest(getActivity().getApplicationContext(),
                        "http://server.example/user/fate", jo, new RecommendLoadListener(this), null);

                RequestManager.getInstance().addRequest(request, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private CompletionListener viewListener;

    private User selectedUser;
    @Override
    public void onClick(User u) {
        this.selectedUser = u;
    }

    /**
     * Only on the first page: it replaces the adapter's rows with up to ten buffered users, or
     * shows the no-data view when the buffer is empty.
     */
    final void showCachedOrRefresh() {
        if (pageIndex == 1) {
            if (users.size() > 0) {
                adapter.clearUsers();
                appendUsersToAdapter();
            } else {
                listHelper.showNoData();
            }
        }
    }

    /**
     * 添加缓存数据到adapter
     */
    final void appendUsersToAdapter() {
        // Ten passes, each moving the buffer head if one exists; 25 buffered users leave 15, and 4
        // leave 0 with six idle passes.
        for (int i = 0; i < 10; i++) {// 列表中一次最多加载10条记录
            if (users.size() > 0) {
                User user = users.remove(0);
                adapter.addUser(user);
            }
        }
        adapter.notifyDataSetChanged();
        // Ends any running pull-to-refresh and switches to the list before closing the loading
        // dialog; an exception from dismiss is printed and swallowed.
        this.refreshLayout.refreshComplete();
        listHelper.showContent();
        if (locator.isShowing()) {
            try {
                locator.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 从内存缓存中加载数据,缓存不足时再从网络获取
     */
    final void loadData(boolean isRefresh) {
        Logger2.errorLog("--***--", users.size() + " loadMemoryData " + pageIndex);
        // An empty buffer shows no-data at once; otherwise RecommendRefreshRunnable runs 50 ms
        // later with the isRefresh flag.
        if (users.size() == 0) {
            listHelper.showNoData();
        } else {
            listView.postDelayed(new RecommendRefreshRunnable(this,isRefresh), 50);
        }

        // Checked independently of the branch above, so an empty buffer shows no-data and also
        // fetches; 21 buffered users trigger a fetch, 22 do not.
        if (users.size() <= 21) {
            Logger2.errorLog("--***--", " 不足两页  去加载:" + pageIndex);
            loadFateUsers();
        }

    }



}
