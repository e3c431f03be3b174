package com.lordaria;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.shawnlin.numberpicker.NumberPicker;

public class mainActivity extends AppCompatActivity {
	
    /**
     * These constants are indexes into str_mode, the wheel values and lts alike, so all three must
     * keep the same order.
     */
    static final int face = 0, body = 1, mental = 2, physiology = 3, info = 4;
    
	static int main_mode;
	private LinearLayout ltFace, ltBody, ltMental, ltHistory, ltInfo; 
	/**
	 * This holds the id of the layout shown last. A click on the same layout counts as a second
	 * click and opens the next screen.
	 */
	private static int curLayoutId = R.id.main_face;
	LinearLayout[] lts;
	
	private Button btn_done = null;
	private NumberPicker numberPicker = null;
	private GridLayout grid;
	private ScrollView scroll;
	
	private Context context = null;
	
	private int[] str_mode = {
            R.string.appearence, R.string.action_body, R.string.personality, R.string.physiology, R.string.total	
	};

    private View.OnClickListener onLayoutClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
   
            int id = v.getId();

			if(R.id.main_face == id) {

				mainActivity.main_mode = face;

			} else if(R.id.main_body == id) {

				mainActivity.main_mode = body;

			} else if(R.id.main_mental == id) {

				mainActivity.main_mode = mental;

			} else if(R.id.main_history == id) {

				mainActivity.main_mode = physiology;

			} else if(R.id.main_info == id) {

				mainActivity.main_mode = info;
				
			}
			
            for(LinearLayout ll: lts) {

				if(id == ll.getId()) {

					animationAction.setVisibility(ll, View.VISIBLE);

					// a second click on the already selected layout confirms the choice
					if(id == curLayoutId) {
						
						// The done button is clicked after a 500 ms delay, which gives the layout
						// time to become visible first.
						new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									btn_done.performClick();
								}
							}, 500);
						
					} else {
						curLayoutId = id;	
					}
					
				} else {

					ll.setVisibility(View.GONE);

				}

			} // for(LinearLayout ll: lts) {

			// The wheel is turned to the mode that was clicked, so the wheel and the visible
			// layout stay in step.
			rotateWheelOfNumberPicker();

        } // public void onClick(View v)
    }; // private View.OnClickListener onLayoutClick
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.layout);
		
		context = this;
		
		// for android 2.x.
		setRequestedOrientation(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
								? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
								: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

	// sets the icon for the ActionBar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.app_name));
		
        actionBar.setIcon(statData.getDrawable(context, R.drawable.ic_launcher));
        
		// display both the icon (or logo) and the title, 
		// and it will expect the icon itself to be the logo image
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        numberPicker = findViewById(R.id.numberPickerChoice);

			//make NumberPicker horizontal  
			numberPicker.setOrientation(NumberPicker.HORIZONTAL);

        numberPicker.setOnValueChangedListener(onValueChangedChoice);

        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(str_mode.length - 1);
		
        numberPicker.setSaveFromParentEnabled(false);
        numberPicker.setSaveEnabled(true);

        // On a fresh start this value is replaced by mental further down. It only matters when the
        // activity is being restored.
        numberPicker.setValue(main_mode);

        numberPicker.setFormatter(formatter);

        // Screens of 320 dpi or less get smaller wheel text.
        int densityDpi = statData.getDensityDpi(context);

        if(320 >= densityDpi) {
            numberPicker.setTextSize(40f);
        } else {
            numberPicker.setTextSize(60f);
        }

        numberPicker.setSelectedTextColorResource(R.color.red);

        if(320 >= densityDpi) {
            numberPicker.setSelectedTextSize(50f);
        } else {
            numberPicker.setSelectedTextSize(80f);
        }

        numberPicker.setTextColorResource(R.color.blue);

	// for transparent
		numberPicker.setDividerColorResource(android.R.color.transparent);

		numberPicker.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View p1) {
					btn_done.performClick();
				}

			});
			
        gifPlay firstGif = findViewById(R.id.first_gif);
        firstGif.loadGIFResource(context, R.drawable.first);

        firstGif.setMovieHeight(((int) (firstGif.getMovieHeight() * 0.55)));

        gifPlay secondGif = findViewById(R.id.second_gif);
        secondGif.loadGIFResource(context, R.drawable.twist);

        secondGif.setMovieHeight(((int) (secondGif.getMovieHeight() * 0.55)));		

		int cnt = str_mode.length;
    	String[] s = new String[cnt];

		for(int i = 0; i < cnt; ++i) {
			s[i] = context.getString(str_mode[i]);
		}

		// The displayed values must match the range 0 to str_mode.length - 1 that was set above.
		numberPicker.setDisplayedValues(s);

        grid = findViewById(R.id.gridGallery);
        scroll = findViewById(R.id.scroll);

        btn_done = findViewById(R.id.done_choice);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override    
			public void onClick(View v) {
                Intent intent = new Intent(mainActivity.this, QuiVentur.class);
                startActivity(intent);
            }
        });

	// The button stays hidden. It is only ever clicked in code, from a layout clicked a second
	// time or from a click on the wheel.
	btn_done.setVisibility(View.GONE);

	TextView blood = findViewById(R.id.blood);

    	blood.setText(context.getString(R.string.bloodGroup) + " + " + context.getString(R.string.rh_factor));

		// In onCreate lts is still null, because it is only built in onResume. inspectTV then
		// returns without doing anything.
		if(null != savedInstanceState) {

			inspectTV();

		} else {

		// on a fresh start the wheel starts at mental and turns to face
			mainActivity.main_mode = mental;

			numberPicker.setValue(mental);
			
			inspectTV();

			// After 500 ms the wheel turns from mental back to face, stepping one value at a time.
			new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						
						mainActivity.main_mode = face;

						rotateWheelOfNumberPicker();

					}
				}, 500);
			
		}

    } // protected void onCreate(Bundle savedInstanceState) {

	/**
	 * Shows only the layout whose position in lts equals main_mode and records its id in
	 * curLayoutId. In info mode it also shows or hides the portrait, haplo and genome entries,
	 * based on static fields of the fragments.
	 */
	private void inspectTV() {

		// for every main_mode reset:
		if(null == lts) return;
		// This check depends on lts being filled in by onResume.
		if(null == lts[face]) return;

		int currentMode = mainActivity.main_mode;

		int id;
		int cnt = 0;
		
		for(LinearLayout ll: lts) {
			
			id = ll.getId();

			if(currentMode == cnt) {
				
				curLayoutId = id;

				ll.setVisibility(View.VISIBLE);				
				
			} else {
				ll.setVisibility(View.GONE); 
			}

			// This check does not depend on ll, so in info mode the same three entries are set
			// once for every layout in the loop.
			if(info == currentMode) {

			// portrait
		if( bloodFragment.bOk || bodyFragment.bOk || characterFragment.bOk
			|| diseasesFragment.bOk || eyesFragment.bOk || hairFragment.bOk
			|| handsFragment.bOk || mindFragment.bOk || newFaceFragment.bOk 
			|| skinFragment.bOk || voiceFragment.bOk
			) {

				findViewById(R.id.portrait).setVisibility(View.VISIBLE);

			} else {

				findViewById(R.id.portrait).setVisibility(View.GONE);

			}

		// haplo
		if(	-1f < hairFragment.fathersHair
			&& -1f < eyesFragment.fathersEyes
			&& -1f < heightFragment.height_fathers
			&& -1f < skinFragment.fathersSkin
			) {

				findViewById(R.id.haplo).setVisibility(View.VISIBLE);

			} else {

				findViewById(R.id.haplo).setVisibility(View.GONE);

			}

		// genome
		if(	hairFragment.bOk
			&& eyesFragment.bOk
			&& skinFragment.bOk
			&& diseasesFragment.bOk
			) {

				findViewById(R.id.genome).setVisibility(View.VISIBLE);

			} else {

				findViewById(R.id.genome).setVisibility(View.GONE);

			}

			}

			cnt++;

		}	
		
    } // private void inspectTV()

    @Override
    protected void onResume() {
        super.onResume();

        ltFace = findViewById(R.id.main_face);
        ltFace.setOnClickListener(onLayoutClick);

        ltBody = findViewById(R.id.main_body);
        ltBody.setOnClickListener(onLayoutClick);

        ltMental = findViewById(R.id.main_mental);
        ltMental.setOnClickListener(onLayoutClick);

        ltHistory = findViewById(R.id.main_history);
        ltHistory.setOnClickListener(onLayoutClick);

        ltInfo = findViewById(R.id.main_info);
        ltInfo.setOnClickListener(onLayoutClick);

        // The order of this array must match the face to info constants, because inspectTV
        // compares main_mode against an index into it.
        lts = new LinearLayout[] {
			ltFace, ltBody, ltMental, ltHistory, ltInfo
		};

        inspectTV();
		
    } // protected void onResume() 
	
	final NumberPicker.OnValueChangeListener onValueChangedChoice = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
             
			// main_mode always follows the wheel, including the steps made by
			// rotateWheelOfNumberPicker.
			mainActivity.main_mode = picker.getValue();

            inspectTV();

        } // public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
    }; //  final NumberPicker.OnValueChangeListener onValueChangedChoice 	

	final NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
		
        @Override
        public String format(int value) {
            // value is used as an index into str_mode and must stay between the picker's min and
            // max values.
            return numberPicker.getContext().getString(str_mode[value]);
        }
    }; // NumberPicker.Formatter formatter

	// turns the wheel step by step from its current value to main_mode
	private void rotateWheelOfNumberPicker() {

		if(null == numberPicker) return;

		// Steps are counted as main_mode minus the wheel's current value; going from mental (2) to
		// face (0) gives diff -2, so the wheel turns backwards two steps.
		int diff = main_mode - numberPicker.getValue();
		boolean bBackQuant = false;

		if(0 > diff) { // diff < 0
			bBackQuant = true;
		}

		if(0 > diff) diff *= -1;

		final Handler handler = new Handler();

		// Step i is posted at i*500 ms, so the steps run in order half a second apart. Each step
		// moves by one from whatever value the wheel holds when it runs, and only while the wheel
		// has not yet reached main_mode, so steps left from an earlier turn do not overshoot.
		for(int i = 1; i <= diff; ++i) {
            
			final boolean bBackQ = bBackQuant;
            
            handler.postDelayed(new Runnable() {

				@Override
					public void run() {
						
						if(bBackQ ? main_mode < numberPicker.getValue() : main_mode > numberPicker.getValue())
							numberPicker.setValue(bBackQ 
                                                  ? numberPicker.getValue() - 1
                                                  : numberPicker.getValue() + 1);

						// The layouts are refreshed 100 ms after each step. This runs after the
						// value-change listener has already set main_mode from that step.
						handler.postDelayed(new Runnable() {

								@Override
								public void run() {

									inspectTV();

								}
							}, 100);
						
					}
				}, i*500);

		} // for(int i = 1; i <= diff; ++i)			
	} // private void rotateWheelOfNumberPicker()

} // public class mainActivity extends AppCompatActivity {
