/*
 * Binds knowledge entries from the home page response to rows with a title, an optional
 * description and an optional image. The constructor's type decides what a tap does: COMMON opens
 * the entry in WebViewActivity, and AXIS opens PinnedSectionListActivity with the adapter's own
 * name and tag plus a status read from preferences. Images load through one FinalBitmap created
 * per adapter and reused for every row.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.interlocution.PinnedSectionListActivity;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.http.NetWorking;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MainBabyRemindAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<RspHomePageBean.Knowledges> mNormals;
    private FinalBitmap finalBitMap = null;
    /**
     * One value for all rows; any value other than COMMON or AXIS leaves rows with no tap action.
     */
    private String type;
    /**
     * name and tag belong to the adapter, not to an item, and go unchanged to
     * PinnedSectionListActivity on every AXIS tap.
     */
    private String name;
    private String tag;

    //type：COMMON 打开文章详情；AXIS 打开知识轴列表
    public MainBabyRemindAdapter(Context context, List<RspHomePageBean.Knowledges> sources, String myType, String myName, String myTag) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mNormals = sources;
        type = myType;
        name = myName;
        tag = myTag;
        finalBitMap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return mNormals.size();
    }

    @Override
    public Object getItem(int position) {
        return mNormals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_baby_remind, null);
        }
        final RspHomePageBean.Knowledges item = mNormals.get(position);

        TextView category_name = ViewFindUtils.get(convertView, R.id.today_remind_name);
        category_name.setText(item.title);

        TextView description_tv = ViewFindUtils.get(convertView, R.id.description_tv);
        // The description shows when desc is non-null and not a single space, or when the item has
        // an icon that NullUtil.isNull does not flag. For example, desc " " with an icon still
        // shows, with text " ". Both branches set visibility because a recycled row keeps the
        // previous row's state.
        if ((item.desc != null && !item.desc.equals(" ")) || (item.icon != null && !NullUtil.isNull(item.icon))) {
            description_tv.setText(item.desc);
            description_tv.setVisibility(View.VISIBLE);
        } else {
            description_tv.setVisibility(View.GONE);
        }

        LinearLayout item_source = ViewFindUtils.get(convertView, R.id.item_source);
        // A new listener is set on each bind, so the captured item always matches the row now
        // shown rather than the row this view was first built for.
        item_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("COMMON".equals(type)) {
                    IntentUtils.getInstance().startWebActivity(mContext, WebViewActivity.class,
                            item.title, item.desc, item.url, item.favorite, item.knowledgeId, "KNOWLEDGE", "",item.icon);
                }
                if ("AXIS".equals(type)) {
                    String app_status = PreferUtil.getString(mContext, "app_status");
                    String status;
                    // Any app_status other than "0" maps to BORN, including a missing one, because
                    // "0".equals(null) is false.
                    if ("0".equals(app_status)) {
                        status = "PREGNANCY";
                    } else {
                        status = "BORN";
                    }
                    IntentUtils.getInstance().startActivity(mContext, PinnedSectionListActivity.class, name, NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS, status, tag);
                }
            }
        });

        ImageView index_iv = ViewFindUtils.get(convertView, R.id.index_iv);
        // This uses the same icon test as the description. The else branch hides the image so a
        // recycled row does not show the last entry's picture.
        if (item.icon != null && !NullUtil.isNull(item.icon)) {
            finalBitMap.display(index_iv, item.icon);
            index_iv.setVisibility(View.VISIBLE);
        } else {
            index_iv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
