/*
 * Drives the course screens end to end under Robolectric with native graphics, starting from the
 * splash, following each started intent to the next screen, waiting for lists to fill and tapping
 * rows. The helpers read list sizes by view id, so a wait condition can be a plain count that is
 * zero while a screen is still inflating. open and follow check the target class of each hop
 * before building the activity with the intent that was actually sent. The expected ids, orders
 * and page sizes are the backend's seeded catalogue, for example hot order 102, 101, 107 against
 * newest order 101, 102, 107. Search history lives behind SearchRecordManager and is wiped before
 * every test.
 */
package com.daldador.rzf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldador.rzf.data.entity.CourseInfoBean;
import com.daldador.rzf.data.entity.OrderBean;
import com.daldador.rzf.data.entity.SearchResult;
import com.daldador.rzf.data.local.SearchRecordManager;
import com.daldador.rzf.data.local.model.SearchRecord;
import com.daldador.rzf.ui.activity.*;
import com.daldador.rzf.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static com.daldador.rzf.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Course lists, category, system, project, CPA and discounted screens, and search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoursesTest {

    @Before
    public void setUp() throws Exception {
        // Stored before any activity starts, so the splash sees it on its first run.
        SPUtils.put(RuntimeEnvironment.getApplication(), "dialogxyshow", "1");
        TestBackend.login("13800000801");
        SearchRecordManager.getInstance().deleteAllRecord();  // the DAO singleton outlives each test's app
    }

    /** From the launcher: the splash (agreement accepted before) routes to Main; Home fills. */
    private static MainActivity home() throws Exception {
        // setup() creates, starts and resumes the splash; its route starts later, so the started
        // intent is polled for rather than read once.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor("the route", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Main is built from the splash's own intent so any extras the splash set are kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Both the free course list and the category list must have rows before home() returns.
        waitFor("home lists", () -> count(main, R.id.rv_free_course) > 0 && count(main, R.id.rv_category) > 0);
        return main;
    }

    private static <T extends Activity> T open(Activity from, int clickId, Class<T> cls) {
        from.findViewById(clickId).performClick();
        return follow(from, cls);
    }

    /**
     * Takes the latest intent started by from, fails unless it targets cls, and builds that
     * activity with it; if nothing was started the intent is null and the call throws.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent extras) {
        // setClass changes the given intent in place and returns it, so callers pass just the
        // extras.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static int count(Object in, int id) {
        // Accepts an activity or a view; findViewById also matches the root itself, so a list can
        // be counted by its own id.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        RecyclerView rv = root.findViewById(id);
        // Zero when the list is not found or has no adapter yet, which keeps polling conditions
        // from throwing before the screen is ready.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lets pictures arrive, then saves the screen. */
    private static void shot(Activity a, String name) throws Exception {
        // A fixed 1.5 s delay passed as a waitFor condition, so the wait goes through the same
        // helper as every other wait.
        long end = System.currentTimeMillis() + 1500;
        waitFor("pictures", () -> System.currentTimeMillis() > end);
        TestBackend.screenshot(a, name);
    }

    private static void clickRow(RecyclerView rv, int position) throws Exception {
        // RecyclerView only makes holders for laid-out rows, so the row is scrolled into view and
        // waited for before it is clicked.
        rv.scrollToPosition(position);
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertOpensCourse(Activity from, String courseId) {
        // Reading the next started intent consumes it; the null check that follows proves the tap
        // started exactly one activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(courseId, next.getStringExtra("courseid"));
        assertNull("one tap, one lesson", shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        // Assumes the list's adapter is a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    private static List<String> courseIds(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        for (CourseInfoBean c : CoursesTest.<CourseInfoBean>data(rv)) {
            ids.add(c.getCourseid());
        }
        return ids;
    }

    /** The grid of the pager's shown page. */
    private static RecyclerView grid(AppCompatActivity a) {
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // The fragment for the current page is taken from the adapter and must already have a
        // view, or this throws.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void courseListTabsSwitchTheListAndACourseOpens() throws Exception {
        CourseListActivity list = open(home(), R.id.tv_free_more, CourseListActivity.class);
        // The grid is passed as the root and found by its own id, so its adapter is counted
        // directly.
        waitFor("hot free courses", () -> count(grid(list), R.id.mRecyclerView) == 3);
        assertEquals(Arrays.asList("102", "101", "107"), courseIds(grid(list)));  // most played first
        shot(list, "courses-course-list-free");
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.mTabLayout)).getChildAt(0)).getChildAt(1).performClick();
        // Both the page switch and the new page's three rows are required, so the old page's rows
        // cannot satisfy the wait.
        waitFor("newest tab", () -> ((ViewPager) list.findViewById(R.id.mViewPager)).getCurrentItem() == 1
                && count(grid(list), R.id.mRecyclerView) == 3);
        assertEquals(Arrays.asList("101", "102", "107"), courseIds(grid(list)));  // newest first
        // The third row in newest order is course 107.
        clickRow(grid(list), 2);
        assertOpensCourse(list, "107");
    }

    @Test
    public void courseListTypeTwoHidesTheTabsAndListsGiftCourses() throws Exception {
        CourseListActivity list = open(home(), R.id.tv_giftware_more, CourseListActivity.class);
        // The gift list has no tabs and a fixed title, with four courses on one page.
        assertEquals(View.GONE, list.findViewById(R.id.mTabLayout).getVisibility());
        assertEquals("精品课程", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor("gift courses", () -> count(grid(list), R.id.mRecyclerView) > 0);
        assertEquals(Arrays.asList("102", "103", "105", "108"), courseIds(grid(list)));
        shot(list, "courses-course-list-gift");
    }

    @Test
    public void allCoursesPageByTen() throws Exception {
        AllCourseListActivity all = open(home(), R.id.layout_all, AllCourseListActivity.class);
        waitFor("first page", () -> count(grid(all), R.id.mRecyclerView) == 10);
        shot(all, "courses-all-courses");
        ((SmartRefreshLayout) grid(all).getParent()).autoLoadMore();
        // Pages hold ten: twelve courses give 10 rows, then 12 after the second page, which adds
        // two.
        waitFor("second page", () -> count(grid(all), R.id.mRecyclerView) == 12);
        clickRow(grid(all), 11);
        // Row 11 is the twelfth course, the last one on page two, and must open its own id.
        assertOpensCourse(all, courseIds(grid(all)).get(11));
    }

    @Test
    public void categoryDetailSubTabsSwitchTheSections() throws Exception {
        MainActivity main = home();
        // The first home category opens its detail screen, whose content list mixes section
        // headings with courses.
        clickRow(main.findViewById(R.id.rv_category), 0);
        CategoryDetailActivity cat = follow(main, CategoryDetailActivity.class);
        waitFor("sections", () -> count(cat, R.id.rv_category_content) == 4);  // 利率, 101, 债券, 107
        assertEquals(2, count(cat, R.id.rv_category_tab));  // 宏观经济, 财务分析
        shot(cat, "courses-category-detail");
        // Tapping the second sub-tab replaces the sections with that tab's single course.
        clickRow(cat.findViewById(R.id.rv_category_tab), 1);
        waitFor("the other tab", () -> count(cat, R.id.rv_category_content) == 1);  // 102 alone, no heading
        clickRow(cat.findViewById(R.id.rv_category_content), 0);
        assertOpensCourse(cat, "102");
    }

    @Test
    public void systemDetailFromTheSystemsTabOpensCoursesAndTheBuyBar() throws Exception {
        MainActivity main = home();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        waitFor("systems tab", () -> main.getSupportFragmentManager().findFragmentByTag("system") != null);
        View systems = main.getSupportFragmentManager().findFragmentByTag("system").getView();
        waitFor("systems", () -> count(systems, R.id.mRecyclerView) > 0);
        clickRow(systems.findViewById(R.id.mRecyclerView), 0);
        SysDetailActivity sys = follow(main, SysDetailActivity.class);
        // The system must show two courses and two teachers before the detail is checked.
        waitFor("system detail", () -> count(sys, R.id.rv_course_list) == 2 && count(sys, R.id.rv_teacher_list) == 2);
        assertEquals("从利率到报表，打好金融基础。", ((TextView) sys.findViewById(R.id.tv_sdesc)).getText().toString());
        shot(sys, "courses-system-detail");
        clickRow(sys.findViewById(R.id.rv_course_list), 1);
        assertOpensCourse(sys, "102");
        sys.findViewById(R.id.btn_buy).performClick();  // shown: not bought
        Intent pay = shadowOf(sys).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The buy bar opens payment with a parcelable Order carrying this system's package id.
        assertEquals("3001", pay.getExtras().<OrderBean>getParcelable("Order").getPackageId());
    }

    @Test
    public void projectDetailListsSystemsAndPagesCourses() throws Exception {
        // nothing in the app starts it: started as its own startActivity does
        ProDetailActivity pro = start(ProDetailActivity.class, new Intent().putExtra("proid", "2").putExtra("name", "投资实战"));
        waitFor("project", () -> count(pro, R.id.mRlRecommend) == 6 && count(pro, R.id.mRlSystem) == 1);
        shot(pro, "courses-project-detail");
        SmartRefreshLayout refresh = pro.findViewById(R.id.mRefreshLayout);
        // autoLoadMore returns true while loading is possible and starts the next page, which
        // comes back empty.
        assertTrue(refresh.autoLoadMore());
        waitFor("the empty next page", () -> refresh.getState() == RefreshState.None);
        // After the empty page no more loading is possible, so the second call returns false and
        // the six rows stay.
        assertFalse(refresh.autoLoadMore());  // no more data
        assertEquals(6, count(pro, R.id.mRlRecommend));
        clickRow(pro.findViewById(R.id.mRlRecommend), 0);
        assertOpensCourse(pro, "103");
        clickRow(pro.findViewById(R.id.mRlSystem), 0);
        // The system row hands on its id as "sys_id"; the target screen's class is not checked
        // here.
        assertEquals("202", shadowOf(pro).getNextStartedActivity().getStringExtra("sys_id"));
    }

    @Test
    public void cpaListAndDetailOpenTheirCourses() throws Exception {
        MainActivity main = home();
        waitFor("the book grid", () -> count(main, R.id.rv_finance_book) == 2);
        // Only the certificate section is saved, not the whole home screen.
        TestBackend.screenshot(main.findViewById(R.id.layout_certificate_elt), "courses-home-books");
        FbListActivity fb = open(main, R.id.tv_book_more, FbListActivity.class);
        waitFor("cpa lists", () -> count(fb, R.id.mRecyclerView) == 2);
        // Each row of the outer list holds its own inner list; the first row's inner list is
        // counted and tapped.
        RecyclerView first = fb.<RecyclerView>findViewById(R.id.mRecyclerView).getChildAt(0).findViewById(R.id.mfb_list);
        assertEquals(2, count(first, R.id.mfb_list));
        shot(fb, "courses-cpa-lists");
        clickRow(first, 1);
        assertOpensCourse(fb, "103");
        // Back on Main, the first book opens the CPA detail for that book.
        clickRow(main.findViewById(R.id.rv_finance_book), 0);
        CpaDetailActivity cpa = follow(main, CpaDetailActivity.class);
        waitFor("cpa courses", () -> count(cpa, R.id.rv_course_list) == 2);
        assertEquals("CFA 一级精讲", ((TextView) cpa.findViewById(R.id.tv_title)).getText().toString());
        shot(cpa, "courses-cpa-detail");
        clickRow(cpa.findViewById(R.id.rv_course_list), 0);
        assertOpensCourse(cpa, "105");
    }

    @Test
    public void discountedListOpensACourse() throws Exception {
        ZkListActivity zk = open(home(), R.id.tv_zk_more, ZkListActivity.class);
        waitFor("discounted", () -> count(zk, R.id.mRecyclerView) == 3);
        shot(zk, "courses-discounted");
        clickRow(zk.findViewById(R.id.mRecyclerView), 2);
        assertOpensCourse(zk, "106");
    }

    /**
     * Returns s so a search can be chained onto open().
     */
    private static SearchActivity search(SearchActivity s, String keyword) {  // typed, then 搜索
        ((TextView) s.findViewById(R.id.et_keyword)).setText(keyword);
        s.findViewById(R.id.tv_search).performClick();
        return s;
    }

    private static List<SearchResult.CourselistBean> results(SearchActivity s) {
        return data(s.findViewById(R.id.mRecyclerView));
    }

    @Test
    public void searchShowsMatchesKeepsHistoryAcrossARestartAndClears() throws Exception {
        MainActivity main = home();
        SearchActivity s = open(main, R.id.et_keyword, SearchActivity.class);
        waitFor("hot keywords", () -> count(s, R.id.rvHotView) == 6);
        shot(s, "courses-search-hot");
        clickRow(s.findViewById(R.id.rvHotView), 1);  // 股票, not kept: only typed searches are
        waitFor("hot results", () -> results(s).size() == 1 && results(s).get(0).getCourseid().equals("103"));
        // A typed keyword, unlike a hot one, is recorded in history.
        search(s, "基金");
        waitFor("results", () -> results(s).size() == 1 && results(s).get(0).getCourseid().equals("104"));
        shot(s, "courses-search-results");
        clickRow(s.findViewById(R.id.mRecyclerView), 0);
        assertOpensCourse(s, "104");

        // A new search screen from Main must read the stored history, which holds only the typed
        // keyword.
        SearchActivity again = open(main, R.id.et_keyword, SearchActivity.class);
        waitFor("history", () -> count(again, R.id.rvHistoryView) == 1);
        assertEquals("基金", CoursesTest.<SearchRecord>data(again.findViewById(R.id.rvHistoryView)).get(0).getKeyword());
        shot(again, "courses-search-history");
        // Clearing empties the list, hides the history section and empties the stored records too.
        again.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, count(again, R.id.rvHistoryView));
        assertEquals(View.GONE, again.findViewById(R.id.layout_history).getVisibility());
        assertTrue(SearchRecordManager.getInstance().getDescRecordList().isEmpty());
    }

    @Test
    public void searchResultsPageByTen() throws Exception {
        // Every course matches, so results exceed one page: 10, then 12 after loading more.
        SearchActivity s = search(open(home(), R.id.et_keyword, SearchActivity.class), "案例");  // in every description
        waitFor("first page", () -> results(s).size() == 10);
        ((SmartRefreshLayout) s.findViewById(R.id.mRefreshLayout)).autoLoadMore();
        waitFor("second page", () -> results(s).size() == 12);
    }

    @Test
    public void historyIsNewestFirstMovesARepeatUpAndKeepsTen() {
        SearchRecordManager m = SearchRecordManager.getInstance();
        // Twelve keywords k0 to k11, each stamped one second later than the one before.
        for (int i = 0; i < 12; i++) {
            m.insertRecord(new SearchRecord("k" + i, String.format("2024-01-01 10:00:%02d", i)));
        }
        // Repeating k5 with a later time moves it to the top instead of adding a copy, leaving 12
        // distinct keywords.
        m.insertRecord(new SearchRecord("k5", "2024-01-01 10:01:00"));
        List<String> kept = new ArrayList<>();
        for (SearchRecord r : m.getDescRecordList()) {
            kept.add(r.getKeyword());
        }
        // Newest first and capped at ten: k5, then k11 down to k2 without k5, so k0 and k1 fall
        // off.
        assertEquals(Arrays.asList("k5", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), kept);
    }

    @Test
    public void failureRepliesAreShown() throws Exception {
        // Blank input is refused with a toast and sends no search.
        search(open(home(), R.id.et_keyword, SearchActivity.class), "  ");  // trimmed to empty: refused
        waitFor("refusal", () -> "请输入关键词".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown category name makes the detail screen show an error toast.
        start(CategoryDetailActivity.class, new Intent().putExtra("name", "不存在"));
        waitFor("unknown category", () -> "没有这个分类".equals(ShadowToast.getTextOfLatestToast()));
    }
}
