package net.tellefen.qs.adapter;

import android.support.v4.app.ad;
import android.support.v4.app.m;
import android.support.v4.app.u;

import java.util.ArrayList;

/**
 * Serves fragments from the given list. The list is kept by reference, so later changes to it show
 * through a(int) and b().
 */
public class PagerFragmentAdapter extends ad {

    private ArrayList<m> fragments;

    public PagerFragmentAdapter(u fm, ArrayList<m> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a(Object object) {
        return super.a(object);
    }

    @Override
    public m a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
