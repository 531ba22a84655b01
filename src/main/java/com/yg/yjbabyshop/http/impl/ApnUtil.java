/*
 * Reads and changes the device's APN settings through the telephony carriers content provider and
 * classifies the preferred APN as wap or net by substring. getInstance keeps one shared instance
 * built from the first context passed, though the public constructor allows separate ones.
 * getDefaultAPN reads the preferred-APN row, getAPNList reads every carrier row, and the instance
 * isWap and isNet run the static checks on the current default.
 */
package com.yg.yjbabyshop.http.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.yg.yjbabyshop.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ApnUtil {

	private static final String TAG = "ApnUtil";

	private static final Uri CONTENT_URI = Uri.parse("content://telephony/carriers");
	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	private Context mContext;
	
	/**
	 * Created on the first getInstance call; later calls return it regardless of the context they
	 * pass.
	 */
	private static ApnUtil apnUtil = null;

	public ApnUtil(Context context) {
		mContext = context;
	}
	
	public static ApnUtil getInstance(Context context){
		if (apnUtil == null) {
			apnUtil = new ApnUtil(context);
		}
		return apnUtil;
	}

	/**
	 * 获得默认的APN节点
	 */
	public ApnNode getDefaultAPN() {
		Cursor mCursor = null;
		ApnNode Node = null;
		try {
			mCursor = mContext.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			if (mCursor != null) {
			    Node = new ApnNode();
				// Each row overwrites the same node, so the last row wins; apn is lowercased to
				// match the APNNet constants.
				while (mCursor != null && mCursor.moveToNext()) {
					Node.setId(mCursor.getString(mCursor.getColumnIndex("_id")));
					Node.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					Node.setApn(mCursor.getString(mCursor.getColumnIndex("apn")).toLowerCase());
				}
			}

		} catch (Exception e) {
			LogUtils.e(TAG, "" + e);
		} finally {
			if (mCursor != null) {
				try {
					mCursor.close();
				} catch (Exception e) {
					LogUtils.e(TAG, "" + e);
				}
			}
		}

		// A cursor with no rows leaves the id null, so the caller gets null just as when the query
		// fails.
		return Node != null && Node.getId() != null ? Node : null;
	}

	

	/**
	 * 设置>>>>>默认的APN 如果用Context.getContentResolver()不返回任何值，就用 getActivity()的方式试试
	 * 
	 * @param id
	 */
	public boolean setDefaultApn(String id) {
		boolean res = false;
		ContentResolver resolver = mContext.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("apn_id", id);
		try {
			resolver.update(PREFERRED_APN_URI, values, null, null);
			Cursor c = resolver.query(PREFERRED_APN_URI, new String[] { "name", "apn" }, "_id=?", new String[] { id }, null);
			// Success means only that the follow-up query returned a cursor, even one with no
			// matching row.
			if (c != null) {
				res = true;
				c.close();
			}
		} catch (SQLException e) {
			LogUtils.e("", "setDefaultApn SQLException is: " + e.toString());
		} catch (Exception e) {
			LogUtils.e("", "setDefaultApn Exception is: " + e.toString());
		}

		return res;
	}
	
	/**
	 * 获得APN 列表
	 */
	public List<ApnNode> getAPNList() {
		// Columns are read by name; current is not copied and name stays unset in list entries.
		String[] projection = { "_id,apn,type,current" };
		Cursor cr = mContext.getContentResolver().query(CONTENT_URI, projection, null, null, null);

		List<ApnNode> list = new ArrayList<ApnNode>();
		while (cr != null && cr.moveToNext()) {

			ApnNode apnNode = new ApnNode();
			apnNode.id = cr.getString(cr.getColumnIndex("_id"));
			apnNode.apn = cr.getString(cr.getColumnIndex("apn"));
			apnNode.type = cr.getString(cr.getColumnIndex("type"));
			list.add(apnNode);
		}

		if (cr != null) {
			cr.close();
		}
		return list;
	}
	
	public ApnNode getApn(String apn) {
		List<ApnNode> list = getAPNList();
		for (ApnNode node : list) {
			// Exact, case-sensitive match against provider values, which getAPNList does not
			// lowercase.
			if (node.getApn() != null && node.getApn().equals(apn)) {
				return node;
			}
		}
		return null;
	}
	
	public static boolean isWap(ApnNode defaultApn) {
		if(defaultApn == null){
			// No preferred APN at all counts as wap.
			return true;
		}else if (defaultApn != null && defaultApn.getApn() != null && defaultApn.getApn().contains("wap")) {
			return true;
		}
		return false;
	}
	
	public boolean isWap() {
		return isWap(getDefaultAPN());
	}
	
	public static boolean isNet(ApnNode defaultApn) {
		// Substring test, e.g. cmnet or 3gnet; a null node is not net, unlike isWap.
		if (defaultApn != null && defaultApn.getApn() != null && defaultApn.getApn().contains("net")) {
			return true;
		}
		return false;
	}
	
	public boolean isNet() {
		return isNet(getDefaultAPN());
	}
	
	//apn node
	public class ApnNode {

	    private String id;
		private String apn;
		private String type;
		
		private String name;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getApn() {
			return apn;
		}
		public void setApn(String apn) {
			this.apn = apn;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Lowercase APN names, comparable with getDefaultAPN results since those are lowercased.
	 */
	public static class APNNet {
		public static String CTWAP="ctwap";
		public static String CTNET="ctnet";

		public static String CMWAP="cmwap";
		public static String CMNET="cmnet";

		public static String GWAP_3="3gwap";
		public static String GNET_3="3gnet";

		public static String UNIWAP="uniwap";
		public static String UNINET="uninet";

	}

}
