/*
 * Wraps the Umeng push SDK behind one lazily created instance: startUmengPush enables push, saves
 * the registration id under "umeng_push_id" through PreferUtil, and binds or unbinds the stored
 * "user_name" as a push alias. Tag add and delete each run on a new thread with their own
 * PushAgent. startUmengPush also stores the agent in the mPushAgent field, which AddTagTask reads,
 * so it must run before that task.
 */
package com.yg.yjbabyshop.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.k;
import com.umeng.message.tag.TagManager;

import org.json.JSONException;

/**
 * Umeng PUSH工具类
 */
public class UmengPushUtils {
	
	
	/**
	 * The outer null check skips locking once the instance exists; the inner check keeps two
	 * racing threads from each creating one.
	 */
	public static UmengPushUtils getInstance(){
		if (instance == null) {
			synchronized (IntentUtils.class) {
				if (instance == null) {
					instance = new UmengPushUtils();
				}
			}
		}
		return instance;
	}
	
	private static UmengPushUtils instance = null;
	
	
	/**
	 * 开启友盟推送
	 * @param remove 是否移除当前用户的别名
	 */
	public void startUmengPush(final Context context,boolean remove){
		mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable();
		// The callback saves the id only once registration reports back, so the read below may
		// still return an id saved on an earlier run, or none.
		mPushAgent.enable(new IUmengRegisterCallback() {
			
			@Override
			public void onRegistered(String registrationId) {
				PreferUtil.saveString(context, "umeng_push_id", registrationId);
			}
		});
		String umeng_push_id = PreferUtil.getString(context, "umeng_push_id");
		String user_name = PreferUtil.getString(context, "user_name");
		// When a push id is stored, it is passed as the alias type, with the user name as the
		// alias.
		if (!NullUtil.isNull(umeng_push_id)) {
			try {
				mPushAgent.deleteAlias(user_name, umeng_push_id);
			} catch (k.e e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!NullUtil.isNull(user_name)) {
			// Removing also clears the saved user name, so later calls skip this block until a
			// name is saved again; an empty name skips both branches.
			if (remove) {
				try {
					mPushAgent.deleteAlias(user_name, "SINA_WEIBO");
					PreferUtil.saveString(context, "user_name", "");
				} catch (k.e e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				mPushAgent.setExclusiveAlias(user_name, "SINA_WEIBO");
			}
		}
	}
	
	
	private PushAgent mPushAgent;
	
	
	
	/**
	 * 添加标签
	 * 
	 * @param tag
	 */
	public void UmengPushTag(final Context context,final String tag) {
		// Runs on a new thread so the caller is not blocked; any failure is only printed.
		final PushAgent mPushAgent=PushAgent.getInstance(context);
		new Thread(new Runnable()
		{
            @Override
            public void run()
            {
                try
                {
                    mPushAgent.getTagManager().add(tag);
                } catch (Exception e)
                {
                  e.printStackTrace();
                }
            }
        }).start();
	}
	
	/**
	 * 删除标签
	 * @param TAG
	 */
	public void UmengDeleteTag(final Context context,final String TAG) {
		final PushAgent mPushAgent=PushAgent.getInstance(context);
		new Thread(new Runnable()
		{
            @Override
            public void run()
            {
                try
                {
                    mPushAgent.getTagManager().delete(TAG);
                } catch (Exception e)
                {
                  e.printStackTrace();
                }
            }
        }).start();
	}
	
	
	/**
	 * Splits a comma list, for example "a,b" into two tags, and returns the SDK result as text or
	 * "Fail" on any exception.
	 */
	class AddTagTask extends AsyncTask<Void, Void, String> {
		String[] tags;
		String tagString;

		public AddTagTask(String str) {
			this.tagString = str;
			this.tags = tagString.split(",");
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				TagManager.Result result = mPushAgent.getTagManager().add(tags);
				return result.toString();
			} catch (Exception e) {
				e.printStackTrace();
				return "Fail";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			
		}
	}
}
