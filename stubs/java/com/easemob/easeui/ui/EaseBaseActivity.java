// Stand-in for EaseUI's base activity: a support-v4 FragmentActivity.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
