package net.tellefen.qs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.date.PayUrls;
import net.tellefen.qs.activity.HomeActivity;
import net.tellefen.qs.activity.PromoteGreetActivity;
import net.tellefen.qs.activity.RecodSayhelloActivity;
import net.tellefen.qs.activity.SimplePrefercInfoActivity;
import net.tellefen.qs.adapter.LetterPagerAdapter;
import net.tellefen.qs.cviews.OnTouchViewPager;
import net.tellefen.qs.cviews.PagerSlidingTabStrip;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.GuideLog;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.OnFragmentInteractionListener;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LogReporter;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

public class LetterFragment extends BaseFragment implements View.OnClickListener, Response.ErrorListener, ResponseListener {
    /**
     * Page to switch to on resume; -1 for none.
     */
    public static int pendingPageIndex = -1;
    private OnFragmentInteractionListener listener;
    private ImageView leftIcon;
    private HomeActivity homeActivity;
    private TextView titleText;
    private TextView refreshButton;
    OnTouchViewPager viewPager;
    LetterPagerAdapter pagerAdapter;
    private RelativeLayout mailBoxRoot;
    private TextView subtitleText;
    private int currentTipType = -1;
    private ImageView rightIcon;
    PagerSlidingTabStrip tabStrip;
    public int defaultPageIndex = 0;

    public int pendingRefreshCount = 0;
    public boolean hasNewLetter = false;

    public LetterFragment() {
        // Required empty public constructor
    }

    private void updateTipType() {
        mailBoxRoot.setVisibility(View.GONE);
        User user = DateApplication.getCurrentUser();
        long lastBannerRefresh = AppPrefs.getLetterRecommendTimestamp();
        if ("1".equals(user.getSex())) {
            if (user.isMonthly() || user.isVip()) {
                if (user.isVip()) {
                    showTip(5);
                }
                return;
            }
            if (CMethod.getCompleteness() < 70) {
                showTip(2);
            } else if (CMethod.isSecondDay(System.currentTimeMillis(), lastBannerRefresh) && MessageUtils.getUnreadRelationCount() == 0) {
                showTip(4);
            } else {
                showTip(5);
            }
        } else {
            if (CMethod.getCompleteness() < 70) {
                showTip(2);
            } else if (CMethod.isSecondDay(System.currentTimeMillis(), lastBannerRefresh) && MessageUtils.getUnreadRelationCount() == 0) {
                showTip(3);
            } else {
                showTip(5);
            }
        }
    }

    private void initViews() {
        titleText = (TextView) getView().findViewById(R.id.tv_middle);
        refreshButton = (TextView) getView().findViewById(R.id.tv_right);
        refreshButton.setVisibility(View.GONE);
        mailBoxRoot = (RelativeLayout) getView().findViewById(R.id.rl_mail_box_lv2_root);
        subtitleText = (TextView) getView().findViewById(R.id.tv_title_lv2_center_msg);
        leftIcon = (ImageView) getView().findViewById(R.id.iv_left_icon);
        rightIcon = (ImageView) getView().findViewById(R.id.iv_title_lv2_right_icon);
        titleText.setText("消息");
        refreshButton.setBackgroundResource(R.drawable.btn_refresh_selector);
        this.viewPager = (OnTouchViewPager) getView().findViewById(R.id.pager);

        viewPager.setOffscreenPageLimit(3);

        this.tabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        /////////////////   adjust the style     /////////////////////////////
        tabStrip.setIndicatorHeight(5);
        tabStrip.setIndicatorColorResource(R.color.app_color);
        tabStrip.setTextSize((int) getResources().getDimension(R.dimen.pager_sliding_tab_text_size));
        this.pagerAdapter = new LetterPagerAdapter(getChildFragmentManager(), this);
        setupPager();
    }

    private void bindClickListeners() {
        refreshButton.setOnClickListener(this);
        mailBoxRoot.setOnClickListener(this);
    }

    private void setupPager() {
        if (tabStrip.getVisibility() != View.VISIBLE) tabStrip.setVisibility(View.VISIBLE);
        viewPager.setScrollAble(true);
        pagerAdapter.setFinishListener(new LetterNoopFinishListener(this));
        pagerAdapter.setNoticeFinishListener(new LetterFinishListener(this));
        pagerAdapter.setCountListener(new LetterCountListener(this));
        // to set the titles embrace with numbers.
        initPagerState();
    }

    private void initPagerState() {
        final int unreadRelationCount = RelationRepository.getUnreadCount();
        final int unreadSystemMessageCount = MessageUtils.getUnreadSystemMessageCount();
        // to initialize the text.
        pagerAdapter.setTitleCount(1, unreadRelationCount);
        pagerAdapter.setTitleCount(0, unreadSystemMessageCount);
        viewPager.setAdapter(pagerAdapter);
        int index = 1;
        Logger2.debugLog("letter_fragment_open_index_is"+DateApplication.isPaySupported+"<<---");
        if(DateApplication.isPaySupported){
            index =  0;
            DateApplication.isPaySupported = false;
        }
        Logger2.debugLog("letter_fragment_open_index_is"+index+"<<---");
        tabStrip.setViewPager(viewPager, index);
    }

    private void refreshCurrentPage() {
        ((BaseMessageFragment) pagerAdapter.getMessageFragment(viewPager.getCurrentItem())).loadData();
    }

    private void handleTipClick() {
        switch (currentTipType) {
            case 1:
                CMethod.leaveToDisturbanceSetting(getActivity());
                break;
            case 2:
                Intent prefercIntent = new Intent(getActivity(), SimplePrefercInfoActivity.class);
                prefercIntent.putExtra("from_tag", "SIMPLE_PREFERC_INFO");
                getActivity().startActivityForResult(prefercIntent, 1012);
                break;
            case 3:
            case 4:
                Intent promoteIntent = new Intent(getActivity(), PromoteGreetActivity.class);
                getActivity().startActivityForResult(promoteIntent, 1022);
                break;
            case 5:
                LogReporter.logBrowse(getActivity(), "", "8");
                CMethod.leaveToBuyWebActivity(getActivity(), PayUrls.getVipBuyUrl());
                break;
            default:
                break;
        }
    }

    private void notifyHeadTipsChanged() {
        if (pagerAdapter != null) {
            int unreadRelationCount = RelationRepository.getUnreadCount();
            int unreadSystemMessageCount = MessageUtils.getUnreadSystemMessageCount();
            updateTabCounts(1, unreadRelationCount);
            updateTabCounts(0, unreadSystemMessageCount);
            Intent intent = new Intent();
            intent.setAction("change_head_tips_num");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeActivity = (HomeActivity) getActivity();
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_letter, container, false);
    }
    public void updateTabCounts(int pagerIndex, int unreadCount) {
        if (pagerAdapter == null||tabStrip ==null) return;
        pagerAdapter.setTitleCount(pagerIndex, unreadCount);
        tabStrip.notifyDataSetChanged();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement http://images.example/sample.jpgOnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public void showTip(int type) {
        this.currentTipType = type;
        switch (type) {
            case 1://免扰教程
                subtitleText.setText("免扰引导");
                break;
            case 2://完善资料引导
                subtitleText.setText("完善资料更容易收到异性的来信");
                break;
            case 3://Prmote
                subtitleText.setText("帅哥推荐，更多懂你的人在这里");
                break;
            case 4://Promote
                subtitleText.setText("美女推荐，抚媚妖娆的人在这里");
                break;
            case 5://开通VIP
                subtitleText.setText("购买VIP会员，享受更多恋爱服务");
                break;
        }
        mailBoxRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1012:
                if (resultCode == Activity.RESULT_OK && CMethod.getCompleteness() >= 70) {
                    showTip(5);
                    return true;
                }
                break;
            case 1022:
                if (resultCode == Activity.RESULT_OK && CMethod.getCompleteness() >= 70) {
                    showTip(5);
                    return true;
                }
                break;
            case 1024:
                if (resultCode == 1004) {
                    updateTipType();
                    return true;
                }
                if (resultCode == 1006) {
                    refreshPages(0);
                    return true;
                }
                break;
        }
        return false;
    }

    public void refreshPages(int currentIndex) {
        if (pagerAdapter == null||viewPager ==null) return;
        BaseMessageFragment fragment = pagerAdapter.getMessageFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.refreshData();
            if (viewPager.getCurrentItem() != 0) {
                pagerAdapter.getMessageFragment(1).refreshData();
            }
            notifyHeadTipsChanged();
        } else {
            ThreadPoolHolder.getExecutor().execute(new LetterDelayThread(this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindClickListeners();
        if (DateApplication.getHomeActivity() != null && DateApplication.getHomeActivity().loaded) {
            refreshPages(0);
        }
        if (DateApplication.getCurrentUser().isVip()) {
            mailBoxRoot.setVisibility(View.GONE);
        } else {
            updateTipType();
        }
        LogReporter.logBrowse(getActivity().getApplicationContext(), "", "3");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Logger2.errorLog("LetterFragment", "REFRESH");
                refreshCurrentPage();
                break;
            case R.id.rl_mail_box_lv2_root:
                handleTipClick();
                break;
        }
    }

    @Override
    public void onError(String errCode, String msg) {
        Logger2.debugLog("SAY_HELLO", msg);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debugLog("SAY_HELLO", "onErrorResponse");
    }

    @Override
    public void onFailure(String resultCode, BaseResult result) {

    }

    @Override
    public void onSuccess(String resType, String msg) {
        Logger2.debugLog("SAY_HELLO", msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingPageIndex >= 0) {
            viewPager.setCurrentItem(pendingPageIndex);
            if (pendingPageIndex == 0) {
            }
            pendingPageIndex = -1;
        }
        AccountEntity accountEntity = AccountUtils.getLatestAccount();
        if (accountEntity != null && CMethod.shouldShowVoiceGuide(accountEntity)) {
            //---------------------日志统计------------------
            LogReporter client = new LogReporter();
            GuideLog msg = new GuideLog();
            msg.action = "2";
            msg.field = "2";
            client.postGuideLog(getActivity().getApplicationContext(), msg);
            Intent intent = new Intent(getActivity(), RecodSayhelloActivity.class);
            startActivity(intent);
            accountEntity.setEnter_leter_day(CMethod.getToday());
            AccountUtils.saveAccount(accountEntity);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
