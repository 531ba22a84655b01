/*
 * Collects an invoice category from a radio group and free-text content, then returns both to the
 * caller. The radio listener updates type whenever a button is checked. Back button, save text and
 * system back all go through finishSave, which puts "type" and "content" into the result intent
 * with code 0 and closes the screen.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;

import net.tsz.afinal.annotation.view.ViewInject;

public class InvoiceInfoActivity extends BaseActivity {
	
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;

	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;

	@ViewInject(click = "btnOnClick", id = R.id.calendar_save_tv)
	TextView calendar_save_tv;

	@ViewInject(id = R.id.invoice_content)
	EditText invoice_content;

	@ViewInject(id = R.id.radiogroup_layout)
	RadioGroup radiogroup_layout;

	@ViewInject(id = R.id.checkbox_one)
	RadioButton checkbox_one;

	@ViewInject(id = R.id.checkbox_two)
	RadioButton checkbox_two;

	@ViewInject(id = R.id.checkbox_three)
	RadioButton checkbox_three;

	@ViewInject(id = R.id.checkbox_four)
	RadioButton checkbox_four;

	@ViewInject(id = R.id.checkbox_five)
	RadioButton checkbox_five;

	/**
	 * Category returned when the user never changes the radio selection.
	 */
	private String type = "食品";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_info);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		initView();
		initEvent();
	}

	private void initView() {
		// 初始化标题
		initTitleBar("发票信息");
		calendar_save_tv.setVisibility(View.VISIBLE);
		// Places the cursor after any text already in the field.
		invoice_content.setSelection(invoice_content.length());
	}

	private void initEvent() {
		radiogroup_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Each case records the category string later returned as "type"; an unknown id
				// leaves type unchanged.
				switch (checkedId) {
                case R.id.checkbox_one:
                	checkbox_one.setChecked(true);
                	type = "食品";
                    break;
                case R.id.checkbox_two:
                	checkbox_two.setChecked(true);
                	type = "服装";
                    break;
                case R.id.checkbox_three:
                	checkbox_three.setChecked(true);
                	type = "家居用品";
                    break;
                
                case R.id.checkbox_four:
                	checkbox_four.setChecked(true);
                	type = "玩具";
                    break;
                    
                case R.id.checkbox_five:
                	checkbox_five.setChecked(true);
                	type = "日用百货";
                    break;

                default:
                    break;
				}
			}
		});
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {

		case R.id.v2_title_bar_btnback:
			finishSave();
			break;
			
		case R.id.calendar_save_tv:
			finishSave();
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// The result is set and finish requested before the default back handling runs, so the
		// caller still receives the category and content.
		finishSave();
		super.onBackPressed();
	}
	
	private void finishSave() {
		// 保存开发票信息
		Intent mIntent = new Intent();
		mIntent.putExtra("type", type);
		// The text is returned exactly as typed, and it may be empty.
		mIntent.putExtra("content", invoice_content.getText().toString());
		setResult(0, mIntent);
		finish();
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
