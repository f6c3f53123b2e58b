/*
 * Adapter over a fixed array of five medal icon resource ids, each drawn as its row's background.
 * setIconAt replaces one slot and refreshes the view, so the count stays at five. Rows are reused
 * through a holder, and a new EmptyClickListener replaces the previous one each time a row is
 * bound.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.tellefen.tcdsy.R;

public class MedalIconAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * These are the starting icons, held in a per-instance array that setIconAt overwrites.
	 */
	private int[] medalIcons={
			R.mipmap.medal_icons_doubi_hui,
			R.mipmap.new_icons_vip_hui,
			R.mipmap.medal_icons_mail_hui,
			R.mipmap.medal_icons_star_hui,
			R.mipmap.real_name_ico_hui,
			};
	
	public MedalIconAdapter(Context context) {
		super();
		this.context = context;
	}
	
	class IconViewHolder{
		private ImageView iconView;
	}

	private void attachClickListener(View convertView){
		convertView.setOnClickListener(new EmptyClickListener(this));
	}
	
	/**
	 * at must be 0 to 4, or the assignment throws ArrayIndexOutOfBoundsException. For example,
	 * setIconAt(id, 1) swaps the second icon.
	 */
	public void setIconAt(int resId, int at){
		this.medalIcons[at] = resId;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.medalIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return this.medalIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder holder = null ;
		if(convertView==null){
			holder = new IconViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_about_me, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_about_me_iv);
			convertView.setTag(holder);
		}else{
			holder = (IconViewHolder) convertView.getTag();
		}
		// The icon is set as a background rather than as the image source, so it is stretched to
		// the view's size.
		holder.iconView.setBackgroundResource(this.medalIcons[position]);
		attachClickListener(convertView);
		return convertView;
	}


}
