package GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;

/**
 * Stellt eine Implementation des ActionListeners und des MouseListeners dar, die sobald irgendwo ein Event eintritt, 
 * ein zuvor bestimmtes <code>Properties</code> - Objekt an ihren iEventAuswerter <code>listener</code> sendet.
 *
 */
class KlickEvent extends MouseAdapter implements Serializable, ActionListener, MouseListener{
	/**
	 * Listeners are serializable, so this version id must stay fixed while saved instances are
	 * meant to stay readable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Hält die Informationen über das Objekt gespeichert, das an das empfangene Event angehängt wird, um vom iEventAuswerter 
	 * <code>listener</code> eingeordnet werden zu können.
	 */
	protected Properties p;

	/**
	 * Ist der iEventAuswerter, der das Event und die angehängten Informationen erhält.
	 */
	protected iEventAuswerter listener;
	
	
	/**
	 * Sends the same Properties instance on every event; the receiver tells sources apart only by
	 * its keys.
	 */
	public KlickEvent(Properties p, iEventAuswerter listener){
		this.p = p;
		this.listener = listener;
	}	
	
	public Properties getEigenschaften(){
		return p;
	}
	
	/**
	 * Unlike mousePressed, this path does not check whether the source is enabled.
	 */
	public void actionPerformed(ActionEvent e) {
		listener.empfangeEvent(p);
	}	
	/**
	 * Reacts on press rather than on click. Swing still delivers mouse events to a disabled
	 * JButton, so they are dropped here to keep disabled buttons from firing.
	 */
	public void mousePressed(MouseEvent e) {
		if ( e.getSource() instanceof JButton ) {
			JButton b = (JButton) e.getSource();
			if ( !b.isEnabled() )
				return;
		}
		listener.empfangeEvent(p);
	}
}
