package GUI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Spielt eine WAV-Datei als Clip ab. Solange der Clip läuft, steht der Player in der Liste player,
 * über die AudioControl die Lautstärke aller Töne einstellt.
 */
public class AudioPlayer implements LineListener {

	/**
	 * Alle gerade spielenden Töne; wird auch von anderen Threads gelesen.
	 */
	public static List<AudioPlayer> player = new CopyOnWriteArrayList<AudioPlayer>();

	private Clip clip;

	/**
	 * @param pfad Datei auf der Platte oder Resource mit diesem Pfad
	 * @param loops Wiederholungen wie bei Clip.loop: -1 endlos, 0 einmal
	 */
	public AudioPlayer(String pfad, int loops) {
		try {
			// A file on disk wins over a resource with the same path.
			InputStream in = new File(pfad).exists() ? new FileInputStream(pfad) : FileLoader.getStream(pfad);
			clip = AudioSystem.getClip();
			// The buffer adds the mark/reset support that getAudioInputStream needs to detect the
			// format.
			clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
			((FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN)).setValue(AudioControl.aktVolume);
			// Listener and list entry come before loop(), so even a clip that stops at once is
			// closed and removed.
			clip.addLineListener(this);
			player.add(this);
			clip.loop(loops);
		} catch (Exception e) {
			// Ohne Soundausgabe läuft das Spiel ohne Ton weiter
			System.err.println("Ton nicht abspielbar (" + pfad + "): " + e);
			if (clip != null)
				clip.close();
			// After a failed start getClip() returns null.
			clip = null;
			player.remove(this);
		}
	}

	public Clip getClip() {
		return clip;
	}

	public void stopAudio() {
		clip.stop();
		clip.close();
		player.remove(this);
	}

	/**
	 * Ist der Clip zu Ende, wird er geschlossen und verlässt die Liste.
	 */
	public void update(LineEvent e) {
		// Any STOP, whether at the end of data or through stop(), closes the line and drops the
		// player from the list.
		if (e.getType() == LineEvent.Type.STOP) {
			e.getLine().close();
			player.remove(this);
		}
	}
}
