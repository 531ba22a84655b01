/*
 * Binds the home page's examination entries to rows that show only a title. A tap opens
 * ExaminationTimetableActivity with a category chosen from the entry's type code. The constructor
 * replaces the field's empty default with the caller's list, so rows read that list directly.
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
import com.yg.yjbabyshop.activity.interlocution.ExaminationTimetableActivity;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

//请求主页数据后设置今日推荐-今日检查
public class MainTodayInspectAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private List<RspHomePageBean.Examination> mNormals=new ArrayList<RspHomePageBean.Examination>();

	public MainTodayInspectAdapter(Context context,List<RspHomePageBean.Examination> sources){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			//注意inflate中的Layout!!!
			convertView = View.inflate(mContext, R.layout.item_today_examination, null);
		}
		final RspHomePageBean.Examination item = mNormals.get(position);
		
		TextView category_name = ViewFindUtils.get(convertView, R.id.today_examination_name);//标题
		category_name.setText(item.title);
		
		ImageView index_iv =  (ImageView) ViewFindUtils.get(convertView,R.id.index_iv);
		// The layout's image is not used in this list, so it is hidden on every bind, new or
		// recycled.
		index_iv.setVisibility(View.GONE);
		
		RelativeLayout item_source = ViewFindUtils.get(convertView, R.id.item_source);
		// The listener is rebuilt on each bind so a recycled row reacts with its current item.
		item_source.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// type is dereferenced directly, so it must be non-null. "0" sends BORN, "1"
				// PREGNANCY and "2" IMMUNE, each under the extra key "type", and any other code
				// makes the tap do nothing. The checks are separate ifs, but the codes are
				// exclusive, so at most one fires.
				if(item.type.equals("0"))//宝宝
				 IntentUtils.getInstance().startActivity(mContext, ExaminationTimetableActivity.class,"type","BORN");
				if(item.type.equals("1"))//孕期
				 IntentUtils.getInstance().startActivity(mContext, ExaminationTimetableActivity.class,"type","PREGNANCY");
				if(item.type.equals("2"))//疫苗
				 IntentUtils.getInstance().startActivity(mContext, ExaminationTimetableActivity.class,"type","IMMUNE");
			}
		});
		return convertView;
	}
}
