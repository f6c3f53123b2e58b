package net.tellefen.qs.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.activity.ConditionSearchActivity;
import net.tellefen.qs.adapter.PredestineAdapter;
import net.tellefen.qs.adapter.SearchAdapter;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.config.ExtraKeys;
import net.tellefen.qs.entityno.OtherSeeMe;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.helper.ListPageHelper;
import net.tellefen.qs.helper.SearchConditionPopup;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.OnFragmentInteractionListener;
import net.tellefen.qs.menu.HeaderMenuView;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.PreferenceHelper;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.qs.utils.UserPreferences;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener,
        ListPageHelper.ClickListener {
    String minadge = "";
    String maxage = "";
    String minheight = "150";
    String maxheight = "200";
    SearchAdapter resultAdapter;
    String provinceId = "1";
    RelativeLayout bigheadview;
    ImageButton closedButton;
    TextView SearchTitleTips;// 标题栏上提示查看我的未读 个数
    int pageIndex;
    int pageSize;
    ListView recyclerView;
    boolean isLoading = false;
    ListPageHelper<PredestineAdapter> listPagingHelper;
    LoadingDialog loadingDialog;
    PtrClassicFrameLayout refreshLayout;
    private RelativeLayout titleLayout;
    private SearchConditionPopup helperlist;
    HeadMenuManager searchCache = HeadMenuManager.getInstance();
    User otherUser;

    private View titlelay;
    private EntityDao<OtherSeeMe> onlineUserCache;
    // 接收未读数目变化的广播
    private SearchFragment.HeadTipsReceiver motifyTipsReceiver;
    private OnFragmentInteractionListener listener;
    private List<HeaderMenuView.MenuItem> items = new ArrayList<HeaderMenuView.MenuItem>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        onlineUserCache = new EntityDao<OtherSeeMe>(DateApplication.getUserSession(),
                OtherSeeMe.class);
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultAdapter = new SearchAdapter(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        pageIndex = 1;
        pageSize = 10;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titlelay = view.findViewById(R.id.title);
        TextView title = ((TextView) titlelay.findViewById(R.id.tv_middle));
        title.setText(getString(R.string.function_name_search));
        View searchButton = getView().findViewById(R.id.tv_right);
        searchButton.setBackgroundResource(R.mipmap.nearby_search_icon);
        searchButton.setOnClickListener(this);
        User info = DateApplication.getCurrentUser();
        titleLayout = (RelativeLayout) view
                .findViewById(R.id.big_include_title_and_head);
        SearchTitleTips = (TextView) view.findViewById(R.id.tv_title_tips);
        closedButton = (ImageButton) view
                .findViewById(R.id.ib_title_tips_closed);
        refreshUnreadTips();
        closedButton.setOnClickListener(new SearchClearClickListener(this));
        SearchTitleTips.setOnClickListener(new SearchActionClickListener(this));
        UserPreferences up = new UserPreferences(getActivity());
        String saveareaId = up.getString("search_area_id");
        if (!CMethod.isEmpty(saveareaId)) {// 过滤地区
            provinceId = saveareaId;
        } else {
            if (!CMethod.isEmptyOrZero(info.getProvince_id()))
                provinceId = info.getProvince_id();
        }
        int age = Integer.parseInt(info.getAge());
        // 过滤条件 列表
        if (info.getSex().equals("2")) {// 女
            minadge = (age - 3) + "";
            maxage = (age + 7) + "";
        } else {
            minadge = (age - 7) + "";
            maxage = (age + 3) + "";
        }
        if (!CMethod.isEmpty(up.getString("search_min_age"))) {// 已保存的筛选条件
            minadge = up.getString("search_min_age");
            maxage = up.getString("search_max_age");
            minheight = up.getString("search_min_height");
            maxheight = up.getString("search_max_height");
        }
        helperlist = new SearchConditionPopup(getActivity(), getView(),
                new SearchParamsCallback(this));
        recyclerView = (ListView) view.findViewById(R.id.lv_search);
        listPagingHelper = new ListPageHelper<PredestineAdapter>(recyclerView);
        refreshLayout = (PtrClassicFrameLayout) getView().findViewById(
                R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new SearchRefreshHandler(this));
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        recyclerView.setOnScrollListener(new SearchScrollListener(this));
        recyclerView.setAdapter(resultAdapter);
        recyclerView
                .setOnItemClickListener(new SearchItemClickListener(this));
        if (resultAdapter.users.size() == 0)
            loadSearchResults();
        else
            listPagingHelper.showContent();
    }


    @Override
    public boolean onBackPressed() {
        return helperlist.hidePopupIfShowing();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public boolean handleActivityResult(int requestCode, int resultCode,
                                        Intent data) {
        switch (requestCode) {
            case 201:// 筛选条件完成
                if (data != null) {
                    minadge = data.getStringExtra("mixage");
                    maxage = data.getStringExtra("maxage");
                    minheight = data.getStringExtra("minheight");
                    maxheight = data.getStringExtra("maxheight");
                    provinceId = data.getStringExtra("areaid");
                    pageIndex = 1;
                    loadSearchResults();
                }
                break;
            case 1017:// 用户详情
                if (resultCode == 1001) {// 点击打招呼返回
                    if (data != null && data.hasExtra(ExtraKeys.otherNameKey)) {
                        String other_name = data.getStringExtra(ExtraKeys.otherNameKey);
                        if (otherUser != null && !CMethod.isEmpty(other_name)
                                && other_name.equals(otherUser.getUser_name())) {
                            otherUser.extra = "1";
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }


    final void loadSearchResults() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("sex", DateApplication.getCurrentUser().getSex());
            jobj.put("min_age", minadge);
            jobj.put("max_age", maxage);
            jobj.put("min_height", minheight);
            jobj.put("max_height", maxheight);
            jobj.put("province_id", provinceId);
            jobj.put("pagesize", pageSize);
            jobj.put("pageindex", pageIndex);
            RequestManager.getInstance().addRequest(
                    new ApiRequest(getActivity().getApplicationContext(),
                            "http://api.example/user/search", jobj,

                            new SearchResultListener(this), new SearchErrorListener(this)),

                    this);
        } catch (JSONException e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void click(View view) {
        loadSearchResults();
    }


    private void openConditionSearch() {
        Intent intent = new Intent(getActivity(), ConditionSearchActivity.class);
        getActivity().startActivityForResult(intent, 201);
    }

    private Timer refreshTimer;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:// 筛选
                openConditionSearch();
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (DateApplication.isNotifyEnabled) {
            SearchTitleTips.setVisibility(View.VISIBLE);
            closedButton.setVisibility(View.VISIBLE);
        } else {
            SearchTitleTips.setVisibility(View.GONE);
            closedButton.setVisibility(View.GONE);
        }
        startRefreshTimer();
        registerTipsReceiver();
    }


    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(motifyTipsReceiver);
        motifyTipsReceiver = null;
    }


    final void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();

        refreshTimer.schedule(new SearchDelayedTask(this), 2 * 60 * 1000);
    }


    private void updateTipsVisibility() {
        // 标题栏上是否显示提示
        if (items.size() == 0) {
            SearchTitleTips.setVisibility(View.GONE);
            closedButton.setVisibility(View.GONE);
        } else {
            SearchTitleTips.setVisibility(View.VISIBLE);
            closedButton.setVisibility(View.VISIBLE);
            Message msg = Message.obtain();
            msg.what = 201;
            new SearchFragment.ScrollStateHandler().sendMessage(msg);
        }
    }


    // 发送消息接收广播
    final void notifyMessageReceived() {
        Intent intent = new Intent();
        intent.setAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("page", 2);
        getActivity().sendBroadcast(intent);
    }


    // 保存筛选条件
    final void saveSearchConditions(String areaId, String minAge, String maxAge,
                                    String minHeight, String maxHeight) {
        PreferenceHelper preferences = new UserPreferences(getActivity());
        preferences.putString2("search_area_id", areaId);
        preferences.putString2("search_min_age", minAge);
        preferences.putString2("search_max_age", maxAge);
        preferences.putString2("search_min_height", minHeight);
        preferences.putString2("search_max_height", maxHeight);
    }


    class ScrollStateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:// 显示标题栏
                    titlelay.setVisibility(View.VISIBLE);
                    break;
                case 102:// 隐藏标题栏
                    titlelay.setVisibility(View.GONE);
                    break;
                case 201:// 刷新消息未读tip
                    if (SearchTitleTips.getVisibility() == View.GONE) {
                        SearchTitleTips.setVisibility(View.VISIBLE);
                        closedButton.setVisibility(View.VISIBLE);
                    }
                    int letterunread = RelationRepository.getUnreadCount();
                    if (letterunread != 0) {
                        DateApplication.isNotifyEnabled = true;
                        SearchTitleTips.setText("您有" + letterunread + "条新私信");
                        SearchTitleTips.setTextColor(Color.WHITE);
                    } else {// 没有未读消息时去掉
                        SearchTitleTips.setVisibility(View.GONE);
                        closedButton.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static final String HEAD_TIPS_ACTION = "change_head_tips_num";


    public void refreshUnreadTips() {
        if (SearchTitleTips.getVisibility() == View.GONE) {
            SearchTitleTips.setVisibility(View.VISIBLE);
            closedButton.setVisibility(View.VISIBLE);
        }
        if (searchCache.isFlag()) {
            List<HeaderMenuView.MenuItem> newestItems = searchCache.getItems();
            if (newestItems != null) {
                items.clear();
                items.addAll(newestItems);// 刷新未读数目
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
            }
            updateTipsVisibility();
        } else {
            hideTips();
        }
    }


    public void hideTips() {
        if (View.GONE != SearchTitleTips.getVisibility()) {
            DateApplication.isNotifyEnabled = false;
            SearchTitleTips.setVisibility(View.GONE);
            closedButton.setVisibility(View.GONE);
        }
    }


    public void registerTipsReceiver() {
        motifyTipsReceiver = new HeadTipsReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);// 设置优先级
        filter.addAction(HEAD_TIPS_ACTION);
        getActivity().registerReceiver(motifyTipsReceiver, filter);
    }


    class HeadTipsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (HEAD_TIPS_ACTION.equals(intent.getAction())) {
                Message msg = Message.obtain();
                msg.what = 201;
                new SearchFragment.ScrollStateHandler().sendMessage(msg);
            }
        }
    }
}
