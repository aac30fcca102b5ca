/*
 * Robolectric tests for RankAdapter's row view. row wraps one RankData at level 6 in a list and
 * inflates position 0 under a new ListView parent; the tests then read that row's texts and
 * visibilities.
 */
package com.elteza.choice;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elteza.choice.adapter.RankAdapter;
import com.elteza.http.model.custom.RankData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankAdapterTest {

    private View row(String account, String nickName, int rowno) {
        RankData data = new RankData();
        data.setAccount(account);
        data.setNickName(nickName);
        data.setRowno(rowno);
        data.setLevel(6);
        List<RankData> rows = new ArrayList<>();
        rows.add(data);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // A null convertView makes getView inflate a fresh row each call, so no state carries over
        // between rows built by separate calls.
        return new RankAdapter(RuntimeEnvironment.getApplication(), rows).getView(0, null, parent);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void namesAreNicknamesOrMaskedAccounts() {
        assertEquals("阿选", text(row("ab12345678", "阿选", 1), R.id.item_rank_name));
        // An empty nickname falls back to the masked account: "ab12345678" becomes its first two
        // characters, four asterisks and its last two. A null nickname, on the next line, is
        // handled the same way.
        assertEquals("ab****78", text(row("ab12345678", "", 1), R.id.item_rank_name));
        // No digit with five characters after it: shown as it is.
        assertEquals("abc123", text(row("abc123", null, 1), R.id.item_rank_name));
    }

    @Test
    public void ranksPastThreeShowTheirNumberInsteadOfAnIcon() {
        // Rank 4 hides the icon (INVISIBLE, keeping its space) and shows the number text; rank 3
        // does the reverse, so 3 is the last rank drawn with an icon.
        View fourth = row("ab12345678", "", 4);
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.item_rank_rowicon).getVisibility());
        assertEquals("4", text(fourth, R.id.item_rank_rownum));
        View third = row("ab12345678", "", 3);
        assertEquals(View.VISIBLE, third.findViewById(R.id.item_rank_rowicon).getVisibility());
        assertEquals(View.INVISIBLE, third.findViewById(R.id.item_rank_rownum).getVisibility());
        // The level text is entry 6 of the levels array, matching setLevel(6) in row.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.levels)[6],
                text(third, R.id.item_rank_level));
    }
}
