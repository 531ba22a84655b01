/*
 * Drives the app's account screens under Robolectric against a local test backend: registering,
 * resetting a password, logging in and out, editing the profile, real-name submission and managing
 * addresses. Each test builds the real activities, types into their views and clicks their
 * buttons. It then checks toasts, started intents, saved preferences, and what the backend returns
 * through HttpDataUtil. up() prepares the backend before every test. The private helpers create
 * accounts through the API, fill in the register screen's phone and code pages, and read the rows
 * of the address list.
 */
package com.yg.yjbabyshop;

import static com.yg.yjbabyshop.Host.byText;
import static com.yg.yjbabyshop.Host.started;
import static com.yg.yjbabyshop.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yg.yjbabyshop.activity.account.ForgetPwdActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.activity.identity.IdentityActivity;
import com.yg.yjbabyshop.activity.mine.AddressManagerActivity;
import com.yg.yjbabyshop.activity.mine.MineActivity;
import com.yg.yjbabyshop.activity.mine.UserInfoActivity;
import com.yg.yjbabyshop.bean.HeightDBBean;
import com.yg.yjbabyshop.bean.WeightDBBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.UserinforHttpUtil;
import com.yg.yjbabyshop.widget.ActHome;

import java.io.ByteArrayInputStream;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

/** The account jobs through their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void up() {
		Host.backend();
		UserinforHttpUtil.instance = null; // the app's singleton keeps the context of an earlier test
	}

	/** A new phone gets a code, the four boxes show it, a password is set, the profile setup opens. */
	@Test
	public void registersNewPhone() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_register_btn);
		Activity reg = Host.next(login);
		// A ten-digit number is refused with a toast.
		type(reg, R.id.user_name, "2380000000");
		click(reg, R.id.register_confrim_btn);
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		// A fresh number; the login test shows that a number from Host.phone() reads as
		// unregistered.
		String phone = Host.phone();
		phoneAndCode(reg, phone);
		// The recommend field shows when registering. The reset test asserts that it is hidden on
		// that path.
		assertTrue(shown(reg, R.id.register_recommend_layout));
		// Five characters fail the six-character minimum.
		type(reg, R.id.user_pwd, "12345");
		click(reg, R.id.register_confrim_btn);
		assertEquals("密码长度不应该少于6位！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.user_pwd, "secret1");
		click(reg, R.id.register_confrim_btn);
		// After registering, the profile setup opens, the login screen finishes, the phone is
		// saved, and the new password works through the API.
		starts(IdentityActivity.class, reg);
		assertTrue(login.isFinishing());
		assertEquals(phone, PreferUtil.getString(app, "user_name"));
		assertTrue(HttpDataUtil.getLoginRegister(app, phone, "secret1", "", "", false).resultStatus);
	}

	/** The forgotten-password path sets a new password, which then logs in. */
	@Test
	public void resetsForgottenPassword() {
		String phone = account("BORN");
		PreferUtil.saveString(app, "access_Token", "");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.forget_pwd_btn);
		Activity reg = Host.next(login);
		// In reset mode the register-next link is hidden.
		assertFalse(shown(reg, R.id.register_next_tv));
		phoneAndCode(reg, phone);
		assertFalse(shown(reg, R.id.register_recommend_layout));
		type(reg, R.id.user_pwd, "newpass1");
		click(reg, R.id.register_confrim_btn);
		// A reset through the register screen leads home, and the new password then works from a
		// fresh login screen.
		starts(ActHome.class, reg);
		starts(ActHome.class, logIn(phone, "newpass1", null));
		// The second reset path takes three presses on the same button: phone, code, then the new
		// password. It ends on the login screen.
		Activity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(reset, R.id.user_name, phone);
		click(reset, R.id.register_confrim_btn);
		type(reset, R.id.user_verification_code, "1");
		click(reset, R.id.register_confrim_btn);
		type(reset, R.id.user_pwd, "newpass2");
		click(reset, R.id.register_confrim_btn);
		starts(LoginActivity.class, reset);
		assertTrue(HttpDataUtil.getLoginRegister(app, phone, "newpass2", "", "", false).resultStatus);
	}

	/** Password login stores the token, the profile and the body data, and logs the chat in. */
	@Test
	public void logsInWithPassword() {
		String phone = account("BORN");
		// One weight record and one height record, which the login is expected to copy into the
		// local database.
		HttpDataUtil.uploadBodyData(app, "{\"type\":\"WEIGHT\",\"stage\":\"BORN\",\"data\":[{\"time\":\"2025-06-01\",\"data\":6.5}]}");
		HttpDataUtil.uploadBodyData(app, "{\"type\":\"HEIGHT\",\"stage\":\"BORN\",\"data\":[{\"time\":\"2025-06-01\",\"data\":61.0}]}");
		PreferUtil.saveString(app, "access_Token", "");
		// The wrong password shows a toast. The same screen is then used to retry with the right
		// one.
		LoginActivity login = logIn(phone, "wrong12", null);
		Host.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.login_item_login_pwd_et, "secret1");
		click(login, R.id.login_login_btn);
		starts(ActHome.class, login);
		assertFalse(PreferUtil.getString(app, "access_Token").isEmpty());
		assertEquals("小米", PreferUtil.getString(app, "nick_name"));
		// The stage date that account() set comes back as the saved baby status date.
		assertEquals("2025-05-01", PreferUtil.getString(app, "baby_status_date"));
		// The login also signs the chat SDK in, with the phone number as the user.
		assertEquals(phone, EMChatManager.getInstance().getCurrentUser());
		FinalDb db = FinalDb.create(app);
		// The records are checked only once both tables hold one row each.
		Host.until(() -> db.findAll(WeightDBBean.class).size() == 1 && db.findAll(HeightDBBean.class).size() == 1);
		assertEquals(6.5, db.findAll(WeightDBBean.class).get(0).weight, 0);
	}

	/** Logging out from the mine tab and from the personal-info screen clears the keys and leads to the login screen. */
	@Test
	public void logsOut() {
		loggedIn("BORN");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		click(mine, R.id.mine_my_logout_ok_layout);
		// Logging out from the mine tab opens the login screen with userJump 404, clears the token
		// and disconnects the chat.
		assertEquals(404, starts(LoginActivity.class, mine).getIntExtra("userJump", 0));
		assertEquals("", PreferUtil.getString(app, "access_Token"));
		assertFalse(EMChatManager.getInstance().isConnected());

		// Logs in again, because the first half cleared the keys.
		loggedIn("BORN");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		Host.until(() -> shown(info, R.id.user_logout_btn));
		click(info, R.id.user_logout_btn);
		// The info screen stays open and swaps its logout button for a login button.
		Host.until(() -> shown(info, R.id.user_login_btn));
		assertEquals("", PreferUtil.getString(app, "user_name"));
		click(info, R.id.user_login_btn);
		starts(LoginActivity.class, info);
	}

	/** The personal-info screen shows the profile; nickname, avatar and the real-name form reach the server. */
	@Test
	public void editsPersonalInfo() {
		String phone = loggedIn("BORN");
		ActivityController<UserInfoActivity> ctl = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = ctl.get();
		Host.until(() -> "小米".equals(text(info, R.id.user_info_nicknames)));
		// Joined into one string so that a failing assert shows all five fields at once.
		assertEquals("宝宝已出生 2025-05-01 男 " + phone + " 未认证", text(info, R.id.user_info_state) + " "
				+ text(info, R.id.user_info_baby_birthday) + " " + text(info, R.id.user_info_baby_gender) + " "
				+ text(info, R.id.user_info_phonenumber) + " " + text(info, R.id.user_info_baby_infor));

		click(info, R.id.user_info_nickname_layout);
		Activity nick = Host.next(info);
		type(nick, R.id.update_nick_name_et, "大米");
		click(nick, R.id.calendar_save_tv);
		Host.until(nick::isFinishing);
		assertEquals("大米", HttpDataUtil.getUserInfoData(app).resultData.nickName);

		// The avatar takes two answered results in order: the picked image's URI, then the cropped
		// bitmap under "data". The saved photo url then contains /img/head/.
		click(info, R.id.user_info_photo_layout);
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从图库中选择").performClick();
		answer(info, new Intent().setData(Uri.parse("content://media/1")));
		answer(info, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		Host.until(() -> PreferUtil.getString(app, "baby_photo_url").contains("/img/head/"));

		click(info, R.id.user_info_baby_infor_layout);
		Activity card = Host.next(info);
		type(card, R.id.information_name_et, "王小米");
		type(card, R.id.information_idcard_et, "43120219900101123x");
		// Each photo button starts a picker. The answer is a content URI registered with a few
		// bytes, so the screen can read it.
		for (int id : new int[] { R.id.information_face_iv, R.id.information_back_iv }) {
			click(card, id);
			Uri photo = Uri.parse("content://media/" + id);
			shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
			answer(card, new Intent().setData(photo));
		}
		click(card, R.id.information_submit_tv);
		starts(UserInfoActivity.class, card);
		assertTrue(card.isFinishing());
		// Pausing and resuming makes the info screen reload, after which the status reads 已认证.
		ctl.pause().resume();
		Host.until(() -> "已认证".equals(text(info, R.id.user_info_baby_infor)));
	}

	/** Add two addresses, edit one, set the default, delete one; in buying mode a tap chooses the address. */
	@Test
	public void managesAddresses() {
		loggedIn("BORN");
		ActivityController<AddressManagerActivity> ctl = Robolectric.buildActivity(AddressManagerActivity.class).setup();
		AddressManagerActivity manager = ctl.get();
		ListView list = manager.findViewById(R.id.address_manager_lv);
		for (String name : new String[] { "张三", "李四" }) {
				click(manager, R.id.add_address_btn);
			Activity form = Host.next(manager);
			type(form, R.id.ed_receive_userName, name);
			type(form, R.id.ed_receive_phone, "13812345678");
			type(form, R.id.ed_receive_postcode, "418000");
			type(form, R.id.ed_receive_streetAddress, "迎丰路");
			type(form, R.id.ed_receive_detailAddress, "12号");
			shadowOf(form).setCurrentFocus(form.findViewById(R.id.ed_receive_detailAddress)); // the field last typed in
			click(form, R.id.ed_address_city);
			// Presses 完成 in the latest popup, which the city field opened.
			byText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "完成").performClick();
			click(form, R.id.calendar_save_tv);
			Host.until(form::isFinishing);
			// Pausing and resuming reloads the manager's list after each save.
			ctl.pause().resume();
		}
		// The first address saved becomes the default, marked with *.
		Host.until(() -> rows(list).equals("张三*,李四"));
		row(list, 1, R.id.update_layout).performClick();
		Activity form = Host.next(manager);
		assertEquals("迎丰路 12号", text(form, R.id.ed_receive_streetAddress) + " " + text(form, R.id.ed_receive_detailAddress));
		type(form, R.id.ed_receive_userName, "李四四");
		click(form, R.id.calendar_save_tv);
		Host.until(form::isFinishing);
		ctl.pause().resume();
		Host.until(() -> rows(list).equals("张三*,李四四"));
		// Tapping the second row's checkbox asks for confirmation. OK moves the default to that
		// row.
		row(list, 1, R.id.item_address_manager_checkbox).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Host.until(() -> rows(list).equals("张三,李四四*"));

		// In buying mode, tapping a row finishes the screen and makes that address the default on
		// the server. The first manager's list then shows the move.
		AddressManagerActivity buying = Robolectric.buildActivity(AddressManagerActivity.class,
				new Intent(app, AddressManagerActivity.class).putExtra("isBuying", true)).setup().get();
		ListView choices = buying.findViewById(R.id.address_manager_lv);
		Host.until(() -> rows(choices).equals("张三,李四四*"));
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		assertTrue(buying.isFinishing());
		Host.until(() -> "张三".equals(HttpDataUtil.getDefaultAddress(app).resultData.nickName));
		Host.until(() -> rows(list).equals("张三*,李四四"));
		// After confirmation, deleting the row that is not the default leaves one address.
		row(list, 1, R.id.delete_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Host.until(() -> rows(list).equals("张三*"));
	}

	/** The login refuses a wrong phone or a short password, then goes to the tabs, back to its caller, or the profile setup. */
	@Test
	public void loginChecksAndNextScreen() {
		LoginActivity login = logIn("2380000000", "secret1", null);
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_item_user_name_et, "13800000000");
		type(login, R.id.login_item_login_pwd_et, "12345");
		click(login, R.id.login_login_btn);
		assertEquals("密码长度不应该少于6位！", ShadowToast.getTextOfLatestToast());
		// An unregistered number shows a dialog, and the login button is enabled again for another
		// try.
		LoginActivity unknown = logIn(Host.phone(), "secret1", null);
		Host.until(() -> Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该手机号尚未注册"));
		assertTrue(unknown.findViewById(R.id.login_login_btn).isEnabled());

		// With userJump 404 the login only finishes and starts no other screen.
		LoginActivity back = logIn(account("BORN"), "secret1", 404);
		Host.until(back::isFinishing);
		assertNull(shadowOf(back).getNextStartedActivity());

		PreferUtil.saveString(app, "app_status", "1");
		// An account with no stage goes to the profile setup, and the saved app_status is cleared.
		starts(IdentityActivity.class, logIn(account(null), "secret1", null));
		assertEquals("", PreferUtil.getString(app, "app_status"));
	}

	/** 已认证 needs the name, the number and both photos of the card. */
	@Test
	public void realNameNeedsBothPhotos() {
		loggedIn("BORN");
		// Only the face photo url is sent, without a back photo, so the status stays 未认证.
		HttpDataUtil.PostIdcard(app, "{\"idName\":\"王小米\",\"idCard\":\"431202199001011234\",\"idCardfaceUrl\":\"http://127.0.0.1/f.jpg\"}");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		Host.until(() -> "小米".equals(text(info, R.id.user_info_nicknames)));
		assertEquals("未认证", text(info, R.id.user_info_baby_infor));
	}

	// helpers

	/** A user made as the app makes one (code login, password, profile), logged in through the API. */
	private String account(String stage) {
		String phone = Host.login();
		// Sets the password the tests log in with. A null stage skips the profile, which leaves
		// the account without one.
		HttpDataUtil.getResetPwd(app, "secret1", "", true);
		if (stage != null)
			HttpDataUtil.updateUserInfo(app, null, "小米", "MALE", null, stage, "2025-05-01");
		return phone;
	}

	/** A user with the keys that a login stores. */
	private String loggedIn(String stage) {
		String phone = account(stage);
		// Saves a password key and then runs the app's own MyApp.Login.
		PreferUtil.saveString(app, "password", "x");
		MyApp.Login();
		return phone;
	}

	/** The register screen's first two pages: the phone, then the code the stand-in sent, typed into the four boxes. */
	private static void phoneAndCode(Activity reg, String phone) {
		type(reg, R.id.user_name, phone);
		((CheckBox) reg.findViewById(R.id.register_ck_one)).setChecked(true);
		click(reg, R.id.register_confrim_btn);
		Host.until(() -> shown(reg, R.id.include_register_code_itme));
		// Reads the code the test backend recorded for this phone. Appending one character at a
		// time lets each reach its own box, which the assert below reads back.
		String code = StubServer.lastCode(phone);
		for (char c : code.toCharArray())
			((TextView) reg.findViewById(R.id.user_verification_code)).append("" + c);
		assertEquals(code, text(reg, R.id.code_textview1) + text(reg, R.id.code_textview2) + text(reg, R.id.code_textview3)
				+ text(reg, R.id.code_textview4));
		click(reg, R.id.register_confrim_btn);
		Host.until(() -> shown(reg, R.id.include_register_pwd_itme));
	}

	private LoginActivity logIn(String phone, String password, Integer userJump) {
		Intent i = new Intent(app, LoginActivity.class);
		if (userJump != null)
			i.putExtra("userJump", userJump);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
		type(login, R.id.login_item_user_name_et, phone);
		type(login, R.id.login_item_login_pwd_et, password);
		click(login, R.id.login_login_btn);
		return login;
	}

	private static Intent starts(Class<?> cls, Activity from) {
		Intent next = started(from);
		// Compares the target class name carried by the started intent.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Answers the screen's latest request for a result (a picked photo, a crop) as the other app would. */
	private static void answer(Activity a, Intent result) {
		// receiveResult pairs the result with the latest started intent, so the request code the
		// screen used comes back to it.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, result);
	}

	private static void click(Activity a, int id) {
		// performClick returns false when no click listener ran, so a dead button fails here.
		assertTrue(a.findViewById(id).performClick());
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The rows as the list shows them: each name, with "*" on the default. */
	private static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		// Reads only the child views currently on screen, so the rows being checked must all be
		// visible.
		for (int i = 0; i < list.getChildCount(); i++)
			b.append(i > 0 ? "," : "").append(text(list.getChildAt(i), R.id.address_name))
					.append(((CompoundButton) list.getChildAt(i).findViewById(R.id.item_address_manager_checkbox)).isChecked() ? "*" : "");
		return b.toString();
	}

	private static View row(ListView list, int i, int id) {
		// i counts the list's child views on screen, not its adapter positions.
		return list.getChildAt(i).findViewById(id);
	}
}
