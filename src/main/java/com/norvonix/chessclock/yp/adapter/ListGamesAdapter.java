/*
 * Supplies the same saved-game rows as HistoryAdapter to an AdapterView through BaseAdapter.
 * getView inflates row_history only when no view is offered for reuse, keeps the looked-up text
 * views in a ViewHolder stored as the view's tag, and fills them from the TransactionPojo at that
 * index. Data comes from GSDBHelper.getAllTransactions at construction and again on refresh, which
 * also toggles GamesListActivity.txt_no_data and calls notifyDataSetChanged so the list redraws.
 */
package com.norvonix.chessclock.yp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvonix.chessclock.yp.R;
import com.norvonix.chessclock.yp.activity.GameActivity;
import com.norvonix.chessclock.yp.activity.GamesListActivity;
import com.norvonix.chessclock.yp.helper.GSDBHelper;
import com.norvonix.chessclock.yp.other.TransactionPojo;

import java.util.List;

public class ListGamesAdapter extends BaseAdapter {
    private List<TransactionPojo> arrayList;
    Context mContext;

    public ListGamesAdapter(Context context) {
        mContext = context;
        arrayList = GSDBHelper.getAllTransactions(context);
    }

    /**
     * Replaces the snapshot with a fresh query; txt_no_data is shown only for an empty result and
     * left untouched while that static view is null.
     */
    public void refresh(Context context) {
        arrayList = GSDBHelper.getAllTransactions(context);
        if (arrayList.size() > 0) {
            if (GamesListActivity.txt_no_data != null)
                GamesListActivity.txt_no_data.setVisibility(View.GONE);
        } else {
            if (GamesListActivity.txt_no_data != null)
                GamesListActivity.txt_no_data.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public TransactionPojo getItem(int i) {
        return arrayList.get(i);
    }

    /**
     * Every row reports id 0, so code that needs a particular game must go through its position
     * and getItem.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing is available for reuse, so the row is inflated and its six
        // views looked up once; a reused row gets them back from its tag without findViewById.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.row_history, null);
            holder = new ViewHolder();

            holder.tvDate = view.findViewById(R.id.tvDate);
            holder.tvWinner = view.findViewById(R.id.tvWinner);
            holder.tvLooser = view.findViewById(R.id.tvLooser);
            holder.tvGameplay = view.findViewById(R.id.tvGameplay);
            holder.tvMoves = view.findViewById(R.id.tvMoves);
            holder.tvGameDesc = view.findViewById(R.id.tvGameDesc);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TransactionPojo pojo = getItem(i);

        holder.tvDate.setText(pojo.START_DATETIME);
        holder.tvWinner.setText(pojo.WINNER);
        String looser = pojo.RUNNER;
        holder.tvLooser.setText(" won by " + looser);
        // Stored seconds become milliseconds, e.g. "120" gives 120000 before formatting;
        // non-numeric text makes parseLong throw.
        long l = Long.parseLong(pojo.GAME_TIME);
        l = l * 1000;// In milli seconds.
        String timeformat = GameActivity.getTimeFormat(l);
        holder.tvGameplay.setText("Game Play : " + timeformat);
        String points = pojo.PLAYER1_POINTS;
        holder.tvMoves.setText("(Moves : " + points + ")");


        // Reset before the check so a reused row that showed a timer line hides it for games whose
        // DESC is empty.
        holder.tvGameDesc.setVisibility(View.GONE);
        if (pojo.DESC.length() > 0) {
            holder.tvGameDesc.setVisibility(View.VISIBLE);
            // Trimmed so surrounding spaces do not end up in the type. SAME shows gameTime1 for
            // both players, DIFFERENT shows each name with its own time, and EACH shows gameTime1
            // as a per-move time.
            DescPojo descPojo = new DescPojo(pojo.DESC.trim());
            if (descPojo.type.equalsIgnoreCase("SAME")) {
                String pl1t = GameActivity.getTimeFormat(descPojo.gameTime1);
                holder.tvGameDesc.setText("Game Timer : Same for both players  (" + pl1t + ")");
            } else if (descPojo.type.equalsIgnoreCase("DIFFERENT")) {
                String pl1n = descPojo.player1;
                String pl1t = GameActivity.getTimeFormat(descPojo.gameTime1);
                String pl2n = descPojo.player2;
                String pl2t = GameActivity.getTimeFormat(descPojo.gameTime2);
                holder.tvGameDesc.setText("Game Timer : " + pl1n + " (" + pl1t + ")  " + pl2n + " (" + pl2t + ")");
            } else if (descPojo.type.equalsIgnoreCase("EACH")) {
                String pl1t = GameActivity.getTimeFormat(descPojo.gameTime1);
                holder.tvGameDesc.setText("Game Timer : For each move  (" + pl1t + ")");
            }
        }

        return view;
    }

    /**
     * Cache of one row's text views, held in the row's tag so getView looks them up only when it
     * inflates a row.
     */
    public class ViewHolder {
        public TextView tvDate, tvWinner, tvLooser, tvGameplay, tvMoves, tvGameDesc;
    }

    /**
     * Same TYPE_time1_time2_player1_player2 decoding as HistoryAdapter.DescPojo; "SAME_600000"
     * gives type SAME and gameTime1 600000, with gameTime2 0 and the default player names.
     */
    public class DescPojo {
        long gameTime1 = 0;
        long gameTime2 = 0;
        public String player1 = "Player 1";
        public String player2 = "Player 2";
        public String type = "SAME";

        // Format: TYPE_time1_time2_player1_player2
        @SuppressLint("DefaultLocale")
        public DescPojo(String Desc) {
            if (Desc != null && Desc.contains("_")) {
                // split drops trailing empty strings, so "EACH_5000_" yields two parts and
                // gameTime2 stays 0.
                String[] txt = Desc.split("\\_");
                if (txt != null) {
                    if (txt.length > 0) {
                        type = txt[0].trim();
                    }

                    if (txt.length > 1) {
                        gameTime1 = Long.parseLong(txt[1].trim());
                    }
                    if (txt.length > 2) {
                        gameTime2 = Long.parseLong(txt[2].trim());
                    }

                    if (txt.length > 3) {
                        player1 = txt[3].trim();
                    }
                    if (txt.length > 4) {
                        player2 = txt[4].trim();
                    }
                }
            }
        }
    }

}
