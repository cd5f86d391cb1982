/*
 * Shows an hours:minutes:seconds countdown to an absolute end time in three inflated text views.
 * setEndTime stores the end time and, if it lies ahead, replaces any earlier CountDownTimer with
 * one that ticks every second and writes the remaining time through the format helpers. When a
 * countdown finishes, the fields show 00 and a new five-minute countdown starts, so once started
 * the display keeps cycling.
 */
package com.elvorio.find.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvorio.find.R;

import java.util.Calendar;

/**
 * 倒计时小部件
 */
public class CountdownView extends FrameLayout {
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;

    public CountDownTimer countDownTimer;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Hours are not wrapped at 24. For 90061000 ms this gives 90061 s and "25"; formatMinutes
     * gives (90061 % 3600) / 60 = 1, shown as "01"; formatSeconds gives 90061 % 60 = 1, also "01".
     */
    public String formatHours(long time) {
        int hours = (int) ((time / 1000) / 60 / 60);
        if (hours < 10) {
            return "0" + hours;
        }
        return "" + hours;
    }

    public String formatMinutes(long time) {
        // The % 3600 drops whole hours before dividing by 60, which keeps the result in 0 to 59.
        int minutes = (int) ((time / 1000) % 3600 / 60);
        if (minutes < 10) {
            return "0" + minutes;
        }
        return "" + minutes;
    }

    public String formatSeconds(long time) {
        int seconds = (int) ((time / 1000) % 60);
        if (seconds < 10) {
            return "0" + seconds;
        }
        return "" + seconds;
    }

    public final void initView() {
        // Attaching to this view makes the layout's views children of this FrameLayout, so the
        // findViewById calls below can find them; every constructor reaches this before any text
        // is set.
        LayoutInflater.from(getContext()).inflate(R.layout.hr_widgets_countdown_view, this, true);
        hourView = findViewById(R.id.hr_tv_hr_countdown_view_hours);
        minuteView = findViewById(R.id.hr_tv_hr_countdown_view_minutes);
        secondView = findViewById(R.id.hr_tv_hr_countdown_view_seconds);
    }

    public long endTime = 0;


    public long getRemainingMillis() {
        return endTime - System.currentTimeMillis();
    }


    public void resetBackgrounds() {
        hourView.setBackgroundResource(R.drawable.bj);
        minuteView.setBackgroundResource(R.drawable.bj);
        secondView.setBackgroundResource(R.drawable.bj);
    }


    public void setEndTime(long endTimeMillis) {

        endTime = endTimeMillis;
        // An end time that is not in the future is still stored, but no timer is started.
        if (endTimeMillis - System.currentTimeMillis() > 0) {

            // Cancelling first keeps two timers from writing to the same three fields.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new CountDownTimer(getRemainingMillis(), 1000) {

                @Override
                public void onFinish() {
                    hourView.setText("00");
                    minuteView.setText("00");
                    secondView.setText("00");


                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MINUTE, 5);


                    // Recurses into setEndTime, which cancels this finished timer and starts the
                    // next five-minute one.
                    setEndTime(calendar.getTimeInMillis());
                }

                //millisUntilFinished 还剩多长时间
                @Override
                public void onTick(long millisUntilFinished) {
                    hourView.setText(formatHours(millisUntilFinished));
                    minuteView.setText(formatMinutes(millisUntilFinished));
                    secondView.setText(formatSeconds(millisUntilFinished));

                }
            }.start();

        }
    }


}
