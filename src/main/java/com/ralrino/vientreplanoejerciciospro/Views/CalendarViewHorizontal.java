package com.ralrino.vientreplanoejerciciospro.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A horizontal strip of days ending at the maximum date (the 30 days up to it, or more when an
 * earlier day is selected), under a header with the selected day's month and year. Each day cell
 * shows the weekday initial and the day number; a tapped day becomes the selected one and is
 * reported to the {@link OnDayClickListener}.
 */
public class CalendarViewHorizontal extends LinearLayout {

    /**
     * Counts the maximum date itself, so a strip starts 29 days before it.
     */
    private static final int DAYS_SHOWN = 30;

    private final TextView headerView;
    private final HorizontalScrollView scrollView;
    private final LinearLayout daysRow;

    private Calendar maximumDate;
    private Calendar selectedDate;
    private int labelColor = Color.BLACK;
    private OnDayClickListener onDayClickListener;

    public CalendarViewHorizontal(Context context) {
        this(context, null);
    }

    public CalendarViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTypeface(Typeface.DEFAULT_BOLD);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        headerView.setTextColor(labelColor);
        int padding = dp(8);
        headerView.setPadding(padding, padding, padding, padding);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        daysRow = new LinearLayout(context);
        daysRow.setOrientation(HORIZONTAL);
        scrollView.addView(daysRow, new HorizontalScrollView.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Both start at today's midnight, so today is the last day of the strip and the selected
        // one.
        maximumDate = dayOf(Calendar.getInstance());
        selectedDate = dayOf(maximumDate);
        showDays();
    }

    /** Sets the header background to the given colour resource. */
    public void setHeaderColor(int colorRes) {
        headerView.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Sets the header text colour, also used for the day numbers and the selection, to a colour
     * resource.
     */
    public void setHeaderLabelColor(int colorRes) {
        labelColor = ContextCompat.getColor(getContext(), colorRes);
        headerView.setTextColor(labelColor);
        markSelection();
    }

    /** Makes this day the last one of the strip; a selection after it moves back to it. */
    public void setMaximumDate(Calendar date) {
        maximumDate = dayOf(date);
        // A selection after the new maximum is moved back to the maximum, so it is always in the
        // strip.
        if (dayKey(selectedDate) > dayKey(maximumDate)) {
            selectedDate = dayOf(maximumDate);
        }
        showDays();
    }

    /**
     * Selects and shows this day.
     *
     * @throws OutOfDateRangeException if the day is after the maximum date
     */
    public void setDate(Calendar date) throws OutOfDateRangeException {
        // Only the upper bound is checked. An earlier day is accepted and makes the strip start at
        // that day.
        if (dayKey(date) > dayKey(maximumDate)) {
            throw new OutOfDateRangeException("The date is after the maximum date");
        }
        selectedDate = dayOf(date);
        showDays();
    }

    /** Returns the selected day (today until another one is set or tapped). */
    public Calendar getSelectedDate() {
        // A copy, so the caller cannot change the selection through it.
        return (Calendar) selectedDate.clone();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /**
     * Rebuilds the strip, from 29 days before the maximum date (or the selected day, if earlier)
     * to the maximum date.
     */
    private void showDays() {
        daysRow.removeAllViews();
        Calendar day = dayOf(maximumDate);
        // With the maximum on day 30 of a month, the strip starts on day 1.
        day.add(Calendar.DAY_OF_MONTH, -(DAYS_SHOWN - 1));
        // A selection earlier than that pulls the start back to the selected day, so the selected
        // day is always in the strip.
        if (dayKey(selectedDate) < dayKey(day)) {
            day = dayOf(selectedDate);
        }
        while (dayKey(day) <= dayKey(maximumDate)) {
            // Each cell gets its own copy, because day is moved forward by the loop.
            daysRow.addView(newDayCell(dayOf(day)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        markSelection();
        // Posted because the cells have no position or width until layout has run.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollToSelection();
            }
        });
    }

    private View newDayCell(final Calendar day) {
        Context context = getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int padding = dp(8);
        cell.setPadding(padding, padding, padding, padding);
        // The tag is the cell's day. markSelection and scrollToSelection read it.
        cell.setTag(day);

        TextView initial = new TextView(context);
        initial.setGravity(Gravity.CENTER);
        // Weekday name in the default locale; only its first letter is shown.
        String name = new SimpleDateFormat("EEE").format(day.getTime());
        initial.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        cell.addView(initial);

        TextView number = new TextView(context);
        number.setGravity(Gravity.CENTER);
        number.setTypeface(Typeface.DEFAULT_BOLD);
        number.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        cell.addView(number);

        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only restyles the cells. The strip is not rebuilt and does not scroll.
                selectedDate = dayOf(day);
                markSelection();
                if (onDayClickListener != null) {
                    // The listener gets its own copy of the day.
                    onDayClickListener.onDayClick(new EventDay(dayOf(day)));
                }
            }
        });
        LayoutParams params = new LayoutParams(dp(48), LayoutParams.WRAP_CONTENT);
        int margin = dp(2);
        params.setMargins(margin, 0, margin, 0);
        cell.setLayoutParams(params);
        return cell;
    }

    /** Updates the header and highlights the selected day's cell. */
    private void markSelection() {
        String title = new SimpleDateFormat("MMMM yyyy").format(selectedDate.getTime());
        headerView.setText(title.substring(0, 1).toUpperCase() + title.substring(1));

        for (int i = 0; i < daysRow.getChildCount(); i++) {
            // Relies on newDayCell's layout: the initial is child 0 and the number is child 1.
            LinearLayout cell = (LinearLayout) daysRow.getChildAt(i);
            TextView initial = (TextView) cell.getChildAt(0);
            TextView number = (TextView) cell.getChildAt(1);
            if (dayKey((Calendar) cell.getTag()) == dayKey(selectedDate)) {
                GradientDrawable mark = new GradientDrawable();
                mark.setCornerRadius(dp(8));
                mark.setColor(labelColor);
                cell.setBackground(mark);
                initial.setTextColor(Color.WHITE);
                number.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                initial.setTextColor(Color.GRAY);
                number.setTextColor(labelColor);
            }
        }
    }

    /** Scrolls the strip so the selected day is in the middle (as far as the strip allows). */
    private void scrollToSelection() {
        for (int i = 0; i < daysRow.getChildCount(); i++) {
            View cell = daysRow.getChildAt(i);
            if (dayKey((Calendar) cell.getTag()) == dayKey(selectedDate)) {
                // Centres the cell. With left 500, width 100 and a 400-wide scroll view, x is 500
                // - 150 = 350; HorizontalScrollView keeps scrollTo within the content.
                int x = cell.getLeft() - (scrollView.getWidth() - cell.getWidth()) / 2;
                scrollView.scrollTo(x, 0);
                return;
            }
        }
    }

    /** A copy of the calendar set to midnight of its day. */
    private static Calendar dayOf(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** Orders days by calendar date: year, then day of year. */
    private static int dayKey(Calendar calendar) {
        // The day of the year is at most 366, so any day of one year stays below day 1 of the
        // next: 366 + year × 1000 < 1 + (year + 1) × 1000.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
