/*
 * Runs real-name verification as a chain. submit checks the form, then posts the name and ID
 * number on a background thread through HttpDataUtil.PostIdcard. On success, uploadPhoto sends the
 * front picture, and its own success callback then sends the back picture. Picked images are first
 * copied into two fixed cache files, which submit checks and uploadPhoto reads. The returned
 * picture URLs collect in photoUrls, and succeed saves them with the name and ID number. Any
 * failure along the chain ends in failed.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.InforIdcardbean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.http.NetWorking;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.JSONUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.io.FileUtils;

/**
 * 实名认证：姓名、身份证号提交到个人资料，正反面照片各自上传（文件字段名face/back，返回图片地址）
 */
public class InformationCartActivity extends BaseActivity {

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.information_name_et)
	EditText information_name_et;
	@ViewInject(id = R.id.information_idcard_et)
	EditText information_idcard_et;
	@ViewInject(id = R.id.information_face_iv, click = "btnOnClick")
	ImageView information_face_iv;
	@ViewInject(id = R.id.information_back_iv, click = "btnOnClick")
	ImageView information_back_iv;
	@ViewInject(id = R.id.information_submit_tv, click = "btnOnClick")
	TextView information_submit_tv;

	/** 选择正面、背面照片的requestCode */
	private static final int PHOTO_REQUEST_FACE = 1;
	private static final int PHOTO_REQUEST_BACK = 2;
	/**
	 * Set from the "number" intent extra. When true, succeed brings an existing UserInfoActivity
	 * back to the front before finishing.
	 */
	private boolean IS_INFOR = false;
	private File faceFile;
	private File backFile;
	/** 上传后得到的图片地址，键为face/back */
	private HashMap<String, String> photoUrls = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_cart);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		initTitleBar("实名认证");
		IS_INFOR = getIntent().getBooleanExtra("number", false);
		// Both sides use fixed file names in the app cache directory, so a new pick overwrites the
		// previous copy of that side.
		faceFile = new File(getCacheDir(), "idcard_face.jpg");
		backFile = new File(getCacheDir(), "idcard_back.jpg");
		// 每次进入都重新选择两面照片
		faceFile.delete();
		backFile.delete();
		// The name is prefilled from the saved preference. The ID number is prefilled only from a
		// non-empty idcard extra.
		information_name_et.setText(PreferUtil.getString(this, "name"));
		String idcard = getIntent().getStringExtra("idcard");
		if (!NullUtil.isNull(idcard)) {
			information_idcard_et.setText(idcard);
		}
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.information_face_iv:
			pickPhoto(PHOTO_REQUEST_FACE);
			break;
		case R.id.information_back_iv:
			pickPhoto(PHOTO_REQUEST_BACK);
			break;
		case R.id.information_submit_tv:
			submit();
			break;
		default:
			break;
		}
	}

	private void pickPhoto(int requestCode) {
		Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.setType("image/*");
		startActivityForResult(getAlbum, requestCode);
	}

	/**
	 * 把选中的图片复制到缓存文件并显示
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or a result without a content URI, leaves the current file and image
		// untouched.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// Any request code other than PHOTO_REQUEST_FACE is treated as the back side.
		File file = requestCode == PHOTO_REQUEST_FACE ? faceFile : backFile;
		try {
			FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), file);
		} catch (Exception e) {
			e.printStackTrace();
			// The partial copy is deleted so that submit's isFile check does not accept a broken
			// file as chosen.
			file.delete();
			ToastUtil.showShort(this, "读取照片失败！");
			return;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		// The first decode only reads the size. The sample size is the longer side divided by 640,
		// using integer division. For example, 4000x3000 gives 4000/640 = 6. A picture under 640
		// pixels, or an unreadable one with outWidth -1, gives 1.
		opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 640);
		opts.inJustDecodeBounds = false;
		(requestCode == PHOTO_REQUEST_FACE ? information_face_iv : information_back_iv)
				.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), opts));
	}

	private void submit() {
		final String name = information_name_et.getText().toString().trim();
		// Upper-casing lets a lowercase x check digit pass. The pattern below accepts either 17
		// digits plus a digit or X, or 15 digits. String.matches needs the whole string to match,
		// so extra characters fail.
		final String idcard = information_idcard_et.getText().toString().trim().toUpperCase();
		if (NullUtil.isNull(name)) {
			ToastUtil.showShort(this, "请输入真实姓名");
		} else if (!idcard.matches("\\d{17}[\\dX]|\\d{15}")) {
			ToastUtil.showShort(this, "请输入正确的身份证号码");
		} else if (!faceFile.isFile()) {
			ToastUtil.showShort(this, "请选择身份证正面照片");
		} else if (!backFile.isFile()) {
			ToastUtil.showShort(this, "请选择身份证背面照片");
		} else {
			// The loading UI stays up from here until failed or succeed calls removeLoadingUI.
			addLoginUI("");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The request runs off the main thread. Its result is handed back through
					// runOnUiThread because uploadPhoto and failed touch views.
					final HttpBaseSimple baseSimple = HttpDataUtil.PostIdcard(InformationCartActivity.this,
							new Gson().toJson(new InforIdcardbean(name, idcard, null)));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null result and a false resultStatus both go to failed; only the
							// false case carries the server's errorMessage.
							if (baseSimple != null && baseSimple.resultStatus) {
								uploadPhoto("face", name, idcard);
							} else {
								failed(baseSimple == null ? null : baseSimple.errorMessage);
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * 上传一面照片（afinal多段表单，带accessToken头），正面成功后接着传背面
	 */
	private void uploadPhoto(final String side, final String name, final String idcard) {
		AjaxParams params = new AjaxParams();
		try {
			// The side name is both the multipart field name and the selector of the file. If put
			// throws, for example because the file is gone, the chain stops in failed.
			params.put(side, "face".equals(side) ? faceFile : backFile);
		} catch (Exception e) {
			failed(null);
			return;
		}
		FinalHttp finalHttp = new FinalHttp();
		// The uploads use FinalHttp directly instead of HttpDataUtil, so the token is added here
		// as an accessToken header.
		finalHttp.addHeader("accessToken", PreferUtil.getString(this, "access_Token"));
		finalHttp.post(NetWorking.INFORMATION_CUSTOM_IDCARD, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				HttpBaseSimple baseSimple = JSONUtils.fromJson(t, HttpBaseSimple.class);
				// An upload counts only when resultStatus is true and resultData, the picture URL,
				// is non-empty.
				if (baseSimple == null || !baseSimple.resultStatus || NullUtil.isNull(baseSimple.resultData)) {
					failed(baseSimple == null ? null : baseSimple.errorMessage);
				} else {
					photoUrls.put(side, baseSimple.resultData);
					if ("face".equals(side)) {
						// The back upload starts only after the front URL is stored, so the two
						// uploads never overlap.
						uploadPhoto("back", name, idcard);
					} else {
						succeed(name, idcard);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Network errors show the generic failure text, not strMsg.
				failed(null);
			}
		});
	}

	private void failed(String message) {
		removeLoadingUI();
		ToastUtil.showShort(this, NullUtil.isNull(message) ? "认证失败！请重试。" : message);
	}

	private void succeed(String name, String idcard) {
		removeLoadingUI();
		// Preferences are written only after both uploads succeed. A failure at any step leaves
		// the saved name, ID number and pictures as they were.
		PreferUtil.saveString(this, "idcard", idcard);
		PreferUtil.saveString(this, "name", name);
		PreferUtil.saveString(this, "face", photoUrls.get("face"));
		PreferUtil.saveString(this, "back", photoUrls.get("back"));
		ToastUtil.showShort(this, "实名认证成功");
		if (IS_INFOR) {
			// 回到已打开的个人信息页，它在onResume里刷新认证状态
			Intent intent = new Intent(this, UserInfoActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses the existing UserInfoActivity instance and closes
			// the screens above it instead of creating a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		finish();
	}
}
