/*
 * Searches other members by account or nickname, lets the user open a chat with a result, and adds
 * a result as a friend. A search is checked by checksearch, runs HttpDataUtil.queryFriends on a
 * worker thread and fills the list shared with FriendAdapter on the UI thread. Tapping a row
 * stores an EaseUser through DemoHelper and starts ChatActivity. The adapter is given the handler,
 * and a message with what 100 starts AddFriends, which calls HttpDataUtil.addFriends on a worker
 * thread and closes the screen when the call succeeds.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.domain.EaseUser;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.FriendAdapter;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.HxBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.NoScrollListView;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class HxFriendsActivity extends BaseActivity {

	@ViewInject(id = R.id.serch_nodata_tv)
	TextView no_data;
	
	@ViewInject(id = R.id.hxfriends_listview)
	NoScrollListView listview;

	@ViewInject(id = R.id.search_content)
	EditText search_content;

	@ViewInject(click = "btnOnClick", id = R.id.search_tv)
	TextView search_tv;
	

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	
	private FriendAdapter adapter;
	
	/**
	 * Shared with FriendAdapter. It is cleared at the start of each search and is refilled only on
	 * the UI thread.
	 */
	private List<HxBean.Hx> list = new ArrayList<HxBean.Hx>();
	
	/**
	 * The logged-in account read from preferences. When it is empty, checksearch rejects every
	 * search, and it is sent as the adding user in AddFriends.
	 */
	private String user_my = null; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hxfriends_activity);
		ExitApplication.getInstance().addActivity(this);

		FinalActivityHelper helper = new FinalActivityHelper(this);
		helper.initView();
		inits();
		  
	}

	private void inits(){
		initTitleBar("");
		search_tv.setVisibility(View.VISIBLE);
		v2_title_bar_btnback.setVisibility(View.VISIBLE);

		search_content.setHint("请输入会员账号或者昵称!");
		user_my = PreferUtil.getString(
				HxFriendsActivity.this, "user_name");
		
		// handler is a field initializer, so it is already set when onCreate calls inits and can
		// be handed to the adapter.
		adapter = new FriendAdapter(list, HxFriendsActivity.this , handler);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				
				 //存入缓存
				  EaseUser mes = new EaseUser(list.get(postion).user_name);
				  // The avatar and nickname of the tapped row are stored through DemoHelper before
				  // the chat screen starts.
				  mes.setAvatar(list.get(postion).image_url);
				  mes.setNick(list.get(postion).nick_name);
				  DemoHelper.getInstance().setmes(mes);
				
				
			      Intent intent = new Intent(HxFriendsActivity.this, ChatActivity.class); 
				  
			      intent.putExtra("userId", list.get(postion).user_name);     
				  // Sends an empty string instead of a missing nickname.
				  intent.putExtra("nickname", NullUtil.isNull(list.get(postion).nick_name) ? "" : list.get(postion).nick_name); 
				  startActivity(intent); 
				
			}
		});
	}

	
	private Handler handler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
			case 100:
				   String friendname = msg.getData().getString("friendname");
				   String friendnick = msg.getData().getString("friendnick");
				   // The request is made only when the message carries a non-empty friendname; the
				   // nickname may be empty.
				   if(!NullUtil.isNull(friendname))
					   AddFriends(user_my, friendname, friendnick);
				break;

			default:
				break;
			}
			 
		 }
	};


	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;

		case R.id.search_tv:
			String context = search_content.getText().toString(); 
			// The keyboard is hidden only when the search passes validation.
			if(checksearch(context,user_my)){
				SearchFriend(context);
				DeviceUtil.hideSoftKeyboard(HxFriendsActivity.this, search_content);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Returns false and shows a toast when the query is empty, when user_my is empty, or when the
	 * query exactly equals user_my. For example, user "abc" searching "abc" is rejected, while
	 * "ABC" passes because the comparison is case-sensitive.
	 */
	private boolean checksearch(String context, String user_my) {
		boolean flag = false;
		
		if (NullUtil.isNull(context)) {
			ToastUtil.showShort(this, "搜索内容不能为空!");
		}else{
			if(!NullUtil.isNull(user_my) && !user_my.equals(context))
			   flag =true;
			else
			   ToastUtil.showShort(this, "不能搜索自己!");
		}
		return flag;
	}

	private   void SearchFriend(final String contxt) {

		
		// Clears old results first, so a new search does not append to them and the list empties
		// at once.
		if (!NullUtil.isNull(list)) {
			list.clear();
			adapter.notifyDataSetChanged();
		}
		
		addLoginUI("");
		new Thread(new Runnable() {

			@Override
			public void run() {
               // The network call runs off the UI thread. Its result is applied through
               // runOnUiThread, because the views and the adapter's list are changed only there.
               final HxBean hx = HttpDataUtil.queryFriends(HxFriendsActivity.this, contxt);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						// When hx is null or resultStatus is false, the list stays empty and
						// neither the list nor the no-data view changes visibility.
						if(hx != null && hx.resultStatus){
							if(hx.resultData != null && !hx.resultData.isEmpty()){
								listview.setVisibility(View.VISIBLE);
								no_data.setVisibility(View.GONE);
								list.addAll(hx.resultData);
								adapter.notifyDataSetChanged();
							}else{
								listview.setVisibility(View.GONE);
								no_data.setVisibility(View.VISIBLE);
							}
						}
						
						
						// The loading view is removed on every outcome, paired with addLoginUI
						// above.
						removeLoadingUI();
					}
				});
			}
		}).start();
	
		
	}

	private void AddFriends(final String my_user ,final String friendsname,final String friends_nick) {
		addLoginUI("");
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				final HttpBaseSimple base  = HttpDataUtil.addFriends(HxFriendsActivity.this, my_user,  friendsname, friends_nick);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						// Success shows a toast and closes the screen. A server-side failure shows
						// the returned errorMessage, and a null response shows a generic failure
						// toast.
						if(null != base){
							if(base.resultStatus){
								ToastUtil.showShort(HxFriendsActivity.this, "添加成功!");
								finish();
							}else{
								ToastUtil.showShort(HxFriendsActivity.this, base.errorMessage);
							}
						}else{
							ToastUtil.showShort(HxFriendsActivity.this, "添加失败");
						}
						
						removeLoadingUI();
						
					}
				});
				
				
			}
		}).start();
		
		
	}
	
	
	
}
