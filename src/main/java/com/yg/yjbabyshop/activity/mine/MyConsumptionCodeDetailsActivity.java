/*
 * Shows one consumption-code order passed in from the list screen as a Serializable extra: title,
 * order number, shop name and address. Below those, it shows one inflated row per code with its
 * number, a used or unused label and a QR image loaded through FinalBitmap. The store phone number
 * is kept in a field so that tapping the phone icon or its surrounding layout opens the dialer
 * with it.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.MyConsumptionCodeMiddleBean;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyConsumptionCodeDetailsActivity extends BaseActivity {
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.my_consumption_code_details_title)
	TextView my_consumption_code_details_title;
	@ViewInject(id = R.id.my_consumption_code_details_expiry_date)
	TextView my_consumption_code_details_expiry_date;
	@ViewInject(id = R.id.my_consumption_code_details_code_layout)
	LinearLayout my_consumption_code_details_code_layout;
	@ViewInject(id = R.id.my_qrcode_details_shop_name)
	TextView my_qrcode_details_shop_name;
	@ViewInject(id = R.id.my_consumption_code_details_addrss)
	TextView my_consumption_code_details_addrss;
	@ViewInject(click = "btnOnClick", id = R.id.my_consumption_code_details_phone_icon)
	ImageView my_consumption_code_details_phone_icon;
	@ViewInject(click = "btnOnClick", id = R.id.my_consumption_code_details_phone_icon_layout)
	RelativeLayout my_consumption_code_details_phone_icon_layout;

	TextView my_qrcode_status;

	private FinalBitmap finalBitmap;
	private String codePhoneNum = "";
	private MyConsumptionCodeMiddleBean consumptionCodeMiddleBean = new MyConsumptionCodeMiddleBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_consumption_code_details);
		new FinalActivityHelper(this).initView();
		ExitApplication.getInstance().addActivity(this);// 加入到退栈管理

		// Must run before initView, which reads every displayed value from the bean this fills in.
		getIntentData();
		initView();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		consumptionCodeMiddleBean = (MyConsumptionCodeMiddleBean) intent.getSerializableExtra("consumptionCodeMiddleBean");

	}

	private void initView() {
		initTitleBar("消费券详情");
		finalBitmap = FinalBitmap.create(this);
		my_consumption_code_details_title.setText(consumptionCodeMiddleBean.consumptionCodeTitle);
		// The view named for the expiry date is given the order number.
		my_consumption_code_details_expiry_date.setText("订单号：" + consumptionCodeMiddleBean.outTradeNo);
		my_qrcode_details_shop_name.setText(consumptionCodeMiddleBean.consumptionCodeShopName);
		my_consumption_code_details_addrss.setText(consumptionCodeMiddleBean.consumptionCodeAddress);
		// Kept for btnOnClick; it is an empty string when the order had no store phone.
		codePhoneNum = consumptionCodeMiddleBean.consumptionCodePhoneNum;
		if (!NullUtil.isNull(consumptionCodeMiddleBean.codeMiddleBeans)) {
			for (int i = 0; i < consumptionCodeMiddleBean.codeMiddleBeans.size(); i++) {
				// Each code gets its own row, inflated from a separate layout and appended to the
				// code container in list order.
				View view = View.inflate(MyConsumptionCodeDetailsActivity.this, R.layout.layout_my_consumption_code_details_inside_code, null);
				ImageView my_consumption_code_details_code_image = (ImageView) view.findViewById(R.id.my_consumption_code_details_code_image);
				TextView my_consumption_code_details_code_num = (TextView) view.findViewById(R.id.my_consumption_code_details_code_num);
				my_consumption_code_details_code_num.setText(consumptionCodeMiddleBean.codeMiddleBeans.get(i).consumptionCodeNum);
				TextView my_qrcode_status = (TextView) view.findViewById(R.id.my_qrcode_status);
				// Only the exact status "USED" gets the used label; any other value, including
				// null, shows as unused.
				if ("USED".equals(consumptionCodeMiddleBean.codeMiddleBeans.get(i).consumptionCodeStatus)) {
					my_qrcode_status.setText("(已使用)");
				} else {
					my_qrcode_status.setText("(未使用)");
				}
				finalBitmap.display(my_consumption_code_details_code_image, consumptionCodeMiddleBean.codeMiddleBeans.get(i).consumptionCodeImage);
				my_consumption_code_details_code_layout.addView(view);
			}
		}
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			this.finish();
			break;
		case R.id.my_consumption_code_details_phone_icon:
		case R.id.my_consumption_code_details_phone_icon_layout:
			Uri uri = Uri.parse("tel:" + codePhoneNum);
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user. Both the icon and its layout route here.
			Intent callintent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(callintent);
			break;
		default:
			break;
		}
	}

}
