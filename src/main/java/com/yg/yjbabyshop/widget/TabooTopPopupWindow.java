/*
 * Shows a full-screen popup with two grids of choices: food kinds from the taboo_eat_list array on
 * top, and user stages from user_stage below. Each grid highlights the value passed in as the
 * current one. A tap on either grid, or a finger lift outside the panel, ends in sendMsg, which
 * posts a Constants.TABOO_MSG message with a one-entry map to the caller's Handler and then
 * dismisses the window. The two lists feed the adapters and also map a clicked position back to
 * its string, so they keep the grids' order.
 */
package com.yg.yjbabyshop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 顶部弹出框
 */
public class TabooTopPopupWindow extends PopupWindow {

	private Activity context;
	private View mMenuView;
	private GridView grid_pop_taboo_top;
	private GridView grid_pop_taboo_bottom;
	private boolean isCanEat = true;
	private Handler myHander;
	private String titleKind = null;
	private String titleStage = null;
	private List<String> tabooKindList = new ArrayList<>();
	private List<String> titleSagtesList = new ArrayList<>();
	private oneTextAdapter topAdapter = null;
	private oneTextAdapter bottomAdapter = null;
	/**
	 * titleKind and titleState must be stored before initView runs, because the adapters are built
	 * with them as the highlighted values. The Handler is kept for every later sendMsg call.
	 */
	public TabooTopPopupWindow(Activity mContext, boolean isCanEat, String titleKind,String titleState, Handler myHander) {
		super(mContext);
        this.context = mContext;
		this.titleKind = titleKind;
		this.titleStage = titleState;
		this.myHander = myHander;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_taboo_article_top, null);
		initView();
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// 0x90000000 is an ARGB color, a partly transparent black drawn behind the panel.
		ColorDrawable dw = new ColorDrawable(0x90000000);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The band between the panel's top and bottom counts as inside. A finger lift
				// above or below it closes the window by sending an empty stage value, so the
				// handler sees "titleType" mapped to an empty string.
				int height = mMenuView.findViewById(R.id.pop_taboo_layout).getBottom();
				int top = mMenuView.findViewById(R.id.pop_taboo_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height || y < top) {
						sendMsg("",true);
					}
				}
				// Returning true for every event, including ACTION_DOWN, keeps the rest of the
				// gesture coming to this view, so the ACTION_UP check above can run.
				return true;
			}
		});
	}
	private void initView(){
		grid_pop_taboo_top = (GridView)mMenuView. findViewById(R.id.grid_pop_taboo_top);
		grid_pop_taboo_bottom = (GridView)mMenuView. findViewById(R.id.grid_pop_taboo_bottom);
		String[] tabooFoods = context.getResources().getStringArray(R.array.taboo_eat_list);
		String[] titleSagtes = context.getResources().getStringArray(R.array.user_stage);
		for(int i=0;i<tabooFoods.length;i++){
			tabooKindList .add(tabooFoods[i]);
		}

		for(int i=0;i<titleSagtes.length;i++){
			titleSagtesList.add(titleSagtes[i]);
		}
		topAdapter = new oneTextAdapter(context, tabooKindList,titleKind);
		bottomAdapter = new oneTextAdapter(context, titleSagtesList,titleStage);
		grid_pop_taboo_top.setAdapter(topAdapter);
		grid_pop_taboo_bottom.setAdapter(bottomAdapter);
		grid_pop_taboo_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Kind picks pass isStage as false, so the map key is "titleKind". The position
				// indexes straight into the list the adapter displays.
				sendMsg(tabooKindList.get(position),false);
			}
		});
		grid_pop_taboo_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sendMsg(titleSagtesList.get(position),true);
			}
		});

	}

	/**
	 * Posts one map holding a single key to the handler, then closes the window. The key is
	 * "titleType" for stage picks and "titleKind" for kind picks. The handler must check what ==
	 * TABOO_MSG and the key to tell them apart.
	 */
	private void sendMsg(String type,boolean isStage){
		HashMap<String,String> hashMap = new HashMap<>();
		if(isStage)
		{
			hashMap.put("titleType", type);
		}else{
			hashMap.put("titleKind", type);
		}
		Message msg = new Message();
		msg.obj = hashMap;
		msg.what = Constants.TABOO_MSG;
		myHander.sendMessage(msg);
		TabooTopPopupWindow.this.dismiss();
	}
	class oneTextAdapter extends BaseAdapter {
		private Context context;
		private List<String> strs =new ArrayList<String>();
		/**
		 * Each item is compared with equals against this value, and a match is drawn in red_login.
		 */
		private String checkedString = null;  //当前被选中的类型
		private ColorStateList defaultColors = null;
		public oneTextAdapter(Context context,List<String> strs,String checkedString) {
			super();
			this.context = context;
			this.strs = strs;
			this.checkedString = checkedString;
		}
		@Override
		public int getCount() {
			return strs.size();
		}
		@Override
		public Object getItem(int position) {
			return strs.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView=View.inflate(context, R.layout.layout_one_textview, null);
				// The colors of the first inflated row are captured once and reused to reset rows
				// that are not selected.
				if (defaultColors == null) {
					defaultColors = ((TextView) convertView.findViewById(R.id.tv_layout_one)).getTextColors();
				}
			}
			TextView tv_layout_one = ViewFindUtils.get(convertView, R.id.tv_layout_one);
			tv_layout_one.setText(strs.get(position));
			// Both branches set a color because a recycled convertView may still carry the red of
			// an earlier selected row.
			if(checkedString.equals(strs.get(position))){
				tv_layout_one.setTextColor(context.getResources().getColor(R.color.red_login));
			}else{
				tv_layout_one.setTextColor(defaultColors);
			}
			return convertView;
		}
	}
}
