package dsn;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ZoomListener implements ChangeListener {

	/** Label to explain the zoom Value which is set by this listener */
	private final JLabel zoomLabel;

	ZoomListener( JLabel label ) {
		zoomLabel = label;
	}

	public void stateChanged(ChangeEvent e) {
		// The slider value is already the zoom in percent, so it is shown unchanged.
		zoomLabel.setText( new StringBuffer("Zoom : ").append(((JSlider)e.getSource()).getValue()).append(" %").toString());
	}
}
