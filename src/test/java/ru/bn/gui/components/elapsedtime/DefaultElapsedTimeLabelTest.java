/*
 * Checks DefaultElapsedTimeLabel through its public calls. format should turn milliseconds into
 * zero-padded hours, minutes and seconds, and a started label should update its text on a timer
 * until it is stopped. The tests read the shown text on the Swing event thread through shownText.
 */
package ru.bn.gui.components.elapsedtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DefaultElapsedTimeLabelTest {

	@Test
	public void formatShowsHoursMinutesSecondsWithoutWrapping() {
		DefaultElapsedTimeLabel label = new DefaultElapsedTimeLabel();
		assertEquals("01:02:05", label.format(3725000L));
		// (25*60+1)*60+1 gives 90061 seconds, so the hours field must read 25 rather than wrapping
		// at 24.
		assertEquals("25:01:01", label.format(((25 * 60 + 1) * 60 + 1) * 1000L));
		// A negative duration is expected to show as zero rather than as a negative field.
		assertEquals("00:00:00", label.format(-5000L));
	}

	@Test
	public void countsFromStartUntilStopAndDoesNotRestart() throws Exception {
		DefaultElapsedTimeLabel label = new DefaultElapsedTimeLabel();
		assertEquals("00:00:00", shownText(label));
		label.setDelay(200);
		label.start();
		// With a 200 ms delay, 2.5 s of sleep should leave two whole seconds on show; the extra
		// half second leaves room for late ticks.
		Thread.sleep(2500);
		assertEquals("00:00:02", shownText(label));

		label.stop();
		Thread.sleep(300);
		String stoppedText = shownText(label);
		// A start after stop must not resume counting, so the check compares against whatever text
		// was shown after stopping, not a fixed value.
		label.start();
		Thread.sleep(1200);
		assertEquals(stoppedText, shownText(label));
	}

	@Test
	public void rejectsNonPositiveDelayAndStartWithoutDelay() {
		DefaultElapsedTimeLabel label = new DefaultElapsedTimeLabel();
		try {
			label.setDelay(0);
			fail("setDelay(0) accepted");
		} catch (IllegalArgumentException expected) {
		}
		try {
			label.start();
			fail("start() without a delay accepted");
		} catch (IllegalStateException expected) {
		}
	}

	private static String shownText(final ElapsedTimeLabel label) throws Exception {
		final String[] text = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// The label is expected to hold a JLabel as its first child. invokeAndWait runs
				// this after events already queued on the event thread, so timer updates queued
				// earlier are seen.
				text[0] = ((JLabel) label.getComponent(0)).getText();
			}
		});
		return text[0];
	}
}
