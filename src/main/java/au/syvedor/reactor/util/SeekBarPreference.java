/*
 * A preference row that lays out its title, a seek bar and a label showing the bar's value, and
 * stores the chosen value as an int under the preference key. onSetInitialValue seeds the progress
 * field, and onCreateView builds the bar from it. On each bar move, onProgressChanged snaps the
 * value to a step, asks the change listener, then updates the label and storage. maxProgress and
 * progressStep are static, so every instance shares them.
 */
package au.syvedor.reactor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends Preference  implements SeekBar.OnSeekBarChangeListener {


	 private TextView 	valueLabel;
	 /**
	  * Last accepted value, kept so a rejected change can restore the bar; stays 50 until
	  * onSetInitialValue replaces it.
	  */
	 private float 		progress = 50;	
	 public static int 	maxProgress = 100;
	 public static int 	progressStep =5;

	public SeekBarPreference(Context context) {
		super(context);
	}
	
	public SeekBarPreference(Context context, AttributeSet attrs) { 
	    super(context,attrs); 
	} 
	
	public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) { 
	    super(context, attrs, defStyle); 
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		
		// Create the layout of this control.
		LinearLayout customLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llParams.gravity=Gravity.LEFT;
		// Weight 1 lets the title take the spare width, while the bar and label keep their fixed
		// 280 and 35 pixel widths.
		llParams.weight=1;
		
		// Create a layout for the seek bar itself.
		LinearLayout.LayoutParams lpSeek = new LinearLayout.LayoutParams(
				280, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpSeek.gravity=Gravity.RIGHT;
		
		// Create a layout for the progress value label
		LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(
				35, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpLabel.gravity=Gravity.CENTER;
		// Set layout properties of the container.
		customLayout.setPadding(15, 5, 10, 5);
		customLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Get the preference name in to a TextView
		TextView prefText = new TextView(getContext());
		
		prefText.setText(getTitle());
		prefText.setTextSize(20);
		prefText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		prefText.setTextColor(Color.WHITE);
		prefText.setGravity(Gravity.LEFT);
		prefText.setLayoutParams(llParams);
		
		SeekBar bar = new SeekBar(getContext());
		bar.setMax(maxProgress);
		bar.setProgress((int) progress);
		bar.setLayoutParams(lpSeek);
		bar.setOnSeekBarChangeListener(this);
		
		valueLabel = new TextView(getContext());

		valueLabel.setTextSize(12);
		valueLabel.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
		valueLabel.setLayoutParams(lpLabel);
		valueLabel.setPadding(2, 5, 0, 0);
		valueLabel.setText(String.valueOf(bar.getProgress()));
		
		customLayout.addView(prefText); 
	    customLayout.addView(bar); 
	    customLayout.addView(valueLabel);
	    customLayout.setId(android.R.id.widget_frame);
		return customLayout;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int value,
			boolean fromUser) {
		int progPercent = value;
		// Snaps to the nearest step: with step 5, a value of 37 gives 37/5 = 7.4, which rounds to
		// 7, then times 5 gives 35.
		progPercent = Math.round((float)progPercent/progressStep);
		progPercent *= progressStep;
		// If the listener refuses the value, the bar goes back to the last accepted value and
		// nothing is saved.
		if (!callChangeListener(progPercent)) {
			seekBar.setProgress((int) progress);
			return;
		}
		// Moving the bar to the snapped value may call this method again; the snapped value rounds
		// to itself, so it settles.
		seekBar.setProgress(progPercent);
		progress = progPercent;
		valueLabel.setText(String.valueOf(progPercent));
		// Written straight through the editor with the key, rather than through persistInt.
		saveProgress(progPercent);
		notifyChanged();
	}
	
	@Override protected Object onGetDefaultValue(TypedArray ta, int index){
		// Falls back to 50 when the attribute holds no value.
		int value = ta.getInt(index, 50);
	    //fix invalid values or the wrong spacing
	   	value = clampProgress(value);
		return value;
	}
	 
	
	
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		int value;
		// A restore reads the stored int, or 50 if none is stored; otherwise the default is stored
		// now.
		if (restoreValue) {
			value = getPersistedInt(50);
		} else {
			value = (Integer) defaultValue;
		}
	    if(!restoreValue){ persistInt(value);}
	    progress = value;	    
	}	
	
	/**fixes invalid numbers
	 * returns a number between zero and max progress that is divisible by progress step
	 * @param progress a number we don't know is valid or not
	 * @return a clamped number 
	 */
	private int clampProgress(int progress){
		// Only one branch applies: 120 becomes 100, -3 becomes 0, and 42 becomes round(8.4) × 5 =
		// 40.
		if(progress > maxProgress){
			progress = maxProgress;
		}else if(progress < 0){
			progress = 0;
		}else if((progress % progressStep) != 0){
			progress = Math.round(((float)progress/progressStep));
			progress *= progressStep;
		}
		return progress;
	}
	
	private void saveProgress(int prog){
		SharedPreferences.Editor edit = getEditor(); 
	    edit.putInt(this.getKey(), prog); 
	    // commit writes synchronously before returning.
	    edit.commit(); 
		
	}


	/**
	 * Touch start and stop do nothing; all handling happens in onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
	
}
