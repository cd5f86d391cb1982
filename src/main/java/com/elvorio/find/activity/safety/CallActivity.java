/*
 * Plays a bundled raw audio clip at the music stream's maximum volume when the play button is
 * tapped, and finishes the screen from the close button. Each tap raises the volume, drops any
 * earlier player and then creates, prepares and starts a fresh MediaPlayer on the calling thread;
 * onStop releases whichever player is current so a later tap starts from nothing.
 */
package com.elvorio.find.activity.safety;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvorio.find.R;

import java.io.IOException;

import unnamed.StatusBarHelper;

public class CallActivity extends AppCompatActivity {

    public ImageView playButton,closeButton;

    /**
     * Holds at most one player; null before the first tap and after onStop.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_call_bg);
        StatusBarHelper.getInstance().setDarkText(this,true);
        initViews();

    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        playButton = findViewById(R.id.play_btn);
        closeButton = findViewById(R.id.iv_close);

        playButton.setOnClickListener(this::playSound);
        closeButton.setOnClickListener(this::exitOnClick);
    }

    /**
     * 点击播放音频
     */
    private void playSound(View view) {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取最大音量值
        // Flag 0 sets the level without showing the volume panel or playing a feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        // The player of an earlier tap is released before the next one is made.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The URI joins the package name with the numeric id of R.raw.audio, which setDataSource
        // resolves through the application context.
        Uri uri =Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.audio);
        try {
            mediaPlayer.setDataSource(getApplicationContext(), uri);
            // prepare() blocks until the clip is ready; an IOException here or in setDataSource is
            // only printed, leaving the new player unstarted.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出页面
     */
    private void exitOnClick(View view) {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field keeps the next playSound from releasing this player a second
            // time.
            mediaPlayer = null;
        }
    }
}
