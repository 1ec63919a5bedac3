package dsn;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpeedListener implements ChangeListener
{
	/** Label to explain the speed Value which is set by this listener */
	private final JLabel speedLabel;

	SpeedListener( JLabel label ) {
		speedLabel = label;
	}

	public void stateChanged(ChangeEvent e) {
		// update speedLabel; the slider holds the negated speed
		int speed = ((JSlider)e.getSource()).getValue();
		// A slider value of -1 reads fast and -2 reads medium. Any other nonzero value reads slow,
		// matching the labels in the Visualization dialog.
		speedLabel.setText( new StringBuffer("Show ").
			append(
			(	(speed==0) ? "no" :
				"a " + 	(	(speed==-1) ? "fast" :
					((speed==-2)?"medium":"slow")
					)
			)).append(" visualization").
			toString()
		);
	}
}
