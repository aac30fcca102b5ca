/*
 * Robolectric tests for the daily sign draw on SignFragment and the rankings it feeds, talking to
 * a RankServer started in setUp on the port from its settings and stopped in tearDown.
 * RankRepository calls finish asynchronously, so await polls, running main-looper tasks between
 * tries, until a condition holds. rankings and otherDeviceDraws wrap the repository's read and
 * write calls; the second posts levels for accounts other than this device's. A draw is remembered
 * in preferences as signindex and lastsigntime, which the tests edit to act as a repeat on the
 * same day, the next day, or a half-stored draw.
 */
package com.elteza.choice;

import static com.elteza.choice.MainScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elteza.choice.activity.MainActivity;
import com.elteza.choice.activity.RankActivity;
import com.elteza.choice.data.RankRepository;
import com.elteza.choice.data.UserSession;
import com.elteza.choice.data.model.KeyValue;
import com.elteza.choice.fragment.SignFragment;
import com.elteza.choice.util.DeviceInfo;
import com.elteza.choice.util.PrefsHelper;
import com.elteza.choice.util.SignLoader;
import com.elteza.http.model.custom.RankData;
import com.elteza.http.model.custom.RankModel;
import com.elteza.http.response.ResposneServerException;
import com.robinhood.ticker.TickerView;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.subjects.BehaviorSubject;
import rankserver.RankServer;

@RunWith(RobolectricTestRunner.class)
public class SignAndRankTest {
    private RankServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A new server for each test; the @After method stops it even when a test fails.
        server = new RankServer(RankServer.settings());
        server.start(Integer.parseInt(RankServer.settings().getProperty("port")));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), running the main looper after each sleep so
     * results posted back to the main thread are delivered. The final assertTrue fails the test if
     * the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends View> T view(int id) {
        return main.findViewById(R.id.main_fragment).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The rankings as the app reads them, for the given account. */
    private RankModel rankings(String account) throws InterruptedException {
        // The lifecycle transformer is bound to a new BehaviorSubject that never emits an activity
        // event, so nothing ends the request early. 30 is the row limit; the last ranking test
        // shows a limit of 2 returning two rows.
        AtomicReference<RankModel> model = new AtomicReference<>();
        RankRepository.getInstance().getRank(RxLifecycleAndroid.<RankModel>bindActivity(BehaviorSubject.create()),
                model::set, Throwable::printStackTrace, account, 30);
        await(() -> model.get() != null);
        return model.get();
    }

    private void otherDeviceDraws(String account, int level, int signNum) throws InterruptedException {
        AtomicReference<String> saved = new AtomicReference<>();
        // Posts level and signNum for account and waits until the server's reply string arrives,
        // so the next request sees the write.
        RankRepository.getInstance().updateLevel(RxLifecycleAndroid.<String>bindActivity(BehaviorSubject.create()),
                saved::set, Throwable::printStackTrace, account, level, "", signNum);
        await(() -> saved.get() != null);
    }

    @Test
    public void dailyDrawRevealsKeyThenValueKeepsItForTheDayAndSendsTheLevel() throws Exception {
        // At startup the main container holds SignFragment.
        SignFragment sign = (SignFragment) main.getFragmentManager().findFragmentById(R.id.main_fragment);
        sign.onShare(0);
        // Before a draw, sharing toasts fragment_sign_10 and the ticker shows three copies of the
        // first digit character, which is how 0 is written.
        assertEquals(main.getString(R.string.fragment_sign_10), ShadowToast.getTextOfLatestToast());
        assertEquals("〇〇〇", ((TickerView) view(R.id.sign_num)).getText());

        Button button = view(R.id.sign_btn);
        // The draw happens on click: signindex is saved at once as the index into SignLoader's
        // list, before any animation ends.
        button.performClick();
        assertEquals(main.getString(R.string.fragment_sign_2), button.getText().toString());
        int index = PrefsHelper.get(main, "signindex", Integer.class, -1);
        assertTrue(index >= 0);
        List<KeyValue> signs = SignLoader.loadSign(main).getData();
        KeyValue kv = signs.get(index);

        // The ticker shows index+1 as three characters picked from digits by hundreds, tens and
        // units. For example, index 41 gives n 42 and the characters at positions 0, 4 and 2.
        int n = index + 1;
        String digits = "〇一二三四五六七八九";
        assertEquals("" + digits.charAt(n / 100) + digits.charAt(n / 10 % 10) + digits.charAt(n % 10),
                ((TickerView) view(R.id.sign_num)).getText());
        // After 3000 ms only the key is revealed, with the value still INVISIBLE and the label
        // fragment_sign_6. A second click and another 3000 ms reveal the value and the level.
        idle(3000);
        assertEquals(main.getString(R.string.fragment_sign_6), button.getText().toString());
        assertEquals(kv.getKey(), text(R.id.sign_key));
        assertEquals(View.INVISIBLE, view(R.id.sign_value).getVisibility());
        button.performClick();
        idle(3000);
        assertEquals(kv.getValue(), text(R.id.sign_value));
        assertEquals(main.getResources().getStringArray(R.array.levels)[kv.getLevel()], text(R.id.sign_level));
        assertEquals(main.getString(R.string.fragment_sign_3), button.getText().toString());

        sign.onShare(1);
        assertEquals("bfalse", MainScreenTest.lastWeChatLog());

        // The server holds the drawn level for this device's id, with signNum equal to the index
        // itself, not index+1.
        RankModel model = rankings(DeviceInfo.getUniqueId(main));
        assertEquals(kv.getLevel(), model.getUserFateChoicRank().getLevel());
        assertEquals(index, model.getUserFateChoicRank().getSignNum());

        // The same day: the draw is shown again and a second one is refused.
        main.findViewById(R.id.main_tab4).performClick();
        // Going to tab4 and back builds a new SignFragment, which restores the day's draw from
        // preferences and keeps its button unclickable.
        main.findViewById(R.id.main_tab5).performClick();
        idle(0);
        assertEquals(kv.getKey(), text(R.id.sign_key));
        assertEquals(main.getString(R.string.fragment_sign_3), text(R.id.sign_btn));
        assertFalse(view(R.id.sign_btn).isClickable());
        ((SignFragment) main.getFragmentManager().findFragmentById(R.id.main_fragment)).onTriggerClick();
        // onTriggerClick is called directly, past the unclickable button, and signindex must still
        // be unchanged.
        assertEquals(index, (int) PrefsHelper.get(main, "signindex", Integer.class, -1));

        // The next day draws again.
        PrefsHelper.put(main, "lastsigntime", System.currentTimeMillis() - 24 * 3600 * 1000L);
        // lastsigntime was moved back 24 h (86,400,000 ms), which puts the stored draw on an
        // earlier day, so the rebuilt screen offers a new draw.
        main.findViewById(R.id.main_tab4).performClick();
        main.findViewById(R.id.main_tab5).performClick();
        idle(0);
        assertEquals(main.getString(R.string.fragment_sign_1), text(R.id.sign_btn));
        assertTrue(view(R.id.sign_btn).isClickable());
        // The earlier day's draw is not shared.
        ShadowToast.reset();
        ((SignFragment) main.getFragmentManager().findFragmentById(R.id.main_fragment)).onShare(0);
        // ShadowToast.reset cleared earlier toasts, so this fragment_sign_10 can only come from
        // this onShare call.
        assertEquals(main.getString(R.string.fragment_sign_10), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingListsBothDevicesInOrderAndExpandsARow() throws Exception {
        // With no rankings, RankActivity shows rank_no and rank_my_no, and tapping rank_bg closes
        // it.
        view(R.id.sign_rank).performClick();
        RankActivity empty = (RankActivity) AppStart.launch(shadowOf(main).getNextStartedActivity());
        await(() -> empty.findViewById(R.id.rank_no).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rank_my_no).getVisibility());
        empty.findViewById(R.id.rank_bg).performClick();
        assertTrue(empty.isFinishing());

        // Another account posts level 0 first; this device then draws with a nickname saved, so
        // its row is named by the nickname.
        otherDeviceDraws("other1234567", 0, 0);
        PrefsHelper.put(main, "nickname", "小明");
        view(R.id.sign_btn).performClick();
        String me = DeviceInfo.getUniqueId(main);
        // The device's own level is read back from the server, since the test does not choose the
        // draw.
        int myLevel = rankings(me).getUserFateChoicRank().getLevel();

        view(R.id.sign_rank).performClick();
        RankActivity rank = (RankActivity) AppStart.launch(shadowOf(main).getNextStartedActivity());
        ListView list = rank.findViewById(R.id.rank_list);
        // The rows are inflated only after both have loaded.
        await(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // The other account has no nickname, so its account is shown masked.
        assertEquals("other****67", ((TextView) first.findViewById(R.id.item_rank_name)).getText().toString());
        assertEquals("小明", ((TextView) second.findViewById(R.id.item_rank_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_rank_rowicon).getVisibility());
        String[] levels = rank.getResources().getStringArray(R.array.levels);
        assertEquals(levels[0], ((TextView) first.findViewById(R.id.item_rank_level)).getText().toString());
        assertEquals(levels[myLevel], ((TextView) rank.findViewById(R.id.rank_my_level)).getText().toString());
        // Rows sort by level, then by time. The other account has level 0, the smallest possible
        // index, and posted first, so it stays ahead even if this device also drew 0; this device
        // is therefore rank 2.
        assertEquals("2", ((TextView) rank.findViewById(R.id.rank_my_rank)).getText().toString());

        KeyValue firstSign = SignLoader.loadSign(rank).getData().get(0);
        // Clicking row 0 expands its details, showing the sign key at that row's signNum, 0, in
        // SignLoader's list. A second click sets them to GONE. Rows are re-inflated each time, so
        // the expanded state is kept by the adapter and not by a view.
        shadowOf(list).performItemClick(0);
        View details = list.getAdapter().getView(0, null, list).findViewById(R.id.item_rank_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(firstSign.getKey(), ((TextView) details.findViewById(R.id.item_rank_signkey)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_rank_details).getVisibility());
    }

    @Test
    public void aStoredTimeWithoutAnIndexCountsAsNoDraw() {
        // A lastsigntime of now with no signindex saved does not count as today's draw. The
        // rebuilt screen offers a draw and writes lastsigntime back as 0.
        PrefsHelper.put(main, "lastsigntime", System.currentTimeMillis());
        main.findViewById(R.id.main_tab4).performClick();
        main.findViewById(R.id.main_tab5).performClick();
        idle(0);
        assertEquals(main.getString(R.string.fragment_sign_1), text(R.id.sign_btn));
        assertEquals(0L, (long) PrefsHelper.get(main, "lastsigntime", Long.class, -1L));
    }

    @Test
    public void rankingsSortByLevelThenTimeAndKeepTheAskersOwnRow() throws Exception {
        // Four writes: first2345678 at level 2, second345678 at 0, third4567890 at 2, then
        // first2345678 again at 3 with signNum 4. The sleeps keep the early writes apart in time.
        otherDeviceDraws("first2345678", 2, 1);
        Thread.sleep(5);
        otherDeviceDraws("second345678", 0, 2);
        Thread.sleep(5);
        otherDeviceDraws("third4567890", 2, 3);
        otherDeviceDraws("first2345678", 3, 4);

        RankModel model = rankings("first2345678");
        List<RankData> rows = model.getUserFateChoicRankings();
        // Three rows, not four, because the second write for first2345678 replaced its first.
        // Sorted by level they are second (0), third (2), first (3), so the asker is row 3 and
        // carries signNum 4 from the later write.
        assertEquals(3, rows.size());
        assertEquals("second345678", rows.get(0).getAccount());
        assertEquals("third4567890", rows.get(1).getAccount());
        assertEquals(2, rows.get(1).getRowno());
        assertEquals(3, model.getUserFateChoicRank().getRowno());
        assertEquals(4, model.getUserFateChoicRank().getSignNum());

        AtomicReference<RankModel> two = new AtomicReference<>();
        RankRepository.getInstance().getRank(RxLifecycleAndroid.<RankModel>bindActivity(BehaviorSubject.create()),
                two::set, Throwable::printStackTrace, "first2345678", 2);
        await(() -> two.get() != null);
        // With a limit of 2 only two rows are listed, yet the asker's own row still reports rowno
        // 3.
        assertEquals(2, two.get().getUserFateChoicRankings().size());
        assertEquals(3, two.get().getUserFateChoicRank().getRowno());
    }

    @Test
    public void aRequestTheServerCannotReadFailsTheCall() throws Exception {
        String key = UserSession.getInstance().getAccount();
        // The session account is swapped for another value for this call and put back in finally,
        // so a failed assertion does not leave it changed for later tests.
        UserSession.getInstance().setAccount("0000000000000000");
        try {
            AtomicReference<Throwable> error = new AtomicReference<>();
            RankRepository.getInstance().getRank(RxLifecycleAndroid.<RankModel>bindActivity(BehaviorSubject.create()),
                    model -> { }, error::set, "someone123456", 30);
            await(() -> error.get() != null);
            // The request the server cannot read reaches the error callback as a
            // ResposneServerException rather than as an empty model.
            assertTrue(error.get() instanceof ResposneServerException);
        } finally {
            UserSession.getInstance().setAccount(key);
        }
    }
}
