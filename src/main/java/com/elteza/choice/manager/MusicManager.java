/*
 * Lazily created singleton for the background-music switch: setMusicEnabled saves the flag under
 * the "music" key through PrefsHelper and also keeps it in memory.
 */
package com.elteza.choice.manager;

import android.content.Context;

import com.elteza.choice.util.PrefsHelper;

/**
 * 背景音乐的开关控制
 */

public class MusicManager {

    private static volatile MusicManager instance;

    private boolean enabled = true;

    private MusicManager() {
    }

    /**
     * Double-checked locking; the volatile field ensures the second null check sees a fully
     * constructed instance.
     */
    public static MusicManager getInstance() {
        if (instance == null) {
            synchronized (MusicManager.class) {
                if (instance == null) {
                    instance = new MusicManager();
                }
            }
        }
        return instance;
    }

    public void setMusicEnabled(Context context, boolean enabled) {
        PrefsHelper.put(context, "music", enabled);
        this.enabled = enabled;
    }
}
