package net.tellefen.qs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import net.tellefen.qs.adapter.PredestineAdapter;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.helper.HeadMenuManager;
import net.tellefen.qs.helper.ListPageHelper;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缘分页：按省份分页拉取缘分用户放入缓存 pendingPages（每行两人），每次最多显示5行
 */
public class PredestineFragment extends BaseFragment implements ListPageHelper.ClickListener {
    PredestineAdapter predestineAdapter;
    List<List<User>> pendingPages = new ArrayList<>();
    int pageIndex = 1;
    boolean loading;
    ListPageHelper<PredestineAdapter> refreshHelper;
    View tipsCloseButton;
    TextView tipsText;
    HeadMenuManager chatManager = HeadMenuManager.getInstance();
    private String provinceId;
    private View titleView;
    private ListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadingDialog loadingDialog;
    private Timer refreshTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_predestine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        predestineAdapter = new PredestineAdapter(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        provinceId = DateApplication.getCurrentUser().getProvince_id();
        titleView = view.findViewById(R.id.title);
        ((TextView) titleView.findViewById(R.id.tv_middle)).setText(R.string.function_name_predestine);
        tipsText = (TextView) view.findViewById(R.id.tv_title_tips);
        tipsCloseButton = view.findViewById(R.id.ib_title_tips_closed);
        tipsText.setOnClickListener(new PredestineRefreshClickListener(this));
        tipsCloseButton.setOnClickListener(new PredestineHideClickListener(this));
        listView = (ListView) view.findViewById(R.id.lv_predestine);
        refreshHelper = new ListPageHelper<>(listView);
        listView.setAdapter(predestineAdapter);
        listView.setOnScrollListener(new PredestineScrollListener(this));
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setPtrHandler(new PredestinePtrHandler(this));
        click(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTips();
    }

    @Override
    public void click(View view) {
        if (CMethod.isNet(getActivity())) {
            loadingDialog.show();
            requestFate();
        } else {
            refreshHelper.showNoNetwork(this);
        }
    }

    final void requestFate() {
        try {
            JSONObject params = new JSONObject();
            params.put("sex", DateApplication.getCurrentUser().getSex());
            params.put("pagesize", 50);
            params.put("pageindex", pageIndex);
            params.put("province_id", provinceId);
            RequestManager.getInstance().addRequest(new ApiRequest(getActivity().getApplicationContext(),
                    "http://server.example/user/fate", params,
                    new PredestineUsersListener(this), new PredestineErrorListener(this)), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 第一页到达时替换列表内容，之后的页只进缓存 **/
    final void onUsersLoaded() {
        if (pageIndex == 1) {
            predestineAdapter.items.clear();
            showPendingPages();
        }
    }

    /** 从缓存取最多5行加入列表 **/
    final void showPendingPages() {
        for (int i = 0; i < 5 && pendingPages.size() > 0; i++) {
            predestineAdapter.items.add(pendingPages.remove(0));
        }
        predestineAdapter.notifyDataSetChanged();
        refreshLayout.refreshComplete();
        loadingDialog.dismiss();
        if (predestineAdapter.items.isEmpty()) {
            refreshHelper.showNoData();
        } else {
            refreshHelper.showContent();
        }
    }

    /** 从缓存加载，缓存不足10行时再从网络获取 **/
    final void loadMemoryData(boolean refresh) {
        if (pendingPages.size() > 0) {
            listView.postDelayed(new PredestineRefreshRunnable(this, refresh), 50);
        } else {
            refreshLayout.refreshComplete();
            refreshHelper.showNoData();
        }
        if (pendingPages.size() <= 10) {
            requestFate();
        }
    }

    /** 地区变更后按新省份从第一页重新加载 **/
    public void refreshByProvince(String province) {
        provinceId = province;
        pageIndex = 1;
        pendingPages.clear();
        requestFate();
    }

    final void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new PredestineTimerTask(this), 2 * 60 * 1000);
    }

    final void refreshTips() {
        int unread = RelationRepository.getUnreadCount();
        tipsText.setText("您有" + unread + "条新私信");
        tipsText.setVisibility(DateApplication.isNotifyEnabled && chatManager.isFlag() && unread > 0 ? View.VISIBLE : View.GONE);
        tipsCloseButton.setVisibility(tipsText.getVisibility());
    }

    final void broadcastMessageReceived() {
        Intent intent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("page", 2);
        getActivity().sendBroadcast(intent);
    }

    /** 101 列表回到顶部时显示标题栏，102 隐藏 **/
    class ScrollStateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            titleView.setVisibility(msg.what == 101 ? View.VISIBLE : View.GONE);
        }
    }
}
