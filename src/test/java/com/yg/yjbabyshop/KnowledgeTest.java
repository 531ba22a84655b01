/*
 * Drives the questions-and-knowledge screens under Robolectric. Each test sets the baby's stage or
 * a logged-in user in SharedPreferences, then starts a screen. It clicks through to each next
 * activity with Host.next and waits with Host.until for server data to arrive before asserting on
 * what is displayed. The private helpers at the end do the shared work: baby, pref and login
 * prepare state, item, search and pull imitate user input, and shown, rows, loaded and find read
 * the screens back. setUp runs before every test, so each test starts logged out of the chat
 * service unless it calls login.
 */
package com.yg.yjbabyshop;

import static com.yg.yjbabyshop.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.interlocution.ChatActivity;
import com.yg.yjbabyshop.activity.interlocution.ContactListActivity;
import com.yg.yjbabyshop.activity.interlocution.EncyclopediaActivity;
import com.yg.yjbabyshop.activity.interlocution.EncyclopediaListActivity;
import com.yg.yjbabyshop.activity.interlocution.EncyclopediaNextListActivity;
import com.yg.yjbabyshop.activity.interlocution.HxFriendsActivity;
import com.yg.yjbabyshop.activity.interlocution.InterlocutionActivity;
import com.yg.yjbabyshop.activity.interlocution.MilestoneActivity;
import com.yg.yjbabyshop.activity.interlocution.PinnedSectionListActivity;
import com.yg.yjbabyshop.activity.interlocution.TabooActivity;
import com.yg.yjbabyshop.activity.interlocution.TabooArticleActivity;
import com.yg.yjbabyshop.activity.interlocution.TabooArticleDetailsActivity;
import com.yg.yjbabyshop.activity.interlocution.search.FoodSearchActivity;
import com.yg.yjbabyshop.bean.MyFavoriteAnswerBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.http.NetWorking;
import com.yg.yjbabyshop.utils.MD5;
import com.yg.yjbabyshop.utils.PreferUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The questions-and-knowledge jobs through their screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

	@Before
	public void setUp() {
		// Runs before anything else so the server answers the HTTP calls that login, baby-stage
		// screens and lists make.
		Host.backend();
		// Logging out and clearing MyApp.isHxLogin makes chat screens treat the user as not signed
		// in to chat; tests that need chat call login afterwards.
		EMChatManager.getInstance().logout();
		MyApp.isHxLogin = false;
		// commit writes synchronously, so the flag is already stored when the first activity of
		// the test reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("maskBackInterlocution", 0).edit()
				.putBoolean("interlocutionFirstStart", false).commit();
	}

	@Test
	@Config(qualifiers = "h240dp") // a screen shorter than the list
	public void encyclopediaTopicListsTheAxisAtTheBabysDayAndOpensAnArticle() {
		// Day 200 puts the axis row "第7个月 / 第200天" in the list; the assertion below checks that
		// row.
		baby(200);
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // the user taps, as on a phone
		InterlocutionActivity tab = start(InterlocutionActivity.class);
		// The encyclopedia entry on the questions tab starts EncyclopediaActivity, which Host.next
		// picks up from the tab.
		tab.findViewById(R.id.interlocution_baike_layout).performClick();
		EncyclopediaActivity encyclopedia = Host.next(tab);
		// app_status "1", set by baby, selects the parenting button; with "0" the pregnancy button
		// is checked instead.
		assertTrue(((RadioButton) encyclopedia.findViewById(R.id.encyclopedia_parenting_button)).isChecked());
		item(encyclopedia, R.id.encyclopedia_parenting_knowledge, 1);
		PinnedSectionListActivity topic = Host.next(encyclopedia);
		ListView list = topic.findViewById(R.id.pinnedSectionListView);
		// Waits for the first section header text from the server; before that the list holds no
		// rows to click.
		Host.until(() -> shown(list).contains("宝第"));
		assertTrue(shown(list).contains("宝第7个月\n第200天\n出牙期\n"));
		// The click passes a null view, so it relies on the list's listener reading only the
		// position.
		list.performItemClick(null, 6, 0);
		WebViewActivity article = Host.next(topic);
		assertEquals("出牙期", text(article, R.id.title_bar_name));
		// The article opens by its id on the knowledge page; loaded waits because the URL is set
		// only after an asynchronous step.
		assertTrue(loaded(article).endsWith("/page/knowledge.html?id=16"));
	}

	@Test
	public void storiesListTheServersTabsAndPages() {
		baby(60);
		EncyclopediaActivity encyclopedia = start(EncyclopediaActivity.class);
		// Position 5 in the parenting tools grid opens the stories list.
		item(encyclopedia, R.id.encyclopedia_parenting_tools, 5);
		EncyclopediaListActivity stories = Host.next(encyclopedia);
		ViewGroup tabs = stories.findViewById(R.id.encyclopedia_navigation_tab);
		// Tabs are added only once the server's categories arrive, so this waits for exactly two.
		Host.until(() -> tabs.getChildCount() == 2);
		assertEquals("睡前故事\n童话寓言\n", shown(tabs));
		PullToRefreshListView list = stories.findViewById(R.id.item_encyclopedia_list_listview);
		// The first page holds 20 stories; rows ignores the pull-to-refresh header and footer.
		Host.until(() -> rows(list) == 20);
		// A negative dy drags upward from near the end, which loads the next page and appends one
		// more story, making 21.
		pull(list, -600);
		Host.until(() -> rows(list) == 21);
		// Dragging down from the top reloads the first page, which replaces the rows rather than
		// adding to them, so the count returns to 20.
		pull(list, 600);
		Host.until(() -> rows(list) == 20);
		// Position 0 is the refresh header, so position 1 is the first story.
		list.getRefreshableView().performItemClick(null, 1, 0);
		WebViewActivity story = Host.next(stories);
		assertEquals("小熊过河", text(story, R.id.title_bar_name));
	}

	@Test
	public void milestonesShowATabPerCategoryWithItsItems() {
		baby(60);
		EncyclopediaActivity encyclopedia = start(EncyclopediaActivity.class);
		// Position 4 in the tools grid opens the milestone screen.
		item(encyclopedia, R.id.encyclopedia_parenting_tools, 4);
		MilestoneActivity milestones = Host.next(encyclopedia);
		ViewGroup tabs = milestones.findViewById(R.id.llayout_milestone_navigation_tab);
		// One tab per category sent by the server, four here.
		Host.until(() -> tabs.getChildCount() == 4);
		assertEquals("大运动\n精细动作\n语言\n社交适应\n", shown(tabs));
		View pager = milestones.findViewById(R.id.view_pager_milestone);
		// The pager starts on the first category, so its first items show before any tab is
		// clicked.
		Host.until(() -> shown(pager).startsWith("抬头\n2个月左右能短暂抬头\n独坐\n"));
		// Index 2 is the third tab; clicking it moves the pager to that category's items.
		tabs.getChildAt(2).performClick();
		Host.until(() -> shown(pager).contains("咿呀学语\n4个月左右会发出咿呀声\n叫爸爸妈妈\n"));
	}

	@Test
	public void foodsShowTheEatLevelOfTheStageAndTheSearchFindsThem() {
		baby(60);
		EncyclopediaActivity encyclopedia = start(EncyclopediaActivity.class);
		// Position 3 in the tools grid opens the food lists; position 2 in the can-eat grid opens
		// fruits.
		item(encyclopedia, R.id.encyclopedia_parenting_tools, 3);
		TabooActivity taboo = Host.next(encyclopedia);
		item(taboo, R.id.taboo_grid_can_eat, 2);
		TabooArticleActivity fruits = Host.next(taboo);
		PullToRefreshListView list = fruits.findViewById(R.id.taboo_article_listview);
		Host.until(() -> rows(list) == 3);
		// At day 60 the title carries the 哺乳期 stage; the last test shows that day 30 gives 坐月子.
		assertEquals("水果-哺乳期", text(fruits, R.id.title_bar_name));
		assertTrue(shown(list).contains("山楂\n酸甜开胃\n慎吃\n"));
		// With the header at position 0, position 2 is the second fruit row, 山楂.
		list.getRefreshableView().performItemClick(null, 2, 0);
		TabooArticleDetailsActivity hawthorn = Host.next(fruits);
		// The details screen lists each stage with its eat level and note, so the whole window's
		// text is read.
		assertTrue(shown(root(hawthorn)).contains("孕期\n不能吃\n可能引起子宫收缩。\n坐月子\n慎吃\n"));
		// The taboo screen is still alive, so its search button can start the search after the
		// detail screens were opened.
		taboo.findViewById(R.id.title_search_layout).performClick();
		FoodSearchActivity search = Host.next(taboo);
		search(search, "鱼");
		PullToRefreshListView found = search.findViewById(R.id.foods_listview);
		Host.until(() -> rows(found) == 1);
		assertTrue(shown(found).contains("鲈鱼\n优质蛋白\n能吃\n"));
	}

	@Test
	public void anArticleIsFavouritedOnTheServerAndShared() {
		// Favouriting needs a server token, so the user logs in before the article is built.
		login("13900000001");
		// status false tells the screen the article is not yet favourited, which the first icon
		// check depends on.
		WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, new Intent()
				.putExtra("titleName", "脐带护理").putExtra("desc", "保持脐部干燥").putExtra("answerId", 17).putExtra("type", "KNOWLEDGE")
				.putExtra("webPageUrl", NetWorking.HTTP_URL + NetWorking.HTTP_PORT + "/page/knowledge.html?id=17").putExtra("status", false))
				.setup().get();
		ImageView icon = article.findViewById(R.id.title_mine_right_collect_icon);
		// The drawable resource id shows which icon state the screen chose.
		assertEquals(R.drawable.yjbb_collect_icon_false, shadowOf(icon.getDrawable()).getCreatedFromResId());
		article.findViewById(R.id.title_mine_right_collect_layout).performClick();
		// The toast appears only after the server accepts the favourite, so the test waits for it
		// before checking the icon.
		Host.until(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.yjbb_collect_icon_true, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Reads back the first page of 20 favourites from the server to prove the favourite was
		// stored there, not only shown.
		MyFavoriteAnswerBean favourites = HttpDataUtil.getFavoriteAnswer(article, 20, 1);
		assertEquals(17, favourites.resultData.get(0).answerId);
		article.findViewById(R.id.title_mine_right_share_layout).performClick();
		// Share starts a chooser whose wrapped intent carries the title, description and page URL,
		// one per line.
		Intent chooser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("脐带护理\n保持脐部干燥\nhttp"));
		WebView web = article.findViewById(R.id.webview_content);
		// The web client is set asynchronously, so the test waits before calling it directly.
		Host.until(() -> shadowOf(web).getWebViewClient() != null);
		// A link to another host is handed to an outside activity through an intent carrying that
		// URL as its data.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html");
		assertEquals("http://elsewhere.example/page.html", shadowOf(article).getNextStartedActivity().getDataString());
	}

	@Test
	public void aConsultantIsAskedAndTheConversationShowsInTheTab() {
		login("13900000001");
		// The controller is kept so the activity can be paused and resumed later to reload the
		// conversation list.
		ActivityController<InterlocutionActivity> controller = Robolectric.buildActivity(InterlocutionActivity.class).setup();
		View conversations = controller.get().findViewById(R.id.interlocution_conversation_fragment);
		// Guests and users alike see the consultant row once the server list arrives.
		Host.until(() -> shown(conversations).startsWith("王医生  在线\n"));
		((AdapterView<?>) find(conversations, ListView.class)).performItemClick(null, 0, 0);
		ChatActivity chat = Host.next(controller.get());
		assertEquals("王医生", text(chat, R.id.title_bar_name));
		// find returns the first EditText and the first Button in depth-first order, which here
		// are the message box and send button.
		find(root(chat), EditText.class).setText("宝宝发烧了");
		find(root(chat), Button.class).performClick();
		// The sent message appears in the chat with a full-width colon before it.
		Host.until(() -> shown(root(chat)).contains("：宝宝发烧了\n"));
		// Pausing and resuming the tab makes the conversation fragment reload, which picks up the
		// new conversation.
		controller.pause().resume();
		Host.until(() -> Host.texts(conversations, true).contains("doctor_wang\n宝宝发烧了|"));
		// After the reload the container still holds exactly one child.
		assertEquals(1, ((ViewGroup) conversations).getChildCount());
	}

	@Test
	public void contactsListMerchantsAndFriendsAndAFriendIsAdded() {
		login("13900000001");
		InterlocutionActivity tab = start(InterlocutionActivity.class);
		// Built from the recorded intent so ContactListActivity receives whatever extras the tab
		// put in it.
		tab.findViewById(R.id.title_mine_right_install).performClick();
		ActivityController<ContactListActivity> contacts = Robolectric.buildActivity(ContactListActivity.class,
				shadowOf(tab).getNextStartedActivity()).setup();
		View list = contacts.get().findViewById(R.id.container);
		// Merchants show with their title under the name once the server list arrives.
		Host.until(() -> shown(list).contains("王医生\n儿科主治医师"));
		contacts.get().findViewById(R.id.title_mine_right_search).performClick();
		HxFriendsActivity friends = Host.next(contacts.get());
		search(friends, "乐乐");
		// A match shows name, phone and an add button.
		Host.until(() -> shown(root(friends)).contains("乐乐爸爸\n13900000002\n添加\n"));
		friends.findViewById(R.id.add_friends_btn).performClick();
		// Adding a friend finishes the search screen; the success toast is checked only after
		// that.
		Host.until(friends::isFinishing);
		assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
		// The resume reloads the contacts so the new friend is listed.
		contacts.pause().resume();
		Host.until(() -> shown(list).contains("乐乐爸爸\n"));
		assertEquals(1, ((ViewGroup) list).getChildCount());
	}

	@Test
	public void searchesRefuseAnEmptyKeywordAndOneself() {
		login("13900000001");
		FoodSearchActivity food = start(FoodSearchActivity.class);
		// An empty keyword is refused before any request, so the toast is checked at once without
		// waiting.
		search(food, "");
		assertEquals("请输入关键字进行搜索!", ShadowToast.getTextOfLatestToast());
		HxFriendsActivity friends = start(HxFriendsActivity.class);
		search(friends, "");
		assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());
		// Searching for the logged-in user's own number is refused locally, and the result list
		// stays empty.
		search(friends, "13900000001");
		assertEquals("不能搜索自己!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) friends.findViewById(R.id.hxfriends_listview)).getCount());
	}

	@Test
	public void favouritesAndConsultantsAskAGuestToLogIn() {
		// No login has happened, so the screen has no token and favouriting must send the user to
		// log in.
		WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("titleName", "脐带护理")
				.putExtra("answerId", 17).putExtra("type", "KNOWLEDGE").putExtra("webPageUrl", NetWorking.HTTP_URL + NetWorking.HTTP_PORT + "/page/knowledge.html?id=17"))
				.setup().get();
		article.findViewById(R.id.title_mine_right_collect_layout).performClick();
		assertEquals("还未登陆，请登录!", ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(article).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// userJump 404 is the value the web screen passes to LoginActivity here.
		assertEquals(404, login.getIntExtra("userJump", 0));
		InterlocutionActivity tab = start(InterlocutionActivity.class);
		View conversations = tab.findViewById(R.id.interlocution_conversation_fragment);
		// A guest still gets the consultant list, but tapping a row below goes to login instead of
		// chat.
		Host.until(() -> shown(conversations).startsWith("王医生"));
		((AdapterView<?>) find(conversations, ListView.class)).performItemClick(null, 0, 0);
		assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		// The first Button under the conversation fragment opens the hot replies page.
		find(conversations, Button.class).performClick();
		WebViewActivity hot = Host.next(tab);
		assertEquals("热点回复", text(hot, R.id.title_bar_name));
		assertTrue(loaded(hot).endsWith("/page/reply.html?id=9"));
		// The favourite-answers list checks for a token when it loads, and its toast arrives after
		// that load, hence the wait.
		Robolectric.buildActivity(EncyclopediaNextListActivity.class, new Intent().putExtra("serverPageUrl", NetWorking.SUNBABY_MINE_COSTOM_FAVORITE_ANSWER)).setup();
		Host.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pregnancyVideosOpenTheirPageByVideoId() {
		// app_status "0" selects the pregnancy side, so the pregnancy tools grid is the one used.
		pref("app_status", "0");
		EncyclopediaActivity encyclopedia = start(EncyclopediaActivity.class);
		item(encyclopedia, R.id.encyclopedia_pregnancy_tools, 4);
		EncyclopediaListActivity videos = Host.next(encyclopedia);
		ViewGroup tabs = videos.findViewById(R.id.encyclopedia_navigation_tab);
		Host.until(() -> tabs.getChildCount() == 2);
		assertEquals("孕期瑜伽\n分娩准备\n", shown(tabs));
		PullToRefreshListView list = videos.findViewById(R.id.item_encyclopedia_list_listview);
		Host.until(() -> shown(list).contains("孕期瑜伽入门\n缓解腰背酸痛\n孕晚期呼吸练习\n"));
		// Position 1 is the first video after the refresh header.
		list.getRefreshableView().performItemClick(null, 1, 0);
		WebViewActivity video = Host.next(videos);
		assertEquals("孕期瑜伽入门", text(video, R.id.title_bar_name));
		// Videos open by videoId instead of by the knowledge id.
		assertTrue(loaded(video).endsWith("/page/video.html?videoId=4"));
	}

	@Test
	public void foodsFollowTheStageWithinTheFirstMonthAndInPregnancy() {
		// 30 days old falls in the first-month stage, whose fruit list title ends in 坐月子.
		baby(30);
		// Built directly with isBaby and category so the title shows the stage chosen from
		// baby_status_date alone.
		TabooArticleActivity baby = Robolectric.buildActivity(TabooArticleActivity.class, new Intent().putExtra("isBaby", true).putExtra("category", "水果"))
				.setup().get();
		Host.until(() -> rows(baby.findViewById(R.id.taboo_article_listview)) == 3);
		assertEquals("水果-坐月子", text(baby, R.id.title_bar_name));
		// Switching app_status to "0" on the same preferences moves the food lists to the
		// pregnancy stage.
		pref("app_status", "0");
		EncyclopediaActivity encyclopedia = start(EncyclopediaActivity.class);
		assertTrue(((RadioButton) encyclopedia.findViewById(R.id.encyclopedia_pregnancy_button)).isChecked());
		item(encyclopedia, R.id.encyclopedia_pregnancy_tools, 3);
		TabooActivity taboo = Host.next(encyclopedia);
		item(taboo, R.id.taboo_grid_can_eat, 2);
		TabooArticleActivity mother = Host.next(taboo);
		PullToRefreshListView list = mother.findViewById(R.id.taboo_article_listview);
		Host.until(() -> rows(list) == 3);
		assertEquals("水果-孕期", text(mother, R.id.title_bar_name));
		// The same fruit carries a different eat level in pregnancy than in the 60-day list.
		assertTrue(shown(list).contains("山楂\n酸甜开胃\n不能吃\n"));
	}

	/**
	 * setup takes the activity through create, start and resume, and makes it visible, before
	 * returning it.
	 */
	private static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/**
	 * Marks the app as past birth and records the birth date as this many days before today.
	 */
	private static void baby(int days) {
		pref("app_status", "1");
		// The L suffix makes the product a long: 200 days is 17,280,000,000 ms, and any day count
		// above 24 would overflow an int. The date is formatted in the default time zone.
		pref("baby_status_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L)));
	}

	/** Logs in through the stand-in as the login screen does, keeping what it keeps. */
	private static void login(String phone) {
		// Registers or logs in through the server with the fixed password and stores the returned
		// token where the app's requests read it.
		pref("access_Token", HttpDataUtil.getLoginRegister(RuntimeEnvironment.getApplication(), phone, "123456", "", "", false).resultData.accessToken);
		pref("user_name", phone);
		pref("password", MD5.getMD5("123456"));
	}

	private static void pref(String key, String value) {
		PreferUtil.saveString(RuntimeEnvironment.getApplication(), key, value);
	}

	/**
	 * Clicks an item of a grid or list by position with a null view and id 0.
	 */
	private static void item(Activity a, int grid, int position) {
		((AdapterView<?>) a.findViewById(grid)).performItemClick(null, position, 0);
	}

	/** Types the keyword into the screen's search box, as the user taps it, and taps 搜索. */
	private static void search(Activity a, String keyword) {
		EditText box = a.findViewById(R.id.search_content);
		// Focusing the box and marking it as the activity's current focus means code that reads
		// the current focus finds the box.
		box.requestFocus();
		shadowOf(a).setCurrentFocus(box);
		box.setText(keyword);
		a.findViewById(R.id.search_tv).performClick();
	}

	/** Drags the list by dy pixels: down from its top reloads, up at its end loads the next page. */
	private static void pull(PullToRefreshListView v, int dy) {
		// An upward drag starts near the end so the list is at its bottom; a downward drag starts
		// at the top. The wait lets the selection settle before the touches begin.
		ListView list = v.getRefreshableView();
		list.setSelection(dy < 0 ? list.getCount() - 2 : 0);
		Host.until(() -> !list.isLayoutRequested());
		// Twelve events share one down time: DOWN at mid-height, ten MOVEs stepping a tenth of dy
		// each, then UP at the full offset. For dy -600 and height 400, y runs 200, 140, 80 …
		// -400, with UP at -400.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 11; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
					100, v.getHeight() / 2 + dy * Math.min(i, 10) / 10, 0));
	}

	/** The rows the list holds, without the pull-to-refresh header and footer. */
	private static int rows(PullToRefreshListView v) {
		// The list wraps its adapter in a HeaderViewListAdapter, so the inner adapter's count is
		// the data rows alone.
		return ((HeaderViewListAdapter) v.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
	}

	/** The page the web screen loads once the server answered its status check. */
	private static String loaded(Activity a) {
		WebView web = a.findViewById(R.id.webview_content);
		// Waits only for the first URL to be loaded; a later load would not be waited for.
		Host.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The first view of the class under the view, depth first. */
	private static <T extends View> T find(View v, Class<T> cls) {
		// Preorder search: the view itself is tried before its children. The result is null when
		// nothing matches.
		if (cls.isInstance(v))
			return cls.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), cls);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The texts of the shown text views under the view, one per line. */
	private static String shown(View v) {
		// Invisible or gone views contribute nothing, and neither does any view under them.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		// Buttons, radio buttons and edit texts are TextViews too, so their text counts; empty
		// text adds no line.
		if (v instanceof TextView)
			return ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + "\n" : "";
		StringBuilder b = new StringBuilder();
		// Children are visited in order, so two tab labels give "睡前故事\n童话寓言\n".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			b.append(shown(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
