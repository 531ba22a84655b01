/*
 * Binds food search results to rows with an icon, title, description and an eating-advice label
 * for the user's current stage. confirmStage picks the stage from isBaby and, for a baby, its age
 * in days from DateUtil. getView then looks through the entry's eatDetails for the first item of
 * that stage and shows its level, coloured for three known levels.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspSearchBean;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FoodSearchAdapter extends BaseAdapter {

	private Context context;/** 整个APP的上下文 **/
	private List<RspSearchBean.ToolsEat> myFoodEat = new ArrayList<RspSearchBean.ToolsEat>();/** 需要加载的集合 **/
	private FinalBitmap finalBitMap = null;
	/**
	 * Chooses the stage set used by confirmStage: false always gives "孕期", true gives one of two
	 * stages by baby age.
	 */
	private boolean isBaby = false;

	public FoodSearchAdapter(Context context, List<RspSearchBean.ToolsEat> encyclopediaListBeans, boolean isBaby) {

		this.context = context;
		this.myFoodEat = encyclopediaListBeans;
		this.isBaby = isBaby;
		// Loads the remote icon URLs into the row image views.
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {

		return myFoodEat.size();
	}

	@Override
	public RspSearchBean.ToolsEat getItem(int position) {

		return myFoodEat.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = View.inflate(context, R.layout.item_taboo_adapter_listview, null);
		}

		ImageView item_encyclopedia_next_list_adapter_icon = (ImageView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_icon);
		TextView item_encyclopedia_next_list_adapter_title = (TextView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_title);
		TextView item_encyclopedia_next_list_adapter_desc = (TextView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_desc);

		ImageView view = (ImageView) ViewFindUtils.get(convertView, R.id.item_taboo_adapter_sign_icon);
		TextView item_taboo_adapter_sign_text = (TextView) ViewFindUtils.get(convertView, R.id.item_taboo_adapter_sign_text);

		RspSearchBean.ToolsEat myToolsEat = myFoodEat.get(position);

		// The else branch sets the default drawable so a recycled row does not keep the previous
		// entry's icon.
		if (!NullUtil.isNull(myToolsEat.icon)) {
			finalBitMap.display(item_encyclopedia_next_list_adapter_icon, myToolsEat.icon);
		} else {
			item_encyclopedia_next_list_adapter_icon.setImageResource(R.drawable.yjbb_encyclopedia_list_icon);
		}

		List<RspSearchBean.FoodDetails> item = myToolsEat.eatDetails;
		// Cleared before the search so a recycled row shows no level when this entry has no
		// matching stage.
		item_taboo_adapter_sign_text.setText("");
		if (!NullUtil.isNull(item)) {
			// Only the first entry whose stage matches is used. If none matches, or eatDetails is
			// missing, the sign text stays empty. A level other
			// than the three below keeps the old colour. stage must not be null, because equals is
			// called on it.
			for (int i = 0; i < item.size(); i++) {
				RspSearchBean.FoodDetails myFoodDetails = item.get(i);
				// confirmStage is called again on each pass, so DateUtil is read once per item
				// until a match is found.
				if (myFoodDetails.stage.equals(confirmStage())) {
					item_taboo_adapter_sign_text.setText(myFoodDetails.level);

					if ("能吃".equals(myFoodDetails.level)) {
						item_taboo_adapter_sign_text.setTextColor(context.getResources().getColor(R.color.green_can));
					} else if ("慎吃".equals(myFoodDetails.level)) {
						item_taboo_adapter_sign_text.setTextColor(context.getResources().getColor(R.color.yellow_maybe));
					} else if ("不能吃".equals(myFoodDetails.level)) {
						item_taboo_adapter_sign_text.setTextColor(context.getResources().getColor(R.color.red_not));
					}
					break;
				}
			}
		}

		item_encyclopedia_next_list_adapter_title.setText(myToolsEat.title);
		item_encyclopedia_next_list_adapter_desc.setText(myToolsEat.desc);

		return convertView;
	}

	/**
	 * Uses a strict comparison: 31 baby days gives "哺乳期", while 30 or fewer gives "坐月子". With
	 * isBaby false the baby's age is never read.
	 */
	private String confirmStage() {

		if (isBaby) {

			return DateUtil.getBabyDays(context) > 30 ? "哺乳期" : "坐月子";
		} else {
			return "孕期";
		}

	}
}
