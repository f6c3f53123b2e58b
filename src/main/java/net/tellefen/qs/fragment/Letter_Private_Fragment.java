/*
 * Lists the current user's private-letter conversations and routes a tapped conversation to either
 * the chat screen or the promotion screen. onActivityCreated caches the user name and calls
 * initViews. initViews builds the list, a horizontal recycler for recommended users and the
 * pull-to-refresh frame, then calls refreshRelations, which shows up to 20 filtered relations and
 * asks the server for recommended users when fewer than four exist. Opening a conversation stores
 * its user name in pendingUserName. The next onResume marks that relation and its messages as
 * read, reloads the list and refreshes the unread count on the home screen. showFilterDialogs
 * shows at most one filter dialog per call, chosen from the counts in RelationRepository.
 */
package net.tellefen.qs.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.activity.ChatActivity;
import net.tellefen.qs.activity.PromoteMsgActivity;
import net.tellefen.qs.adapter.InterestUserAdapter;
import net.tellefen.qs.adapter.LetterAdapter;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.config.UserFlags;
import net.tellefen.qs.cviews.CRecyclerView;
import net.tellefen.qs.entityno.AccountEntity;
import net.tellefen.qs.entityno.FilterEntity;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.AccountUtils;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主动聊天的的处理
 *
 */
public class Letter_Private_Fragment extends BaseMessageFragment {
    public LoadingDialog loadingDialog;
    LetterAdapter adapter;
    ListView listView;

    PtrClassicFrameLayout ptrFrame;

    InterestUserAdapter letterAdapter;
    LinearLayout recyclerContainer;
    CRecyclerView recyclerView;
    /**
     * Set in onActivityCreated. saveMessages compares each parsed message's sender with this
     * value.
     */
    private String userName;


    private void initViews() {
        loadingDialog = new LoadingDialog(getActivity());

        adapter = new LetterAdapter(getActivity());
        listView = (ListView) getView().findViewById(R.id.lv_mail_self_list);

        // The container is inflated without a parent, so it is a detached view. refreshRelations
        // removes it from the list footer once enough relations exist.
        recyclerContainer = (LinearLayout) LayoutInflater.from((getActivity())).inflate(R.layout.recyler_view, null);
        recyclerView = (CRecyclerView) recyclerContainer.findViewById(R.id.recycler);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the recommended users scroll
        // sideways.
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);


        listView.setOnItemClickListener(new PrivateLetterItemClickListener(this));

        ptrFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_list_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PullRefreshHandler(this)
        );
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);

        // refreshRelations shows and dismisses loadingDialog, so it must run after the dialog is
        // created at the top of this method.
        refreshRelations();
    }

    /**
     * Posts nothing if the dialog is missing or already hidden. The dismissal itself goes through
     * runOnUiThread, so this can be called from a non-UI thread while the fragment is still
     * attached to an activity.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            getActivity().runOnUiThread(new DismissDialogTask(this));
        }
    }

    /**
     * 按当前用户的年龄和身高范围请求推荐用户
     */
    private void requestRecommendUsers() {
        try {
            JSONObject param = new JSONObject();
            // For a user aged 25, ageMin is 22 and ageMax is 32. If the age does not parse as an
            // integer, the exception is caught below and no request is sent.
            int ageMin = Integer.parseInt(DateApplication.getCurrentUser().getAge()) - 3;
            int ageMax = Integer.parseInt(DateApplication.getCurrentUser().getAge()) + 7;

            // Sex "1" searches heights from 150 to 180. Any other value searches from 160 to 200.
            int heightMax = DateApplication.getCurrentUser().getSex().equals("1") ? 180 : 200;
            int heightMin = DateApplication.getCurrentUser().getSex().equals("1") ? 150 : 160;
            param.put("ta_age_min", ageMin);
            param.put("ta_age_max", ageMax);
            param.put("ta_height_min", heightMin);
            param.put("ta_height_max", heightMax);
            param.put("pagesize", 5);

            RequestManager.getInstance().addRequest(
                    new ApiRequest(getActivity()
                            .getApplicationContext(),
                            "http://api.app.example/user/get_recommend_users", param,
                            new InterestUsersCallback(this),
                            new VolleyErrorLogger(this)), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs LoadRelationsThread on the shared executor. refreshData uses this path, while initViews
     * and onResume reload synchronously through refreshRelations.
     */
    final void loadRelationsAsync() {
        ThreadPoolHolder.getExecutor().execute(new LoadRelationsThread(this));
    }

    /**
     * Touches listView and the dialog, so it must run on the UI thread.
     */
    final void refreshRelations() {

        loadingDialog.show();
        // 只显示前 20 个
        final List<Relation> all = RelationRepository.getFilteredRelations(0, 20);

        // 少于 4 个时请求推荐用户
        if (all.size() >= 0 && all.size() < 4) {
            // With 3 relations, recommendations are requested and the footer is left as it is.
            // With 4 or more, the recommendation footer is removed.
            requestRecommendUsers();
        } else
            try {
                // Removal is only tried when the list has a footer. Any exception is printed and
                // ignored, so the list data is still replaced below.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(recyclerContainer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (adapter != null) {
            // The adapter is attached on the first refresh only. Later calls just swap its data.
            if (listView.getAdapter() == null)
                listView.setAdapter(adapter);
            adapter.replaceRelations(all);
        }

        loadingDialog.dismiss();
    }

    @Override
    public void loadData() {
        loadingDialog.show();
        // LetterPrivateRefreshTask runs on the UI thread after one second. The dialog shown here
        // is left for that path to close.
        getView().postDelayed(new LetterPrivateRefreshTask(this), 1000);
    }

    /**
     * Holds the user name of the conversation last opened, or "1" after openPromotion. onResume
     * consumes it and sets it back to null.
     */
    private String pendingUserName;

    /**
     * Starts the target activity for result with request code 1024. The extras carry the relation,
     * the flags and whether the unread count passes isEmptyOrZero. A MarkReadTask is queued only
     * when the unread count is non-empty and not "0".
     */
    private void openConversation(Intent aIntent, Relation bean, UserFlags param) {
        aIntent.putExtra("have_unread_msg ", !CMethod.isEmptyOrZero(bean.getCount_unread()));
        aIntent.putExtra("relation", bean);
        aIntent.putExtra("from_tag", "open_letter");
        aIntent.putExtra("check_send_entity", param);
        getActivity().startActivityForResult(aIntent, 1024);
        // Stored after the activity is launched, so the onResume that follows the user's return
        // clears this conversation's unread state.
        pendingUserName = bean.getUser_name();
        String unreadCount = bean.getCount_unread();
        if (!CMethod.isEmpty(unreadCount) && !unreadCount.equals("0")) {
            ThreadPoolHolder.getInstance();
            ThreadPoolHolder.getExecutor().execute(new MarkReadTask(this, bean));
        }
    }

    /**
     * 选择打开聊天界面或推广界面
     *
     * @param aIntent
     * @param bean
     * @param param
     * @param pushToChatActivity 是否直接跳转到聊天室
     */
    void routeConversation(Intent aIntent, final Relation bean, UserFlags param, boolean pushToChatActivity) {

        if (pushToChatActivity) {
            openConversation(aIntent, bean, param);
            return;
        }


        // If any of the four flags is set, the chat screen opens at level 1 without looking at
        // stored messages.
        boolean isParamContain = param.isQq() || param.isWechat() || param.isVideo() || param.isAuth();

        if (isParamContain) {
            aIntent.setClass(getActivity(), ChatActivity.class);
            aIntent.putExtra("level_tag", 1);
        } else {

            final AccountEntity currentAccount = AccountUtils.getAccountByName(DateApplication.getCurrentUser().getUser_name());
            final List<Message> messages = MessageUtils.getLatestMessageWithUser(bean.getUser_name());

            // When no messages are stored for this user, a toast is shown and nothing is opened.
            // pendingUserName keeps its old value.
            if (messages == null || messages.size() <= 0) {
                ToastUtil.showToast("读信错误");
                return;
            }

            // Only the first returned message decides the route. Type 8 from someone other than
            // the free-letter user opens chat at level 0 when that user name is "-1", and the
            // promotion screen otherwise. Type 98 opens chat at level 2. Any type other than 1
            // opens the promotion screen, including type 8 sent by the free-letter user. Type 1
            // opens chat at level 1 and shows a warning toast.
            Message latest = messages.get(0);
            if (!currentAccount.getFree_letter_user_name().equals(latest.from_user)
                    && latest.getMessage_type() == 8) {
                if (currentAccount.getFree_letter_user_name().equals("-1")) {
                    aIntent.setClass(getActivity(), ChatActivity.class);
                    aIntent.putExtra("level_tag", 0);
                } else {
                    aIntent.setClass(getActivity(), PromoteMsgActivity.class);
                }
            } else if (latest.getMessage_type() == 98) {
                aIntent.setClass(getActivity(), ChatActivity.class);
                aIntent.putExtra("level_tag", 2);
            } else if (latest.getMessage_type() != 1) {
                aIntent.setClass(getActivity(), PromoteMsgActivity.class);
            } else {
                aIntent.setClass(getActivity(), ChatActivity.class);
                aIntent.putExtra("level_tag", 1);
                ToastUtil.showToast("未付费判断类型出错 请注意！！！！！！！");
            }

        }

        openConversation(aIntent, bean, param);
    }


    /**
     * Uses startActivity with no request code and queues no read-marking task. Setting
     * pendingUserName to "1" still makes the next onResume run its read-marking and reload.
     */
    void openPromotion(Relation bean) {
        Intent aIntent = new Intent();
        aIntent.setClass(getActivity(), PromoteMsgActivity.class);
        aIntent.putExtra("relation", bean);
        aIntent.putExtra("have_unread_msg ", !CMethod.isEmptyOrZero(bean.getCount_unread()));
        aIntent.putExtra("from_tag", "open_letter");
        getActivity().startActivity(aIntent);
        pendingUserName = "1";
    }

    /**
     * Static forwards to the instance methods, with the fragment passed in explicitly.
     */
    static void routeConversationFor(Letter_Private_Fragment fragment, Intent aIntent, Relation bean, UserFlags param,
            boolean pushToChatActivity) {
        fragment.routeConversation(aIntent, bean, param, pushToChatActivity);
    }

    static void saveMessagesFor(Letter_Private_Fragment fragment, String json) throws JSONException {
        fragment.saveMessages(json);
    }

    static void openPromotionFor(Letter_Private_Fragment fragment, Relation bean) {
        fragment.openPromotion(bean);
    }


    /**
     * countListener receives the unread count under key 1 before any dialog is considered, but
     * only when both filterCounts and countListener are non-null. Only the first matching rule
     * shows a dialog. Each shown dialog clears ShowFilterToday, which onActivityCreated checks
     * before calling this again.
     */
    public void showFilterDialogs() {
        FilterEntity filterCounts = RelationRepository.getFilterCounts();

        if (filterCounts != null && countListener != null) {
            int notReadMessages = filterCounts.getUnReadCount();
            countListener.count(1, notReadMessages);
            // With 45 letters, 4 without a head photo and that ignore flag off, the first dialog
            // shows. With exactly 40 letters the test fails and the later rules are tried. The
            // greeting rule has lower thresholds: more than 10 letters and more than 1 greeting.
            if ((!AppPrefs.isIgnoreNoHeadPhoto() && filterCounts.getLetterCount() > 40 && filterCounts.getNo_head_count() > 3)) {
                DialogUtils.showReceivedLetterDialog(getActivity(), filterCounts.getLetterCount() + "", filterCounts.getNo_head_count() + "", new LetterPrivateConfirmListener(this));
                AppPrefs.setShowFilterToday(false);

            } else if (!AppPrefs.isIgnoreRemote() && notReadMessages > 40 && filterCounts.getRemoteCount() > 3) {
                DialogUtils.showOutOfRegionLetterDialog(getActivity(), notReadMessages + "", filterCounts.getRemoteCount() + "", new BlockSettingConfirm(this));
                AppPrefs.setShowFilterToday(false);
            } else if (!AppPrefs.isIgnoreInconformityAge() && notReadMessages > 40 && filterCounts.getAgeCount() > 3) {
                DialogUtils.showAgeMismatchLetterDialog(getActivity(), notReadMessages + "", filterCounts.getAgeCount() + "", new MuteSettingConfirm(this));
                AppPrefs.setShowFilterToday(false);
            } else if (!AppPrefs.isIgnoreNoId() && notReadMessages > 40 && filterCounts.getNoIdCount() > 3) {
                DialogUtils.showInvitationLetterDialog(getActivity(), notReadMessages + "", filterCounts.getNoIdCount() + "", new NotifySettingConfirm(this));
                AppPrefs.setShowFilterToday(false);
            } else if (!AppPrefs.isIgnoreGreeting() && filterCounts.getLetterCount() > 10 && filterCounts.getGreetCount() > 1) {
                DialogUtils.showUnreadLetterDialog(getActivity(), filterCounts.getLetterCount() + "", filterCounts.getGreetCount() + "", new VibrateSettingConfirm(this));
                AppPrefs.setShowFilterToday(false);
            }
        }
    }


    /**
     * OpenServiceThread runs on the shared executor, off the UI thread.
     */
    void markRelationRead(Relation bean) {
        ThreadPoolHolder.getExecutor().execute(new OpenServiceThread(this, bean));
    }

    static void markRelationReadFor(Letter_Private_Fragment fragment, Relation bean) {
        fragment.markRelationRead(bean);
    }


    /**
     * Input rejected by isEmptyOrZero saves nothing. A string that is not a JSON array throws
     * JSONException to the caller. Each element is parsed with userName, saved through EntityDao,
     * and triggers a voice download when its content type is 2.
     */
    void saveMessages(String json) throws JSONException {
        if (CMethod.isEmptyOrZero(json)) {
            return;
        }
        EntityDao<Message> entityDao = new EntityDao<Message>(DateApplication.getUserSession(), Message.class);

        JSONArray jsonArray = new JSONArray(json);
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            Message message = CMethod.parseMessage(jsonArray.getJSONObject(i), this.userName);

            // Messages sent by the current user are stored with message_status "2".
            if (message.from_user.equals(this.userName)) {
                message.message_status = "2";
            }

            entityDao.save(message);
            if (message.getContentType() == 2) {
                CMethod.downloadVoiceFile(getActivity(), message);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_letter_self, container, false);
    }

    @Override
    public void setCheckedIds(List<Integer> counts) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initViews, and so before saveMessages can run and compare senders against it.
        userName = DateApplication.getCurrentUser().getUser_name();

        initViews();
        Logger2.debugLog("should show filter --->" + AppPrefs.isShowFilterToday());
        // Filter dialogs are offered only when sex is not "1" and the daily flag is still set.
        if (!DateApplication.getCurrentUser().getSex().equals("1") && AppPrefs.isShowFilterToday()) {
            showFilterDialogs();
        }
    }

    @Override
    public void refreshData() {
        loadRelationsAsync();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        Logger2.debugLog("private on Resume ---");

        // Runs only when pendingUserName passes the isEmptyOrZero check. The relation and its
        // messages are marked read first, so the reloaded list and the home unread count already
        // reflect that.
        if (!CMethod.isEmptyOrZero(pendingUserName)) {
            RelationRepository.markRelationRead(pendingUserName);
            MessageUtils.markMessagesAsRead(pendingUserName);
            refreshRelations();

            DateApplication.getHomeActivity().refreshUnreadCount();

            // Cleared so that later resumes without a newly opened conversation do not repeat the
            // marking and reload.
            pendingUserName = null;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
