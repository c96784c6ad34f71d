/*
 * Exercises the market screens under Robolectric against an in-process backend. Tests seed goods,
 * collections and image files straight into the MarketEndpoints maps, drive the real list, details
 * and publish screens, then check both the views and what the server now holds. Replies arrive on
 * request threads, so every step that depends on the server goes through await, which pumps the
 * main looper until a condition holds. The session is the AppContext singleton, written directly
 * by login and logout. setUp logs in a fresh seller and then me, so me is the session user when
 * each test starts.
 */
package com.zensavan.wifi.view.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.model.WifiRecord;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.ApiError;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.server.MarketEndpoints;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.view.AutoListView;
import com.zensavan.wifi.view.firstinstall.FirstInstallActivity;
import com.zensavan.wifi.view.home.HomeActivity;
import com.zensavan.wifi.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    /**
     * The market view reads and writes this server's goods, collections and files. setUp clears
     * goods and collections before each test; files are left as they are.
     */
    private final BackendServer server = TestServer.get();
    private final MarketEndpoints market = MarketEndpoints.of(server);
    /**
     * The session belongs to this account at the start of each test; seller owns most listed
     * goods, so they show as someone else's.
     */
    private Account me;
    private Account seller;

    /** Runs the main looper until the condition holds (replies come from the request threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds with a 25 ms sleep gives a little over 10 seconds before the
        // AssertionError. The looper is idled before each check so callbacks posted by finished
        // requests run first, which means even a condition that already holds costs one idle.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Reuses the account for this phone or creates one with password "pw", then writes its id, the
     * phone and a newly issued token into AppContext; password is not set. The last account logged
     * in owns the session, which is why setUp logs in me after seller.
     */
    static Account login(BackendServer server, String phone) {
        Account account = server.accounts.byPhone(phone);
        if (account == null) {
            account = server.accounts.add(phone, "pw");
        }
        AppContext session = AppContext.getInstance();
        session.userId = account.id;
        session.phone = phone;
        session.token = server.accounts.issueToken(account);
        return account;
    }

    /**
     * Clears userId, token and password but keeps phone, so screens see a guest while the phone
     * field still holds the last number.
     */
    static void logout() {
        AppContext.getInstance().userId = null;
        AppContext.getInstance().token = null;
        AppContext.getInstance().password = null;
    }

    @Before
    public void setUp() {
        // Clearing goods first keeps indexes such as goods.get(5) and goods.get(0) pointing only
        // at this test's own entries.
        market.goods.clear();
        market.collections.clear();
        seller = login(server, Await.newPhone());
        me = login(server, Await.newPhone());
    }

    @After
    public void closeScreens() {
        AppLauncher.closeAll();
    }

    /**
     * Acts on the most recently shown AlertDialog; which is a DialogInterface.BUTTON_ constant.
     * With no dialog shown yet, getLatestAlertDialog gives null and the call throws.
     */
    private static void clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
    }

    /**
     * Idles first so a toast posted by a pending callback is shown before its text is read; the
     * result is whatever toast came last, possibly from an earlier step.
     */
    private static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void browseListPagesFiltersAndModes() throws Exception {
        // Twelve seller goods, all trade type 10 except the eleventh with 40, each priced 1250,
        // which a row shows as ￥12.5, so prices are kept in hundredths.
        for (int i = 1; i <= 12; i++) {
            market.add(seller.id, "商品" + i, i == 11 ? 40 : 10, 1250);
        }
        // me's own goods at trade type 20 and price 0, which its row shows with a text in place of
        // a price.
        market.add(me.id, "我的旧书", 20, 0);
        // goods holds 13 entries here; the collection step later expects this index-5 entry to be
        // 商品8, the only goods in me's collection.
        market.collections.put(me.id, new java.util.HashSet<Long>(java.util.Arrays.asList(market.goods.get(5).id)));
        MarketEndpoints.Goods far = market.add(seller.id, "远处的桌子", 10, 100);
        far.longitude = 0.01; // about 1.1 km from the phone's position (0, 0): only within 2000 m
        far.latitude = 0.0;
        // The app is launched as a guest; me is logged back in only once home is showing, before
        // the market tab sends its requests.
        logout();
        Activity activity = AppLauncher.launch();
        for (int i = 0; i < 20 && !(activity instanceof HomeActivity); i++) { // the start may outlast one quiet spell
            // The guide starts the app only from its last page, so the pager is moved to item 3
            // and the looper idled before start is clicked.
            if (activity instanceof FirstInstallActivity) {
                ((ViewPager) activity.findViewById(R.id.firstinstall_guide_views)).setCurrentItem(3);
                ShadowLooper.idleMainLooper();
                activity.findViewById(R.id.firstinstall_start).performClick();
            }
            activity = AppLauncher.follow();
        }
        login(server, me.phone);
        // The tab switch commits its fragment on the looper, so the idle must run before the
        // "market" fragment can be found by tag.
        activity.findViewById(R.id.bottom_tab_nav_history_btn).performClick();
        ShadowLooper.idleMainLooper();
        final MarketFragment fragment = (MarketFragment) ((HomeActivity) activity).getSupportFragmentManager().findFragmentByTag("market");
        // The first page holds 10 goods; the null check covers the time before the first reply.
        await(() -> fragment.goods != null && fragment.goods.size() == 10);
        AutoListView list = fragment.listView;
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("我的旧书", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("白送，交个朋友", ((TextView) row.findViewById(R.id.price)).getText().toString());
        row = list.getAdapter().getView(2, null, list);
        assertEquals("商品12", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("￥12.5", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("个人", ((TextView) row.findViewById(R.id.type)).getText().toString());

        // load more: the footer gives the last 3 and then says there are no more
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // The footer is the adapter's last position; clicking it requests the next page, and 10
        // plus the 3 remaining gives 13.
        await(() -> fragment.goods.size() == 13);
        assertEquals("没有更多了", list.getFooterText().toString());

        // distance filter
        activity.findViewById(R.id.category).performClick();
        ((ListView) fragment.popupWindow.getContentView()).performItemClick(null, 1, 1);
        assertEquals("2000米", fragment.categoryText.getText().toString());
        assertEquals(2, fragment.categoryId);
        // List entries are WifiRecord objects whose ssid carries the goods title; under the 2000 m
        // filter the far goods come first.
        await(() -> "远处的桌子".equals(((WifiRecord) fragment.goods.get(0)).ssid));

        // my goods, my collection
        activity.findViewById(R.id.sort).performClick();
        ((ListView) fragment.popupWindow.getContentView()).performItemClick(null, 1, 1);
        // Sort item 1 is my goods: only me's one entry returns, and the distance filter row is
        // hidden in that mode.
        await(() -> fragment.goods.size() == 1);
        assertEquals("我的旧书", ((WifiRecord) fragment.goods.get(0)).ssid);
        assertEquals(View.GONE, fragment.categoryLayout.getVisibility());
        activity.findViewById(R.id.sort).performClick();
        ((ListView) fragment.popupWindow.getContentView()).performItemClick(null, 2, 2);
        // Sort item 2 is my collection, which holds only the entry put there during seeding.
        await(() -> fragment.goods.size() == 1 && "商品8".equals(((WifiRecord) fragment.goods.get(0)).ssid));

        // a row opens its details
        list.performItemClick(null, 1, 1);
        // A row opened from the collection list passes pageStatus 3; showGoods below uses 1 and 2.
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowGoodsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("pageStatus", -1));

        // the action bar's publish button opens the form
        activity.findViewById(R.id.publishButton).performClick();
        assertEquals(PublishGoodsActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a guest is sent to login for my goods
        logout();
        // As a guest, picking my goods needs no server reply: the toast and LoginActivity follow
        // straight from the click, seen after one idle.
        activity.findViewById(R.id.sort).performClick();
        ((ListView) fragment.popupWindow.getContentView()).performItemClick(null, 1, 1);
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds ShowGoodsActivity with productId and pageStatus extras, runs create, start and
     * resume, and waits for its goods to load. These tests pass 1 for someone else's goods and 2
     * for the user's own.
     */
    private ShowGoodsActivity showGoods(long id, int pageStatus) throws Exception {
        Intent intent = new Intent().putExtra("productId", id).putExtra("pageStatus", pageStatus);
        final ShowGoodsActivity activity = Robolectric.buildActivity(ShowGoodsActivity.class, intent).setup().get();
        await(() -> activity.goods != null);
        return activity;
    }

    @Test
    public void viewGoodsDetailsAndPhotos() throws Exception {
        // Price 30000 shows as ￥300.0; the three image names come back in order in the full-screen
        // viewer's list.
        MarketEndpoints.Goods g = market.add(seller.id, "自行车", 10, 30000, "a.jpg", "b.jpg", "c.jpg");
        g.description = "九成新";
        ShowGoodsActivity activity = showGoods(g.id, 1);
        assertEquals("自行车", ((TextView) activity.findViewById(R.id.show_goods_title_text)).getText().toString());
        assertEquals("￥300.0", ((TextView) activity.findViewById(R.id.show_goods_price_text)).getText().toString());
        assertEquals("九成新", ((TextView) activity.findViewById(R.id.show_goods_detail_text)).getText().toString());
        assertEquals("个人", ((TextView) activity.findViewById(R.id.show_goods_category_text)).getText().toString());
        assertEquals("店主 13900000000", ((TextView) activity.findViewById(R.id.show_goods_contact_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_goods_uncollected_icon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.show_goods_button_delete).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.show_goods_carousel_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        activity.findViewById(R.id.show_goods_carousel_next).performClick();
        assertEquals(1, pager.getCurrentItem());

        // Tapping a carousel image opens the full-screen viewer with every image URL, each ending
        // in the market image path with the file name as query.
        activity.imageViews.get(0).performClick();
        Intent full = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(3, full.getStringArrayListExtra("imageUrlList").size());
        assertTrue(full.getStringArrayListExtra("imageUrlList").get(2).endsWith("/market/image?name=c.jpg"));
        ShowGoodsImageActivity images = Robolectric.buildActivity(ShowGoodsImageActivity.class, full).setup().get();
        assertEquals(3, ((ViewPager) images.findViewById(R.id.show_big_pic_pager)).getAdapter().getCount());
    }

    @Test
    public void collectAndUncollectAndGuestGoesToLogin() throws Exception {
        // Trade type 40 at price 0, which the details screen shows as a label instead of a price.
        final MarketEndpoints.Goods g = market.add(seller.id, "台灯", 40, 0, "lamp.jpg");
        ShowGoodsActivity activity = showGoods(g.id, 1);
        assertEquals("物品交换", ((TextView) activity.findViewById(R.id.show_goods_price_text)).getText().toString());
        final View collected = activity.findViewById(R.id.show_goods_collected_icon);
        // The primary button toggles collecting for a non-owner; each press waits for a server
        // reply, so the icon change is awaited before the toast is read.
        activity.findViewById(R.id.show_goods_button_primary).performClick();
        await(() -> collected.getVisibility() == View.VISIBLE);
        assertEquals("收藏成功", toast());
        // Collecting adds the id to me's server-side set; uncollecting leaves the set in the map
        // and only removes the id.
        assertTrue(market.collections.get(me.id).contains(g.id));
        activity.findViewById(R.id.show_goods_button_primary).performClick();
        await(() -> collected.getVisibility() == View.GONE);
        assertEquals("已取消收藏", toast());
        assertFalse(market.collections.get(me.id).contains(g.id));

        // After logout a fresh details screen is built; its primary button toasts and opens
        // LoginActivity without calling the server.
        logout();
        activity = showGoods(g.id, 1);
        activity.findViewById(R.id.show_goods_button_primary).performClick();
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownerDeletesAndEditsGoods() throws Exception {
        // Owned by me and opened with pageStatus 2, so the owner controls such as edit and delete
        // are shown.
        final MarketEndpoints.Goods old = market.add(me.id, "旧手机", 10, 50000, "phone.jpg");
        final ShowGoodsActivity activity = showGoods(old.id, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_goods_edit_icon).getVisibility());
        activity.findViewById(R.id.show_goods_button_delete).performClick();
        // Delete asks for confirmation; the request goes out only after the positive button, and
        // the screen then finishes with result code 883.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> activity.isFinishing());
        assertEquals(883, Shadows.shadowOf(activity).getResultCode());
        assertFalse(market.goods.contains(old));

        final MarketEndpoints.Goods g = market.add(me.id, "吉他", 10, 80000, "guitar.jpg");
        // A real 20 by 10 PNG is stored under the goods' image name so the edit form can download
        // and decode it; the width check below proves the drawable came from these bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        market.files.put("guitar.jpg", png.toByteArray());
        ShowGoodsActivity details = showGoods(g.id, 2);
        // For the owner the primary button opens the edit form, whose intent then builds
        // PublishGoodsActivity.
        details.findViewById(R.id.show_goods_button_primary).performClick();
        Intent edit = Shadows.shadowOf(details).getNextStartedActivity();
        final PublishGoodsActivity form = Robolectric.buildActivity(PublishGoodsActivity.class, edit).setup().get();
        final EditText title = (EditText) form.findViewById(R.id.goodsTitle);
        await(() -> "吉他".equals(title.getText().toString()));
        MyGridView grid = (MyGridView) form.findViewById(R.id.imageGrid);
        final ImageView saved = (ImageView) grid.getAdapter().getView(0, null, grid);
        await(() -> saved.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) saved.getDrawable()).getBitmap().getWidth() == 20);
        assertEquals("800.0", ((EditText) form.findViewById(R.id.priceEdit)).getText().toString());
        title.setText("电吉他");
        ((EditText) form.findViewById(R.id.priceEdit)).setText("750");
        // locationLayout is the form's submit view; it asks for confirmation, and a confirmed save
        // finishes the form with result code 881.
        form.findViewById(R.id.locationLayout).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> form.isFinishing());
        assertEquals(881, Shadows.shadowOf(form).getResultCode());
        assertEquals("电吉他", g.title);
        // The typed 750 is stored as 75000, in hundredths, and the existing image keeps its name
        // under the "model" key.
        assertEquals(75000, g.price);
        assertEquals("guitar.jpg", g.images.get(0).get("model"));
    }

    @Test
    public void publishChecksTheFormAndUploadsThePhoto() throws Exception {
        // Built without an intent, so the form is empty; its phone field is filled from the
        // session phone that login set.
        final PublishGoodsActivity form = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        assertEquals(me.phone, ((EditText) form.findViewById(R.id.phoneEdit)).getText().toString());
        View publish = form.findViewById(R.id.locationLayout);
        publish.performClick();
        // Checks run in a fixed order, image, then title, then trade condition, each stopping the
        // submit with its own toast.
        assertEquals("请至少添加一张图片", toast());

        // pick a photo through the grid's add cell
        File picked = new File(form.getFilesDir(), "desk.png");
        // An 8 by 8 PNG written into the app's files directory is the photo the picker hands back.
        FileOutputStream out = new FileOutputStream(picked);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MyGridView grid = (MyGridView) form.findViewById(R.id.imageGrid);
        // With no photos, grid item 0 is the add cell; it starts a picker for result, and
        // receiveResult delivers the file's Uri as the pick.
        grid.performItemClick(null, 0, 0);
        Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(2, grid.getAdapter().getCount());
        // Drawing the decor view runs a layout and draw pass over the form with the new photo in
        // place.
        AppLauncher.drawFrame(form.getWindow().getDecorView());

        publish.performClick();
        assertEquals("请填写标题", toast());
        ((EditText) form.findViewById(R.id.goodsTitle)).setText("书桌");
        publish.performClick();
        assertEquals("请选择交易条件", toast());
        // a non-sale pick, then the dialog again, confirmed without a pick: a sale again
        form.findViewById(R.id.priceLabel).performClick();
        // The trade type dialog's ListView; item 2 is clicked with its own row view and then
        // confirmed.
        ListView types = (ListView) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        form.findViewById(R.id.priceLabel).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) form.findViewById(R.id.priceEdit)).setText("19.999");
        // The price field cuts input to two decimals: 19.999 becomes 19.99, stored later as 1999.
        assertEquals("19.99", ((EditText) form.findViewById(R.id.priceEdit)).getText().toString());
        ((EditText) form.findViewById(R.id.contactNameEdit)).setText("李四");
        publish.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> form.isFinishing());
        assertEquals(881, Shadows.shadowOf(form).getResultCode());
        MarketEndpoints.Goods g = market.goods.get(0);
        assertEquals("书桌", g.title);
        assertEquals(me.id, g.ownerId);
        // Trade type 10 is the sale type that the second, pick-less confirm left in place.
        assertEquals(10, g.tradeType);
        assertEquals(1999, g.price);
        assertEquals("李四", g.contactName);
        assertEquals(1, g.images.size());
        // The one image entry names, under "model", a file that the upload put into the server's
        // files.
        assertTrue(market.files.containsKey((String) g.images.get(0).get("model")));
    }

    @Test
    public void publishFormOutlivesARotation() throws Exception {
        // setup creates, starts and resumes the form; recreate then destroys it and builds a new
        // instance from its saved state.
        ActivityController<PublishGoodsActivity> controller = Robolectric.buildActivity(PublishGoodsActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.goodsTitle)).setText("书桌");
        PublishGoodsActivity form = controller.recreate().get();
        assertEquals("书桌", ((EditText) form.findViewById(R.id.goodsTitle)).getText().toString());
        form.findViewById(R.id.locationLayout).performClick();
        // The rebuilt form still has no images, so the first validation fires.
        assertEquals("请至少添加一张图片", toast());
        controller.pause().stop().destroy();
    }

    @Test
    public void myGoodsShowAfterTheFirstListFailed() throws Exception {
        // A separate server lets /market/list fail on its own; the handler throws an ApiError
        // whose message the screen shows as a toast.
        BackendServer failing = BackendServer.start();
        try {
            failing.on("/market/list", call -> {
                throw new ApiError("服务器忙");
            });
            // login writes the session for an account on the failing server, and that account gets
            // one goods of its own.
            MarketEndpoints.of(failing).add(login(failing, Await.newPhone()).id, "我的旧书", 20, 0);
            MarketActivity activity = Robolectric.buildActivity(MarketActivity.class).setup().get();
            await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
            final MarketFragment fragment = (MarketFragment) activity.getSupportFragmentManager().findFragmentById(R.id.containerfragment);
            activity.findViewById(R.id.sort).performClick();
            ((ListView) fragment.popupWindow.getContentView()).performItemClick(null, 1, 1);
            // After the failed list, switching to my goods must still load; the adapter gives 3
            // rows, with the goods at position 1.
            await(() -> fragment.listView.getAdapter() != null && fragment.listView.getAdapter().getCount() == 3);
            View row = fragment.listView.getAdapter().getView(1, null, fragment.listView);
            assertEquals("我的旧书", ((TextView) row.findViewById(R.id.title)).getText().toString());
        } finally {
            // The failing server is stopped whether or not the assertions passed.
            failing.stop();
            TestServer.get();
        }
    }
}
