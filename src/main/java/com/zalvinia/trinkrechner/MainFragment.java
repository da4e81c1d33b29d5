/*
 * Runs the main screen: a sport art is chosen from a row of draggable views, a distance is picked
 * on a wheel and a speed on a slider, and the water drop shows liters computed by a
 * DrinkCalculator. onCreateView wires the views, one shared drag area and the listener objects,
 * and selectSportArt moves the screen from idle into the active state. onPause and onResume save
 * and restore that state in the shared preferences file. A step counter stored in the same file
 * drives a six-step tutorial whose cards are placed over measured target views.
 */
package com.zalvinia.trinkrechner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvinia.awllibrary_android.ui.dragarea.DragArea;
import com.zalvinia.awllibrary_android.ui.view.AWLTextView;
import com.zalvinia.trinkrechner.distancepicker.DistanceAdapter;
import com.zalvinia.trinkrechner.distancepicker.DistancePicker;
import com.zalvinia.trinkrechner.distancepicker.DistancePickerLayout;
import com.zalvinia.trinkrechner.distancepicker.PositionItem;
import com.zalvinia.trinkrechner.distancepicker.RouteLoader;
import com.zalvinia.trinkrechner.dragging.DraggableSportArtView;
import com.zalvinia.trinkrechner.slider.SliderLayout;
import com.zalvinia.trinkrechner.slider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends Fragment {

	public final String TAG = "MainFragment";

	SportArtsLayout sportArtsLayout;
	WaterDropView waterDropView;
	DrinkCalculator calculator;
	SliderLayout sliderLayout;
	SliderView slider;
	DistancePickerLayout distancePickerLayout;
	AWLTextView speedIndicator;
	DistancePicker distancePicker;
	ImageView infoButton;

	/**
	 * Host activity, cast in onAttach; the info and settings buttons call into it.
	 */
	ActivityCallbacks host;

	double[] sportArtValues;

	SharedPreferences prefs;

	boolean hasSelectedSportArt = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");

		View result = inflater.inflate(R.layout.main_fragment_layout, container, false);

		// SettingsFragment and InfoFragment open the same preferences file, so the profile,
		// language, saved state and tutorial progress are all shared through it.
		prefs = getActivity().getSharedPreferences("TrinkrecnerUserPreferences", Context.MODE_PRIVATE);

		sportArtsLayout = (SportArtsLayout) result.findViewById(R.id.sport_arts_layout);
		waterDropView = (WaterDropView) result.findViewById(R.id.water_drop_view);
		sliderLayout = (SliderLayout) result.findViewById(R.id.slider_layout);
		slider = (SliderView) result.findViewById(R.id.slider);
		distancePickerLayout = (DistancePickerLayout) result.findViewById(R.id.distance_picker_layout);
		speedIndicator = (AWLTextView) result.findViewById(R.id.speed_indicator);

		distancePicker = (DistancePicker) result.findViewById(R.id.distance_picker);

		// Close / open buttons
		infoButton = ((ImageView) result.findViewById(R.id.btn_info_open));
		infoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				host.showInfo();
			}
		});
		((ImageView) result.findViewById(R.id.btn_settings_open)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				host.showSettings();
			}
		});

		DragArea dragArea = (DragArea) result.findViewById(R.id.drag_area);

		sportArtsLayout.setDragArea(dragArea);

		// Every child of the sport art row must be a DraggableSportArtView, or the cast throws.
		// mutate() gives each view its own background drawable state, so a change to one button's
		// background does not show on the others that share the resource.
		for (int i = 0; i < sportArtsLayout.getChildCount(); i++) {
			DraggableSportArtView view = (DraggableSportArtView) sportArtsLayout.getChildAt(i);
			view.setDragArea(dragArea);

			Drawable background = getResources().getDrawable(R.drawable.man_btn_activity_bg).mutate();
			view.setBackground(background);

			view.setOnTapListener(new DragListener(this));
		}

		waterDropView.setDragArea(dragArea);

		calculator = new DrinkCalculator();

		waterDropView.setCallbacksListener(new DraggableCallbackHandler(this));
		sportArtsLayout.setCallbacksListener(new SportArtsCallbacks(this));

		// Load distances from ressources
		RouteLoader loader = new RouteLoader(result.getContext());

		String fileName = "spez_strecken.json";
		HashMap destinations = loader.groupByKilometer(fileName);

		List<PositionItem> data = new ArrayList<PositionItem>();

		// Builds 71 entries, kilometres 0 to 70 inclusive; the map is raw, so get(i) looks up a
		// boxed Integer key, and a kilometre with no entry gets a null route list.
		for (int i = 0; i <= 70; i++) {
			data.add(new PositionItem(i, (List) destinations.get(i)));
		}

		// Apply to picker
		DistanceAdapter adapter = new DistanceAdapter(result.getContext(), data);
		distancePicker.setAdapter(adapter);

		adapter.setListener(new DistanceAdapterListener(this));

		distancePicker.setDistacePickerListener(new DistancePickerListener(this));

		// Slider
		slider.setOnSeekBarChangeListener(new SeekBarListener(this));

		return result;
	}

	// Selects the sport art with the given id and shows its controls
	void selectSportArt(int id, boolean animate) {

		hasSelectedSportArt = true;

		// The chosen view is hidden from the row and handed to both the drop and the calculator,
		// which keeps them on the same sport art.
		DraggableSportArtView selectedView = (DraggableSportArtView) sportArtsLayout.findViewById(id);
		selectedView.setVisibility(View.GONE);

		waterDropView.setCurrentSportArtView(selectedView);
		calculator.setSportArtView(selectedView);

		// Show buttons and text
		sportArtsLayout.animateIn(animate);
		distancePickerLayout.show(animate);

		// Slider
		slider.setSpeedRange(selectedView.getMinSpeed(), selectedView.getMaxSpeed());
		// Speed key per sport art, e.g. id 7 reads "SPEED7"; Integer.MAX_VALUE marks that no speed
		// was saved and resets the slider instead. The slider range is set before any progress is
		// applied.
		int speed = prefs.getInt("SPEED" + id, Integer.MAX_VALUE);
		if (speed == Integer.MAX_VALUE) {
			slider.resetProgress();
		} else {
			slider.setProgress(speed);
		}
		sliderLayout.show(animate);

		// Tutorial step 1 points at the walking sport art, so choosing a sport art while that step
		// is current moves the tutorial on.
		int frameCounter = prefs.getInt(TUTORIAL_FRAME_COUNTER, 0);
		if (frameCounter == 1) {
			advanceTutorial();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (ActivityCallbacks) activity;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restores the sport art and distance scroll saved by onPause() when the drop was not idle. The
		// default true means a fresh install starts idle.
		if (!prefs.getBoolean("IS_IDLE_ACTIVITY", true)) {
			// A sport art was selected before, reload that state

			int id = prefs.getInt("CURRENT_SPORT_ART", 0);

			selectSportArt(id, false);

			int scroll = prefs.getInt("SCROLL", 0);
			distancePicker.setScrollPosition(scroll);

		}

		// Handle tutorial
		int tutorialFrameCounter = prefs.getInt(TUTORIAL_FRAME_COUNTER, 0);
		// 0 means the tutorial has not started and values above 6 mean it has finished; only steps
		// 1 to 6 are shown again on resume.
		if (tutorialFrameCounter <= 6 && tutorialFrameCounter >= 1) {
			showTutorialStep();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.v(TAG, "storing the state");

		SharedPreferences.Editor edit = prefs.edit();
		// The sport art id and the picker scroll are saved only while a sport art is active; an
		// idle drop records just the idle flag, so onResume skips the restore. commit() writes
		// synchronously before the pause completes.
		if (!waterDropView.isIdle()) {
			edit.putInt("SCROLL", distancePicker.getActualScroll());
			edit.putBoolean("IS_IDLE_ACTIVITY", false);
			edit.putInt("CURRENT_SPORT_ART", waterDropView.getCurrentSportArtView().getId());
			edit.commit();
		} else {
			edit.putBoolean("IS_IDLE_ACTIVITY", true);
			edit.commit();
		}

	}

	public void showTutorialStep() {

		// The counter defaults to 1 here, unlike the 0 used elsewhere, so a call with no stored
		// counter shows the first step. Each step measures its target inside a posted Runnable and
		// anchors the card at the target's horizontal centre.
		final int frameCounter = prefs.getInt(TUTORIAL_FRAME_COUNTER, 1);

		if (frameCounter == 1) {
			final DraggableSportArtView walkingView = (DraggableSportArtView) sportArtsLayout.findViewById(R.id.walking_pict);

			walkingView.post(new Runnable() {

				public void run() {
					// Find the absolute x position of the view

					final int measuredPos[] = new int[2];
					walkingView.getLocationInWindow(measuredPos);

					float x = measuredPos[0] + walkingView.getMeasuredWidth() / 2f;
					// The anchor is the horizontal centre and bottom edge of the walking view; a
					// 120 px wide view at window x 40 gives x = 100.
					float y = measuredPos[1] + walkingView.getMeasuredHeight();

					showTutorial(frameCounter, x, y);
				}
			});
		}

		if (frameCounter == 2) {

			// Step 2 points at the distance picker, which selectSportArt shows, so a sport art is
			// selected first if none is active yet.
			if (waterDropView.isIdle()) {
				selectSportArt(R.id.walking_pict, true);
			}

			// Block water touches
			waterDropView.setTouchesOnDropBlocked(true);

			// Measured once the picker has slid in (200 ms delay, 300 ms slide).
			distancePickerLayout.postDelayed(new Runnable() {

				public void run() {
					// Find the absolute x position of the view

					final int measuredPos[] = new int[2];

					distancePickerLayout.getDistancePickerLabel().getLocationInWindow(measuredPos);

					float x = measuredPos[0] + distancePickerLayout.getDistancePickerLabel().getMeasuredWidth() / 2f;
					float y = measuredPos[1] + distancePickerLayout.getDistancePickerLabel().getMeasuredHeight();

					showTutorial(frameCounter, x, y);
				}
			}, 500);
		}

		if (frameCounter == 3) {
			// Block water touches
			waterDropView.setTouchesOnDropBlocked(true);

			sliderLayout.post(new Runnable() {

				public void run() {
					// Find the absolute x position of the view

					final int measuredPos[] = new int[2];

					slider.getSeekBarThumb().getLocationInWindow(measuredPos);

					float x = measuredPos[0] + slider.getSeekBarThumb().getMeasuredWidth() / 2f;
					float y = measuredPos[1];

					showTutorial(frameCounter, x, y);
				}
			});
		}

		// Steps 2 and 3 blocked touches on the drop; step 4 points at the drop's labels, so
		// touches are allowed again from here on.
		if (frameCounter == 4) {

			// Release water touches
			waterDropView.setTouchesOnDropBlocked(false);

			// Find the measured location of the quater label
			waterDropView.post(new Runnable() {

				public void run() {

					final int measuredPos[] = new int[2];

					// Location of quarter label
					waterDropView.getQuaterLabel().getLocationInWindow(measuredPos);
					float x = measuredPos[0] + waterDropView.getQuaterLabel().getMeasuredWidth() / 2f;
					float y = measuredPos[1];

					showTutorial(frameCounter, x, y);

				}
			});
		}

		if (frameCounter == 5) {

			// Find the measured location of the third label
			waterDropView.post(new Runnable() {

				public void run() {

					final int measuredPos[] = new int[2];

					// Location of third label
					waterDropView.getThirdLabel().getLocationInWindow(measuredPos);
					float x = measuredPos[0] + waterDropView.getThirdLabel().getMeasuredWidth() / 2f;
					float y = measuredPos[1];

					showTutorial(frameCounter, x, y);
				}
			});
		}

		if (frameCounter == 6) {

			infoButton.post(new Runnable() {

				public void run() {

					final int measuredPos[] = new int[2];

					// Location of info button
					infoButton.getLocationInWindow(measuredPos);
					float x = measuredPos[0] + infoButton.getMeasuredWidth() / 2f;
					float y = measuredPos[1];

					showTutorial(frameCounter, x, y);
				}
			});
		}

	}

	/**
	 * Preference key for the tutorial step, also read by SettingsFragment to hide its own hint
	 * once this tutorial has begun.
	 */
	static final String TUTORIAL_FRAME_COUNTER = "TUTORIAL_FRAME_COUNTER";

	void showTutorial(int frameCounter, float x, float y) {

		// The card gets a listener built with this fragment, and both branches place it under the
		// tag "tutorial", so at most one card sits in the container.
		TutorialFragment f = new TutorialFragment(frameCounter, x, y);
		f.setListener(new TutorialStepListener(this));

		if (getActivity().getSupportFragmentManager().findFragmentByTag("tutorial") == null) {
			getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, f, "tutorial").commit();
		} else {
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, f, "tutorial").commit();
		}
		// Runs the commit now, so a step shown again before it would have run replaces this card.
		getActivity().getSupportFragmentManager().executePendingTransactions();
	}

	@SuppressLint("NewApi")
	final void advanceTutorial() {
		// Remove current tutorial
		Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag("tutorial");
		// Does nothing when no card is showing, so a repeated call cannot skip a step. Otherwise
		// the card is removed, the counter goes up by one (3 becomes 4, for example) and the next
		// step is shown; after step 6 the counter reaches 7 and no step matches.
		if (f != null) {
			getActivity().getSupportFragmentManager().beginTransaction().remove(f).commit();

			// Increment counter
			int counter = prefs.getInt(TUTORIAL_FRAME_COUNTER, 1);
			prefs.edit().putInt(TUTORIAL_FRAME_COUNTER, counter + 1).commit();

			// Launch tutorial again
			this.showTutorialStep();
		}
	}

	public void applyUserProfile() {
		showTutorialStep();
		// Only a complete profile, flagged by SettingsFragment.updateStartButtons, is applied; the
		// tutorial step is shown either way. The fallbacks 6, 10 and 30 equal the minimums the
		// settings fields clamp to, and parseInt expects each stored string to hold a plain
		// integer.
		if (prefs.getBoolean("APP_INITIALIZED", false)) {

			// Apply new user settings
			calculator.setAge(Integer.parseInt(prefs.getString(SettingsFragment.USER_AGE, String.valueOf(6))));
			calculator.setWeight(Integer.parseInt(prefs.getString(SettingsFragment.USER_WEIGHT, String.valueOf(10))));
			calculator.setHeight(Integer.parseInt(prefs.getString(SettingsFragment.USER_HEIGHT, String.valueOf(30))));

			int gender = prefs.getInt(SettingsFragment.USER_GENDER, 0);
			// Gender index 0 is the first spinner entry, male; any other index counts as female.
			calculator.setGender(gender == 0 ? "MALE" : "FEMALE");

			// Show changes
			waterDropView.loadLabelBitmap();
			waterDropView.setLiters(calculator.computeIntake());
			waterDropView.animateScale();
			// liters keeps the daily need; while a sport art is active its interval is recomputed
			// for the new profile.
			if (!waterDropView.isIdle()) {
				waterDropView.setIntervalData(calculator.compute());
			} else {
				waterDropView.resetIcon();
			}
		}
	}

	public void refreshWaterDrop() {
		if (!waterDropView.isIdle()) {
			waterDropView.fadeOutRing();
		}
	}

}
