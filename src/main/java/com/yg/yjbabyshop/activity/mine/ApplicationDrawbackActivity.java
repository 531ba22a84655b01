/*
 * Shows the refund amount passed in by the caller and collects a typed reason, then submits a
 * refund request for that order. onCreate reads outTradeNo and totalFee from the intent, and the
 * amount is shown with a "¥" prefix. A confirm tap first validates the reason through checkParams,
 * which also stores it in cause. It then disables the button and calls getData, which sends
 * outTradeNo, cause and status from a worker thread. The result is handled back on the UI thread:
 * success finishes the screen, and failure re-enables the button.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import net.tsz.afinal.annotation.view.ViewInject;

public class ApplicationDrawbackActivity extends BaseActivity{
	
	@ViewInject(id=R.id.application_drawback_money_num_tv)
	TextView application_drawback_money_num_tv;
	@ViewInject(id=R.id.application_drawback_cause_content_et)
	EditText application_drawback_cause_content_et;
	@ViewInject(click="btnOnClick",id=R.id.application_drawback_confirm_btn)
	Button application_drawback_confirm_btn;
	@ViewInject(click="btnOnClick",id=R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	
	/**
	 * outTradeNo comes from the intent. cause is set only by checkParams after it passes, and
	 * getData reads it afterwards.
	 */
	private String outTradeNo,cause;
	private int totalFee;
	/**
	 * Never reassigned in this class, so every request sends true.
	 */
	private boolean status=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_drawback);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		getIntentData();
		initView();
	}
	
	private void getIntentData(){
		Intent intent=getIntent();
		outTradeNo=intent.getStringExtra("outTradeNo");
		// A missing "totalFee" extra falls back to 0.
		totalFee=intent.getIntExtra("totalFee", 0);
	}
	
	private void initView(){
		initTitleBar("申请退款");
		application_drawback_money_num_tv.setText("¥"+StringUtil.calculation(totalFee));
	}

	
	private boolean checkParams(){
		boolean isTrue=false;
		
		// A reason that is empty or only whitespace is rejected with a toast, and cause keeps its
		// previous value.
		if(NullUtil.isNull(application_drawback_cause_content_et.getText().toString().trim())){
			ToastUtil.showShort(this, "请输入退款原因");
		}else{
			cause=application_drawback_cause_content_et.getText().toString().trim();
			isTrue=true;
		}
		
		return isTrue;
	}
	
	private void getData(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// The network call runs off the UI thread, and its result is posted back with
				// runOnUiThread because it touches views.
				final HttpBaseSimple baseSimple=HttpDataUtil.getApplicationDrawback(ApplicationDrawbackActivity.this,outTradeNo, cause, status);
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						// A null result re-enables the button but shows no message, because the
						// toast branch below needs a non-null result.
						if (baseSimple==null || !baseSimple.resultStatus) {
							application_drawback_confirm_btn.setEnabled(true);
						}
						if (baseSimple!=null) {
							if(baseSimple.resultStatus){
								ToastUtil.showLong(ApplicationDrawbackActivity.this,"申请退款成功，请到我的订单里查看退款进度。");
								// Only a successful result closes the screen.
								finish();
							}else {
								ToastUtil.showShort(ApplicationDrawbackActivity.this, baseSimple.errorMessage);
							}
						}
					}
				});
			}
			
		}).start();
	}
	
	public void btnOnClick(View view) {
		switch (view.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;

		case R.id.application_drawback_confirm_btn:
			// The button stays disabled while a request is in flight and is re-enabled if it fails.
			if(checkParams()){
				application_drawback_confirm_btn.setEnabled(false);
				getData();
			}
			break;
		}
	}

}
