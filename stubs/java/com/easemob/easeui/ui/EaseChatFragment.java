// Stand-in for the customised EaseUI chat: the in-memory messages with the peer given as the "userId" argument, and an input whose send button sends a text message.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {

	protected String toChatUsername;
	private final List<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private EaseChatFragmentBackOnClickListener backOnClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		toChatUsername = getArguments().getString("userId");
		// Unlike EaseUI, which inflates its chat layout with rich message rows and an input menu,
		// this stub builds a plain list of "nick：text" lines and an edit box with a send button in
		// code.
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), 0, lines) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView line = convertView == null ? new TextView(getContext()) : (TextView) convertView;
				line.setPadding(16, 8, 16, 8);
				line.setText(getItem(position));
				return line;
			}
		};
		list.setAdapter(adapter);
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout input = new LinearLayout(getActivity());
		final EditText edit = new EditText(getActivity());
		input.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = edit.getText().toString().trim();
				if (text.length() > 0) {
					sendTextMessage(text);
					edit.setText("");
				}
			}
		});
		input.addView(send);
		layout.addView(input);
		showMessages();
		return layout;
	}

	protected void sendTextMessage(String content) {
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
		showMessages();
	}

	private void showMessages() {
		lines.clear();
		for (EMMessage message : EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages()) {
			lines.add(EaseUserUtils.getNick(message.getFrom()) + "：" + message.getText());
		}
		adapter.notifyDataSetChanged();
	}

	/** Hands the back press to the app's listener. */
	public void onBackPressed() {
		backOnClickListener.onTitleBackClicked();
	}

	public void setEaseChatFragmentBackOnClickListener(EaseChatFragmentBackOnClickListener listener) {
		backOnClickListener = listener;
	}

	/** The activity shows the title, so this stand-in has none to fire the listener. */
	public void setEaseChatFragmentTitleUserInfoListener(EaseChatFragmentTitleUserInfoListener listener) {
	}

	public interface EaseChatFragmentBackOnClickListener {

		void onTitleBackClicked();
	}

	public interface EaseChatFragmentTitleUserInfoListener {

		void onTitleBackClicked();
	}
}
