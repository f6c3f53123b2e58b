/*
 * Lists the recent chat contacts from RelationRepository in a pull-to-refresh list. Views are
 * wired in onActivityCreated because they are found through getView(). loadContacts runs then,
 * again on every onResume, and through refreshData. loadData shows the loader and posts
 * ContactRefreshTask one second later. Opening a relation runs LetterOpenServiceThread on the
 * shared executor, off the UI thread. The host activity must implement
 * OnFragmentInteractionListener.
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

import net.tellefen.qs.adapter.RecentContactAdapter;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.listener.OnFragmentInteractionListener;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.RelationRepository;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

public class Letter_Contact_Fragment extends BaseMessageFragment {
    private OnFragmentInteractionListener listener;
    ListView contactList;
    private TextView emptyView;
    private LayoutInflater inflater;
    public LoadingDialog contactsLoader;
    PtrClassicFrameLayout refreshLayout;

    public Letter_Contact_Fragment() {
        // Required empty public constructor
    }


    /**
     * Relies on getView(), so it only works after onCreateView has returned a view.
     */
    private void initViews7() {
        contactsLoader = new LoadingDialog(getActivity());
        contactList = (ListView)getView().findViewById(R.id.lv_mail_contact_list);
        contactList.setAdapter(new RecentContactAdapter(getActivity()));
        contactList.setOnItemClickListener(new LetterContactItemClickListener(this));
        emptyView = (TextView) getView().findViewById(R.id.tv_empty_contact);
        refreshLayout = (PtrClassicFrameLayout) getView().findViewById(R.id.rotate_header_list_view_frame);
        // Pull-to-refresh settings: with pull-to-refresh off, a refresh starts on release instead
        // of mid-pull, and the header stays visible while LetterRefreshHandler works.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new LetterRefreshHandler(this));
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        loadContacts();
    }
    /**
     * The adapter is only updated when the repository has relations. With an empty result, the
     * empty view is shown over whatever rows the adapter already held. The loader is dismissed on
     * every call, even when it was never shown.
     */
    final void loadContacts(){
        List<Relation> chatRelations = RelationRepository.getChatRelations();
        if(chatRelations.size() > 0){
            if(chatRelations.size() == 0)emptyView.setVisibility(View.VISIBLE);
            else emptyView.setVisibility(View.GONE);
            ((RecentContactAdapter)contactList.getAdapter()).updateRelations(chatRelations);
        } else emptyView.setVisibility(View.VISIBLE);
        contactsLoader.dismiss();
    }
    void processRelation(Relation relation){
        ThreadPoolHolder.getExecutor().execute(new LetterOpenServiceThread(this,relation));
    }
    @Override
    public void loadData() {
        contactsLoader.show();
        // The delay is 1000 ms; the loader stays up until ContactRefreshTask leads to a dismiss.
        getView().postDelayed(new ContactRefreshTask(this),1000);
    }

    @Override
    public void refreshData() {
        loadContacts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_letter_contact, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast with a clear message when the host activity does not implement the
            // interface.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public void setCheckedIds(List<Integer> checkIds) {


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        this.listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews7();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debugLog("Contact on Resume ---");
        // Runs after onActivityCreated on first display, so the list is loaded twice then.
        loadContacts();
    }
}
