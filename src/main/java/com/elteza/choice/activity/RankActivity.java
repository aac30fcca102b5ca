/*
 * Shows a ranking list loaded through RankRepository together with the caller's own rank, and lets
 * a tapped row expand a sign entry. loadRank stores the response in model, and showRank renders it
 * into rankData and the adapter or into the empty views. On a tap, resolveKeyValue picks the entry
 * by index when the row has a valid sign number. Otherwise it picks pseudo-randomly from the
 * entries of the row's level, which groupByLevel builds lazily.
 */
package com.elteza.choice.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.functions.Consumer;

import com.elteza.choice.R;
import com.elteza.choice.adapter.RankAdapter;
import com.elteza.choice.base.BaseActivity;
import com.elteza.choice.util.DeviceInfo;
import com.elteza.choice.util.SignLoader;
import com.elteza.choice.data.RankRepository;
import com.elteza.choice.data.model.KeyValue;
import com.elteza.choice.data.model.Sign;
import com.elteza.http.model.custom.RankData;
import com.elteza.http.model.custom.RankModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RankActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rank_list)
    ListView v_list;
    @BindView(R.id.rank_no)
    TextView v_nodata;
    @BindView(R.id.rank_my_no)
    TextView v_nodata_my;
    @BindView(R.id.rank_my_level)
    TextView v_myLevel;
    @BindView(R.id.rank_my_time)
    TextView v_myTime;
    @BindView(R.id.rank_my_rank)
    TextView v_myrank;

    /**
     * Handed to RankAdapter in initData; showRank replaces its contents in place so the adapter
     * sees the change.
     */
    private List<RankData> rankData;
    private RankAdapter adapter;
    private RankModel model;
    private String[] levels;

    private Sign sign;
    /**
     * Maps levels 0 to 6 to the sign entries at that level; built on first use.
     */
    private Map<Integer, List<KeyValue>> levelGroups;

    /**
     * Seeding Random with the row's modify time makes the fallback stable, so the same row always
     * resolves to the same entry of its level group. A signNum of -1 or past the end of the list
     * takes that path. A level with no group, outside 0 to 6, gives null, and the adapter then
     * shows no details.
     */
    private KeyValue resolveKeyValue(int signNum, int level, long time) {
        if (sign == null || levelGroups == null) {
            groupByLevel();
        }
        KeyValue kv = null;
        if (signNum == -1 || signNum >= sign.getData().size()) {
            List<KeyValue> group = levelGroups.get(level);
            if (group != null) {
                Random random = new Random(time);
                kv = group.get(random.nextInt(group.size()));
            }
        } else {
            kv = sign.getData().get(signNum);
        }
        return kv;
    }

    /**
     * Uses the default locale and time zone and gives month-day and 24-hour time with no year.
     */
    private String formatDate(long time) {
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(time));
    }

    private void loadRank() {
        RankRepository.getInstance().getRank(this.<RankModel>bindToLifecycle(), new Consumer<RankModel>() {
            @Override
            public void accept(RankModel rankModel) throws Exception {
                model = rankModel;
                showRank();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed load shows the empty state.
                showRank();
            }
        }, DeviceInfo.getUniqueId(this), 30);
    }

    /**
     * A null model, a null list or an empty list hides the list and shows both empty labels.
     * Otherwise the list is refreshed. The own-rank row is filled only when an own rank with a
     * non-empty account is present, and its level indexes levels directly.
     */
    private void showRank() {
        if (null == model || null == model.getUserFateChoicRankings() || 0 == model.getUserFateChoicRankings().size()) {
            v_nodata.setVisibility(View.VISIBLE);
            v_list.setVisibility(View.GONE);
            v_nodata_my.setVisibility(View.VISIBLE);
        } else {
            rankData.clear();
            rankData.addAll(model.getUserFateChoicRankings());
            adapter.notifyDataSetChanged();

            if (null == model.getUserFateChoicRank() || TextUtils.isEmpty(model.getUserFateChoicRank().getAccount())) {
                v_nodata_my.setVisibility(View.VISIBLE);
            } else {
                v_myLevel.setText(levels[model.getUserFateChoicRank().getLevel()]);
                v_myTime.setText(formatDate(model.getUserFateChoicRank().getModifyDate()));
                v_myrank.setText(model.getUserFateChoicRank().getRowno() + "");
            }
        }
    }

    /**
     * Reloads the sign data and splits its entries by level 0 to 6, keeping their order. Entries
     * at any other level fall into no group, and all seven keys exist even when a list is empty.
     */
    private void groupByLevel() {
        sign = SignLoader.loadSign(this);
        levelGroups = new HashMap<>();
        List<KeyValue> kvs = sign.getData();
        int count = kvs.size();
        List<KeyValue> level0 = new ArrayList<>();
        List<KeyValue> level1 = new ArrayList<>();
        List<KeyValue> level2 = new ArrayList<>();
        List<KeyValue> level3 = new ArrayList<>();
        List<KeyValue> level4 = new ArrayList<>();
        List<KeyValue> level5 = new ArrayList<>();
        List<KeyValue> level6 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int level = kvs.get(i).getLevel();
            if (level == 0) {
                level0.add(kvs.get(i));
            } else if (level == 1) {
                level1.add(kvs.get(i));
            } else if (level == 2) {
                level2.add(kvs.get(i));
            } else if (level == 3) {
                level3.add(kvs.get(i));
            } else if (level == 4) {
                level4.add(kvs.get(i));
            } else if (level == 5) {
                level5.add(kvs.get(i));
            } else if (level == 6) {
                level6.add(kvs.get(i));
            }
        }
        levelGroups.put(0, level0);
        levelGroups.put(1, level1);
        levelGroups.put(2, level2);
        levelGroups.put(3, level3);
        levelGroups.put(4, level4);
        levelGroups.put(5, level5);
        levelGroups.put(6, level6);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected int initListeners() {
        return 0;
    }

    @Override
    protected int initData() {
        levels = getResources().getStringArray(R.array.levels);
        rankData = new ArrayList<>();
        adapter = new RankAdapter(this, rankData);
        return 0;
    }

    @Override
    protected int initViews() {
        v_list.setAdapter(adapter);
        v_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's sign number, level and modify time select the entry, and the adapter
                // toggles expansion at this position.
                RankData data = rankData.get(i);
                adapter.toggleSelected(i, resolveKeyValue(data.getSignNum(), data.getLevel(), data.getModifyDate()));
            }
        });
        return 0;
    }

    @Override
    @OnClick(R.id.rank_bg)
    public void onClick(View v) {
        // Tapping the background closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRank();
    }
}
