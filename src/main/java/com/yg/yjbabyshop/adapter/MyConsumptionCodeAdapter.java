/*
 * Shows consumption codes grouped by order. Each row is an order header with the title and order
 * time (the icon is hidden), followed by one freshly inflated child view per code, added into the
 * row's container. Tapping a code reduces that order's code list to only the tapped code, then
 * opens MyConsumptionCodeDetailsActivity with the order bean as an extra.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.mine.MyConsumptionCodeDetailsActivity;
import com.yg.yjbabyshop.bean.MyConsumptionCodeMiddleBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * <p>
 * <p>
 * 内容提要 : 我的消费券inflistview Adapter
 * </P>
 * 
 */
public class MyConsumptionCodeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this with the caller's list reference, so the beans that a click
	 * changes are the caller's own objects.
	 */
	private ArrayList<MyConsumptionCodeMiddleBean> myConsumptionCodeMiddleBeans = new ArrayList<MyConsumptionCodeMiddleBean>();
	private FinalBitmap finalBitmap;
	
	/**
	 * @Title: MyConsumptionCodeAdapter
	 * @param context
	 * @param myConsumptionCodeMiddleBeans
	 * 
	 *            <p>
	 *            功能描述 : 初始化
	 *            </P>
	 */
	public MyConsumptionCodeAdapter(Context context,
			final ArrayList<MyConsumptionCodeMiddleBean> myConsumptionCodeMiddleBeans) {
		this.context = context;
		this.myConsumptionCodeMiddleBeans = myConsumptionCodeMiddleBeans;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return myConsumptionCodeMiddleBeans.size();
	}

	@Override
	public MyConsumptionCodeMiddleBean getItem(int position) {
		return myConsumptionCodeMiddleBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = View
					.inflate(context,R.layout.layout_my_consumpton_code_order_layout,null);
		}
		
		// The header is filled first. The code children are rebuilt below, separately from the
		// header.
		createOrderLayout(convertView, myConsumptionCodeMiddleBeans.get(position));
		LinearLayout middleLayout = (LinearLayout) ViewFindUtils.get(convertView, R.id.my_consumption_code_details_layout);
		
		//清除复用布局中已有的消费券，避免重复出现
		if(middleLayout != null && middleLayout.getChildCount() > 0) {
			// The row may be recycled from another order. Without clearing, each bind would append
			// more code views to the ones already there.
			middleLayout.removeAllViews();
		}
		
		// When the order's code list fails the NullUtil check, the container stays empty and the
		// row shows only the header.
		if(!NullUtil.isNull(myConsumptionCodeMiddleBeans.get(position).codeMiddleBeans)) {
			
			for (int j = 0; j <  myConsumptionCodeMiddleBeans.get(position).codeMiddleBeans.size(); j++) {
				
				// Each child is inflated new on every bind rather than reused. This is why the
				// code views never carry over state from another order.
				View commodityLayout = View.inflate(context,R.layout.layout_my_consumption_code_details_layout,null);
				createCommodityLayout(commodityLayout, myConsumptionCodeMiddleBeans.get(position), myConsumptionCodeMiddleBeans.get(position).codeMiddleBeans.get(j));
				middleLayout.addView(commodityLayout);
			}
		}
		return convertView;
	}

	/**
	 * <p>
	 * 功能描述 : 我的消费券的订单
	 * </P>
	 * 
	 * @param convertView
	 */
	private void createOrderLayout(View convertView, final MyConsumptionCodeMiddleBean myConsumptionCodeMiddleBean) {

		TextView my_consumption_code_name = (TextView) ViewFindUtils.get(convertView, R.id.my_consumption_code_name);//名字
		TextView my_consumption_code_expiry_date = (TextView) ViewFindUtils.get(convertView, R.id.my_consumption_code_expiry_date);//下单时间
		ImageView my_consumption_code_icon = (ImageView) ViewFindUtils.get(convertView, R.id.my_consumption_code_icon);//商品图片
		my_consumption_code_icon.setVisibility(View.GONE);
		
		my_consumption_code_name.setText(myConsumptionCodeMiddleBean.consumptionCodeTitle);
		my_consumption_code_expiry_date.setText("下单时间："+myConsumptionCodeMiddleBean.consumptionCodeCreateDate);
	}

	/**
	 * <p>
	 * 功能描述 : 我的消费券的下面消费券
	 * </P>
	 * 
	 * @param commodityLayout
	 *            消费券布局
	 * @param middleBean
	 * 			订单实体类
	 * @param codeMiddleBean
	 * 			每个消费券实体
	 */
	private void createCommodityLayout(View commodityLayout,
			final MyConsumptionCodeMiddleBean middleBean, final MyConsumptionCodeMiddleBean.CodeMiddleBean codeMiddleBean) {
		
		TextView my_consumption_code_details_left_tv = (TextView) ViewFindUtils.get(commodityLayout, R.id.my_consumption_code_details_left_tv);
		TextView my_consumption_code_details_num = (TextView) ViewFindUtils.get(commodityLayout, R.id.my_consumption_code_details_num);//消费卷号
		TextView my_consumption_code_details_status = (TextView) ViewFindUtils.get(commodityLayout, R.id.my_consumption_code_details_status);//消费卷状态
		
		//消费卷序号
		my_consumption_code_details_left_tv.setText("券号:");
		
		my_consumption_code_details_num.setText(codeMiddleBean.consumptionCodeNum);
		// Only "USED" codes get the status text and grey number. Other statuses keep the freshly
		// inflated view's defaults, which is safe only because the child is never recycled.
		if("USED".equals(codeMiddleBean.consumptionCodeStatus)) {//已使用
			my_consumption_code_details_status.setVisibility(View.VISIBLE);
			my_consumption_code_details_status.setText("已使用");
			my_consumption_code_details_num.setTextColor(context.getResources().getColor(R.color.gray_c9));
		}
		
		// This lookup is done inside the child view, so the click area belongs to one code, not
		// the whole order row.
		LinearLayout my_consumption_code_details_layout = (LinearLayout) ViewFindUtils.get(commodityLayout, R.id.my_consumption_code_details_layout);
		
		onCodeLayout(my_consumption_code_details_layout,middleBean,codeMiddleBean);
	}

	/**
	 * <p>
	 * 功能描述 : LINEARLAYOUT CLICK事件
	 * </P>
	 * 
	 * @param my_consumption_code_details_layout
	 */
	private void onCodeLayout(LinearLayout my_consumption_code_details_layout,
			final MyConsumptionCodeMiddleBean middleBean, final MyConsumptionCodeMiddleBean.CodeMiddleBean codeMiddleBean) {
		my_consumption_code_details_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// This changes the shared order bean in the adapter's list. If an order
						// has codes [a, b, c] and the user taps b, the list becomes [b], and the
						// row shows only b the next time it is bound.
						if(!NullUtil.isNull(middleBean.codeMiddleBeans)) {
							middleBean.codeMiddleBeans.clear();
							middleBean.codeMiddleBeans.add(codeMiddleBean);
						}
						Intent intent = new Intent(context,
								MyConsumptionCodeDetailsActivity.class);
						// The whole order bean, now holding the single tapped code, is passed
						// under the "consumptionCodeMiddleBean" key.
						intent.putExtra("consumptionCodeMiddleBean", middleBean);
						context.startActivity(intent);
					}
				});
	}
}
