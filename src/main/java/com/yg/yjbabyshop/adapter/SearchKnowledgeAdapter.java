/*
 * Lists parenting-knowledge search results using the item_search_cityshop layout, filling its
 * name, description and icon views from a Knowledge entry's title, desc and icon. As in the other
 * search adapters, a NoScrollListView parent that is measuring gets an unbound row. Icons load
 * through a FinalBitmap created once per adapter.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspSearchBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 搜索界面：搜索育儿百科
 */
public class SearchKnowledgeAdapter extends BaseAdapter {

    private Context context;
    private List<RspSearchBean.Knowledge> recommended = new ArrayList<RspSearchBean.Knowledge>();
    private FinalBitmap finalBitMap = null;

    public SearchKnowledgeAdapter(Context context,
                                  List<RspSearchBean.Knowledge> myRecommended) {
        super();
        this.context = context;
        this.recommended = myRecommended;
        finalBitMap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return recommended.size();
    }

    @Override
    public Object getItem(int position) {
        return recommended.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_search_cityshop, null);
        }
        // The measuring check comes after inflation so that a non-null view is returned either
        // way.
        if (parent instanceof NoScrollListView
                && ((NoScrollListView) parent).isonMeasure) {
            // 测量大小时不需要设置数据，直接返回convertView
            return convertView;
        }

        RspSearchBean.Knowledge myItem = recommended.get(position);
        // The ids belong to the commodity-style layout: title goes into item_commodity_name and
        // desc into item_commodity_description.
        TextView knowledge_name = (TextView) ViewFindUtils.get(convertView, R.id.item_commodity_name);

        knowledge_name.setText(myItem.title);

        TextView knowledge_desc = (TextView) ViewFindUtils.get(convertView,
                R.id.item_commodity_description);
        ImageView item_commodity_list_icon = (ImageView) ViewFindUtils.get(
                convertView, R.id.item_commodity_list_icon);
        knowledge_desc.setText(myItem.desc);
        if (!NullUtil.isNull(myItem.icon)) {
            finalBitMap.display(item_commodity_list_icon, myItem.icon);
        } else {
            // Clearing the drawable when icon is empty stops a recycled row from showing the
            // previous article's image; unlike the other search adapters, no placeholder is set.
            item_commodity_list_icon.setImageDrawable(null);
        }
        return convertView;
    }

}
