package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * MIDI sounds by id: playList loads the list, play, stop, and one volume for all. A host without
 * a sound device leaves the players out; the volume setting still holds.
 */
public final class Sound {

    private static Player[] players = new Player[0];
    private static int volume = 100;

    private Sound() { }

    /**
     * Loads the files as sounds 0, 1, ... in place of any earlier list. The level scales the
     * volume setting: 100 keeps it (a muted setting comes back at 100), 0 mutes.
     */
    static void playList(String[] files, int level) {
        release();
        volume = volume > 0 ? volume * level / 100 : level;
        players = new Player[files.length];
        for (int i = 0; i < files.length; i++) {
            try {
                players[i] = Manager.createPlayer(Sound.class.getResourceAsStream(files[i]), "audio/midi");
                players[i].realize();
                players[i].prefetch();
            } catch (Throwable e) {
                System.out.println("Exception while loading sound " + files[i] + " " + e);
                players[i] = null;
            }
        }
        setVolume(volume);
    }

    /** Plays sound id from the start, loops times (-1 for ever); an id not in the list is skipped. */
    static void play(int id, int loops) {
        if (id >= players.length || players[id] == null) return;
        try {
            players[id].stop();
            players[id].setMediaTime(0);
            players[id].setLoopCount(loops);
            players[id].start();
        } catch (Throwable e) {
            System.out.println("Exception while playing sound " + id + " " + e);
        }
    }

    static void stop(int id) {
        if (id >= players.length || players[id] == null) return;
        try {
            players[id].stop();
        } catch (Throwable e) {
            System.out.println("Exception while stopping sound " + id + " " + e);
        }
    }

    static int getVolume() {
        return volume;
    }

    static void setVolume(int v) {
        volume = v;
        for (int i = 0; i < players.length; i++) {
            if (players[i] == null) continue;
            VolumeControl control = (VolumeControl) players[i].getControl("VolumeControl");
            if (control != null) control.setLevel(v);
        }
    }

    /** Closes the players. */
    static void release() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) players[i].close();
        }
        players = new Player[0];
    }
}
