/*
 * Binds friend search results to rows with an avatar, user name, nickname and an add button. A tap
 * on add does not act itself: it posts a message with what 100 and the names in a Bundle to the
 * Handler supplied by the caller.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.HxBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.CircularImage;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FriendAdapter extends BaseAdapter {
	// 上下文对象
	private Context context = null;
	private List<HxBean.Hx> list;
	private FinalBitmap bitmap;

	/**
	 * Supplied by the caller and used only by the add button; it must be non-null or a tap throws.
	 */
	private Handler handler;

	public FriendAdapter(List<HxBean.Hx> friendList, Context context, Handler handler) {

		list = friendList;
		this.context = context;
		bitmap = FinalBitmap.create(context);

		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			// 创建视图
			convertView = View.inflate(context, R.layout.friends_adapter, null);

		}

		CircularImage image_url = (CircularImage) ViewFindUtils.get(convertView, R.id.friends_url);

		TextView user_name = (TextView) ViewFindUtils.get(convertView, R.id.friends_username);

		TextView nick_name = (TextView) ViewFindUtils.get(convertView, R.id.friends_nickname);

		TextView add_btn = (TextView) ViewFindUtils.get(convertView, R.id.add_friends_btn);

		// A missing URL shows the default avatar directly, which also replaces any image left on a
		// recycled row.
		if (!NullUtil.isNull(list.get(position).image_url)) {
			bitmap.display(image_url, list.get(position).image_url);
			// The failure image is set on the adapter's shared FinalBitmap after the display call,
			// not per row.
			bitmap.configLoadfailImage(R.drawable.yjbb_mine_photo);
		} else {
			image_url.setImageResource(R.drawable.yjbb_mine_photo);
		}
		// A single space is shown for a missing name so the text view does not keep the previous
		// row's text.
		user_name.setText(NullUtil.isNull(list.get(position).user_name) ? " " : list.get(position).user_name);
		nick_name.setText(NullUtil.isNull(list.get(position).nick_name) ? " " : list.get(position).nick_name);
		add_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Message.obtain takes a message from the platform's pool instead of allocating a
				// new one.
				Message msg = Message.obtain();
				msg.what = 100;
				Bundle bundle = new Bundle();
				// position is captured at bind time but the list is read at tap time, so the entry
				// at that index when tapped is the one sent. The user name is passed as stored and
				// may be null.
				bundle.putString("friendname", list.get(position).user_name);
				// Concatenating with an empty string turns a null nickname into the text "null".
				bundle.putString("friendnick", list.get(position).nick_name + "");
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}

}
