/*
 * Robolectric tests host fragments that no MainActivity tab opens, by putting each into the
 * activity's main_fragment container through host. Each test then drives the screen with clicks
 * and MainScreenTest's idle. The screens covered are a four-lane ball, a list of up to six events
 * that explodes down to one, and a digit roll; each test ends with a share checked through its
 * WxUtil log line.
 */
package com.elteza.choice;

import static com.elteza.choice.MainScreenTest.idle;
import static com.elteza.choice.MainScreenTest.lastWeChatLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elteza.choice.activity.MainActivity;
import com.elteza.choice.fragment.AFragment;
import com.elteza.choice.fragment.NumFragment;
import com.elteza.choice.fragment.NumerFragment;
import com.elteza.choice.widget.ViewParticle;
import com.elteza.choice.widget.timelytextview.TimelyView;
import com.elteza.choice.widget.timelytextview.model.NumberUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens from other versions that no tab hosts: a test hosts each in MainActivity's container.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // A fresh MainActivity per test, so events saved by one screen are only read back within
        // the same test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
    }

    /**
     * commit() only schedules the replacement, so idling lets the transaction run and the
     * fragment's views exist before the test looks them up.
     */
    private <T extends Fragment> T host(T fragment) {
        main.getFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        idle(300);
        return fragment;
    }

    private <T extends View> T view(int id) {
        return main.findViewById(R.id.main_fragment).findViewById(id);
    }

    private String text(int id) {
        return main.getString(id);
    }

    @Test
    public void abcdBallPicksALaneAndSharesIt() {
        AFragment abcd = host(new AFragment());
        abcd.onShare(0);
        assertEquals(text(R.string.fragment_abcd_4), ShadowToast.getTextOfLatestToast());

        Button button = view(R.id.abcd_btn);
        button.performClick();
        assertEquals(text(R.string.fragment_abcd_2), button.getText().toString());
        assertFalse(button.isClickable());
        // 6000 ms covers the whole ball run. At least one of the four lanes must then keep its
        // grown scale through a fill-after animation.
        idle(6000);
        assertEquals(text(R.string.fragment_abcd_3), button.getText().toString());
        int grown = 0;
        for (int id : new int[]{R.id.abcd_a, R.id.abcd_b, R.id.abcd_c, R.id.abcd_d}) {
            if (view(id).getAnimation() != null && view(id).getAnimation().getFillAfter()) grown++;
        }
        assertTrue(grown >= 1);

        ShadowLog.clear();
        // With a result present, onShare(0) goes to WeChat instead of toasting fragment_abcd_4.
        abcd.onShare(0);
        assertEquals("bfalse", lastWeChatLog());
    }

    /**
     * Collects the VISIBLE particle slots in layout order, so size() is the number of events and
     * index 5 is the last of six slots.
     */
    private List<ViewParticle> shown() {
        List<ViewParticle> shown = new ArrayList<>();
        int[] ids = {R.id.num_layout1, R.id.num_layout2, R.id.num_layout3, R.id.num_layout4, R.id.num_layout5, R.id.num_layout6};
        for (int id : ids) {
            ViewParticle particle = view(id);
            if (particle.getVisibility() == View.VISIBLE) shown.add(particle);
        }
        return shown;
    }

    private void add(String event) {
        ((EditText) view(R.id.editext)).setText(event);
        // An empty text is refused with fragment_num_4, a seventh event with fragment_num_5.
        view(R.id.addContent).performClick();
    }

    @Test
    public void numberScreenAddsDeletesAndExplodesDownToOne() throws Exception {
        NumFragment num = host(new NumFragment());
        // The screen starts with four events shown.
        assertEquals(4, shown().size());

        add("");
        assertEquals(text(R.string.fragment_num_4), ShadowToast.getTextOfLatestToast());
        add("去跑步");
        add("去游泳");
        // The two added events fill slots 4 and 5, and the later one is last.
        assertEquals(6, shown().size());
        assertEquals("去游泳", shown().get(5).getTitle());
        add("去爬山");
        assertEquals(text(R.string.fragment_num_5), ShadowToast.getTextOfLatestToast());

        // Long-pressing the first event opens a confirm dialog; its positive button deletes that
        // event, leaving five.
        shown().get(0).performLongClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(5, shown().size());

        // The next screen reads the saved events.
        num = host(new NumFragment());
        assertEquals(5, shown().size());
        // Deleting slot 0 moved every later event up one place, so the event added into slot 4 is
        // now read back at index 3.
        assertEquals("去跑步", shown().get(3).getTitle());

        Button start = view(R.id.num_btn);
        start.performClick();
        assertEquals(text(R.string.fragment_num_2), start.getText().toString());
        // While a run is going, sharing toasts fragment_num_15 and adding is refused with
        // fragment_num_7.
        num.onShare(0);
        assertEquals(text(R.string.fragment_num_15), ShadowToast.getTextOfLatestToast());
        add("去散步");
        assertEquals(text(R.string.fragment_num_7), ShadowToast.getTextOfLatestToast());
        // After 10000 ms the explosion has left one event, resultMsg is shown, and the button
        // reads fragment_num_3.
        idle(10000);
        assertEquals(1, shown().size());
        assertEquals(View.VISIBLE, view(R.id.resultMsg).getVisibility());
        assertEquals(text(R.string.fragment_num_3), start.getText().toString());

        ShadowLog.clear();
        num.onShare(1);
        // The share's log line does not appear synchronously here, so the test polls with
        // SignAndRankTest.await until a WxUtil line exists.
        SignAndRankTest.await(() -> !ShadowLog.getLogsForTag("WxUtil").isEmpty());
        assertEquals("bfalse", lastWeChatLog());

        // Pressing the button after a run brings all five events back at full alpha and resets the
        // label to fragment_num_1.
        start.performClick();
        assertEquals(5, shown().size());
        assertEquals(1f, shown().get(0).getAlpha(), 0f);
        assertEquals(text(R.string.fragment_num_1), start.getText().toString());

        // An event added after a run, before the restore, brings the exploded ones back whole.
        start.performClick();
        idle(10000);
        // The event is added while the others are still exploded. Six are then shown, and each is
        // checked at alpha 1, so none is left faded.
        add("去散步");
        assertEquals(6, shown().size());
        for (ViewParticle particle : shown()) assertEquals(1f, particle.getAlpha(), 0f);
    }

    @Test
    public void numberRollEndsOnADigitAndSharesIt() {
        NumerFragment numer = host(new NumerFragment());
        Button button = view(R.id.num_btn);
        button.performClick();
        assertEquals(text(R.string.fragment_numer_2), button.getText().toString());
        // 3000 ms ends the roll and the label turns to fragment_numer_3.
        idle(3000);
        assertEquals(text(R.string.fragment_numer_3), button.getText().toString());
        // The view's final control points are compared with each digit's shape from NumberUtils. A
        // digit matches when the largest per-point sum of x and y differences is under 1e-4, so
        // the roll must rest exactly on a digit 0–9, not between two shapes.
        float[][] shape = ((TimelyView) view(R.id.num_view)).getControlPoints();
        int digit = -1;
        for (int i = 0; i <= 9; i++) {
            float[][] points = NumberUtils.getControlPointsFor(i);
            float off = 0;
            for (int p = 0; p < points.length; p++) {
                off = Math.max(off, Math.abs(points[p][0] - shape[p][0]) + Math.abs(points[p][1] - shape[p][1]));
            }
            if (off < 1e-4) digit = i;
        }
        assertTrue(digit >= 0);

        ShadowLog.clear();
        // With a digit shown, onShare(0) shares it through WeChat.
        numer.onShare(0);
        assertEquals("bfalse", lastWeChatLog());
    }
}
