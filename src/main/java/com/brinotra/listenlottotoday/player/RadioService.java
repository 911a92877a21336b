/*
 * Runs one MediaPlayer for the stream, with a status string that playOrPause reads to pick its
 * step. A tap while playing pauses. With no player, the tap builds one and prepares it in the
 * background, and onPrepared starts it. With a paused player, the tap starts it again, and while
 * loading the tap is ignored. An error releases the player, so the next tap rebuilds it.
 */
package com.brinotra.listenlottotoday.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays the radio stream on MediaPlayer while RadioManager holds it bound, and posts each
 * change of state on EventBus as the String the screen reads.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String LOADING = "PlaybackStatus_LOADING";
    private static final String PLAYING = "PlaybackStatus_PLAYING";
    private static final String PAUSED = "PlaybackStatus_PAUSED";
    private static final String ERROR = "PlaybackStatus_ERROR";

    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    /**
     * Starts as PAUSED with no player, so the first tap takes the branch that builds one.
     */
    private String status = PAUSED;

    public class LocalBinder extends Binder {
        RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void playOrPause(String streamUrl) {
        if (status.equals(PLAYING)) {
            mediaPlayer.pause();
            setStatus(PAUSED);
        } else if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            try {
                mediaPlayer.setDataSource(streamUrl);
                mediaPlayer.prepareAsync();
                setStatus(LOADING);
            } catch (IOException e) {
                // A source that cannot be opened goes through the same path as a playback error:
                // the player is released and ERROR is posted.
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        } else if (!status.equals(LOADING)) {
            // Here the player exists and is not loading, so it was prepared before and only needs
            // starting again.
            onPrepared(mediaPlayer);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setStatus(PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        setStatus(ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        return true;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setStatus(String status) {
        this.status = status;
        EventBus.getDefault().post(status);
    }
}
