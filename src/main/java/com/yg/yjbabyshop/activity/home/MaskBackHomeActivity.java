/*
 * A one-time overlay screen shown over the home page. It inflates the mask layout, registers with
 * ExitApplication so it can be closed with the app's other activities, and binds its annotated
 * views. It then shows the title spacer on newer SDKs. Tapping anywhere on the root layout stores
 * homeFirstStart=false in the "maskBackHome" preferences and closes the screen.
 */
package com.yg.yjbabyshop.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 首次安装显示
 */
public class MaskBackHomeActivity extends Activity {

    @ViewInject(id = R.id.soild_title_view)
    View soild_title_view;

    @ViewInject(id = R.id.mask_back_home_activity)
    RelativeLayout mask_back_home_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_mask_back);
        ExitApplication.getInstance().addActivity(this);//导入需要退出的activity
        // This must run before initView, because initView dereferences both @ViewInject fields.
        new FinalActivityHelper(this).initView();
        initView();
    }

    private void initView() {
        initTitleView();
        mask_back_home_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag is written before finish, so it is saved no matter what happens once
                // the activity closes.
                saveFirstStartParams();
                MaskBackHomeActivity.this.finish();
            }
        });
    }

    /**
     * 保存展示说明数据
     */
    public void saveFirstStartParams() {
        SharedPreferences preferences = getSharedPreferences("maskBackHome",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("homeFirstStart", false);
        // commit writes synchronously, so the false value is persisted before the click handler
        // returns.
        editor.commit();
    }


    private void initTitleView() {
        // On SDK 19 and above the spacer is visible; on lower versions it is GONE and takes no
        // layout space.
        if (Build.VERSION.SDK_INT >= 19) {
            soild_title_view.setVisibility(View.VISIBLE);
        } else {
            soild_title_view.setVisibility(View.GONE);
        }
    }

}
