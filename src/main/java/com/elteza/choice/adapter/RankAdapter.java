package com.elteza.choice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteza.choice.R;
import com.elteza.choice.data.model.KeyValue;
import com.elteza.http.model.custom.RankData;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders ranking rows for a ListView and keeps at most one row expanded to show a sign key and
 * value. The activity calls toggleSelected with a position and the entry to show. getView reuses
 * each row's ViewHolder through the view tag, and bind reads the adapter's selectedPosition and
 * selected to decide whether that row's details appear. Rows without a nickname show a masked
 * account.
 */
public class RankAdapter extends BaseAdapter {

    /**
     * Holder of the row most recently handled by getView; each call reassigns it before bind.
     */
    private RankAdapter.ViewHolder holder;
    private List<RankData> data;
    private Context context;

    /**
     * -1 means no row is expanded.
     */
    private int selectedPosition = -1;
    private KeyValue selected;
    private String[] levels;

    public RankAdapter(Context context, List<RankData> data) {
        this.context = context;
        this.data = data;
        levels = context.getResources().getStringArray(R.array.levels);
    }

    /**
     * Finds the first digit followed by five more characters, keeps the text before it, then
     * appends four asterisks and the account's last two characters. For example, "ab1234567"
     * matches at index 2, giving "ab" + "****" + "67" = "ab****67". Without a match, matcher.start
     * throws IllegalStateException.
     */
    private String maskAccount(String account) {
        Pattern p = Pattern.compile("([0-9].{5,5})");
        Matcher matcher = p.matcher(account);
        matcher.find();
        String nickName = account;
        try {
            int index = matcher.start();
            String end = account.substring(index);
            String start = account.substring(0, index);
            StringBuilder builder = new StringBuilder(start);
            if (!TextUtils.isEmpty(end)) {
                builder.append("****");
                if (end.length() > 2) {
                    builder.append(end.substring(end.length() - 2, end.length()));
                } else {
                    builder.append(end);
                }
            }
            nickName = builder.toString();
        } catch (Exception e) {
            // no match: the account is shown unmasked
        }
        return nickName;
    }

    /**
     * Tapping the expanded row again collapses it; any other position becomes the expanded one.
     * selected is overwritten either way, and every visible row is rebound.
     */
    public void toggleSelected(int position, KeyValue kv) {
        if (position == selectedPosition) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        this.selected = kv;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row inflates item_rank and stores its holder as the tag, and a recycled row
        // fetches that holder back. bind must therefore reset every view it might have changed
        // before.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_rank, null);
            holder = new RankAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RankAdapter.ViewHolder) view.getTag();
        }
        holder.bind(data.get(i), i);
        return view;
    }

    private class ViewHolder {
        private View itemView;
        private ImageView rowIcon;
        private TextView rowNum;
        private TextView nameView;
        private TextView timeView;
        private TextView levelView;
        private PercentRelativeLayout detailsLayout;
        private TextView signKeyView;
        private TextView signValueView;

        public ViewHolder(View itemView) {
            super();
            this.itemView = itemView;
            bindViews();
        }

        /**
         * Rows 2 and 3 get their own icons; row 1 and any other value keep the first icon.
         */
        private int getRankIcon(int rowNum) {
            int icon = R.drawable.ico_ranking_1;
            switch (rowNum) {
                case 1:
                    break;
                case 2:
                    icon = R.drawable.ico_ranking_2;
                    break;
                case 3:
                    icon = R.drawable.ico_ranking_3;
                    break;
            }
            return icon;
        }

        private String formatDate(long time) {
            return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(time));
        }

        private void bindViews() {
            rowIcon = (ImageView) itemView.findViewById(R.id.item_rank_rowicon);
            rowNum = (TextView) itemView.findViewById(R.id.item_rank_rownum);
            nameView = (TextView) itemView.findViewById(R.id.item_rank_name);
            timeView = (TextView) itemView.findViewById(R.id.item_rank_time);
            levelView = (TextView) itemView.findViewById(R.id.item_rank_level);
            detailsLayout = (PercentRelativeLayout) itemView.findViewById(R.id.item_rank_details);
            signKeyView = (TextView) itemView.findViewById(R.id.item_rank_signkey);
            signValueView = (TextView) itemView.findViewById(R.id.item_rank_signvalue);
        }

        public void bind(RankData model, int position) {
            // Details show only on the selected position when an entry was resolved; every other
            // row hides them, clearing stale state on recycled views.
            if (position == selectedPosition && selected != null) {
                detailsLayout.setVisibility(View.VISIBLE);
                signKeyView.setText(selected.getKey());
                signValueView.setText(selected.getValue());
            } else {
                detailsLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(model.getNickName())) {
                nameView.setText(model.getNickName());
            } else {
                nameView.setText(maskAccount(model.getAccount()));
            }
            timeView.setText(formatDate(model.getModifyDate()));
            // Indexed by the row's level, which must lie within the levels array.
            levelView.setText(levels[model.getLevel()]);
            // Ranks above 3 show the number as text; ranks 1 to 3 show an icon. INVISIBLE keeps
            // the hidden view's space so rows stay aligned.
            if (model.getRowno() > 3) {
                rowIcon.setVisibility(View.INVISIBLE);
                rowNum.setVisibility(View.VISIBLE);
                rowNum.setText("" + model.getRowno());
            } else {
                rowIcon.setVisibility(View.VISIBLE);
                rowNum.setVisibility(View.INVISIBLE);
                rowIcon.setImageResource(getRankIcon(model.getRowno()));
            }
        }
    }
}
