/*
 * Feeds a RecyclerView with saved games read through GSDBHelper.getAllTransactions.
 * onCreateViewHolder inflates one row_history row and caches its six text views in a DataHolder.
 * onBindViewHolder fills those views from the TransactionPojo at that position, formatting
 * durations with GameActivity.getTimeFormat and decoding the DESC column with DescPojo. The list
 * is read once at construction and replaced only by refresh, which also toggles the
 * GamesListActivity.txt_no_data placeholder before redrawing.
 */
package com.norvonix.chessclock.yp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvonix.chessclock.yp.R;
import com.norvonix.chessclock.yp.activity.GameActivity;
import com.norvonix.chessclock.yp.activity.GamesListActivity;
import com.norvonix.chessclock.yp.helper.GSDBHelper;
import com.norvonix.chessclock.yp.other.TransactionPojo;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.DataHolder> {

    /**
     * Snapshot of the stored games; getItemCount, getItem and binding all read it, so it changes
     * only when refresh reloads it.
     */
    private List<TransactionPojo> arrayList;
    Context mContext;

    public HistoryAdapter(Context context) {
        mContext = context;
        arrayList = GSDBHelper.getAllTransactions(context);
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history, parent, false);

        return new DataHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.DataHolder holder, int position) {

        TransactionPojo pojo = getItem(position);

        if (arrayList.size() != 0) {

            holder.tvDate.setText(pojo.START_DATETIME);
            holder.tvWinner.setText(pojo.WINNER);
            String looser = pojo.RUNNER;
            holder.tvLooser.setText(" won by " + looser);
            // GAME_TIME is text holding whole seconds, so "95" becomes 95000 ms before formatting;
            // non-numeric text makes Long.parseLong throw.
            long l = Long.parseLong(pojo.GAME_TIME);
            l = l * 1000;// In milli seconds.
            String timeformat = GameActivity.getTimeFormat(l);
            holder.tvGameplay.setText("Game Play : " + timeformat);
            String points = pojo.PLAYER1_POINTS;
            holder.tvMoves.setText("(Moves : " + points + ")");

            // Hidden first so a recycled holder does not keep an earlier row's timer line when
            // this game has an empty DESC.
            holder.tvGameDesc.setVisibility(View.GONE);
            if (pojo.DESC.length() > 0) {
                holder.tvGameDesc.setVisibility(View.VISIBLE);
                // The DESC times reach getTimeFormat unscaled, so they are already in the unit
                // GAME_TIME reaches after the *1000 step. A type other than SAME, DIFFERENT or
                // EACH leaves the view visible without setting its text.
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

            // txt_no_data is a static view on GamesListActivity; binding any row hides it.
            GamesListActivity.txt_no_data.setVisibility(View.GONE);
        } else {
            GamesListActivity.txt_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public TransactionPojo getItem(int i) {
        return arrayList.get(i);
    }

    /**
     * Re-reads every game, shows txt_no_data only when none remain, and skips the toggle while
     * that static view is null; notifyDataSetChanged then rebinds every visible row.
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

    public class DataHolder extends RecyclerView.ViewHolder {

        public TextView tvDate, tvWinner, tvLooser, tvGameplay, tvMoves, tvGameDesc;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.tvDate);
            tvWinner = itemView.findViewById(R.id.tvWinner);
            tvLooser = itemView.findViewById(R.id.tvLooser);
            tvGameplay = itemView.findViewById(R.id.tvGameplay);
            tvMoves = itemView.findViewById(R.id.tvMoves);
            tvGameDesc = itemView.findViewById(R.id.tvGameDesc);
        }

    }

    /**
     * Decodes a DESC string such as "DIFFERENT_300000_600000_White_Black" into type DIFFERENT,
     * gameTime1 300000, gameTime2 600000, player1 White and player2 Black. Fields missing from the
     * end keep their defaults, so "EACH_10000" leaves gameTime2 at 0 and the names as Player 1 and
     * Player 2.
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
            // Text without an underscore is not split, leaving type SAME and both times 0. A name
            // containing an underscore shifts the later fields.
            if (Desc != null && Desc.contains("_")) {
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
