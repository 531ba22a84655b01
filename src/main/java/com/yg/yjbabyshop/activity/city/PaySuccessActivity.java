/*
 * Shows the payment-success screen, where the order-list button and the back button both go on to
 * a list and close this screen. The "isService" intent flag picks the target: the consumption-code
 * screen for services, otherwise the order center opened with status 0.
 */
package com.yg.yjbabyshop.activity.city;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.mine.MyConsumptionCodeActivity;
import com.yg.yjbabyshop.activity.mine.MyOrderCenter;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 支付成功页面
 * */
public class PaySuccessActivity extends BaseActivity {

	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;

	@ViewInject(click = "btnOnClick", id = R.id.btn_order_list)
	Button btn_order_list;

	/**
	 * Read from the intent once in getIntentData; decides where btnOnClick goes.
	 */
	boolean isService = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		getIntentData();
		initView();
	}
	
	private void getIntentData(){
		isService = getIntent().getBooleanExtra("isService", false);
	}

	private void initView() {
		initTitleBar("支付成功");
	}

	public void btnOnClick(View v) {

		switch (v.getId()) {
		case R.id.btn_order_list:
		case R.id.v2_title_bar_btnback:
			if(isService){
				IntentUtils.getInstance().startActivity(this,
						MyConsumptionCodeActivity.class);
			}else{
				IntentUtils.getInstance().startActivity(this,
						MyOrderCenter.class, "my_order_center_status", 0);
			}
			// Finishing after starting the next screen takes this page off the back stack, so
			// pressing back from the list does not return here.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
