/*
 * Formats elapsed milliseconds as zero-padded hours:minutes:seconds for ElapsedTimeLabel; until
 * the first tick after start() the panel shows a fixed 00:00:00 label.
 */
package ru.bn.gui.components.elapsedtime;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JLabel;

public class DefaultElapsedTimeLabel extends ElapsedTimeLabel {

	private static final long serialVersionUID = 481338570225950703L;
	// One formatter per label: each label formats on its own timer thread, and a NumberFormat
	// must not be shared between threads.
	private final NumberFormat twoZerosFormatter = DecimalFormat.getInstance();
	{
		// Pads single digits, so 5 prints as 05.
		twoZerosFormatter.setMinimumIntegerDigits(2);
	}
	
	public DefaultElapsedTimeLabel(){
		super();
		add(new JLabel("00:00:00"));
	}
	
	@Override
	protected String format(long millisecunds) {
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		
		// Only whole seconds count; e.g. 3,723,500 ms gives 3723 s, so seconds 3, minutes 62 % 60
		// = 2, hours 1, shown as 01:02:03. Hours are not wrapped at 24.
		long allseconds = millisecunds / 1000;
		if (allseconds > 0){
			seconds = allseconds % 60;
			long allminutes = allseconds / 60;
			if (allminutes > 0){
				minutes = allminutes % 60; 
				hours = allminutes / 60; 
			}
		}
		final StringBuilder labelBuilder = new StringBuilder();
		labelBuilder.append(twoZerosFormatter.format(hours));
		labelBuilder.append(":");
		labelBuilder.append(twoZerosFormatter.format(minutes));
		labelBuilder.append(":");
		labelBuilder.append(twoZerosFormatter.format(seconds));
		return labelBuilder.toString();
	}
}
