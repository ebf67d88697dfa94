/*
 * Runs a two-player chess clock screen: it reads the time control from shared preferences, asks
 * who starts, then counts down one side at a time with Android CountDownTimers. Tapping the
 * running side's clock, or its check button, goes through clickedByPlayer1 or clickedByPlayer2.
 * These call switchTurn to stop every timer via finishTimers, apply the increment or per-move
 * reset, count the move, and start the other side's delay timer and then its main clock. Remaining
 * times, delays, tick counts and the running side live in shared fields, so pause, resume and the
 * theme screen can stop and restart timers without losing progress. A time-out or declared
 * checkmate shows a result dialog; confirming it stores the game through GSDBHelper and leaves for
 * the games list.
 */
package com.norvonix.chessclock.yp.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvonix.chessclock.yp.AppConstants;
import com.norvonix.chessclock.yp.EUGeneralHelper;
import com.norvonix.chessclock.yp.R;
import com.norvonix.chessclock.yp.helper.GSDBHelper;
import com.norvonix.chessclock.yp.helper.GSHelper;
import com.norvonix.chessclock.yp.other.TransactionPojo;

import java.util.Locale;

/**
 * Acts as the click listener for both clocks, the check and checkmate buttons and the toolbar
 * icons, and as the init callback of its own TextToSpeech engine.
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {
    private TextToSpeech tts;
    /**
     * Game state: 0 before startGame, 1 while running, 2 after pauseGame; onBackPressed reads it
     * to choose between leaving at once and showing the exit dialog.
     */
    private int currentStatus = 0;
    private View viewShade1;
    private View viewShade2;
    public TextView tvPlayer1;
    public TextView tv1;
    private CountDownTimer timer1;
    private CountDownTimer timer2;
    private CountDownTimer timerDelay2;
    private CountDownTimer timerDelay1;
    private ImageView iv1;
    private ImageView iv2;
    public TextView tv2;
    public TextView tvPlayer2;
    private String startTime = "";
    String timerType = "";
    /**
     * Delay and increment in milliseconds, read once in initiate from whole-second preferences.
     */
    private int delay = 0;
    private int increment = 0;
    /**
     * Delay still left for each player in the current turn; the delay timers count these down so a
     * pause keeps the rest, and a real move refills the opponent's value from delay.
     */
    public int delay1 = 0;
    public int delay2 = 0;
    /**
     * Starting time of each player in milliseconds; in EACH mode also the time granted again on
     * every move.
     */
    private long gameTime1 = 0;
    private long gameTime2 = 0;
    /**
     * Player whose clock is running: 2 after player 1 taps, 1 after player 2 taps, 0 until the
     * first turn starts; resumeGame uses it to restart the right side.
     */
    private int currentUser = 0;
    public int moves1 = 0;
    public int moves2 = 0;
    private boolean speakerOn = true;
    /**
     * Set only by saveGame, so finishThis opens the games list only after a stored result.
     */
    private boolean openList = false;
    /**
     * Time left per player in milliseconds, rounded to whole seconds by each tick and carried
     * across pauses.
     */
    public long count1 = 0;
    public long count2 = 0;
    /**
     * Per-player tick counts, raised on every one-second tick and at expiry and lowered by one on
     * each turn start; saveGame stores the winner's count.
     */
    public long countT1 = 0;
    public long countT2 = 0;
    private MediaPlayer mp;
    private TextView tvMoves1;
    Animation myAnim;
    private TextView tvMoves2;
    private TextView tvChecks1;
    private TextView tvChecks2;
    private int checks1;
    private int checks2;
    private TextView tvCheckMate1;
    private TextView tvCheck1;
    private TextView tvCheckMate2;
    private TextView tvCheck2;

    private ImageView ivPause;
    private ImageView ivReset;
    private ImageView ivTheme;
    private ImageView ivSpeaker;
    /**
     * Preference keys; the time entries hold HH:MM:SS strings, while DELAY and INCREMENT hold
     * whole seconds.
     */
    public static final String TIME = "Time", DELAY = "Delay", INCREMENT = "Increment", TIMED1 = "TimeD1",TIMED2 = "TimeD2",TIMEE = "TimeE";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(GameActivity.this);
        setContentView(R.layout.activity_game);
        EUGeneralHelper.is_show_open_ad = true;
        initiate();
        initialDialog();

    }

    private void initiate() {
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        // Seconds from preferences become milliseconds, e.g. a stored 3 gives 3000.
        delay = 1000 * GSHelper.getSPData(GameActivity.this, DELAY, 0);
        increment = 1000 * GSHelper.getSPData(GameActivity.this, INCREMENT, 0);
        // Both sides start with the full delay, so the very first turn, started from
        // initialDialog, is delayed too.
        delay1 = delay;
        delay2 = delay;
        // The engine initialises asynchronously and reports to onInit.
        tts = new TextToSpeech(this, this);
        tv1 = findViewById(R.id.tv1);
        tv1.setOnClickListener(this);
        tv2 = findViewById(R.id.tv2);
        tv2.setOnClickListener(this);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        viewShade1 = findViewById(R.id.viewShade1);
        viewShade2 = findViewById(R.id.viewShade2);
        ivPause = findViewById(R.id.ivPause);
        ivPause.setOnClickListener(this);
        ivReset = findViewById(R.id.ivReset);
        ivReset.setOnClickListener(this);
        ivTheme = findViewById(R.id.ivTheme);
        ivTheme.setOnClickListener(this);
        ivSpeaker = findViewById(R.id.ivSpeaker);
        ivSpeaker.setOnClickListener(this);
        tvPlayer1 = findViewById(R.id.tvPlayer1);
        tvPlayer1.setText(getPlayer1Name());
        tvPlayer2 = findViewById(R.id.tvPlayer2);
        tvPlayer2.setText(getPlayer2Name());
        tvCheckMate1 = findViewById(R.id.tvCheckMate1);
        tvCheckMate1.setOnClickListener(this);
        tvCheckMate2 = findViewById(R.id.tvCheckMate2);
        tvCheckMate2.setOnClickListener(this);
        tvCheck1 = findViewById(R.id.tvCheck1);
        tvCheck1.setOnClickListener(this);
        tvCheck2 = findViewById(R.id.tvCheck2);
        tvCheck2.setOnClickListener(this);
        tvMoves1 = findViewById(R.id.tvMoves1);
        tvMoves2 = findViewById(R.id.tvMoves2);
        tvChecks1 = findViewById(R.id.tvChecks1);
        tvChecks2 = findViewById(R.id.tvChecks2);

        // SAME gives both players the TIME value, DIFFERENT reads TIMED1 and TIMED2 separately,
        // and EACH reads TIMEE, which the turn handlers restore on every move; any other value
        // leaves both times at 0.
        timerType = GSHelper.getSPData(this, "GAME_TIME_TYPE", "SAME");
        if(timerType.equalsIgnoreCase("SAME")){
            // Each stored value must be three colon-separated integers or the parse throws; e.g.
            // 00:05:00 gives 0 + 5*60*1000 + 0 = 300000 ms.
            String p1P2[] = GSHelper.getSPData(this, TIME, "00:05:00").split("\\:");
            long timeInMillis = (Integer.parseInt(p1P2[0]) * 60 * 60 * 1000) + (Integer.parseInt(p1P2[1]) * 60 * 1000) + (Integer.parseInt(p1P2[2]) * 1000);
            gameTime1=gameTime2=timeInMillis;
        }else if(timerType.equalsIgnoreCase("DIFFERENT")){
            String p1[] = GSHelper.getSPData(this, TIMED1, "00:05:00").split("\\:");
            long timep1 = (Integer.parseInt(p1[0]) * 60 * 60 * 1000) + (Integer.parseInt(p1[1]) * 60 * 1000) + (Integer.parseInt(p1[2]) * 1000);
            gameTime1=timep1;

            String p2[] = GSHelper.getSPData(this, TIMED2, "00:10:00").split("\\:");
            long timep2 = (Integer.parseInt(p2[0]) * 60 * 60 * 1000) + (Integer.parseInt(p2[1]) * 60 * 1000) + (Integer.parseInt(p2[2]) * 1000);
            gameTime2=timep2;
        }else if(timerType.equalsIgnoreCase("EACH")) {
            String p1P2[] = GSHelper.getSPData(this, TIMEE, "00:01:00").split("\\:");
            long timeInMillis = (Integer.parseInt(p1P2[0]) * 60 * 60 * 1000) + (Integer.parseInt(p1P2[1]) * 60 * 1000) + (Integer.parseInt(p1P2[2]) * 1000);
            gameTime1=gameTime2=timeInMillis;
        }
        // Shows the starting times before any clock runs.
        tv1.setText(getTimeFormat(gameTime1));
        tv2.setText(getTimeFormat(gameTime2));
        startGame();
    }

    private void startGame() {
        // Resets the per-game counters and records the start time that saveGame stores with the
        // result.
        countT1 = 0;
        countT2 = 0;
        startTime = GSHelper.getDateTime();
        count1 = gameTime1;
        count2 = gameTime2;
        // Check and checkmate stay disabled until a turn begins; switchTurn then enables them only
        // on the side whose clock runs.
        tvCheck1.setEnabled(false);
        tvCheckMate1.setEnabled(false);
        tvCheck2.setEnabled(false);
        tvCheckMate2.setEnabled(false);
        // Marks the game as running, although no clock ticks until a player is picked in
        // initialDialog.
        currentStatus = 1;
    }

    private void pauseGame() {
        // Stops all four timers; count1, count2, delay1 and delay2 keep their last values, which
        // resumeGame continues from.
        currentStatus = 2;
        try {
            finishTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeGame() {
        // Replays the turn switch with fromResume true, which restarts the clock of currentUser
        // without counting a move, adding the increment or refilling the delay. For example,
        // currentUser 1 calls clickedByPlayer2 and so restarts player 1's clock. With currentUser
        // still 0, no clock restarts.
        if (currentUser == 1) {
            clickedByPlayer2(true);
        } else if (currentUser == 2) {
            clickedByPlayer1(true);
        }
        currentStatus = 1;
    }


    @Override
    public void onClick(View v) {
        // A player taps their own clock to end their turn; switchTurn keeps only the running
        // side's controls enabled.
        if (v == tv1) {
            clickedByPlayer1(false);
        } else if (v == tv2) {
            clickedByPlayer2(false);
        } else {
            v.setAnimation(myAnim);
            // Declaring checkmate stops both clocks and credits the declaring side with the win
            // and its own move count.
            if (v == tvCheckMate1) {
                speakOut("Checkmate");

                pauseGame();
                showCheckMateAlert(tvPlayer1.getText().toString().trim(), moves1, 1);
            } else if (v == tvCheckMate2) {
                speakOut("Checkmate");
                pauseGame();
                showCheckMateAlert(tvPlayer2.getText().toString().trim(), moves2, 2);
            } else {
                v.setAnimation(myAnim);
                // Announcing check bumps the check count and also ends the announcer's turn,
                // exactly as tapping their clock does.
                if (v == tvCheck1) {
                    speakOut("Check");
                    tvChecks1.setText("Checks : "+(++checks1));
                    clickedByPlayer1(false);
                } else if (v == tvCheck2) {
                    speakOut("Check");
                    tvChecks2.setText("Checks : "+(++checks2));
                    clickedByPlayer2(false);
                } else if (v == ivPause) {
                    v.setAnimation(myAnim);
                    showPauseAlertBox();
                } else if (v == ivReset) {
                    v.setAnimation(myAnim);
                    showResetAlertBox();
                } else if (v == ivTheme) {
                    v.setAnimation(myAnim);
                    pauseGame();
                    speakOut("Game Paused");
                    EUGeneralHelper.is_come_from_start = false;
                    Intent intent = new Intent(GameActivity.this, ThemesActivity.class);
                    intent.putExtra("page", "no");
                    // Request code 1568 is matched in onActivityResult, which resumes the game on
                    // return from the theme screen.
                    startActivityForResult(intent, 1568);
                } else if (v == ivSpeaker) {
                    // The assignment flips speakerOn and the test reads the new value; muting also
                    // silences the tick in playSound and speech in speakOut.
                    if (speakerOn = !speakerOn) {
                        ivSpeaker.setImageResource(R.drawable.volume);
                    } else {
                        ivSpeaker.setImageResource(R.drawable.volume_mute);
                    }
                }
            }
        }
    }


    /**
     * winnerName, moves and playerNumber describe the side whose clock did not run out; loserName
     * only feeds the spoken and shown title.
     */
    public void timeUpAlert(final String winnerName, final int moves, final int playerNumber, String loserName) {
        speakOut(loserName+"'s Time up");
        final Dialog game_over_dialog = new Dialog(this, R.style.TransparentBackground);
        game_over_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        game_over_dialog.setContentView(R.layout.dialog_game_over);
        game_over_dialog.show();
        final TextView tv_title = game_over_dialog.findViewById(R.id.tv_title);
        final TextView tv_gamedetails = game_over_dialog.findViewById(R.id.tv_gamedetails);
        final TextView tv_gameover = game_over_dialog.findViewById(R.id.tv_gameover);
        tv_title.setText(loserName+"'s Time Up !");
        Paint paint = tv_gameover.getPaint();
        float width = paint.measureText("Game Over");
        // The gradient spans the measured width of the Game Over text and one text size in height,
        // clamped past its ends.
        Shader textShader = new LinearGradient(0, 0, width, tv_gameover.getTextSize(),
                new int[]{
                        Color.parseColor("#FB5A7F"),
                        Color.parseColor("#FE8E80"),
                        Color.parseColor("#FFA381"),
                }, null, Shader.TileMode.CLAMP);
        tv_gameover.getPaint().setShader(textShader);
        tv_gamedetails.setText(winnerName + " won the game in " + moves + " moves.");
        ImageView ok_btn = game_over_dialog.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Saving also finishes the activity through checkRateAndFinish, so the dismiss
                    // runs on a screen that is closing.
                    saveGame(winnerName, moves, playerNumber);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                game_over_dialog.dismiss();
            }
        });
    }

    /**
     * Shows the result of a declared checkmate; pauseGame in onClick has already stopped the
     * clocks.
     */
    private void showCheckMateAlert(final String winnerName, final int moves, final int playerNumber) {
        final Dialog winner_dialog = new Dialog(this, R.style.TransparentBackground);
        winner_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winner_dialog.setContentView(R.layout.dialog_game_winner);
        final TextView tv_title = winner_dialog.findViewById(R.id.tv_title);
        final TextView tv_gamedetails = winner_dialog.findViewById(R.id.tv_gamedetails);
        TextView tv_gameover = winner_dialog.findViewById(R.id.tv_gameover);
        tv_title.setText("Checkmate by " + winnerName);

        Paint paint = tv_gameover.getPaint();
        float width = paint.measureText("Game Over");
        Shader textShader = new LinearGradient(0, 0, width, tv_gameover.getTextSize(),
                new int[]{
                        Color.parseColor("#FB5A7F"),
                        Color.parseColor("#FE8E80"),
                        Color.parseColor("#FFA381"),
                }, null, Shader.TileMode.CLAMP);
        tv_gameover.getPaint().setShader(textShader);
        // The shown count is one more than the moves passed in, e.g. 19 recorded moves read as 20,
        // while saveGame receives moves as passed.
        tv_gamedetails.setText(winnerName + " won the game in " + (moves + 1) + " moves.");
        ImageView iv_Confirm = winner_dialog.findViewById(R.id.iv_Confirm);
        ImageView iv_No = winner_dialog.findViewById(R.id.iv_No);
        iv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    saveGame(winnerName, moves, playerNumber);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                winner_dialog.dismiss();
            }
        });
        // Declining only closes the dialog: timers stay cancelled and currentStatus stays 2 until
        // a clock tap or a resume restarts them.
        iv_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winner_dialog.dismiss();
            }
        });
        winner_dialog.show();
    }

    /**
     * playerNumber is the winner's side. Its tick count and the other side's name are stored with
     * the start time, time setup, winner's moves and both check counts, and then the screen
     * closes.
     */
    public void saveGame(String winnerName, int moves, int playerNumber) {
        long gt = 0;
        String playerSaved = "";
        if (playerNumber == 1) {
            gt = countT1;
            playerSaved = tvPlayer2.getText().toString().trim();
        } else {
            gt = countT2;
            playerSaved = tvPlayer1.getText().toString().trim();
        }
        Log.e("gtime", gt + "");
        String p1Name = tvPlayer1.getText().toString().trim();
        String p2Name = tvPlayer2.getText().toString().trim();
        // The setup is joined with underscores, e.g. SAME_300000_300000_Player 1_Player 2 for
        // default names and five minutes each.
        TransactionPojo pojo = new TransactionPojo(winnerName, playerSaved, startTime, gt, timerType + "_" + gameTime1 + "_" + gameTime2 + "_" + p1Name + "_" + p2Name, moves, checks1, checks2);
        GSDBHelper.insertTransaction(this, pojo);

        // Makes finishThis open the games list once the record is inserted.
        openList = true;
        checkRateAndFinish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Theme images are reapplied on every resume, so a choice made on the theme screen shows
        // on return.
        if (iv1 != null)
            ThemesActivity.setThemeRes(GSHelper.getSPData(this, "1Theme"), iv1, viewShade1);
        if (iv2 != null) ThemesActivity.setThemeRes2(GSHelper.getSPData(this, "2Theme"), iv2, viewShade2);
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled first so no tick or time-out callback touches views after
        // destruction; the media player and speech engine are then released.
        finishTimers();
        if (mp != null) {
            mp.release();
            mp = null;
        }
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // A missing or unsupported US voice is only logged; speakOut still calls speak
            // afterwards.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initialization Failed!");
        }
    }

    private void speakOut(String msg) {
        // QUEUE_FLUSH drops any phrase still being spoken, so only the latest announcement is
        // heard.
        if (speakerOn) {
            tts.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    /**
     * Ends player 1's turn and starts player 2's. With fromResume true (resume or first start),
     * the move count, increment, EACH reset and delay refill are skipped and only the timers
     * restart.
     */
    public void clickedByPlayer1(boolean fromResume) {
        if (!fromResume)
            delay2 = delay;
        switchTurn(true);
        if (!fromResume) {
            // In EACH mode both clocks go back to their per-move allowance after every move.
            if (timerType.equalsIgnoreCase("EACH")) {
                count2 = gameTime2;
                tv2.setText(getTimeFormat(count2));
                count1 = gameTime1;
                tv1.setText(getTimeFormat(count1));
            } else {
                // The increment goes to the player who just moved, e.g. 58000 ms left plus a 2000
                // ms increment shows 00:01:00.
                count1 += increment;
                tv1.setText(getTimeFormat(count1));
            }
            tvMoves1.setText("Moves : " + (++moves1));
        }
        currentUser = 2;
        // Lowered on every start of player 2's turn, so the tick count saved later is ticks minus
        // turn starts.
        countT2--;
        // Player 2's main clock waits for any remaining delay; with no delay it starts at once.
        if (delay2 > 0)
            startPlayer2Delay(fromResume);
        else
            startPlayer2Clock(fromResume);
    }


    /**
     * Counts down player 2's delay before startPlayer2Clock starts player 2's main clock. The null
     * check prevents a second concurrent delay timer; finishTimers sets it back to null.
     */
    private void startPlayer2Delay(final boolean fromResume) {
        if (timerDelay2 == null) {
            // Runs for the remaining delay2, so a resumed delay continues where it was paused.
            timerDelay2 = new CountDownTimer(delay2, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Keeps the remaining delay current so that a pause mid-delay resumes with the
                    // rest, e.g. 3000 becomes 2000 one second after the start.
                    delay2 = (int) millisUntilFinished;
                }

                // Hands over to the main clock with the same fromResume flag.
                public void onFinish() {
                    delay2 = 0;
                    startPlayer2Clock(fromResume);
                }
            }.start();
        }
    }

    /**
     * Starts player 2's countdown from count2; the null guard keeps a second timer from running
     * alongside, and finishTimers clears it.
     */
    public void startPlayer2Clock(boolean fromResume) {
        if (timer2 == null) {
            timer2 = new CountDownTimer(count2, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Rounds to whole seconds so count2 and the display stay on second boundaries,
                    // e.g. 4987 ms left gives 5 and count2 5000.
                    long seconds = Math.round(millisUntilFinished / 1000.0F);
                    count2 = seconds * 1000;
                    countT2++;
                    Log.e("countT2", countT2 + "");
                    tv2.setText(getTimeFormat(count2));
                }

                // Fires only when player 2's time reaches zero; player 1 is reported as the winner
                // with player 1's move count.
                public void onFinish() {
                    count2 = 0;
                    countT2++;
                    Log.e("countT2", countT2 + "");
                    tv2.setText("Time Up");
                    try {
                     timeUpAlert(tvPlayer1.getText().toString().trim(), moves1, 1,tvPlayer2.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Plays the tick, enables the side whose turn starts and disables the side that just moved,
     * then cancels every timer so the caller can start fresh ones.
     */
    private void switchTurn(boolean isPlayer1Clicked) {
        playSound();
        tvPlayer1.setEnabled(!isPlayer1Clicked);
        tv1.setEnabled(!isPlayer1Clicked);
        tvCheck1.setEnabled(!isPlayer1Clicked);
        tvChecks1.setEnabled(!isPlayer1Clicked);
        tvMoves1.setEnabled(!isPlayer1Clicked);
        tvCheckMate1.setEnabled(!isPlayer1Clicked);

        tvPlayer2.setEnabled(isPlayer1Clicked);
        tv2.setEnabled(isPlayer1Clicked);
        tvCheck2.setEnabled(isPlayer1Clicked);
        tvChecks2.setEnabled(isPlayer1Clicked);
        tvMoves2.setEnabled(isPlayer1Clicked);
        tvCheckMate2.setEnabled(isPlayer1Clicked);

        try {
            finishTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of clickedByPlayer1. It ends player 2's turn, refills player 1's delay on a real
     * move, applies the increment or EACH reset to player 2, and starts player 1's delay or clock.
     */
    public void clickedByPlayer2(boolean fromResume) {
        if (!fromResume)
            delay1 = delay;
        switchTurn(false);
        if (!fromResume) {
            if (timerType.equalsIgnoreCase("EACH")) {
                count1 = gameTime1;
                tv1.setText(getTimeFormat(count1));
                count2 = gameTime2;
                tv2.setText(getTimeFormat(count2));
            } else {
                count2 += increment;
                tv2.setText(getTimeFormat(count2));
            }
            tvMoves2.setText("Moves : " + (++moves2));
        }
        currentUser = 1;
        countT1--;
        if (delay1 > 0)
            startPlayer1Delay(fromResume);
        else
            startPlayer1Clock(fromResume);
    }

    /**
     * Mirror of startPlayer2Delay for player 1: keeps delay1 current on each tick and starts
     * player 1's clock when the delay ends.
     */
    private void startPlayer1Delay(final boolean fromResume) {
        if (timerDelay1 == null) {
            timerDelay1 = new CountDownTimer(delay1, 1000) {
                public void onTick(long millisUntilFinished) {
                    delay1 = (int) millisUntilFinished;
                }

                public void onFinish() {
                    delay1 = 0;
                    startPlayer1Clock(fromResume);
                }
            }.start();
        }
    }

    /**
     * Mirror of startPlayer2Clock; on expiry player 2 wins with player 2's move count.
     */
    public void startPlayer1Clock(boolean fromResume) {
        if (timer1 == null) {
            timer1 = new CountDownTimer(count1, 1000) {
                public void onTick(long millisUntilFinished) {
                    long seconds = Math.round(millisUntilFinished / 1000.0F);
                    count1 = seconds * 1000;
                    countT1++;
                    tv1.setText(getTimeFormat(count1));
                }

                public void onFinish() {
                    count1 = 0;
                    countT1++;
                    tv1.setText("Time Up");
                    try {
                        timeUpAlert(tvPlayer2.getText().toString().trim(), moves2, 2,tvPlayer1.getText().toString().trim());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Holds only one MediaPlayer at a time: the previous one is released before the tick is
     * created and started.
     */
    public void playSound() {
        if (speakerOn) {
            if (mp != null) {
                mp.release();
                mp = null;
            }

            try {
                mp = MediaPlayer.create(GameActivity.this, R.raw.tick);
                // If create fails and returns null, start throws and the catch skips the tick.
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS, dropping the fraction of a second. For example, 3725000 ms
     * gives 3725 s: hours 1, minutes 62 % 60 = 2, seconds 5, so 01:02:05; 59999 ms gives 00:00:59.
     */
    public static String getTimeFormat(long ms) {
        ms = ms / 1000;
        String sec;
        if (ms <= 59) {
            sec = ms < 10 ? ("0" + ms) : (ms + "");
            return ("00:00:" + sec);
        } else {

            long minutes = ms / 60;
            if (minutes > 59) {
                minutes = minutes % 60;
            }
            // Hours are not capped, so 100 hours or more prints three digits.
            return ((ms / (60 * 60)) < 10 ? ("0" + (ms / (60 * 60))) : ((ms / (60 * 60)) + "")) + ":" + (minutes < 10 ? ("0" + minutes) : (minutes + "")) + ":" + ((ms % 60) < 10 ? ("0" + (ms % 60)) : ((ms % 60) + ""));
        }
    }


    public void checkRateAndFinish() {
        try {
            finishTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GSHelper.getSPData(this, "Rate", 2) == -1) {
            finishThis();
        } else {
            finishThis();
        }
    }

    /**
     * Cancels each of the four timers that exists and sets it to null, which lets the null guards
     * in the start methods create a new one next time.
     */
    private void finishTimers() {
        if (timer1 != null) {
            try {
                timer1.cancel();
                timer1 = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (timerDelay1 != null) {
            try {
                timerDelay1.cancel();
                timerDelay1 = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (timer2 != null) {
            try {
                timer2.cancel();
                timer2 = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (timerDelay2 != null) {
            try {
                timerDelay2.cancel();
                timerDelay2 = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the timers before leaving so no callback fires on the finishing screen; the games list
     * opens only after a saved result.
     */
    public void finishThis() {
        try {
            finishTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (openList) {
            EUGeneralHelper.is_come_from_start = false;
            Intent intent = new Intent(GameActivity.this, GamesListActivity.class);
            intent.putExtra("page", "no");
            startActivity(intent);
        }
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 1212 the Rate preference is set to -1 and the screen closes.
        if (requestCode == 1212) {
            GSHelper.showToast(this, "Thank you for your support!");
            GSHelper.saveSPData(GameActivity.this, "Rate", -1);
            finishThis();
        } else if (requestCode == 1568) {
            resumeGame();
        }
    }

    /**
     * An empty stored name falls back to a default label.
     */
    private String getPlayer1Name() {
        String name = GSHelper.getSPData(this, "P1", "");
        return name.length() == 0 ? "Player 1" : name;
    }

    private String getPlayer2Name() {
        String name = GSHelper.getSPData(this, "P2", "");
        return name.length() == 0 ? "Player 2" : name;
    }

    /**
     * Pauses first so the clocks stand still while the dialog is open; RESUME restarts the running
     * side, and QUIT closes the screen without saving a result.
     */
    private void showPauseAlertBox() {
        pauseGame();
        speakOut("Game Paused");
        final Dialog exit_game_dialog = new Dialog(this, R.style.TransparentBackground);
        exit_game_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_game_dialog.setContentView(R.layout.dialog_exit_game);
        TextView tv_title = exit_game_dialog.findViewById(R.id.tv_title);
        TextView tv_text = exit_game_dialog.findViewById(R.id.tv_text);
        tv_title.setText("PAUSE");
        tv_text.setText("You can Resume or Quit the Clock?");
        Button cancel_btn = exit_game_dialog.findViewById(R.id.cancel_btn);
        Button ok_btn = exit_game_dialog.findViewById(R.id.ok_btn);
        cancel_btn.setText("RESUME");
        ok_btn.setText("QUIT");
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    checkRateAndFinish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                exit_game_dialog.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeGame();
                exit_game_dialog.dismiss();
            }
        });
        exit_game_dialog.show();
    }

    /**
     * Reuses the pause dialog layout to confirm a reset, with the clocks paused while it is open.
     */
    private void showResetAlertBox() {
        speakOut("You want to reset the Clock?");
        pauseGame();
        final Dialog exit_game_dialog = new Dialog(this, R.style.TransparentBackground);
        exit_game_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_game_dialog.setContentView(R.layout.dialog_exit_game);
        TextView tv_title = exit_game_dialog.findViewById(R.id.tv_title);
        TextView tv_text = exit_game_dialog.findViewById(R.id.tv_text);
        tv_title.setText("RESET");
        tv_text.setText("You want to Reset the Clock ?");
        Button cancel_btn = exit_game_dialog.findViewById(R.id.cancel_btn);
        Button ok_btn = exit_game_dialog.findViewById(R.id.ok_btn);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A reset launches a fresh GameActivity, which reads the settings again, and
                    // closes this one without storing the game.
                    startActivity(new Intent(GameActivity.this, GameActivity.class));
                    finishThis();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                exit_game_dialog.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeGame();
                exit_game_dialog.dismiss();
            }
        });
        exit_game_dialog.show();

    }

    /**
     * Asks who moves first; the chosen player's clock starts as if resuming the opponent's tap, so
     * no move, increment or delay refill is applied.
     */
    private void initialDialog() {
        final Dialog game_alert_dialog = new Dialog(this, R.style.TransparentBackground);
        game_alert_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        game_alert_dialog.setContentView(R.layout.dialog_game_alert_box);
        final RadioButton radioButton = game_alert_dialog.findViewById(R.id.rb1);
        radioButton.setText(GameSettingActivity.shortName(getPlayer1Name()));
        radioButton.setChecked(true);
        final RadioButton radioButton2 = game_alert_dialog.findViewById(R.id.rb2);
        radioButton2.setText(GameSettingActivity.shortName(getPlayer2Name()));
        Button btn_ok = game_alert_dialog.findViewById(R.id.btn_dialog);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // rb1 means player 1 starts, so player 2's handler is called to start player
                    // 1's clock.
                    if (radioButton.isChecked()) {
                        clickedByPlayer2(true);
                    } else if (radioButton2.isChecked()) {
                        clickedByPlayer1(true);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                game_alert_dialog.dismiss();
            }
        });
        game_alert_dialog.show();
    }


    /**
     * Status 0 means no game has begun, so back leaves directly; otherwise the game pauses behind
     * an exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (currentStatus == 0) {
            super.onBackPressed();
            BackScreen();
        } else {
            ExitDialog();
        }
    }

    /**
     * Exit confirmation: yes closes the screen without storing a result, and no resumes the
     * running clock.
     */
    private void ExitDialog() {
        pauseGame();
        final Dialog exit_dialog = new Dialog(this, R.style.TransparentBackground);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.dialog_exit_game);
        Button btn_ok = exit_dialog.findViewById(R.id.ok_btn);
        Button btn_no = exit_dialog.findViewById(R.id.cancel_btn);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    checkRateAndFinish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                exit_dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeGame();
                exit_dialog.dismiss();
            }
        });
        exit_dialog.show();
    }


    /**
     * Closes the screen with the exit transition after setting the open-ad flag.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        AppConstants.overridePendingTransitionExit(GameActivity.this);
    }
}
