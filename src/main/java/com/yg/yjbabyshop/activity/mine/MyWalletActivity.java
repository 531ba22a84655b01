/*
 * Shows the wallet screen, which only sets its title and closes when the title bar's back button
 * is pressed. The activity is registered with ExitApplication, and its views are injected through
 * FinalActivityHelper so that the back button reaches btnOnClick.
 */
package com.yg.yjbabyshop.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;

import net.tsz.afinal.annotation.view.ViewInject;

//我的钱包
public class MyWalletActivity extends BaseActivity{

    @ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
    LinearLayout v2_title_bar_btnback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        
        ExitApplication.getInstance().addActivity(this);
        FinalActivityHelper finalActiviy = new FinalActivityHelper(this);
        finalActiviy.initView();

        initView();
    }

    private void initView() {
        initTitleBar("我的钱包");
    }

    /**
     * Named in the ViewInject click attribute, so it is bound by that name and must stay public
     * with this signature.
     */
    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.v2_title_bar_btnback:
                finish();
                break;
        }
    }
}
