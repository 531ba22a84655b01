/*
 * Extends the chat SDK's chat fragment with an optional product card above the messages.
 * onCreateView lets the parent build its view first. If the arguments carry a title, it inserts a
 * card with the image from url, the title and the price. sendRobotMessage sends the given content
 * as plain text.
 */
package com.yg.yjbabyshop.widget.chatActivity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseChatFragment;
import com.yg.yjbabyshop.utils.NullUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 描述：聊天页。从商品或服务详情页进来时（参数 title、url、price），消息上方显示该商品的卡片
 */
public class ChatFragment extends EaseChatFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast expects the parent's root view to be a LinearLayout. Index 0 puts the card
		// above everything the parent added.
		LinearLayout layout = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		// Without a title argument, the view is returned just as the parent built it.
		if (!NullUtil.isNull(args.getString("title"))) {
			layout.addView(productCard(args), 0);
		}
		return layout;
	}

	/** 商品卡片：首图、名称和价格 */
	private View productCard(Bundle args) {
		// 8 dp in px. For example, a density of 3 gives 24 px of padding and a 192 px square
		// image.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		LinearLayout card = new LinearLayout(getActivity());
		card.setGravity(Gravity.CENTER_VERTICAL);
		card.setPadding(pad, pad, pad, pad);
		ImageView image = new ImageView(getActivity());
		card.addView(image, new LinearLayout.LayoutParams(8 * pad, 8 * pad));
		FinalBitmap.create(getActivity()).display(image, args.getString("url"));
		TextView text = new TextView(getActivity());
		text.setPadding(pad, 0, 0, 0);
		// A missing price leaves the second line empty.
		text.setText(args.getString("title") + "\n" + args.getString("price", ""));
		card.addView(text);
		return card;
	}

	/** 发送机器人菜单消息：以文字消息发出所选菜单的内容 */
	public void sendRobotMessage(String txtContent, String menuId) {
		sendTextMessage(txtContent);
	}
}
