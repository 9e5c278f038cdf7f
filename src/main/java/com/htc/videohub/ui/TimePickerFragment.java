/*
 * Keeps a selected time, floored to the channel guide interval, and lets the user change it in
 * three ways: the back and next footer buttons step it by one guide span, and the center button
 * opens a dialog with day, time-slot and AM/PM wheels plus Cancel, Now and Done. Each change made
 * through these controls goes through updateTime, which stores mCurrentTime, relabels the center
 * button and calls the registered OnTimePickerChanged. Views are looked up in onStart, so
 * setCurrentTime before then only stores the value and onStart shows it. setTimeInterval must run
 * before back or next is pressed, because their handlers assert that it has.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcFooter;
import com.htc.lib1.cc.widget.HtcFooterButton;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.lib1.cc.widget.HtcNumberPicker;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.provider.TimeUtil;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * A TimePickerFragment to display HTCCC HtcNumberPicker dialog.
 *
 */
public class TimePickerFragment extends Fragment {

    /**
     * Null until onStart finds it, and updateDisplayedTime checks this to skip label updates
     * before the view exists. It is also made unclickable while the dialog is open.
     */
    private HtcFooterButton mBtnCenter;

    /**
     * Read from the resource configuration in onStart and used to build the day labels.
     */
    private Locale mLocale;

    /**
     * Bounds handed to wrapTime when back or next steps the time; set only through
     * setTimeInterval.
     */
    long mMaxTimeInterval;

    long mMinTimeInterval;

    /**
     * Starts as the current time in the device zone, floored to a guide interval, so a picker
     * shown without setCurrentTime opens at now.
     */
    private Time mCurrentTime = VideoHubUITimeUtils.floorNearestChGuideInterval(TimeUtil
            .getCurrentTime(Time.getCurrentTimezone()));

    /**
     * -1 means setTimeInterval has not run yet, and the back and next handlers assert against that
     * value.
     */
    long mNow = -1;

    private OnTimePickerChanged mCallback = null;
    private HtcAlertDialog mTimePickerDlg = null;

    /**
     * Receives each time applied by updateTime; setCurrentTime does not call it.
     */
    public interface OnTimePickerChanged {
        void onSelected(Time currentTime);
    }

    public void setTimeInterval(long Now, long min, long max) {
        mNow = Now;
        mMinTimeInterval = min;
        mMaxTimeInterval = max;
    }

    /**
     * Floors the given time to a guide interval and shows it, but unlike updateTime it does not
     * notify the callback; returns this for chaining.
     */
    public TimePickerFragment setCurrentTime(Time currentTime) {
        mCurrentTime = VideoHubUITimeUtils.floorNearestChGuideInterval(currentTime);
        updateDisplayedTime(mCurrentTime);
        return this;
    }

    public Time getCurrentTime() {
        return mCurrentTime;
    }

    public TimePickerFragment setOnTimePickerChanged(OnTimePickerChanged callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View pickerView = inflater.inflate(R.layout.time_picker, container, false);
        return pickerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        HtcIconButton btnBack, btnNext;
        HtcFooter footerBar;

        // Views and listeners are looked up again on every start, since they belong to the view
        // made in onCreateView.
        btnBack = (HtcIconButton) getView().findViewById(R.id.btnBack);
        btnNext = (HtcIconButton) getView().findViewById(R.id.btnNext);
        footerBar = (HtcFooter) getView().findViewById(R.id.timepickerfooter);
        mBtnCenter = (HtcFooterButton) getView().findViewById(R.id.btnCenter);

        mLocale = getActivity().getResources().getConfiguration().locale;

        assert mLocale != null;
        assert btnBack != null;
        assert btnNext != null;
        assert mBtnCenter != null;
        assert footerBar != null;

        footerBar.setDividerEnabled(false);

        btnBack.setIconResource(R.drawable.icon_btn_previous_light);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                assert (mNow != -1);
                // Steps back one guide span, then passes the min and max intervals to wrapTime
                // before applying and announcing the result.
                updateTime(VideoHubUITimeUtils.wrapTime(
                        mMinTimeInterval,
                        mMaxTimeInterval,
                        TimeUtil.getTimeOffset(mCurrentTime, VideoHubUITimeUtils
                                .getChGuideEPGTimeSpan() * -1)));
            }
        });

        btnNext.setIconResource(R.drawable.icon_btn_next_light);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                assert (mNow != -1);
                // Same as back, but steps forward one guide span.
                updateTime(VideoHubUITimeUtils.wrapTime(
                        mMinTimeInterval,
                        mMaxTimeInterval,
                        TimeUtil.getTimeOffset(mCurrentTime,
                                VideoHubUITimeUtils.getChGuideEPGTimeSpan())));
            }
        });

        mBtnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot open another dialog; the dismiss listener makes
                // it clickable again.
                mBtnCenter.setClickable(false);
                showTimePickerDialog();
            }
        });

        // Shows whatever setCurrentTime stored before the view existed.
        updateDisplayedTime(mCurrentTime);
    }

    /**
     * Builds a fresh dialog on each call and keeps it in mTimePickerDlg, which each button clears
     * after dismissing so that a late click does nothing.
     */
    public void showTimePickerDialog() {

        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(getActivity());
        mTimePickerDlg = builder.create();

        LayoutInflater inflater = (LayoutInflater) mTimePickerDlg
                .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dlgView = inflater.inflate(R.layout.time_picker_dialog, null);
        mTimePickerDlg.setView(dlgView);

        final HtcNumberPicker dayPicker = (HtcNumberPicker) dlgView
                .findViewById(R.id.time_picker_day_picker);
        final HtcNumberPicker timePicker = (HtcNumberPicker) dlgView
                .findViewById(R.id.time_picker_time_picker);
        final HtcNumberPicker ampmPicker = (HtcNumberPicker) dlgView
                .findViewById(R.id.time_picker_ampm_picker);

        dayPicker.setTextStyle(R.style.time_pick_primary_m);
        timePicker.setTextStyle(R.style.time_pick_primary_m);
        ampmPicker.setTextStyle(R.style.time_pick_primary_s);

        final boolean is24Hour = DateFormat.is24HourFormat(getActivity());

        // Day labels are built from the real current time, so they are anchored to today and
        // mCurrentTime only chooses the centered item.
        Time currentTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());

        final String[] days = VideoHubUITimeUtils
                .getShortenedDays(
                        getActivity(),
                        currentTime,
                        VideoHubUITimeUtils.getEPGStartingDayOffset(),
                        mLocale)
                .toArray(new String[0]);

        dayPicker.setRange(0, days.length - 1, days);
        dayPicker.setRepeatEnable(true);
        // Items are listed in reverse order, so the selected day counts back from the last item
        int selectedWeekDayItem = days.length
                - 1
                - (((mCurrentTime.weekDay - currentTime.weekDay) % 7 + 7 + 1) % 7);
        // The weekday difference is taken mod 7, with +7 keeping Java's negative remainder
        // non-negative, then shifted by one. The same weekday gives 1, so item length-2; one day
        // ahead gives 2, so item length-3; the day before gives (-1+8)%7=0, so item length-1. Done
        // reverses this with mDayRange - center - 1, giving 0, 1 and -1 days.
        dayPicker.setCenterView(selectedWeekDayItem);

        final String[] times = VideoHubUITimeUtils.getTimeIntervals(getActivity()).toArray(
                new String[0]);

        timePicker.setRange(0, times.length - 1, times);
        // Only the hour is used, so minutes inside the hour are dropped, and in 12-hour mode the
        // hour is taken mod 12. Each hour covers HOUR_IN_MILLIS / span items, so with a 30-minute
        // span 14:00 in 12-hour mode gives 2*2=4 and item length-5, counted back from the end.
        int selectedTimeItem = times.length - 1
                - (int) ((is24Hour ? mCurrentTime.hour : mCurrentTime.hour % 12) *
                (DateUtils.HOUR_IN_MILLIS / VideoHubUITimeUtils.getChGuideEPGTimeSpan()));

        timePicker.setCenterView(selectedTimeItem);
        timePicker.setRepeatEnable(true);

        // The AM/PM wheel does not wrap; it holds two items and is hidden in 24-hour mode.
        ampmPicker.setRepeatEnable(false);
        if (is24Hour) {
            ampmPicker.setVisibility(View.GONE);
        } else {
            ampmPicker.setVisibility(View.VISIBLE);
            String[] amPmString = DateFormatSymbols.getInstance().getAmPmStrings();
            ampmPicker.setRange(0, 1, amPmString);

            // AMPM is NOT a real Range starting from AM to PM, it's literally
            // a vector (negative-1 Dimension) which acts like a knob on a physical iPod
            // HtcNumberPicker just draw things decoratively =-=
            // so you must set range in the right order of amPmString, otherwise amPmString
            // may goes wrong
            ampmPicker.setCenterView(mCurrentTime.hour > 11 ? 0 : 1);
        }

        // Finally set buttons
        mTimePickerDlg.setButton(
                HtcAlertDialog.BUTTON_NEGATIVE,
                mTimePickerDlg.getContext().getText(R.string.local_bt_cancel_str),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; mCurrentTime and the callback are left
                        // untouched.
                        if (mTimePickerDlg != null) {
                            mTimePickerDlg.dismiss();
                            mTimePickerDlg = null;
                        }
                    }
                });

        mTimePickerDlg.setButton(
                HtcAlertDialog.BUTTON_NEUTRAL,
                mTimePickerDlg.getContext().getText(R.string.time_picker_btn_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mTimePickerDlg != null) {
                            // Now ignores the wheels and applies the current time floored to a
                            // guide interval, which also notifies the callback.
                            Time now = TimeUtil.getCurrentTime(Time.getCurrentTimezone());
                            now = VideoHubUITimeUtils.floorNearestChGuideInterval(now);
                            updateTime(now);
                            mTimePickerDlg.dismiss();
                            mTimePickerDlg = null;
                        }
                    }
                });

        mTimePickerDlg.setButton(
                HtcAlertDialog.BUTTON_POSITIVE,
                mTimePickerDlg.getContext().getText(R.string.local_bt_done_str),
                new DialogInterface.OnClickListener() {
                    // The wheels and their last indexes are captured when the dialog is built and
                    // used to turn the chosen items back into offsets.
                    private HtcNumberPicker mDayPicker = dayPicker;
                    private HtcNumberPicker mTimePicker = timePicker;
                    private HtcNumberPicker mAmPmPicker = ampmPicker;
                    private int mDayRange = days.length - 1;
                    private int mTimeRange = times.length - 1;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mTimePickerDlg != null) {
                            Time newTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());

                            // Inverse of the day item chosen above: item length-2 gives 0 days and
                            // length-3 gives one day later.
                            long msOffsetDay = (mDayRange - mDayPicker.getCenterView() - 1) * DateUtils.DAY_IN_MILLIS;

                            // The slot index is counted back from the last item, plus 12 in
                            // 12-hour mode when the AM/PM wheel rests on index 0 (the index chosen
                            // for hours after 11), then scaled by the guide span.
                            long msOffsetTime = (mTimeRange - mTimePicker.getCenterView() + ((is24Hour) ? 0L
                                    : (mAmPmPicker.getCenterView() == 0) ? 12L
                                            : 0L))
                                    * VideoHubUITimeUtils.getChGuideEPGTimeSpan();

                            // Resets to midnight of today so that the day and slot offsets are
                            // measured from the start of today.
                            newTime.hour = 0;
                            newTime.minute = 0;
                            newTime.second = 0;

                            newTime = TimeUtil.getTimeOffset(newTime, msOffsetDay + msOffsetTime);
                            // Recomputes the Time fields, such as weekDay, from the shifted value
                            // so that later reads of mCurrentTime see a consistent date.
                            newTime.normalize(false);
                            updateTime(newTime);

                            mTimePickerDlg.dismiss();
                            mTimePickerDlg = null;
                        }
                    }
                });

        // Runs however the dialog closes, including Cancel, back and touching outside, so the
        // center button becomes clickable again.
        mTimePickerDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBtnCenter.setClickable(true);
            }
        });

        // The title shows the time held when the dialog opened, upper-cased for the locale, and
        // does not change as the wheels move.
        String title = VideoHubUITimeUtils.formatRelativeDateTime(mTimePickerDlg.getContext(), mCurrentTime.toMillis(false));
        title = Utils.toLocalizedUpperString(getActivity(), title);
        mTimePickerDlg.setTitle(title);
        mTimePickerDlg.setCancelable(true);
        mTimePickerDlg.setCanceledOnTouchOutside(true);
        mTimePickerDlg.show();

    }

    /**
     * Stores the time as given without flooring it, relabels the center button and notifies the
     * callback if one is set.
     */
    public void updateTime(Time newTime) {
        mCurrentTime = newTime;
        updateDisplayedTime(mCurrentTime);
        if (mCallback != null) {
            mCallback.onSelected(mCurrentTime);
        }
    }

    private void updateDisplayedTime(Time newTime) {
        // Does nothing until onStart has found the button; onStart then shows the stored time.
        if (mBtnCenter != null) {
            long msNewTime = newTime.toMillis(false);
            mBtnCenter.setText(VideoHubUITimeUtils.formatRelativeDateTime(getActivity(), msNewTime));
            Log.d("DATE", "updateDisplayedTime settime to " + VideoHubUITimeUtils.tos2(newTime));
        }
    }

}
