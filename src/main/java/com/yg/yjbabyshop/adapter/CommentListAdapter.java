/*
 * Binds comments into list rows showing the nickname, the time, and comment text whose layout
 * depends on the parent field. When parent is present, it is shown as the comment and content as
 * the merchant reply. Otherwise content is shown as the comment and the reply area is hidden.
 * Views are looked up through ViewFindUtils on each bind.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspCommentListBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 评论列表Adapter
 * 
 */
public class CommentListAdapter extends BaseAdapter {

	private Context context;
	private List<RspCommentListBean.CommentListInfo> recommended = new ArrayList<RspCommentListBean.CommentListInfo>();

	public CommentListAdapter(Context context,
			List<RspCommentListBean.CommentListInfo> recommended) {
		super();
		this.context = context;
		this.recommended = recommended;
	}

	@Override
	public int getCount() {
		return recommended.size();
	}

	@Override
	public Object getItem(int position) {
		return recommended.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_comment_list, null);
		}

		RspCommentListBean.CommentListInfo myItem = recommended.get(position);
		TextView comment_user_name = ViewFindUtils.get(convertView,
				R.id.comment_user_name);
		//用户名
		comment_user_name.setText(myItem.nickname);
		//评价的时间
		TextView item_comment_time = ViewFindUtils.get(convertView,
				R.id.item_comment_time);
		item_comment_time.setText(myItem.createTime);
		
		// The visibility of the reply area is set first from content alone. The parent check below
		// may then hide it again.
		LinearLayout comment_reply_layout = ViewFindUtils.get(convertView,
				R.id.comment_reply_layout);
		//商家回复区域
		if(NullUtil.isNull(myItem.content)){	
			comment_reply_layout.setVisibility(View.GONE);
		}else{
			comment_reply_layout.setVisibility(View.VISIBLE);
		}
		
		//返回的有父评论表示已回复
		if(!NullUtil.isNull(myItem.parent)){
			//评论的内容
			TextView item_comment_content = ViewFindUtils.get(convertView,
					R.id.item_comment_content);
			// A present parent marks a replied comment. For example, parent "good" with content
			// "thanks" shows "good" as the comment and "thanks" as the reply.
			item_comment_content.setText(myItem.parent);
			//商家回复
			TextView item_comment_reply = ViewFindUtils.get(convertView,
					R.id.item_comment_reply);
			item_comment_reply.setText(myItem.content);			
		}else
		if(!NullUtil.isNull(myItem.content)){
			//评论的内容
			TextView item_comment_content = ViewFindUtils.get(convertView,
					R.id.item_comment_content);
			// Without a parent, content is the comment itself, and the reply area set visible
			// above is hidden again. When both parent and content are empty, neither text is set,
			// so a recycled row keeps the previous comment's text.
			item_comment_content.setText(myItem.content);
			//商家回复  隐藏
			comment_reply_layout.setVisibility(View.GONE);
		}
		

		return convertView;
	}
}
