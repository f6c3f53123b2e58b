/*
 * Fragment pager for a three-tab message screen: notices, private letters and recent contacts.
 * Each title holds a label and a count separated by a comma, and setTitleCount rewrites the count.
 * instantiateItem stores the fragment the manager returns and hands it the unread list, the count
 * listener, this adapter and, on the notice tab only, the notice finish listener. Those setters
 * must therefore be called before pages are created for the fragments to receive them.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the pager recreate
 * every page.
 */
package net.tellefen.qs.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.tellefen.qs.fragment.BaseMessageFragment;
import net.tellefen.qs.fragment.Letter_Contact_Fragment;
import net.tellefen.qs.fragment.Letter_Notice_Fragment;
import net.tellefen.qs.fragment.Letter_Private_Fragment;
import net.tellefen.qs.listener.OnCountListener;
import net.tellefen.qs.listener.OnFinishListener;
import net.tellefen.tcdsy.R;

public class LetterPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    protected final int[] tabColors = new int[]{R.color.white, R.color.white, R.color.white, R.color.white};
    /**
     * The format is "label,count". Because this is an instance field, each adapter edits its own
     * copy.
     */
    protected String[] titles = {"通知,0","私信,0","最近联系"};
    private android.support.v4.app.Fragment fragmentManager;
    /**
     * One slot per title, filled in instantiateItem. getMessageFragment returns null for a page not yet
     * instantiated.
     */
    private BaseMessageFragment[] fragments;
    private OnCountListener countListener;
    private OnFinishListener finishListener;
    private OnFinishListener noticeFinishListener;
    private List<Integer> unreadCounts;

	public LetterPagerAdapter(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment fragmentManager) {
	    super(fm);
        this.fragmentManager = fragmentManager;
        // The array is sized from titles, so slots 0 to 2 line up with page positions.
        fragments = new BaseMessageFragment[titles.length];
    }


    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        BaseMessageFragment fragment;
        switch (position) {
            case 0 :
                // A fragment already stored for this slot is reused, otherwise a new one is
                // created. getCount keeps positions within 0 to 2, so the default branch is not
                // reached through the pager.
                fragment = fragments[0] != null ? fragments[0] : new Letter_Notice_Fragment();
                break;
            case 1 :
                fragment = fragments[1] != null ? fragments[1] : new Letter_Private_Fragment();
                break;
            case  2:
                fragment = fragments[2] != null ? fragments[2] : new Letter_Contact_Fragment();
                break;

            default:
                fragment = new Letter_Private_Fragment();
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       // FragmentStatePagerAdapter may return a fragment restored from saved state instead of one
       // from getItem, so the result is stored and rewired on every call.
       Object baseMessageFragment = super.instantiateItem(container, position);
        fragments[position] = (BaseMessageFragment) baseMessageFragment;
        fragments[position].setCheckedIds(unreadCounts);
        fragments[position].setOnCountListener(countListener);
        fragments[position].setMessageAdapter(this);
        if(position ==0){
            fragments[position].setOnFinishListener(noticeFinishListener);
        }
        return baseMessageFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions are taken modulo the title count. For example, 4 would give titles[1].
        return titles[position % titles.length];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
    
    /**
     * The text up to and including the first comma is kept and the count is appended. For example,
     * position 1 with count 5 turns "私信,0" into "私信,5". A title without a comma, or starting with
     * one, is left unchanged, and a negative position throws. Tab labels only change after the
     * caller asks the pager to redraw.
     */
    public void setTitleCount(int position, int count){
    	if(position < titles.length){
	        String title = titles[position];
	        if(!TextUtils.isEmpty(title)){
	
	            int index = title.indexOf(",");
	            if(index >0 ){
	                String newTitle = title.substring(0,index+1)+count;
	                titles[position]= newTitle;
	            }
	        }
    	}
    }


    /**
     * The View-typed overload does nothing. Removal goes through the ViewGroup overload below,
     * which lets FragmentStatePagerAdapter save and remove the fragment.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                                Object object) {
        super.destroyItem(container, position, object);
    }



    public void setCountListener(OnCountListener listener) {
        this.countListener = listener;
    }
    public void setFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }


    public BaseMessageFragment getMessageFragment(int position) {
        return fragments[position];
    }
    public void setNoticeFinishListener(OnFinishListener noticeFinishListener) {
        this.noticeFinishListener = noticeFinishListener;
    }

}
