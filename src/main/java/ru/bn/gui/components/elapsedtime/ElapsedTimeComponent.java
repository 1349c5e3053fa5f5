/*
 * Measures time since start() and hands it to subclasses: a daemon java.util.Timer thread calls
 * createView with the elapsed milliseconds, and the returned component is passed to locateView on
 * the Swing event thread. setDelay needs a positive period before start(); stop() cancels the
 * timer and makes later start() calls do nothing.
 */
package ru.bn.gui.components.elapsedtime;

import java.awt.Component;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class ElapsedTimeComponent extends JPanel {
	
	private static final long serialVersionUID = -7174731186834109943L;
	/**
	 * -1 means unset, which start() rejects; volatile so a write from setDelay is seen by start()
	 * on another thread.
	 */
	private volatile long delay = -1;
	
	private Timer timer;
	private boolean stopped;
	
	protected abstract Component createView(long elapsedTime);
	protected abstract void locateView(final Component comp);

	public final synchronized void start() throws IllegalStateException{
		if (!stopped){
			if (delay < 0){
				throw new IllegalStateException("delay was not set");
			}

			timer = new Timer(true);
			// The first tick runs at once, then one every delay milliseconds.
			timer.schedule(createTimerTask(),0, delay);
		}
	}
	
	private TimerTask createTimerTask() {
		return new TimerTask() {
			
			private final long startTime = new Date().getTime();

			@Override
			public void run() {
				final Date date = new Date();
				final long currentTime = date.getTime();
				final Component comp = createView(currentTime - startTime);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						locateView(comp);					
					}
				});
			}
		};
	}

	public final void stop(){
		stopped = true;
		if (timer != null)
			timer.cancel();
	}
	
	public final void setDelay(long delay) throws IllegalArgumentException {
		if (delay <= 0){
			throw new IllegalArgumentException("time delay must be greater then 0");
		}
		this.delay = delay;
	}

	public final long getDelay() {
		return delay;
	}
	
	
}
