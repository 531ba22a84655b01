// Stand-in for the customised EaseUI conversation list: the consultants given by setTopData (each with a hot-reply button), then the logged-in user's in-memory conversations.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

	private List<EaseUser> topData = new ArrayList<EaseUser>();
	private final List<Object> items = new ArrayList<Object>();
	private BaseAdapter adapter;
	private EaseConversationListItemClickListener listItemClickListener;
	private EaseConversationListTopItemClickListener topItemClickListener;
	private EaseConversationListTopItemReturnHotClickListener returnHotClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Object item = items.get(position);
				return item instanceof EaseUser ? topRow((EaseUser) item) : conversationRow((EMConversation) item);
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = items.get(position);
				if (item instanceof EaseUser && topItemClickListener != null) {
					topItemClickListener.onTopListItemClicked((EaseUser) item);
				} else if (item instanceof EMConversation && listItemClickListener != null) {
					listItemClickListener.onListItemClicked((EMConversation) item);
				}
			}
		});
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		items.clear();
		items.addAll(topData);
		// Every conversation is listed, in the order getAllConversations gives, with none skipped,
		// while EaseUI's own conversation list leaves out conversations without messages and puts
		// the latest message first.
		items.addAll(EMChatManager.getInstance().getAllConversations());
		adapter.notifyDataSetChanged();
	}

	private View topRow(final EaseUser user) {
		LinearLayout row = EaseRows.row(getActivity(), user.getAvatar(), EaseRows.text(
				user.getNick() + (user.getIsLine() ? "  在线" : "  离线"), user.getDesc(), user.getIsLineTime(),
				"评星 " + user.getStartsNum() + "  接诊 " + user.getReceiveNum()));
		Button hot = new Button(getActivity());
		hot.setText("热点回复");
		hot.setFocusable(false);
		hot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (returnHotClickListener != null) {
					returnHotClickListener.onTopListItemClicked(user);
				}
			}
		});
		row.addView(hot);
		return row;
	}

	private View conversationRow(EMConversation conversation) {
		EaseUser user = EaseUserUtils.getUserInfo(conversation.getUserName());
		EMMessage last = conversation.getLastMessage();
		return EaseRows.row(getActivity(), user == null ? null : user.getAvatar(),
				EaseRows.text(EaseUserUtils.getNick(conversation.getUserName()), last.getText()));
	}

	public void setTopData(List<EaseUser> topData) {
		this.topData = topData;
	}

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		listItemClickListener = listener;
	}

	public void setEaseConversationListTopItemClickListener(EaseConversationListTopItemClickListener listener) {
		topItemClickListener = listener;
	}

	public void setEaseConversationListTopItemReturnHotClickListener(EaseConversationListTopItemReturnHotClickListener listener) {
		returnHotClickListener = listener;
	}

	public interface EaseConversationListItemClickListener {

		void onListItemClicked(EMConversation conversation);
	}

	public interface EaseConversationListTopItemClickListener {

		void onTopListItemClicked(EaseUser user);
	}

	public interface EaseConversationListTopItemReturnHotClickListener {

		void onTopListItemClicked(EaseUser user);
	}
}
