/*
 * Opens a small settings window with a slider, and each time the slider moves it sets the master
 * gain of every clip in AudioPlayer.player. The slider starts at the stored aktVolume. When the
 * window is closed and disposed, the slider value is written back there and controlAktiv is
 * cleared, so a window opened later starts at the last setting.
 */
package GUI;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.sound.sampled.FloatControl;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;


class AudioControl extends JFrame {
	private static final long serialVersionUID = 1L;
	
	private JSlider slider;
	
	/**
	 * Refers to the open window from the end of construction until it is closed; otherwise it is
	 * null.
	 */
	public static AudioControl controlAktiv = null;
	
	public static float aktVolume = -18.0f;
	
	
	public AudioControl (){
		this.setTitle("Audio - Einstellungen");
		this.setMinimumSize(new Dimension(350,80));
		this.setResizable(false);
		this.setLocationRelativeTo(null);
		this.setIconImage(FileLoader.loadImage("ressources/GUIBilder/icon.png").getImage());
		
		
		JPanel p = new JPanel(new GridLayout(2, 1));
		JLabel laut = new JLabel("Stellen Sie hier die Lautstärke ein:");
		laut.setHorizontalAlignment(JLabel.CENTER);
		p.add(laut);
		// The range is -80 to 6. The stored volume is cast to int, so any fractional part is cut
		// off.
		slider = new JSlider(JSlider.HORIZONTAL,-80,6,(int) aktVolume);
		slider.addChangeListener(new ChangeListener(){ // stellt die Lautstärke (Gain) aller Clips ein
			public void stateChanged(ChangeEvent e){
				for (AudioPlayer p : AudioPlayer.player){
					FloatControl volume = (FloatControl) p.getClip().getControl(FloatControl.Type.MASTER_GAIN);
					volume.setValue(slider.getValue());
				}
			}
		});
		p.add(slider);
		
		getContentPane().add(p);
		
		pack();
		setVisible(true);
		
		// windowClosed fires only once the frame is disposed, which DISPOSE_ON_CLOSE below does
		// when the user closes the window.
		addWindowListener(new WindowListener(){
			public void windowOpened(WindowEvent e) {}
			public void windowIconified(WindowEvent e) {}
			public void windowDeiconified(WindowEvent e) {}
			public void windowDeactivated(WindowEvent e) {}
			public void windowActivated(WindowEvent e) {}
			public void windowClosing(WindowEvent e) {}
			public void windowClosed(WindowEvent e) {
				AudioControl.controlAktiv = null;
				AudioControl.aktVolume = slider.getValue();
			}
		});
		
		controlAktiv = this;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
}
