/*
 * Binds the home page's daily tip entries to rows that show only a title; tapping a row opens the
 * entry's url in WebViewActivity with a fixed page title meaning article details. The constructor
 * replaces the field's empty default with the caller's list, so the rows read that list.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

//请求主页数据后设置今日推荐-今日温馨提示
public class MainTodayRemindAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private List<RspHomePageBean.Knowledge> mNormals=new ArrayList<RspHomePageBean.Knowledge>();

	public MainTodayRemindAdapter(Context context,List<RspHomePageBean.Knowledge> sources){
		mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mNormals=sources;
	}
	@Override
	public int getCount() {
		return mNormals.size();
	}
	@Override
	public Object getItem(int position) {
		return mNormals.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			//注意inflate中的Layout!!!
			convertView = View.inflate(mContext, R.layout.item_today_remind, null);
		}
		final RspHomePageBean.Knowledge item = mNormals.get(position);
		
		TextView category_name = ViewFindUtils.get(convertView, R.id.today_remind_name);//标题
		category_name.setText(item.title);

		ImageView index_iv =  (ImageView) ViewFindUtils.get(convertView,R.id.index_iv);
		// Every row hides its image, whether new or recycled, so the layout's icon never shows in
		// this list.
		index_iv.setVisibility(View.GONE);
		
		RelativeLayout item_source = ViewFindUtils.get(convertView, R.id.item_source);
		// The listener is rebound on each getView, so a recycled row opens the url of its current
		// item, not the one it was first created for.
		item_source.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// This call passes only a title and the url, so no other entry fields reach the
				// web page.
				IntentUtils.getInstance().startWebActivity(mContext, WebViewActivity.class, "文章详情", item.url);
			}
		});
		return convertView;
	}
}
