package com.yg.yjbabyshop.activity.interlocution;

import com.easemob.easeui.ui.EaseConversationListFragment;

/**
 * conversation list page
 */
public class ConversationListFragment extends EaseConversationListFragment {

}
