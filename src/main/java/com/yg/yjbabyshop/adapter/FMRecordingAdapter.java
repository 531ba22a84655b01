/*
 * Binds FMRecordingBean entries to rows showing start date, start time, count and one of two
 * status views chosen by the boolean status. When the parent is a NoScrollListView whose
 * isonMeasure flag is set, getView skips filling the row and returns the inflated or recycled view
 * as it is.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.FMRecordingBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;

public class FMRecordingAdapter extends BaseAdapter {
    /** 整个APP的上下文*/
    public Context context;
    /**需要加载的集合**/
    public ArrayList<FMRecordingBean> fmRecordingBeans = new ArrayList<FMRecordingBean >();

    /**
     * Both fields are public and the list is stored as given, so outside code can swap or change
     * it; getCount reads its current size.
     */
    public FMRecordingAdapter(Context context, ArrayList<FMRecordingBean> fmRecordingBeans) {

        this.context = context;
        this.fmRecordingBeans = fmRecordingBeans;
    }

    @Override
    public int getCount() {
        return fmRecordingBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return fmRecordingBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_fm_recording_adapter, null);
        }

        // Filling is skipped only for a NoScrollListView that is measuring. A plain ListView
        // parent always gets a filled row, and so does a NoScrollListView with isonMeasure false.
        if (!(parent instanceof NoScrollListView) || !((NoScrollListView) parent).isonMeasure) {

            TextView item_fm_start_date = (TextView) ViewFindUtils.get(convertView, R.id.item_fm_start_date);
            TextView item_fm_start_time = (TextView) ViewFindUtils.get(convertView, R.id.item_fm_start_time);
            TextView item_fm_count = (TextView) ViewFindUtils.get(convertView, R.id.item_fm_count);
            TextView item_fm_status_true = (TextView) ViewFindUtils.get(convertView, R.id.item_fm_status_true);
            RelativeLayout item_fm_status_false = (RelativeLayout) ViewFindUtils.get(convertView, R.id.item_fm_status_false);

            FMRecordingBean bean = fmRecordingBeans.get(position);

            item_fm_start_date.setText(bean.startDate);
            item_fm_start_time.setText(bean.startTime);
            item_fm_count.setText(String.valueOf(bean.fmCount));

            // Both views are set on every bind so a recycled row never shows both or neither. true
            // shows the text view and false shows the relative layout.
            if (bean.status) {

                item_fm_status_true.setVisibility(View.VISIBLE);
                item_fm_status_false.setVisibility(View.GONE);
            } else {

                item_fm_status_true.setVisibility(View.GONE);
                item_fm_status_false.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }
}
