/*
 * Shows the system notices in a pull-to-refresh list, with a text view shown in place of the list
 * when there is nothing to show. initViews runs from onActivityCreated, after onCreateView has
 * inflated the layout, and sets up the loading dialog, the adapter and the refresh frame.
 * showNotices reads the notices from MessageUtils, passes them to the adapter, updates the empty
 * text and closes the dialog. loadData shows the dialog and posts a task to the view one second
 * later. refreshData and onResume call showNotices directly.
 */
package net.tellefen.qs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import net.tellefen.qs.adapter.NotificationAdapter;
import net.tellefen.qs.entityno.Message;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.MessageUtils;
import net.tellefen.tcdsy.R;

/**
 * 系统的消息的处理
 *
 */
public class Letter_Notice_Fragment extends BaseMessageFragment {
    private ListView noticeList;
    private TextView emptyView;
    public LoadingDialog loadingDialog;


    PtrClassicFrameLayout ptrFrame;

    /**
     * getView() is only non-null once onCreateView has returned, so this runs from
     * onActivityCreated and not from onCreate.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(getActivity());

        noticeList = (ListView) getView().findViewById(R.id.lv_mail_notice_list);
        noticeList.setAdapter(new NotificationAdapter(getActivity(), new NoticeChoiceListener(this)));
        emptyView = (TextView) getView().findViewById(R.id.tv_empty_notice);

        ptrFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_list_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new NoticePullRefreshHandler(this))
        ;
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, a refresh starts when the finger is released past the
        // threshold, which is 1.2 times the header height. It does not start as soon as the pull
        // reaches that point.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * When the result is null or empty, the adapter is not touched and only the empty text is
     * shown. The dialog is dismissed on every path, so callers that show it can rely on this call
     * to close it.
     */
    final void showNotices() {
        List<Message> list = MessageUtils.getMessagesOfType3();
        if (list != null && list.size() > 0) {
            if (list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            ((NotificationAdapter) noticeList.getAdapter()).replaceMessages(list);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void setCheckedIds(List<Integer> counts) {
    }

    @Override
    public void loadData() {
        loadingDialog.show();
        // Posting to the view runs the task on the UI thread after one second. The dialog shown
        // here stays up until that later path dismisses it.
        getView().postDelayed(new NoticeRefreshTask(this), 1000);
    }

    @Override
    public void refreshData() {
        showNotices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_letter_notice, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debugLog("notice on Resume ---");
        // Reloads on every return to the foreground, so notices stored while the fragment was
        // paused appear without a manual pull.
        showNotices();
    }

}
