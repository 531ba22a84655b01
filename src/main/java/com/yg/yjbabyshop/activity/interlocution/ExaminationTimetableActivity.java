/*
 * Shows one of three schedules, chosen by the "type" intent extra, as a list of dated entries:
 * baby checkups ("BORN"), pregnancy checkups ("PREGNANCY") or vaccines ("IMMUNE"). onCreate reads
 * the type, and initView uses it to set the title, the pageType index and the schedule bean taken
 * from a static field of MyApp; initAdapter then binds the list view to timetableListBeans. On
 * each onResume that list is emptied and changeData rebuilds it: every schedule entry gets a date
 * computed from the saved status date in preferences and a default statusType. Any values saved
 * for that entry in the local FinalDb table then override these defaults. Tapping a row opens
 * ExaminationTimetableDetailsActivity with that row's bean.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.ExaminationTimetableAdapter;
import com.yg.yjbabyshop.bean.AntenatalDBBean;
import com.yg.yjbabyshop.bean.ExaminationTimetableBean;
import com.yg.yjbabyshop.bean.ExaminationTimetableBean.ExaminationTimetableListBean;
import com.yg.yjbabyshop.bean.PhysicalDBBean;
import com.yg.yjbabyshop.bean.PhysicalExaminationTableBean;
import com.yg.yjbabyshop.bean.VaccineDBBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.JSONUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.util.EncodingUtils;

/**
 * 体检、产检、疫苗时间表
 */
public class ExaminationTimetableActivity extends BaseActivity {

	@ViewInject(id = R.id.lv_time_table)
	ListView lv_time_table;
	/**
	 * The click attribute names btnOnClick, so renaming that method breaks the back button
	 * binding.
	 */
	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;

	/**
	 * getIntentData overwrites this with the intent extra, so the default does not survive
	 * onCreate; a missing extra leaves null.
	 */
	private String type = "BORN";//默认是体检
	/**
	 * 0 for physical, 1 for pregnancy, 2 for vaccine; it picks the branch in changeData and is
	 * passed to the adapter.
	 */
	private int pageType = 0;
	/**
	 * Read only by getAssetsData, to name the asset file.
	 */
	private String typeJsonName = "antenatal";
	private ExaminationTimetableAdapter adapter = null;
	/**
	 * The same instance the adapter holds: it is cleared and refilled in place, never reassigned,
	 * so notifyDataSetChanged reaches the adapter.
	 */
	private List<ExaminationTimetableListBean> timetableListBeans = new ArrayList<ExaminationTimetableListBean>();
	/**
	 * Replaced in initView by the MyApp bean for the matched type; its listData supplies one row
	 * per element.
	 */
	private PhysicalExaminationTableBean physicalexaminationTableBean = new PhysicalExaminationTableBean();
	private FinalDb db = null;

	/**
	 * Order matters: getIntentData must run before initView, which branches on type, and initView
	 * must run before initAdapter, which takes pageType; db is created here so that changeData can
	 * query it from onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examination_timetable);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		db = FinalDb.create(this);
		getIntentData();
		initView();
		initAdapter();
	}

	private void getIntentData() {
		type = getIntent().getStringExtra("type");
	}

	/**
	 * Reads the whole asset "<typeJsonName>.json" (for example "physical.json") into a buffer
	 * sized by available(). It wraps the JSON array as {"listData":[...]} so it parses as a
	 * PhysicalExaminationTableBean. After an exception the stack trace is printed and parsing
	 * still runs on the unchanged res.
	 */
	private void getAssetsData() {
		String fileName = typeJsonName + ".json";
		String res = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			res = "{\"listData\":"+ EncodingUtils.getString(buffer, "UTF-8")+"}";
		} catch (Exception e) {
			e.printStackTrace();
		}

		physicalexaminationTableBean = JSONUtils.fromJson(res, PhysicalExaminationTableBean.class);
	}

	/**
	 * Title, pageType, typeJsonName and the bean are set together; a type matching none of the
	 * three branches leaves all of them at their previous values.
	 */
	private void initView() {
		if ("BORN".equals(type)) {
			initTitleBar("体检时间表");
			pageType = 0;
			typeJsonName = "physical";
			physicalexaminationTableBean = MyApp.babyExaminationBean;
        } else if ("PREGNANCY".equals(type)) {
        	initTitleBar("产检时间表");
        	pageType = 1;
			typeJsonName = "antenatal";
        	physicalexaminationTableBean = MyApp.pregnantExaminationBean;
		} else if ("IMMUNE".equals(type)) {
			initTitleBar("疫苗时间表");
			pageType = 2;
			typeJsonName = "vaccine";
			physicalexaminationTableBean = MyApp.babyVaccineBean;
		}
	}

	private void initAdapter() {
		adapter = new ExaminationTimetableAdapter(this, timetableListBeans, pageType);
		lv_time_table.setAdapter(adapter);
		lv_time_table.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row bean goes to the details screen as a serializable extra under the key
				// "timetableListBean".
				ExaminationTimetableListBean timetableListBean = adapter.getItem(position);
				Intent intent = new Intent(ExaminationTimetableActivity.this, ExaminationTimetableDetailsActivity.class);
				intent.putExtra("timetableListBean", timetableListBean);
				startActivity(intent);
			}
		});
	}

	/**
	 * changeData only appends, so clearing first keeps rows from doubling on every return from the
	 * details screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!NullUtil.isNull(timetableListBeans)) {
			timetableListBeans.clear();
		}
		changeData();
	}

	/**
	 * Builds a row for each schedule entry. Dates are counted from the "baby_status_date"
	 * preference, and statusType is 1 or 3 depending on "app_status" and on whether the date is
	 * past. A saved FinalDb record with the same remindId overrides statusType, date, time and
	 * status. If the bean or its list is empty, a toast is shown and the list stays empty.
	 */
	private void changeData() {
		String app_status = PreferUtil.getString(this, "app_status");
		String time = PreferUtil.getString(this, "baby_status_date");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Base date for the physical and vaccine schedules; the pregnancy schedule counts back
		// from it first.
		Date date = DateUtil.getShowTime(time);
		// Reused for every entry; setTime at the start of each iteration resets it, so offsets
		// never accumulate.
		Calendar NextDate = new GregorianCalendar();
		Calendar calendarNow = new GregorianCalendar();
		calendarNow.getTime();
		switch (pageType) {
			case 0:
				if (physicalexaminationTableBean == null || NullUtil.isNull(physicalexaminationTableBean.listData)) {
					ToastUtil.showShort(this, "数据出现异常！请重试");
					return;
				}

				// Loaded once and then scanned for each entry.
				List<PhysicalDBBean> physicalDBBeans = db.findAll(PhysicalDBBean.class);
				for (int i = 0; i < physicalexaminationTableBean.listData.size(); i++) {
					ExaminationTimetableListBean examinationTimetableListBean = new ExaminationTimetableBean().new ExaminationTimetableListBean();
					examinationTimetableListBean.title = physicalexaminationTableBean.listData.get(i).name;
					examinationTimetableListBean.day = physicalexaminationTableBean.listData.get(i).desc;
					examinationTimetableListBean.content = physicalexaminationTableBean.listData.get(i).introduction;
					// remindFormat must hold three dash-separated integers, read as
					// months-weeks-days; otherwise parseInt or the index throws. This branch skips
					// the middle part, so "1-2-3" gives the base date plus 1 month and 3 days.
					String[] dateType = physicalexaminationTableBean.listData.get(i).remindFormat.split("-");
					NextDate.setTime(date);
					NextDate.add(Calendar.MONTH, Integer.parseInt(dateType[0]));
					NextDate.add(Calendar.DAY_OF_YEAR, Integer.parseInt(dateType[2]));
					examinationTimetableListBean.date = sdf.format(NextDate.getTime());
					examinationTimetableListBean.remindId = physicalexaminationTableBean.listData.get(i).remindId;
					// With app_status "0" every entry is statusType 1; otherwise the day
					// difference decides.
					if ("0".equals(app_status)) {
						examinationTimetableListBean.statusType = 1;
					} else {
						// Integer division by 86,400,000 ms truncates toward zero. A date 12 hours
						// past gives 0 and counts as upcoming (3), while 36 hours past gives -1
						// and becomes 1.
						if ((NextDate.getTimeInMillis() - calendarNow.getTimeInMillis()) /
								(1000 * 60 * 60 * 24) >= 0) {
							examinationTimetableListBean.statusType = 3;
							if ((NextDate.getTimeInMillis() - calendarNow.getTimeInMillis()) /
									(1000 * 60 * 60 * 24) > 5) {
								examinationTimetableListBean.statusType = 3;
							}
						} else {
							examinationTimetableListBean.statusType = 1;
						}
					}

					// A statusType of 0 and empty strings count as "not saved" and keep the
					// computed values; if several records share a remindId, the last one wins.
					if (!NullUtil.isNull(physicalDBBeans)) {
						//保存的statusType不为0时取保存的statusType
						for (int j = 0; j < physicalDBBeans.size(); j++) {
							if (physicalDBBeans.get(j).remindId == physicalexaminationTableBean.listData.get(i).remindId) {
								if (physicalDBBeans.get(j).statusType != 0) {
									examinationTimetableListBean.statusType = physicalDBBeans.get(j).statusType;
								}

								if (!NullUtil.isNull(physicalDBBeans.get(j).date)) {
									examinationTimetableListBean.date = physicalDBBeans.get(j).date;
								}

								if (!NullUtil.isNull(physicalDBBeans.get(j).time)) {
									examinationTimetableListBean.time = physicalDBBeans.get(j).time;
								}

								if (!NullUtil.isNull(physicalDBBeans.get(j).status)) {
									examinationTimetableListBean.status = physicalDBBeans.get(j).status;
								}
							}
						}
					}

					examinationTimetableListBean.remindFormat = physicalexaminationTableBean.listData.get(i).remindFormat;
					// A saved time takes precedence; the schedule's time fills in only when none
					// was saved.
					if (NullUtil.isNull(examinationTimetableListBean.time)) {
						examinationTimetableListBean.time = physicalexaminationTableBean.listData.get(i).time;
					}
					// Carried to the details screen, which picks its title from it.
					examinationTimetableListBean.type = this.type;
					timetableListBeans.add(examinationTimetableListBean);
				}

				adapter.notifyDataSetChanged();
				break;

			case 1:
				if (physicalexaminationTableBean == null || NullUtil.isNull(physicalexaminationTableBean.listData)) {
					ToastUtil.showShort(this, "数据出现异常！请重试");
					return;
				}

				List<AntenatalDBBean> physicalDBBeans1 = db.findAll(AntenatalDBBean.class);
				//预产期的时间
				Calendar rightNow = Calendar.getInstance();
				rightNow.setTime(date);
				rightNow.add(Calendar.DAY_OF_YEAR, -Constants.STAND_PREG_DAYS);//日期减去37周
				Date dt1 = rightNow.getTime();
				for (int i = 0; i < physicalexaminationTableBean.listData.size(); i++) {
					ExaminationTimetableListBean examinationTimetableListBean = new ExaminationTimetableBean().new ExaminationTimetableListBean();
					examinationTimetableListBean.title = physicalexaminationTableBean.listData.get(i).name;
					examinationTimetableListBean.day = physicalexaminationTableBean.listData.get(i).desc;
					examinationTimetableListBean.content = physicalexaminationTableBean.listData.get(i).introduction;
					String[] dateType = physicalexaminationTableBean.listData.get(i).remindFormat.split("-");
					NextDate.setTime(dt1);
					NextDate.add(Calendar.MONTH, Integer.parseInt(dateType[0]));
					// Unlike case 0, the middle part is added as weeks, so "1-2-3" adds 1 month, 2
					// weeks and 3 days to dt1.
					NextDate.add(Calendar.WEEK_OF_YEAR, Integer.parseInt(dateType[1]));
					NextDate.add(Calendar.DAY_OF_YEAR, Integer.parseInt(dateType[2]));
					examinationTimetableListBean.date = sdf.format(NextDate.getTime());
					examinationTimetableListBean.remindId = physicalexaminationTableBean.listData.get(i).remindId;
					// The reverse of cases 0 and 2: here the day difference is used when
					// app_status is "0", and every other status gives 1.
					if ("0".equals(app_status)) {
						if ((NextDate.getTimeInMillis() - calendarNow.getTimeInMillis()) /
								(1000 * 60 * 60 * 24) >= 0) {
							examinationTimetableListBean.statusType = 3;
							if ((NextDate.getTimeInMillis() - calendarNow.getTimeInMillis()) /
									(1000 * 60 * 60 * 24) > 5) {
								examinationTimetableListBean.statusType = 3;
							}
						} else {
							examinationTimetableListBean.statusType = 1;
						}
					} else {
						examinationTimetableListBean.statusType = 1;
					}

					if (!NullUtil.isNull(physicalDBBeans1)) {
						//保存的statusType不为0时取保存的statusType
						for (int j = 0; j < physicalDBBeans1.size(); j++) {
							if (physicalDBBeans1.get(j).remindId == physicalexaminationTableBean.listData.get(i).remindId) {
								if (physicalDBBeans1.get(j).statusType != 0) {
									examinationTimetableListBean.statusType = physicalDBBeans1.get(j).statusType;
								}

								if (!NullUtil.isNull(physicalDBBeans1.get(j).date)) {
									examinationTimetableListBean.date = physicalDBBeans1.get(j).date;
								}

								if (!NullUtil.isNull(physicalDBBeans1.get(j).time)) {
									examinationTimetableListBean.time = physicalDBBeans1.get(j).time;
								}

								if (!NullUtil.isNull(physicalDBBeans1.get(j).status)) {
									examinationTimetableListBean.status = physicalDBBeans1.get(j).status;
								}
							}
						}
					}

					examinationTimetableListBean.remindFormat = physicalexaminationTableBean.listData.get(i).remindFormat;
					if (NullUtil.isNull(examinationTimetableListBean.time)) {
						examinationTimetableListBean.time = physicalexaminationTableBean.listData.get(i).time;
					}
					examinationTimetableListBean.type = this.type;
					timetableListBeans.add(examinationTimetableListBean);
				}

				adapter.notifyDataSetChanged();
				break;

			case 2:
				if (physicalexaminationTableBean == null || NullUtil.isNull(physicalexaminationTableBean.listData)) {
					ToastUtil.showShort(this, "数据出现异常！请重试");
					return;
				}

				List<VaccineDBBean> physicalDBBeans2 = db.findAll(VaccineDBBean.class);
				for (int i = 0; i < physicalexaminationTableBean.listData.size(); i++) {
					ExaminationTimetableListBean examinationTimetableListBean = new ExaminationTimetableBean().new ExaminationTimetableListBean();
					examinationTimetableListBean.title = physicalexaminationTableBean.listData.get(i).name;
					examinationTimetableListBean.day = physicalexaminationTableBean.listData.get(i).desc;
					examinationTimetableListBean.content = physicalexaminationTableBean.listData.get(i).introduction;
					String[] dateType = physicalexaminationTableBean.listData.get(i).remindFormat.split("-");
					// Starts from the unshifted base date and applies all three parts of
					// remindFormat.
					NextDate.setTime(date);
					NextDate.add(Calendar.MONTH, Integer.parseInt(dateType[0]));
					NextDate.add(Calendar.WEEK_OF_YEAR, Integer.parseInt(dateType[1]));
					NextDate.add(Calendar.DAY_OF_YEAR, Integer.parseInt(dateType[2]));
					examinationTimetableListBean.date = sdf.format(NextDate.getTime());
					examinationTimetableListBean.remindId = physicalexaminationTableBean.listData.get(i).remindId;
					if ("0".equals(app_status)) {
						examinationTimetableListBean.statusType = 1;
					} else {
						if ((NextDate.getTimeInMillis() - calendarNow.getTimeInMillis()) /
								(1000 * 60 * 60 * 24) >= 0) {
							examinationTimetableListBean.statusType = 3;
							if ((NextDate.getTimeInMillis() - calendarNow.getTimeInMillis()) /
									(1000 * 60 * 60 * 24) > 5) {
								examinationTimetableListBean.statusType = 3;
							}
						} else {
							examinationTimetableListBean.statusType = 1;
						}
					}

					if (!NullUtil.isNull(physicalDBBeans2)) {
						//保存的statusType不为0时取保存的statusType
						for (int j = 0; j < physicalDBBeans2.size(); j++) {
							if (physicalDBBeans2.get(j).remindId == physicalexaminationTableBean.listData.get(i).remindId) {
								if (physicalDBBeans2.get(j).statusType != 0) {
									examinationTimetableListBean.statusType = physicalDBBeans2.get(j).statusType;
								}

								if (!NullUtil.isNull(physicalDBBeans2.get(j).date)) {
									examinationTimetableListBean.date = physicalDBBeans2.get(j).date;
								}

								if (!NullUtil.isNull(physicalDBBeans2.get(j).time)) {
									examinationTimetableListBean.time = physicalDBBeans2.get(j).time;
								}

								if (!NullUtil.isNull(physicalDBBeans2.get(j).status)) {
									examinationTimetableListBean.status = physicalDBBeans2.get(j).status;
								}
							}
						}
					}

					examinationTimetableListBean.remindFormat = physicalexaminationTableBean.listData.get(i).remindFormat;
					if (NullUtil.isNull(examinationTimetableListBean.time)) {
						examinationTimetableListBean.time = physicalexaminationTableBean.listData.get(i).time;
					}
					examinationTimetableListBean.type = this.type;
					timetableListBeans.add(examinationTimetableListBean);
				}

				adapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * Only the back button is handled; it closes the screen.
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
