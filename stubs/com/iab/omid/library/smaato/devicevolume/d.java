// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.devicevolume.d): watches the system settings and tells
// its listener the music stream's volume (0..1) when it changes.
package com.iab.omid.library.smaato.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class d extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final a_2 settings;
    private final c listener;
    private float lastVolume = -1.0F;

    public d(Handler handler, Context context, a_2 settings, c listener) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.listener = listener;
    }

    // start: report the current volume, then follow changes
    public void c() {
        report();
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    // stop
    public void d() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        report();
    }

    private void report() {
        float volume = settings.a(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        if (volume != lastVolume) {
            lastVolume = volume;
            listener.a(volume);
        }
    }
}
