/*
 * Shows one schedule entry passed from ExaminationTimetableActivity: the title follows the entry's
 * type, and its content string is rendered as HTML in a WebView.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.ExaminationTimetableBean;
import com.yg.yjbabyshop.bean.ExaminationTimetableBean.ExaminationTimetableListBean;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 体检、产检、疫苗详情
 */
public class ExaminationTimetableDetailsActivity extends BaseActivity {

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;

	@ViewInject(id = R.id.vb_timetable_details)
	WebView vb_timetable_details;

	/**
	 * getIntentData replaces this default with the extra. The key must match the sender's
	 * "timetableListBean"; a missing extra leaves null, which initView then dereferences.
	 */
	private ExaminationTimetableListBean timetableListBean = new ExaminationTimetableBean().new ExaminationTimetableListBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examination_timetable_details);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		getIntentData();
		initView();
	}

	private void getIntentData() {
		timetableListBean = (ExaminationTimetableListBean) getIntent().getSerializableExtra("timetableListBean");
	}

	/**
	 * A type outside the three known values leaves the title bar unset but still loads the
	 * content.
	 */
	private void initView() {
		if ("BORN".equals(timetableListBean.type)) {
			initTitleBar("体检详情");
        } else if ("PREGNANCY".equals(timetableListBean.type)) {
        	initTitleBar("产检详情");
		} else if ("IMMUNE".equals(timetableListBean.type)) {
			initTitleBar("疫苗详情");
		}
		// With a null base URL, the content string is treated as UTF-8 HTML with no page address,
		// so relative links inside it have nothing to resolve against.
		vb_timetable_details.loadDataWithBaseURL(null, timetableListBean.content, "text/html",  "utf-8", null);
		vb_timetable_details.getSettings().setJavaScriptEnabled(true);
		vb_timetable_details.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * Bound by name through the ViewInject click attribute; only the back button finishes the
	 * screen.
	 */
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;

		default:
			break;
		}

	}

}
