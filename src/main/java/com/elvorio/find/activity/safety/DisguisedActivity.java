/*
 * Shows a fake incoming call. onCreate hides both call-control rows, plays the asset 1.mp3 once
 * and starts a vibration that repeats until cancelled. Answering reveals the rows, stops vibration
 * and ringtone, routes audio to the earpiece and starts the call timer. Rejecting stops ringtone
 * and vibration and finishes the activity, while the speaker button flips between speaker and
 * earpiece routing. The back key is swallowed, and onDestroy releases the player and puts the
 * audio mode back to normal.
 */
package com.elvorio.find.activity.safety;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;

import unnamed.StatusBarHelper;

/**
 *介绍：伪装通话
 */
public class DisguisedActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    public TextView tvName; // 姓名
    @BindView(R.id.tv_time)
    public Chronometer tvTime;// 通话时间
    @BindView(R.id.linear1)
    public LinearLayout linear1;
    @BindView(R.id.linear2)
    public LinearLayout linear2;
    @BindView(R.id.tv_jujue)
    public LinearLayout tvJujue;// 拒绝
    @BindView(R.id.tv_jieting)
    public LinearLayout tvJieting;// 接听
    @BindView(R.id.disguised_speaker_image)
    public ImageView disguised_speaker_image;

    public android.media.AudioManager audioManager;
    /**
     * Created with the activity so onClick can call isPlaying without a null check; its one data
     * source is set by the playAudioAsset call in onCreate.
     */
    public MediaPlayer ringtonePlayer = new MediaPlayer();
    public Vibrator vibrator;

    //区分扬声器是否开起
    public boolean speakerOn = false;

    public void setEarpieceMode() {
        audioManager.setSpeakerphoneOn(false);
        // MODE_IN_COMMUNICATION exists from API 11 (Honeycomb); older devices get MODE_IN_CALL
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    public void setSpeakerMode(){
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }



    public final void playAudioAsset(String filename) {
        try {
            if (ringtonePlayer != null) {
                AssetFileDescriptor file = getAssets().openFd(filename);
                // Assets sit inside the APK, so the player reads them as a descriptor with start
                // offset and length; openFd only works for assets stored uncompressed.
                ringtonePlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has returned.
                file.close();
                ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                ringtonePlayer.prepare();
                ringtonePlayer.setLooping(false);
                ringtonePlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTimer() {
        tvTime.setBase(SystemClock.elapsedRealtime());
        // Right after setBase the elapsed difference is about 0 ms, so hour is 0 and the format
        // becomes "00:%s", placed before the chronometer's own minutes and seconds.
        int hour = (int) ((SystemClock.elapsedRealtime() - tvTime.getBase()) / 1000 / 60);
        tvTime.setFormat("0" + hour + ":%s");
        tvTime.start();
    }


    @OnClick({R.id.iv_jujue,R.id.tv_jieting,R.id.disguised_speaker})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jujue://拒绝
                if (ringtonePlayer.isPlaying()){
                    // reset() returns the player to its idle state, which stops the sound.
                    ringtonePlayer.reset();
                }

                // Stops the repeating pattern begun in onCreate before the activity closes.
                vibrator.cancel();
                finish();
                break;
            case R.id.disguised_speaker:
                // speakerOn, the audio routing and the icon must change together.
                if (speakerOn == false){
                    setSpeakerMode();
                    speakerOn = true;
                    disguised_speaker_image.setImageResource(R.drawable.but_loudspeaker_after);

                }else {
                    setEarpieceMode();
                    speakerOn = false;
                    disguised_speaker_image.setImageResource(R.drawable.but_loudspeaker_before);
                }
                break;
            case R.id.tv_jieting://接听

                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                // Hiding the answer button prevents a second tap, which would call startTimer
                // again and reset the chronometer base.
                tvJieting.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                vibrator.cancel();
                setEarpieceMode();
                if (ringtonePlayer.isPlaying()){
                    ringtonePlayer.reset();
                }
                startTimer();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disguised);
        ButterKnife.bind(this);
        StatusBarHelper.getInstance().setDarkText(this, true);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //2秒震动1次
        tvName.setText("亲爱的");
        playAudioAsset("1.mp3");

        linear1.setVisibility(View.INVISIBLE);
        linear2.setVisibility(View.INVISIBLE);
        // With repeat index 0 the array is read as off/on pairs, wait 2000 ms then vibrate 2000
        // ms, looping from index 0 until cancel().
        long[] pattern = {2000, 2000, 2000, 2000, 2000, 2000};
        vibrator.vibrate(pattern, 0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        }
        // Answering put the device's audio in communication mode; leaving puts it back.
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击返回键
        // Consuming the back key leaves the reject button as the screen's own way out.
        if (keyCode == KeyEvent.KEYCODE_BACK)// 如果是返回键
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
