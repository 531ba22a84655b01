/*
 * Binds timetable entries to list rows and lets the user toggle each entry's done state from the
 * row itself. getView picks one of four panels (timeout, completed, will-begin, normal) from the
 * entry's statusType. It fills that panel and puts a click listener on its status view. A tap
 * switches the panel and writes the new state through changeDBData or deleteDBData. Both methods
 * upsert a row keyed by remindId in the table chosen by pageType (0 physical, 1 antenatal, 2
 * vaccine). The listener then sets statusType on the shared bean and calls notifyDataSetChanged,
 * so the in-memory list, the database and the screen stay in step.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.AntenatalDBBean;
import com.yg.yjbabyshop.bean.ExaminationTimetableBean;
import com.yg.yjbabyshop.bean.PhysicalDBBean;
import com.yg.yjbabyshop.bean.VaccineDBBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class ExaminationTimetableAdapter extends BaseAdapter{
    /** 整个APP的上下文 */
    private Context context;

    /** 需要加载的集合 */
    private List<ExaminationTimetableBean.ExaminationTimetableListBean> timetableListBeans = new ArrayList<ExaminationTimetableBean.ExaminationTimetableListBean>();

    /**
     * Created once in the constructor and shared by both write methods for their lookup, update
     * and insert calls.
     */
    private FinalDb db = null;

    /** 1:产检时间列表 0:体检 2:疫苗*/
    private int pageType = 0;

    /**
     * The caller's list is stored as given, not copied, so the listeners' statusType changes land
     * on the caller's beans. A pageType other than 0, 1 or 2 makes both write methods do nothing,
     * so taps then change only the screen and the in-memory status.
     */
    public ExaminationTimetableAdapter(Context context, List<ExaminationTimetableBean.ExaminationTimetableListBean> timetableListBeans, int pageType) {
        this.context = context;
        this.timetableListBeans = timetableListBeans;
        this.pageType = pageType;

        db = FinalDb.create(context);
    }

    @Override
    public int getCount() {

        // The list must be non-null; additions made to it by the caller show up once
        // notifyDataSetChanged is called.
        return timetableListBeans.size();
    }

    @Override
    public ExaminationTimetableBean.ExaminationTimetableListBean getItem(int position) {

        return timetableListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row still holds the panels and listeners of the entry it showed before. Each
        // known statusType case therefore sets all four panel visibilities again. An unknown
        // statusType falls to default and leaves the old row content as it was.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_examination_timetable_adapter, null);
        }

        // Each of the four panels has its own title, age and time text plus a status view that
        // acts as the toggle button. All four sets are looked up on every bind because any of them
        // may be shown.
        LinearLayout layout_itme_timetable_completed = (LinearLayout) ViewFindUtils.get(convertView, R.id.layout_itme_timetable_completed);
        TextView tv_itme_timetable_completed_title = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_completed_title);
        TextView tv_itme_timetable_completed_age = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_completed_age);
        TextView tv_itme_timetable_completed_time = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_completed_time);
        View view_itme_timetable_completed_status = ViewFindUtils.get(convertView, R.id.view_itme_timetable_completed_status);

        LinearLayout layout_itme_timetable_timeout = (LinearLayout) ViewFindUtils.get(convertView, R.id.layout_itme_timetable_timeout);
        TextView tv_itme_timetable_timeout_title = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_timeout_title);
        TextView tv_itme_timetable_timeout_age = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_timeout_age);
        TextView tv_itme_timetable_timeout_time = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_timeout_time);
        View view_itme_timetable_timeout_status = ViewFindUtils.get(convertView, R.id.view_itme_timetable_timeout_status);

        LinearLayout layout_itme_timetable_will_begin = (LinearLayout) ViewFindUtils.get(convertView, R.id.layout_itme_timetable_will_begin);
        TextView tv_itme_timetable_will_begin_title = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_will_begin_title);
        TextView tv_itme_timetable_will_begin_age = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_will_begin_age);
        TextView tv_itme_timetable_will_begin_time = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_will_begin_time);
        View view_itme_timetable_will_begin_status = ViewFindUtils.get(convertView, R.id.view_itme_timetable_will_begin_status);

        LinearLayout layout_itme_timetable_normal = (LinearLayout) ViewFindUtils.get(convertView, R.id.layout_itme_timetable_normal);
        TextView tv_itme_timetable_normal_title = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_normal_title);
        TextView tv_itme_timetable_normal_age = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_normal_age);
        TextView tv_itme_timetable_normal_time = (TextView) ViewFindUtils.get(convertView, R.id.tv_itme_timetable_normal_time);
        View view_itme_timetable_normal_status = ViewFindUtils.get(convertView, R.id.view_itme_timetable_normal_status);

        // Declared final so the click listeners can capture it. The listeners change this same
        // bean, which is what the rebind after notifyDataSetChanged reads.
        final ExaminationTimetableBean.ExaminationTimetableListBean listBean = timetableListBeans.get(position);

        // Transitions on tap: 0 (timeout), 2 (will begin) and 3 (normal) all go to 1 (completed),
        // and 1 goes to 3. So an entry once toggled never shows the timeout or will-begin panel
        // again until the list is rebuilt by the caller. For example, an entry at 2 becomes 1
        // after one tap and 3 after a second tap.
        switch (listBean.statusType) {
            case 0:
                layout_itme_timetable_timeout.setVisibility(View.VISIBLE);
                layout_itme_timetable_completed.setVisibility(View.GONE);
                layout_itme_timetable_will_begin.setVisibility(View.GONE);
                layout_itme_timetable_normal.setVisibility(View.GONE);

                tv_itme_timetable_timeout_title.setText(listBean.title);
                tv_itme_timetable_timeout_age.setText(listBean.day);
                tv_itme_timetable_timeout_time.setText(listBean.date);

                // Only the visible panel's status view gets a listener here; the hidden panels may
                // keep listeners from earlier binds of this recycled row.
                view_itme_timetable_timeout_status.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The panel is switched in place, then notifyDataSetChanged rebinds the
                        // rows so the newly shown status view gets its listener.
                        layout_itme_timetable_timeout.setVisibility(View.GONE);
                        layout_itme_timetable_completed.setVisibility(View.VISIBLE);
                        layout_itme_timetable_will_begin.setVisibility(View.GONE);
                        layout_itme_timetable_normal.setVisibility(View.GONE);

                        tv_itme_timetable_completed_title.setText(listBean.title);
                        tv_itme_timetable_completed_age.setText(listBean.day);
                        tv_itme_timetable_completed_time.setText(listBean.date);

                        /**增回数据库*/
                        changeDBData(listBean.remindId);
                        // Set after the database write, so the rebind draws the completed panel
                        // from the same state that was just stored.
                        listBean.statusType = 1;
                        notifyDataSetChanged();

                    }
                });

                break;
            case 1:
                layout_itme_timetable_timeout.setVisibility(View.GONE);
                layout_itme_timetable_completed.setVisibility(View.VISIBLE);
                layout_itme_timetable_will_begin.setVisibility(View.GONE);
                layout_itme_timetable_normal.setVisibility(View.GONE);

                tv_itme_timetable_completed_title.setText(listBean.title);
                tv_itme_timetable_completed_age.setText(listBean.day);
                tv_itme_timetable_completed_time.setText(listBean.date);

                // Undoing a completed entry does not restore its earlier 0 or 2 state; it always
                // moves to 3 (normal).
                view_itme_timetable_completed_status.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        layout_itme_timetable_timeout.setVisibility(View.GONE);
                        layout_itme_timetable_completed.setVisibility(View.GONE);
                        layout_itme_timetable_will_begin.setVisibility(View.GONE);
                        layout_itme_timetable_normal.setVisibility(View.VISIBLE);

                        tv_itme_timetable_normal_title.setText(listBean.title);
                        tv_itme_timetable_normal_age.setText(listBean.day);
                        tv_itme_timetable_normal_time.setText(listBean.date);

                        /**删除数据库*/


                        deleteDBData(listBean.remindId);

                        // The row is not removed from the database: deleteDBData stores statusType
                        // 3 for this remindId, matching the in-memory value set here.
                        listBean.statusType = 3;
                        notifyDataSetChanged();

                    }
                });


                break;
            case 2:

                layout_itme_timetable_timeout.setVisibility(View.GONE);
                layout_itme_timetable_completed.setVisibility(View.GONE);
                layout_itme_timetable_will_begin.setVisibility(View.VISIBLE);
                layout_itme_timetable_normal.setVisibility(View.GONE);

                tv_itme_timetable_will_begin_title.setText(listBean.title);
                tv_itme_timetable_will_begin_age.setText(listBean.day);
                tv_itme_timetable_will_begin_time.setText(listBean.date);

                // An upcoming entry can be marked done ahead of time; it takes the same path as
                // the timeout case.
                view_itme_timetable_will_begin_status.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        layout_itme_timetable_timeout.setVisibility(View.GONE);
                        layout_itme_timetable_completed.setVisibility(View.VISIBLE);
                        layout_itme_timetable_will_begin.setVisibility(View.GONE);
                        layout_itme_timetable_normal.setVisibility(View.GONE);

                        tv_itme_timetable_completed_title.setText(listBean.title);
                        tv_itme_timetable_completed_age.setText(listBean.day);
                        tv_itme_timetable_completed_time.setText(listBean.date);

                        /**增回数据库*/
                        changeDBData(listBean.remindId);
                        listBean.statusType = 1;
                        notifyDataSetChanged();

                    }
                });

                break;
            case 3:
                layout_itme_timetable_timeout.setVisibility(View.GONE);
                layout_itme_timetable_completed.setVisibility(View.GONE);
                layout_itme_timetable_will_begin.setVisibility(View.GONE);
                layout_itme_timetable_normal.setVisibility(View.VISIBLE);

                tv_itme_timetable_normal_title.setText(listBean.title);
                tv_itme_timetable_normal_age.setText(listBean.day);
                tv_itme_timetable_normal_time.setText(listBean.date);

                // A normal entry goes back to completed, which makes 1 and 3 the two states a
                // toggled entry cycles between.
                view_itme_timetable_normal_status.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        layout_itme_timetable_timeout.setVisibility(View.GONE);
                        layout_itme_timetable_completed.setVisibility(View.VISIBLE);
                        layout_itme_timetable_will_begin.setVisibility(View.GONE);
                        layout_itme_timetable_normal.setVisibility(View.GONE);

                        tv_itme_timetable_completed_title.setText(listBean.title);
                        tv_itme_timetable_completed_age.setText(listBean.day);
                        tv_itme_timetable_completed_time.setText(listBean.date);

                        /**增回数据库*/
                        changeDBData(listBean.remindId);
                        listBean.statusType = 1;
                        notifyDataSetChanged();

                    }
                });
                break;

            // Any other statusType gets no panel change and no listener.
            default:
                break;
        }

        return convertView;
    }

    /**
     * 修改数据库数据
     */
    private void changeDBData(int remindId) {

        /**修改数据库**/
        switch (pageType) {
            // Each case builds a bean holding only statusType 1, status "completed" and remindId,
            // then updates the existing rows for that remindId or inserts a new one.
            case 0:
                /**体检**/

                PhysicalDBBean physicalDBBean = new PhysicalDBBean();
                physicalDBBean.setStatusType(1);
                physicalDBBean.setStatus("completed");
                physicalDBBean.setRemindId(remindId);

                // The where clause compares remindId to a quoted value; for remindId 12 it reads
                // remindId = '12'.
                List<PhysicalDBBean> list = db.findAllByWhere(PhysicalDBBean.class, "remindId = '" + remindId + "'");

                // A null or empty result means no row exists yet, so the bean is saved as a new
                // row. Otherwise every row matching the where clause is updated, so duplicate rows
                // for one remindId all change together.
                if (!NullUtil.isNull(list) && list.size() > 0) {

                    /**存在则更改**/
                    db.update(physicalDBBean, "remindId = '" + remindId + "'");
                } else {

                    /**不存在则存储**/
                    db.save(physicalDBBean);
                }

                break;

            // Same lookup-then-update-or-insert as the physical case, against the antenatal table.
            case 1:
                /**产检**/
                AntenatalDBBean antenatalDBBean = new AntenatalDBBean();
                antenatalDBBean.setStatusType(1);
                antenatalDBBean.setStatus("completed");
                antenatalDBBean.setRemindId(remindId);

                List<AntenatalDBBean> listAntenatal = db.findAllByWhere(AntenatalDBBean.class, "remindId = '" + remindId + "'");

                if (!NullUtil.isNull(listAntenatal) && listAntenatal.size() > 0) {

                    db.update(antenatalDBBean, "remindId = '" + remindId + "'");
                } else {

                    db.save(antenatalDBBean);
                }

                break;
            // Same lookup-then-update-or-insert, against the vaccine table.
            case 2:
                /**接种疫苗**/
                VaccineDBBean vaccineDBBean = new VaccineDBBean();
                vaccineDBBean.setStatusType(1);
                vaccineDBBean.setStatus("completed");
                vaccineDBBean.setRemindId(remindId);

                List<VaccineDBBean> listVaccine = db.findAllByWhere(VaccineDBBean.class, "remindId = '" + remindId + "'");

                if (!NullUtil.isNull(listVaccine) && listVaccine.size() > 0) {

                    db.update(vaccineDBBean, "remindId = '" + remindId + "'");
                } else {

                    db.save(vaccineDBBean);
                }

                break;

            // An unknown pageType writes nothing.
            default:
                break;
        }
    }

    /**
     * 修改数据库数据
     */
    private void deleteDBData(int remindId) {

        /**修改数据库**/
        switch (pageType) {
            // Mirrors changeDBData case by case; only statusType differs (3 instead of 1), and the
            // status text is the same in both methods.
            case 0:
                /**体检**/

                PhysicalDBBean physicalDBBean = new PhysicalDBBean();
                physicalDBBean.setStatusType(3);
                physicalDBBean.setStatus("completed");
                physicalDBBean.setRemindId(remindId);

                // The existence check comes first, so a first tap on an entry with no stored row
                // inserts a row with statusType 3 instead of updating.
                List<PhysicalDBBean> list = db.findAllByWhere(PhysicalDBBean.class, "remindId = '" + remindId + "'");

                if (!NullUtil.isNull(list) && list.size() > 0) {

                    /**存在则更改**/
                    db.update(physicalDBBean, "remindId = '" + remindId + "'");
                } else {

                    /**不存在则存储**/
                    db.save(physicalDBBean);
                }

                break;

            // Antenatal table, same pattern with statusType 3.
            case 1:
                /**产检**/
                AntenatalDBBean antenatalDBBean = new AntenatalDBBean();
                antenatalDBBean.setStatusType(3);
                antenatalDBBean.setStatus("completed");
                antenatalDBBean.setRemindId(remindId);

                List<AntenatalDBBean> listAntenatal = db.findAllByWhere(AntenatalDBBean.class, "remindId = '" + remindId + "'");

                if (!NullUtil.isNull(listAntenatal) && listAntenatal.size() > 0) {

                    db.update(antenatalDBBean, "remindId = '" + remindId + "'");
                } else {

                    db.save(antenatalDBBean);
                }

                break;
            // Vaccine table, same pattern with statusType 3.
            case 2:
                /**接种疫苗**/
                VaccineDBBean vaccineDBBean = new VaccineDBBean();
                vaccineDBBean.setStatusType(3);
                vaccineDBBean.setStatus("completed");
                vaccineDBBean.setRemindId(remindId);

                List<VaccineDBBean> listVaccine = db.findAllByWhere(VaccineDBBean.class, "remindId = '" + remindId + "'");

                if (!NullUtil.isNull(listVaccine) && listVaccine.size() > 0) {

                    db.update(vaccineDBBean, "remindId = '" + remindId + "'");
                } else {

                    db.save(vaccineDBBean);
                }

                break;

            // An unknown pageType writes nothing here either.
            default:
                break;
        }
    }
}
