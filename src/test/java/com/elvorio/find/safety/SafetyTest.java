/*
 * Checks two safety screens under Robolectric without a server: the alarm screen's player and
 * stream volume, and the fake incoming call's ringtone, vibration, answer timer, speaker routing
 * and rejection. Shadows stand in for the media player, vibrator and audio manager, and the tests
 * read their states after each click. They idle the main looper where a timer or a deferred
 * re-enable has to run.
 */
package com.elvorio.find.safety;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import com.elvorio.find.R;
import com.elvorio.find.activity.safety.CallActivity;
import com.elvorio.find.activity.safety.DisguisedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The alarm sound screen and the disguised incoming call. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * It comes from the same application as the activities, so volume, mode and speaker changes
     * made by them show up here.
     */
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    /**
     * ShadowMediaPlayer refuses a source it has no media info for; MediaInfo(300, 0) also makes
     * preparing finish with no delay.
     */
    @Before
    public void setUp() {
        // ShadowMediaPlayer decodes nothing: every source (raw/audio, asset 1.mp3) gets a 300 ms clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(300, 0));
    }

    @Test
    public void callPlaysRawAudioAtFullVolumeOnEachTapAndReleasesOnStop() {
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).setup();
        CallActivity activity = controller.get();
        // Volume is set to 1 first, so the max-volume check below proves that the tap raised it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);

        activity.findViewById(R.id.play_btn).performClick();
        MediaPlayer first = activity.mediaPlayer;
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(State.STARTED, shadowOf(first).getState());
        // The expected source is the raw resource, named by package and resource id.
        Uri raw = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.audio);
        assertEquals(DataSource.toDataSource(context, raw), shadowOf(first).getDataSource());

        // A second tap builds a new player and releases the first one, which ShadowMediaPlayer
        // reports as END.
        activity.findViewById(R.id.play_btn).performClick();
        MediaPlayer second = activity.mediaPlayer;
        assertFalse(first == second);
        assertEquals(State.STARTED, shadowOf(second).getState());
        assertEquals(State.END, shadowOf(first).getState());

        // Stopping the activity releases the current player and clears the field.
        controller.pause().stop();
        assertNull(activity.mediaPlayer);
        assertEquals(State.END, shadowOf(second).getState());
    }

    @Test
    public void disguisedCallRingsAnswersTogglesSpeakerAndRejects() {
        ActivityController<DisguisedActivity> controller = Robolectric.buildActivity(DisguisedActivity.class).setup();
        DisguisedActivity activity = controller.get();
        // Robolectric leaves the window GONE; the Chronometer ticks only in a shown window
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        // ringing: asset 1.mp3 plays, the vibrator repeats its pattern, the call bar is hidden
        assertEquals(State.STARTED, shadowOf(activity.ringtonePlayer).getState());
        assertTrue(vibrator.isVibrating());
        // Repeat index 0 makes the vibration pattern loop from its first element until it is
        // cancelled.
        assertEquals(0, vibrator.getRepeat());
        assertEquals("亲爱的", activity.tvName.getText().toString());
        assertEquals(View.INVISIBLE, activity.linear1.getVisibility());

        // back does nothing
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // 接听: ring and vibration stop, the timer runs from 00:00:00, audio goes to the earpiece
        click(activity, R.id.tv_jieting);
        assertFalse(vibrator.isVibrating());
        assertFalse(activity.ringtonePlayer.isPlaying());
        assertEquals(View.GONE, activity.tvJieting.getVisibility());
        assertEquals(View.VISIBLE, activity.linear1.getVisibility());
        assertEquals("00:00:00", activity.tvTime.getText().toString());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        // 5.5 s of looper time shows five whole seconds on the timer; it ticks only because the
        // window was made visible above.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:00:05", activity.tvTime.getText().toString());

        // the speaker button toggles the speaker and its icon
        click(activity, R.id.disguised_speaker);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(R.drawable.but_loudspeaker_after, shadowOf(activity.disguised_speaker_image.getDrawable()).getCreatedFromResId());
        click(activity, R.id.disguised_speaker);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.but_loudspeaker_before, shadowOf(activity.disguised_speaker_image.getDrawable()).getCreatedFromResId());

        // 拒绝 closes the screen, and the audio goes back to normal
        click(activity, R.id.iv_jujue);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void rejectWhileRingingStopsRingAndVibration() {
        DisguisedActivity activity = Robolectric.buildActivity(DisguisedActivity.class).setup().get();
        click(activity, R.id.iv_jujue);
        assertFalse(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // IDLE is the state of a player after reset, or of a new one, but not of a released one
        // (END), unlike the alarm screen's player.
        assertEquals(State.IDLE, shadowOf(activity.ringtonePlayer).getState());
        assertTrue(activity.isFinishing());
    }

    /** ButterKnife's debouncing re-enables clicks on the next loop. */
    private static void click(DisguisedActivity activity, int id) {
        // Idling after each click lets the re-enable run, so two clicks in a row on the speaker
        // both count.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
