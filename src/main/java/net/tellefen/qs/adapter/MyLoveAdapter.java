/*
 * Shows two fixed rows, personality traits first and interests second, each a label above a
 * GridView backed by a LoveGridAdapter. getView builds a new grid adapter from the current list on
 * every bind and keeps it in a field. refreshPersonalities and refreshInterests copy that grid
 * adapter's items back into the list and return it, so the matching row must have been bound
 * before they are called.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import net.tellefen.qs.entityno.KvsEntity;
import net.tellefen.tcdsy.R;

public class MyLoveAdapter extends BaseAdapter {

    /**
     * 个性特征数据集合
     */
    private ArrayList<KvsEntity> personalities;
    /**
     * 兴趣爱好数据集合
     */
    private ArrayList<KvsEntity> interests;

    private Context       context;
    /**
     * 个性特征适配器
     */
    private LoveGridAdapter personalityAdapter;
    /**
     * 兴趣爱好适配器
     */
    private LoveGridAdapter interestAdapter;

    public MyLoveAdapter(Context context, ArrayList<KvsEntity> personalities, ArrayList<KvsEntity> interests) {
        this.context = context;
        this.personalities = personalities;
        this.interests = interests;
    }

    /**
     * 刷新个性特征
     */
    public ArrayList<KvsEntity> refreshPersonalities() {
        personalities = personalityAdapter.getItems();
        return personalities;
    }

    /**
     * 刷新兴趣爱好
     */
    public ArrayList<KvsEntity> refreshInterests() {
        interests = interestAdapter.getItems();
        return interests;
    }

    @Override
    public int getCount() {
        // Row 0 is personalities and row 1 is interests; getItem carries no data, and getView
        // branches on the position alone.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyLoveViewHolder holder;
        if (convertView == null) {
            holder = new MyLoveViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mylove_adapter, null);
            holder.labelView = (TextView) convertView.findViewById(R.id.mylove_framgent_gv_lable);
            holder.gridView = (GridView) convertView.findViewById(R.id.mylove_framgent_gv);
            convertView.setTag(holder);
        } else holder = (MyLoveViewHolder) convertView.getTag();

        if (position == 0) {
            holder.labelView.setText("个性特征");
            // Each bind replaces the stored adapter, so a later refresh reads the items from the
            // grid that was shown most recently.
            personalityAdapter = new LoveGridAdapter(context, personalities);
            holder.gridView.setAdapter(personalityAdapter);
        } else {
            holder.labelView.setText("兴趣爱好");
            interestAdapter = new LoveGridAdapter(context, interests);
            holder.gridView.setAdapter(interestAdapter);
        }
        return convertView;
    }


    class MyLoveViewHolder {
        private TextView labelView;
        private GridView gridView;
    }

}
