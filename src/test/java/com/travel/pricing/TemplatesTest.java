/*
 * Exercises the pricing-template screens against the Backend test server: the paged list and its
 * long-press menu, the editor for new and existing templates, and the details screen that shows
 * the default template. Each test seeds templates with Backend.addTemplate using LADDERS and opens
 * a screen with Robolectric. It then waits on a list adapter or a toast and checks
 * Backend.template or the server's request log for what was saved or refused. The editor is driven
 * through Ui's wheel and time pickers, and repeated taps use Ui.tapAgain to get past the click
 * interval.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pricing.template.PriceLadder;
import app.pricing.template.PriceRuleDetail;
import app.trip.adapter.TemplateAdapter;
import app.trip.pricing.common.ItemAdapter;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.widget.view.SubmitButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.travel.pricing.http.api.TemplateDefaultApi;
import com.travel.pricing.http.api.TemplateInfoApi;
import com.travel.pricing.http.model.HttpData;
import com.travel.pricing.ui.activity.TemplateActivity;
import com.travel.pricing.ui.activity.TemplateDetailsActivity;
import com.travel.pricing.ui.activity.TemplateEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Two ladder stages: beyond 5 at 3 yuan per 1 unit, and beyond 20 at 5 yuan per 2 units. The
     * editor shows the unit as km for type 0 and as minutes for type 1.
     */
    private static final String LADDERS = "[{\"ladder\":5,\"distance\":1,\"money\":3},{\"ladder\":20,\"distance\":2,\"money\":5}]";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.login(null, "13800001111");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Every list in these screens uses an ItemAdapter, whose count and last-page flag the tests
     * poll.
     */
    private static ItemAdapter<?> adapter(RecyclerView list) {
        return (ItemAdapter<?>) list.getAdapter();
    }

    /**
     * The intent carries either templateType for a new template or templateCode for an existing
     * one.
     */
    private static TemplateEditActivity editor(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), TemplateEditActivity.class);
        return Robolectric.buildActivity(TemplateEditActivity.class, intent).setup().get();
    }

    @Test
    public void listLoadsPageByPageAndRefreshesFromTheFirst() {
        // Twelve templates: a full first page of 10 plus 2 on the second page.
        for (int i = 1; i <= 12; i++) {
            Backend.addTemplate("模板" + i, 0, LADDERS);
        }
        ActivityController<TemplateActivity> screen = Robolectric.buildActivity(TemplateActivity.class).setup();
        TemplateActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rv_template_list);
        SmartRefreshLayout refresh = activity.findViewById(R.id.rl_template_refresh);
        // Opening loads page 1 twice (initData and onResume); the pull comes after both answers.
        backend.awaitAnswered("GET app/priceTemplate/list", 2);
        // After two loads of page 1 the count is still 10, so the second load replaced the rows
        // rather than appending to them.
        assertEquals(10, adapter(list).getCount());
        assertEquals("模板1", ((TextView) Ui.row(list, 0).findViewById(R.id.tv_template_name)).getText().toString());
        assertEquals("里程计费", ((TextView) Ui.row(list, 0).findViewById(R.id.tv_template_type)).getText().toString());

        // Pulling up loads page 2, which adds the last 2 rows and marks the list as on its last
        // page.
        Ui.pull(refresh, false);
        Backend.await(() -> adapter(list).getCount() == 12);
        assertTrue(adapter(list).isLastPage());

        // Pulling down goes back to page 1 alone and drops the second page.
        Ui.pull(refresh, true);
        Backend.await(() -> adapter(list).getCount() == 10 && !refresh.isRefreshing());
        Ui.pull(refresh, false);
        Backend.await(() -> adapter(list).getCount() == 12);
        // Resuming also reloads page 1, so the count falls back to 10 and paging starts over.
        screen.pause().resume();
        Backend.await(() -> adapter(list).getCount() == 10);
        Ui.pull(refresh, false);
        Backend.await(() -> adapter(list).getCount() == 12);
    }

    @Test
    public void longPressMenuEditsSetsDefaultDeletesAndTitleAddsByType() {
        // Type 0 is shown as distance pricing and type 1 as time pricing.
        long first = Backend.addTemplate("早班", 0, LADDERS);
        long second = Backend.addTemplate("夜班", 1, LADDERS);
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_template_list);
        Backend.await(() -> adapter(list).getCount() == 2);
        TemplateAdapter templates = (TemplateAdapter) list.getAdapter();
        // The template added first starts at the top of the list.
        assertEquals(first, (long) templates.getItem(0).getId());

        // Long-press menu choices: 0 edits, 1 sets the default, 2 deletes.
        Ui.row(list, 1).performLongClick();
        Ui.choose(1);
        // Setting the second template as default moves it to the top with the default flag and
        // clears the flag on the first.
        Backend.await(() -> adapter(list).getCount() == 2 && templates.getItem(0).getId() == second);
        assertTrue(templates.getItem(0).getBoolDefault());
        assertFalse(templates.getItem(1).getBoolDefault());

        Ui.row(list, 0).performLongClick();
        Ui.choose(0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Edit passes the template id as templateCode.
        assertEquals(second, edit.getLongExtra("templateCode", 0));

        Ui.row(list, 0).performLongClick();
        Ui.choose(2);
        // Delete asks for confirmation first; afterwards only the first template remains, and the
        // server no longer has the second.
        Ui.tapInDialog(R.id.tv_message_confirm);
        Backend.await(() -> adapter(list).getCount() == 1 && templates.getItem(0).getId() == first);
        assertNull(Backend.template(second));

        // The title's right action offers the template types; choice 1 starts a new time-priced
        // template.
        activity.onRightClick(null);
        Ui.choose(1);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateEditActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("templateType", -1));
    }

    @Test
    public void newTemplateStartsFromDefaultsIsEditedAndSaved() {
        TemplateEditActivity activity = editor(new Intent().putExtra("templateType", 0));
        RecyclerView starts = activity.findViewById(R.id.rv_template_start_list);
        RecyclerView ladders = activity.findViewById(R.id.rv_template_distance_list);
        // A new template begins with one start slot at 18 yuan for 5 km from 00:00, and one ladder
        // beyond 5 km at 3 yuan per 1 km.
        assertEquals("18元（5公里）", text(Ui.row(starts, 0), R.id.start_price));
        assertEquals("00:00", text(Ui.row(starts, 0), R.id.start_time));
        assertEquals("行程超过5公里", text(Ui.row(ladders, 0), R.id.trip_distance));
        assertEquals("3元/1公里", text(Ui.row(ladders, 0), R.id.trip_price));

        activity.findViewById(R.id.template_wait_fee).performClick();
        // Wheel indices 2 and 5 give 2.5 yuan per minute.
        Ui.pick(2, 5);
        assertEquals("2.5元/分钟", text(activity.getWindow().getDecorView(), R.id.template_wait_fee));
        activity.findViewById(R.id.template_wait_free).performClick();
        Ui.pick(15);
        assertEquals("免费等待15分钟", text(activity.getWindow().getDecorView(), R.id.template_wait_free));

        Ui.row(starts, 0).findViewById(R.id.start_time).performClick();
        Ui.setTime(8, 5);
        Ui.row(starts, 0).findViewById(R.id.end_time).performClick();
        Ui.setTime(22, 30);
        Ui.row(starts, 0).findViewById(R.id.start_price).performClick();
        // Start-price wheels 20, 5 and 6 give 20.5 yuan for 6 km.
        Ui.pick(20, 5, 6);
        assertEquals("20.5元（6公里）", text(Ui.row(starts, 0), R.id.start_price));
        Ui.row(ladders, 0).findViewById(R.id.trip_distance).performClick();
        // The first ladder now starts at 8 km; the next pick sets it to 2.0 yuan per 1 km.
        Ui.pick(8);
        Ui.row(ladders, 0).findViewById(R.id.trip_price).performClick();
        Ui.pick(2, 0, 1);

        // The first tap adds a second stage with no wait. Three more taps, each a second apart,
        // try to reach five stages, and the cap of four refuses the last of them with a toast.
        activity.findViewById(R.id.template_distance_add).performClick();
        for (int i = 0; i < 3; i++) {
            Ui.tapAgain(activity.findViewById(R.id.template_distance_add));
        }
        assertEquals(4, adapter(ladders).getCount());
        assertEquals("最多添加4组行程阶段", ShadowToast.getTextOfLatestToast());
        // Deleting from the end four times leaves one row, so one of the four deletes removed
        // nothing.
        for (int i = 0; i < 4; i++) {
            Ui.row(ladders, adapter(ladders).getCount() - 1).findViewById(R.id.icon_template_de).performClick();
        }
        assertEquals(1, adapter(ladders).getCount());

        SubmitButton save = activity.findViewById(R.id.btn_template_save);
        // Saving without a name is refused with a toast, and the button stays disabled.
        save.performClick();
        assertEquals("请填写模板名称", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isEnabled());
        // Runs 2 s of main-looper time before the retry; the other refusal test uses save.reset()
        // on the same button instead.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        ((EditText) activity.findViewById(R.id.template_name)).setText("白班");
        Ui.tapAgain(save);
        Backend.await(activity::isFinishing);
        TemplateInfoApi.Bean saved = Backend.template(latestTemplateId());
        PriceRuleDetail slot = saved.getTemplateDetails().get(0);
        assertEquals("08:05:00", slot.getStartTime());
        // The end time is saved at second 59 of its minute, while the start time is saved at
        // second 00.
        assertEquals("22:30:59", slot.getEndTime());
        assertEquals(15, (int) saved.getFreeWaitMinute());
        assertEquals("2.5", saved.getWaitPerMoney().toPlainString());
        // The price rule is stored as a JSON string of ladders and is parsed back here.
        List<PriceLadder> rule = GsonFactory.getSingletonGson().fromJson(slot.getPriceRule(), new TypeToken<List<PriceLadder>>() {}.getType());
        assertEquals(8, rule.get(0).getLadder().intValue());
        assertEquals("2.0", rule.get(0).getMoney().toPlainString());
    }

    /**
     * Reads the id from the first row of a fresh list screen; in its test only one template
     * exists, so that row is the one just saved.
     */
    private long latestTemplateId() {
        TemplateActivity list = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_template_list);
        Backend.await(() -> adapter(rows).getCount() > 0);
        return ((TemplateAdapter) rows.getAdapter()).getItem(0).getId();
    }

    @Test
    public void saveRefusesInconsistentSlotsAndLaddersWithoutSending() {
        TemplateEditActivity activity = editor(new Intent().putExtra("templateType", 0));
        ((EditText) activity.findViewById(R.id.template_name)).setText("白班");
        RecyclerView starts = activity.findViewById(R.id.rv_template_start_list);
        RecyclerView ladders = activity.findViewById(R.id.rv_template_distance_list);
        SubmitButton save = activity.findViewById(R.id.btn_template_save);
        // The request count before any save, used to show that nothing is sent.
        int sent = backend.server.requests.size();

        // The added slot gets 18.0 yuan but 6 km, while the first slot keeps 5 km.
        activity.findViewById(R.id.template_start_add).performClick();
        Ui.row(starts, 1).findViewById(R.id.start_price).performClick();
        Ui.pick(18, 0, 6);
        save.performClick();
        assertEquals("每个时间段的起步公里都要相同", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isEnabled());
        Ui.row(starts, 1).findViewById(R.id.icon_template_de).performClick();

        // With one slot left, a ladder starting at 4 km falls below the 5 km start distance.
        Ui.row(ladders, 0).findViewById(R.id.trip_distance).performClick();
        Ui.pick(4);
        // Re-enables the button that the previous refusal disabled.
        save.reset();
        Ui.tapAgain(save);
        assertEquals("行程起始公里数要大于起步公里", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isEnabled());
        // Both refusals happen before any request is sent.
        assertEquals(sent, backend.server.requests.size());
    }

    @Test
    public void existingTemplateLoadsItsLaddersBackUpdatesAndDeletes() {
        long id = Backend.addTemplate("夜班", 1, LADDERS);
        TemplateEditActivity activity = editor(new Intent().putExtra("templateCode", id));
        RecyclerView ladders = activity.findViewById(R.id.rv_template_distance_list);
        // Waits until both LADDERS stages have loaded back into rows.
        Backend.await(() -> adapter(ladders).getCount() == 2);
        EditText name = activity.findViewById(R.id.template_name);
        assertEquals("夜班", name.getText().toString());
        // The wait values come from what Backend.addTemplate stored, and type 1 shows the ladders
        // in minutes.
        assertEquals("免费等待10分钟", text(activity.getWindow().getDecorView(), R.id.template_wait_free));
        assertEquals("1.0元/分钟", text(activity.getWindow().getDecorView(), R.id.template_wait_fee));
        assertEquals("行程超过20分钟", text(Ui.row(ladders, 1), R.id.trip_distance));
        assertEquals("5元/2分钟", text(Ui.row(ladders, 1), R.id.trip_price));

        name.setText("夜班二");
        activity.findViewById(R.id.btn_template_save).performClick();
        Backend.await(activity::isFinishing);
        TemplateInfoApi.Bean updated = Backend.template(id);
        assertEquals("夜班二", updated.getName());
        assertEquals(1, (int) updated.getTemplateType());
        // Both sides pass through a parsed List, so key order and number formatting make no
        // difference and only the values are compared.
        assertEquals(GsonFactory.getSingletonGson().toJsonTree(GsonFactory.getSingletonGson().fromJson(LADDERS, List.class)),
                GsonFactory.getSingletonGson().toJsonTree(GsonFactory.getSingletonGson().fromJson(updated.getTemplateDetails().get(0).getPriceRule(), List.class)));

        TemplateEditActivity again = editor(new Intent().putExtra("templateCode", id));
        Backend.await(() -> adapter(again.findViewById(R.id.rv_template_distance_list)).getCount() == 2);
        // For an existing template the title's right action deletes it after confirmation.
        again.onRightClick(null);
        Ui.tapInDialog(R.id.tv_message_confirm);
        Backend.await(again::isFinishing);
        assertNull(Backend.template(id));
    }

    @Test
    public void anEditorWhoseTemplateDidNotLoadRefusesPicksSaveAndDelete() {
        // Id 999 is never created, so loading fails with a toast.
        TemplateEditActivity activity = editor(new Intent().putExtra("templateCode", 999L));
        Backend.await(() -> ShadowToast.showedToast("模板不存在"));
        ((EditText) activity.findViewById(R.id.template_name)).setText("白班");
        activity.findViewById(R.id.template_start_add).performClick();
        activity.findViewById(R.id.template_distance_add).performClick();
        // Both counts are taken after the load failure and the add taps, so only the next three
        // actions are measured.
        int toasts = ShadowToast.shownToastCount();
        int sent = backend.server.requests.size();

        activity.findViewById(R.id.template_wait_free).performClick();
        Ui.pick(15);
        activity.findViewById(R.id.btn_template_save).performClick();
        activity.onRightClick(null);
        Ui.tapInDialog(R.id.tv_message_confirm);
        // The pick, the save and the delete are each refused with a toast, and nothing is sent.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        assertEquals("模板未加载，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.server.requests.size());
        // The refused delete leaves the editor open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void detailsScreenListsTheDefaultTemplateAndANewDefaultOnResume() {
        // The template added first is the default, as its 默认 label shows below.
        Backend.addTemplate("早班", 0, LADDERS);
        long night = Backend.addTemplate("夜班", 1, LADDERS);
        ActivityController<TemplateDetailsActivity> details = Robolectric.buildActivity(TemplateDetailsActivity.class).setup();
        RecyclerView list = details.get().findViewById(R.id.rv_template_list);
        // Only the default template is listed.
        Backend.await(() -> adapter(list).getCount() == 1);
        assertEquals(List.of("早班", "里程计费", "默认"), Ui.texts(Ui.row(list, 0)));
        details.pause();
        // Changes the default directly on the server while the screen is paused; only a reload on
        // resume can show it.
        Backend.call(EasyHttp.put(null).api(new TemplateDefaultApi().setId(night)), new Backend.Callback<HttpData<Object>>() {});
        details.resume();
        Backend.await(() -> Ui.texts(Ui.row(list, 0)).equals(List.of("夜班", "时长计费", "默认")));
    }

    /**
     * The text of the TextView with the id under parent.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

}
