/*
 * Walks the purchase flows under Robolectric through real activities, each test with a newly
 * logged-in user: VIP packages, Hi coin balance and recharge, paying a system's order with coins,
 * the coin record and the order list. Alipay and WeChat attempts end cancelled or refused, and
 * server state is read back through VipPayModel calls resolved with blockingFirst. Where a test
 * needs coins, giveCoins writes the balance straight into the server object by reflection. The
 * test instance registers on the default EventBus in setUp and unregisters in tearDown, so events
 * collects only the pay and recharge events posted during that test.
 */
package com.daldador.rzf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldador.rzf.data.entity.HiPayRetrunBean;
import com.daldador.rzf.data.local.UserPrefManager;
import com.daldador.rzf.event.PaySuccedEvent;
import com.daldador.rzf.event.RechargeSucceedEvent;
import com.daldador.rzf.mvp.model.VipPayModel;
import com.daldador.rzf.ui.activity.HiRechargeActivity;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.MyHiMoneyActivity;
import com.daldador.rzf.ui.activity.MyVipActivity;
import com.daldador.rzf.ui.activity.OrderPayActivity;
import com.daldador.rzf.ui.activity.SysDetailActivity;
import com.daldador.rzf.ui.activity.VipPayActivity;
import com.daldador.rzf.utils.SPUtils;
import com.daldador.umeng.module.bean.WxPayState;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP, Hi coins, paying an order, coin record, my orders. Billing stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchasesTest {
    /**
     * Static, so it survives JUnit's new instance per test: the first setUp logs in 13800131300,
     * the next 13800131301, and so on.
     */
    private static int phone = 0;
    /**
     * Server-side id of this test's user; giveCoins uses it as the key into the server's user map.
     */
    private String user;
    /**
     * Filled by the two subscribers in posting order; tests assert on its size.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(PaySuccedEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(RechargeSucceedEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "dialogxyshow", "1");
        user = TestBackend.login("1380013" + String.format("%04d", 1300 + phone++)).getId();
        com.daldador.rzf.app.App.initFileDown(); // as the splash does before Main
        // Registered after login so only this test's events are collected; unregistering in
        // tearDown keeps a finished instance from receiving a later test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Test code alone: puts Hi coins on the stand-in's account, as a payment that went through would. */
    private void giveCoins(int coins) throws Exception {
        // Loads the server class by name and reads its static running instance; getDeclaredField
        // with setAccessible is needed because these fields are not public.
        Field running = Class.forName("stub.StubServer").getDeclaredField("running");
        running.setAccessible(true);
        Object store = running.get(null);
        Field users = store.getClass().getDeclaredField("users");
        users.setAccessible(true);
        // The users map is keyed by the id from login; an unknown id yields null and the next line
        // throws.
        Object u = ((Map<?, ?>) users.get(store)).get(user);
        Field c = u.getClass().getDeclaredField("coins");
        c.setAccessible(true);
        // Overwrites the balance rather than adding to it.
        c.setInt(u, coins);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent next) throws Exception {
        // The class comes from the intent's component name, so one helper opens whatever screen a
        // click started; the cast is unchecked.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    private static Activity mine() {
        // currTabIndex 3 starts Main directly on the Mine tab.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("currTabIndex", 3);
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    private static Activity fromMineGrid(int position) throws Exception {
        Activity main = mine();
        RecyclerView grid = main.findViewById(R.id.mine_function);
        // A child index, not an adapter position, is clicked, so the wait is for enough laid-out
        // children; the tests use 1 for the coin record and 6 for the orders.
        TestBackend.waitFor("the grid", () -> grid.getChildCount() > position);
        grid.getChildAt(position).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean notVip() {
        // Asks the server for the account synchronously; an isvip of "1" counts as not VIP, which
        // the unpaid tests expect true and the coin-payment test false.
        return "1".equals(new VipPayModel().getAccount().blockingFirst().getData().getIsvip());
    }

    private static Activity vipFromMine() throws Exception {
        Activity main = mine();
        main.findViewById(R.id.mine_recharge_button).performClick();
        Activity vip = open(shadowOf(main).getNextStartedActivity());
        // The first package's title showing marks that the packages have loaded.
        TestBackend.waitFor("the packages", () -> text(vip, R.id.my_hi_money_type_one_title).equals("月度会员"));
        return vip;
    }

    /** Opens the pay choice under the VIP screen and taps the way to pay (R.id.ali_pay or R.id.wx_pay). */
    private static void payBy(Activity vip, int way) throws Exception {
        vip.findViewById(R.id.submit_pay).performClick();
        // The pay choice is a PopupWindow, found as the latest one on the application's shadow.
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        TestBackend.screenshot(choice.getContentView().getRootView(), "purchase-pay-choice");
        choice.getContentView().findViewById(way).performClick();
    }

    /** A system's detail (as the Systems tab opens it) and its buy button, which opens the order's pay screen. */
    private static Activity buySystem201() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SysDetailActivity.class).putExtra("sys_id", "201");
        Activity sys = Robolectric.buildActivity(SysDetailActivity.class, i).setup().get();
        // A one-element array lets the lambda hand back the intent, since lambdas can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        TestBackend.waitFor("the system", () -> {
            // The buy click is repeated on each check until one starts an activity, so a click
            // made before the system loaded does not end the wait empty.
            sys.findViewById(R.id.btn_buy).performClick();
            return (next[0] = shadowOf(sys).getNextStartedActivity()) != null;
        });
        return open(next[0]);
    }

    /**
     * Accepts the latest AlertDialog through its positive button, as the order pay screen asks
     * before paying.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void vipPackagesFromMineAndAlipayEndsUnpaid() throws Exception {
        Activity vip = vipFromMine();
        // The third package's price, read once the packages have loaded.
        assertEquals("268.00", text(vip, R.id.my_hi_money_type_three_price));
        TestBackend.screenshot(vip, "purchase-vip");
        // Picking package one sets the submit label and the description below it.
        vip.findViewById(R.id.my_hi_money_type_one).performClick();
        assertEquals("立即开通", text(vip, R.id.submit_pay));
        assertEquals("全部VIP课程畅学30天", text(vip, R.id.less_tv));
        // back on the screen, the packages load again and the chosen one stays chosen
        TextView three = vip.findViewById(R.id.my_hi_money_type_three_price);
        // Blanking the price makes the reload visible: it reads 268.00 again only if the screen
        // fetched the packages anew on resume.
        three.setText("");
        // Pause and resume go through Instrumentation on the already running activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(vip);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(vip);
        TestBackend.waitFor("the packages again", () -> "268.00".equals(three.getText().toString()));
        assertEquals("全部VIP课程畅学30天", text(vip, R.id.less_tv));
        payBy(vip, R.id.ali_pay);
        // The Alipay attempt ends with a cancel toast; the screen stays open and the account stays
        // not VIP.
        TestBackend.waitFor("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertTrue(notVip());
    }

    @Test
    public void wechatPayGoesNowhereWithoutWechat() throws Exception {
        Activity vip = vipFromMine();
        payBy(vip, R.id.wx_pay);
        // Without WeChat installed the app only shows a toast.
        TestBackend.waitFor("WeChat", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // a success claimed by the WeChat entry is checked with the backend, which knows it unpaid
        EventBus.getDefault().post(new WxPayState("SUCCEED"));
        // The toast must carry the server's unpaid answer, and the VIP check below confirms
        // nothing changed.
        TestBackend.waitFor("the backend", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(notVip());
    }

    @Test
    public void aCoinPaymentThatWentThroughStoresVipAndTellsTheApp() throws Exception {
        MyVipActivity vip = (MyVipActivity) vipFromMine();
        giveCoins(300);
        // Package "3" is paid with coins straight through the model and awaited, so the server has
        // recorded it before the screen's callback runs.
        new VipPayModel().goHiPay("3", 0).blockingFirst();
        // The screen's callback receives a reply with hi_less 0, as after a payment that went
        // through.
        vip.goHiPay(new Gson().fromJson("{\"hi_less\":0}", HiPayRetrunBean.class));
        // Exactly one event must arrive; then both the local flag and the server report VIP.
        TestBackend.waitFor("the events", () -> events.size() == 1);
        assertTrue(UserPrefManager.isVip());
        assertFalse(notVip());
    }

    @Test
    public void coinBalanceRecordAndRechargePackages() throws Exception {
        giveCoins(25);
        Activity record = fromMineGrid(1);
        // The record screen must show the 25 coins put on the account.
        TestBackend.waitFor("the balance", () -> text(record, R.id.hibi_Tv).equals("Hi币金额为:25"));
        record.findViewById(R.id.charge_Tv).performClick();
        Activity money = open(shadowOf(record).getNextStartedActivity());
        assertEquals(MyHiMoneyActivity.class, money.getClass());
        RecyclerView grid = money.findViewById(R.id.pay_list);
        // The recharge screen lists five packages.
        TestBackend.waitFor("the packages", () -> grid.getChildCount() == 5);
        assertEquals("Hi币余额25", text(money, R.id.my_hi_money));
        TestBackend.screenshot(money, "purchase-my-coins");
        // Package at child 1 with Alipay; the attempt ends cancelled and the server balance is
        // still 25.
        grid.getChildAt(1).performClick();
        money.findViewById(R.id.my_hi_radio_ali).performClick();
        money.findViewById(R.id.sumbit_pay).performClick();
        TestBackend.waitFor("Alipay's answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("25", new VipPayModel().getMyHiBi().blockingFirst().getData().getNumber());
    }

    @Test
    public void orderPaidWithCoinsIsRefusedOnAShortBalance() throws Exception {
        giveCoins(50);
        Activity pay = buySystem201();
        assertEquals(OrderPayActivity.class, pay.getClass());
        // With 50 coins the payment is refused, while the next test's 200 coins go through, so
        // system 201 costs more than 50 and at most 200.
        TestBackend.waitFor("the balance", () -> text(pay, R.id.my_money).equals("余额: 50Hi币"));
        TestBackend.screenshot(pay, "purchase-order-pay");
        pay.findViewById(R.id.submit_pay).performClick();
        confirm();
        TestBackend.waitFor("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the pay screen opens the recharge screen by itself.
        Activity recharge = open(shadowOf(pay).getNextStartedActivity());
        assertEquals(HiRechargeActivity.class, recharge.getClass());
        TestBackend.waitFor("the packages", () -> ((RecyclerView) recharge.findViewById(R.id.pay_list)).getChildCount() == 5);
        TestBackend.screenshot(recharge, "purchase-recharge");
        // The balance is untouched and no pay event was posted.
        assertEquals("50", new VipPayModel().getMyHiBi().blockingFirst().getData().getNumber());
        assertTrue(events.isEmpty());
    }

    @Test
    public void orderPaidWithEnoughCoinsIsListedInMyOrders() throws Exception {
        // Before any purchase the orders screen shows its empty text inside the loading layout.
        Activity empty = fromMineGrid(6);
        TestBackend.waitFor("no orders", () -> shows(empty.findViewById(R.id.mLoadingLayout), "暂无订单"));
        giveCoins(200);
        Activity pay = buySystem201();
        TestBackend.waitFor("the balance", () -> text(pay, R.id.my_money).contains("200"));
        pay.findViewById(R.id.submit_pay).performClick();
        confirm();
        // The pay screen finishing marks success, and exactly one pay event must have been posted.
        TestBackend.waitFor("the payment", pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
        Activity orders = fromMineGrid(6);
        RecyclerView list = orders.findViewById(R.id.my_course_list);
        TestBackend.waitFor("the order", () -> list.getChildCount() == 1);
        TestBackend.screenshot(orders, "purchase-my-orders");
        list.getChildAt(0).performClick(); // the system bought opens again
        // The order row reopens the system detail with the same sys_id, 201.
        Intent system = shadowOf(orders).getNextStartedActivity();
        assertEquals(SysDetailActivity.class.getName(), system.getComponent().getClassName());
        assertEquals("201", system.getStringExtra("sys_id"));
        Activity record = fromMineGrid(1);
        // After the payment the coin record holds exactly one entry.
        TestBackend.waitFor("the record", () -> ((RecyclerView) record.findViewById(R.id.recycler_view)).getChildCount() == 1);
        TestBackend.screenshot(record, "purchase-coin-record");
    }

    /**
     * Depth-first search for a TextView with exactly this text that isShown, meaning it and all
     * its ancestors are visible.
     */
    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView) {
            return v.isShown() && text.contentEquals(((TextView) v).getText());
        }
        // The instanceof check in the loop condition makes any view that is neither TextView nor
        // ViewGroup return false without a cast.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rechargeSucceededTellsTheAppAndCloses() throws Exception {
        // A bare Activity serves only as the launcher for VipPayActivity's static starter.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VipPayActivity.startActivity(from, "1", "41800");
        Activity vipPay = open(shadowOf(from).getNextStartedActivity());
        // The new user has no coins, so the screen's balance check shows the toast asking to
        // recharge first.
        TestBackend.waitFor("the balance check", () -> "hi币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.screenshot(vipPay, "purchase-vip-pay");
        vipPay.findViewById(R.id.vip_recharge).performClick();
        HiRechargeActivity recharge = (HiRechargeActivity) open(shadowOf(vipPay).getNextStartedActivity());
        // The success callback is invoked directly with its success text, as a recharge that went
        // through would.
        recharge.callBackOrderNo("充值成功");
        TestBackend.waitFor("the event", () -> events.size() == 1);
        // One recharge event is posted and the recharge screen closes itself.
        assertTrue(recharge.isFinishing());
    }
}
