/*
 * Collects a rating and a text comment for an order and posts them on a background thread, or, in
 * the other mode, fetches suggested tags whose names fill the text box when tapped. The mode comes
 * from the launching Intent, so the extras are read before the views are set up. The rating bar
 * listener keeps progress current, and checkParam copies it into grade before savaComments sends
 * it. Both network calls store their result and then update the views through runOnUiThread.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.RspCommentTagBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.PredicateLayout;

import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

public class AddCommentsActivity extends BaseActivity{

	@ViewInject(id=R.id.scroll_comments)
	ScrollView scroll_comments;
	@ViewInject(id=R.id.add_comment_tv)
	PredicateLayout add_comment_tv;
	@ViewInject(id=R.id.room_ratingbar)
	RatingBar room_ratingbar;
	@ViewInject(id=R.id.fb_edit)EditText fb_edit;
	@ViewInject(id=R.id.score_comments)TextView score_comments;
	@ViewInject(id=R.id.title_bar_name)TextView title_bar_name;
	@ViewInject(id=R.id.body_save_tv,click="btnOnClick")
	TextView body_save_tv;
	
	@ViewInject(id=R.id.v2_title_bar_btnback,click="btnOnClick")
	LinearLayout v2_title_bar_btnback;
	//评论初始信息
	private RspCommentTagBean myRspCommentTagBean = null;
	
	/**
	 * Used as the grade if the user never touches the rating bar. The default of 9 passes the 0 to
	 * 10 check in checkParam.
	 */
	private int progress = 9;
	private int orderId;//所需评论的订单id
	private int grade;//评论分数
	private int subjectId;//订单的主题id
	private String content;//评论文字
	private boolean isMyOrderCenterJump;//yes,评论，no,印象
	private String role;//角色
	private String type;
	//评论文字为空时随机选用的默认评论
	private String[] no_data={"质量好，以后还来你家买。","发货很快，东西不错!",
			"很好的卖家。谢谢喽。我的同事们都很喜欢呢。下次再来哦!","东西收到了，很好哦，很喜欢，赞个!",
			" 还不错.质量挺好的.速度也快。","发货速度很快哦，东西很赞!!","店家发货相当快~服务也很好!还会在来买的。",
			"宝贝质量不错，很喜欢了。谢谢掌柜。","产品很好，服务态度也好！","帮亲戚买的，听说还可以。"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		ExitApplication.getInstance().addActivity(this);
		// initView and initEvent use the injected view fields, so this binding step must run
		// first.
		new FinalActivityHelper(this).initView();
		// Runs before initView because isMyOrderCenterJump decides the title.
		getIntentData();
		initView();
		initEvent();
	}
	
	private void getIntentData(){
		Intent mIntent = getIntent();
		// Missing extras fall back to 0, null or false, so a launch without isMyOrderCenterJump
		// opens in impression mode.
		orderId = mIntent.getIntExtra("orderId", 0);
		subjectId = mIntent.getIntExtra("subjectId", 0);
		role = mIntent.getStringExtra("role");
		type = mIntent.getStringExtra("type");
		isMyOrderCenterJump = mIntent.getBooleanExtra("isMyOrderCenterJump", false);
	}
	
	private void initView(){
		if(isMyOrderCenterJump){
			initTitleBar("添加评论");
			body_save_tv.setVisibility(View.VISIBLE);
		}else{
			initTitleBar("添加印象");
			body_save_tv.setVisibility(View.VISIBLE);
		}
	}
	
	private void initEvent(){
		room_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Stores the integer progress, not the float rating. Adding an empty string to a
				// float shows a decimal, so a progress of 7 is displayed as "7.0".
				progress = ratingBar.getProgress();
				float socre = progress*1;
				score_comments.setText(socre+"");
			}
		});
	}
	
	/**
	 * Bound by name through the click attribute of ViewInject for the back and save views.
	 */
	public void btnOnClick(View v){
		switch (v.getId()) {
			case R.id.v2_title_bar_btnback:
				finish();
				break;
			case R.id.body_save_tv:
				// Only comment mode checks and submits. In impression mode this tap does nothing.
				if(isMyOrderCenterJump){
					if (checkParam()) {
						savaComments();
					}
				}
				break;
	
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Impression mode fetches the tags again on every resume, not only when the screen is
		// created.
		if(!isMyOrderCenterJump){
			 getCommontTat();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void getCommontTat(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request runs off the UI thread. Its result is kept in a field that the
				// UI-thread runnable below reads.
				myRspCommentTagBean = HttpDataUtil.getCommentTagInfo(AddCommentsActivity.this);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A successful response with tags builds them, and one with no tags hides
						// the tag layout; either way the scroll view is then shown. A failed
						// status shows the server message, and a null response hides the tags.
						if(myRspCommentTagBean!=null && myRspCommentTagBean.resultStatus){
							if(!NullUtil.isNull(myRspCommentTagBean.resultData)){
								setDetailComment();
							}else{
								add_comment_tv.setVisibility(View.GONE);
							}
							scroll_comments.setVisibility(View.VISIBLE);
						}else if(myRspCommentTagBean!=null && !myRspCommentTagBean.resultStatus){
							ToastUtil.showShort(AddCommentsActivity.this, myRspCommentTagBean.errorMessage);
						}else{
							add_comment_tv.setVisibility(View.GONE);
						}
					}
				});
			}
		}).start();
	}

	private void setDetailComment(){
		final List<RspCommentTagBean.CommentInfo> mItem = myRspCommentTagBean.resultData;
		// Clears earlier tags so that fetching again on resume does not add them twice.
		add_comment_tv.removeAllViews();
		int temp = mItem.size();
		for(int i=0;i<temp;i++){
			final RspCommentTagBean.CommentInfo mCommentInfo = mItem.get(i);
			LinearLayout myLinearLayout = new LinearLayout(this);
			TextView textview = new TextView(this);
			textview.setText(mCommentInfo.name);
			textview.setBackgroundResource(R.drawable.cityshop_comment_tv_bg);
			textview.setPadding(15, 15, 15, 15);
			
			 myLinearLayout.setPadding(15,15,15,15); 
			  myLinearLayout.addView(textview);
			myLinearLayout.setTag(i);
			myLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a tag replaces the whole text with its name.
					fb_edit.setText(mCommentInfo.name);
				}
			});
			add_comment_tv.addView(myLinearLayout);
		}
	}
	
	private boolean checkParam(){
		// Trimmed so that text made only of whitespace counts as empty in savaComments.
		content = fb_edit.getText().toString().trim();
		grade = progress;
		if(grade>=0 && grade<=10){
			return true;
		}else{
			return false;
		}
	}
	
	private void savaComments(){
		// nextInt(no_data.length) returns an index from 0 to 9, so one of the ten default texts is
		// chosen.
		if(NullUtil.isNull(content)){
			content = no_data[new Random().nextInt(no_data.length)];
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends the content and grade that checkParam set just before this call.
				final HttpBaseSimple httpBaseSimple = HttpDataUtil.getAddComment(AddCommentsActivity.this,content,grade,subjectId,orderId,role,type);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On success the activity shows a toast and closes. A failed status shows
						// the server's message, and a null response asks the user to retry.
						if(httpBaseSimple!=null){
							if(httpBaseSimple.resultStatus){
								ToastUtil.showShort(AddCommentsActivity.this, "评论成功");
								finish();
							}else ToastUtil.showShort(AddCommentsActivity.this, httpBaseSimple.errorMessage);
						}else {
							ToastUtil.showShort(AddCommentsActivity.this, "添加评论失败！请重试！");
						}
					}
				});
			}
		}).start();
	}
	
}
