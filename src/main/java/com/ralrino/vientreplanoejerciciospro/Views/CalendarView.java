/*
 * Builds its whole layout in code in the constructor: the header, a weekday row and 42 day cells
 * kept in dayCells in row order. shownMonth, held at the first of a month at midnight, is the
 * state the arrows change; showMonth redraws every cell from it and also runs after colour or
 * selection changes. Each cell carries its day of month as its tag, or null when it lies outside
 * the month. A tap turns that tag back into a date in shownMonth for the listener.
 */
package com.ralrino.vientreplanoejerciciospro.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: a header with the month and year between previous and next month buttons,
 * a row of weekday initials and a 6 x 7 grid of day cells. Selected dates are marked with a
 * coloured background, and a tapped day is reported to the {@link OnDayClickListener}.
 */
public class CalendarView extends LinearLayout {

    /**
     * Six rows fit any month: a 31-day month whose first day falls in the last column needs 6 + 31
     * = 37 cells, within 42.
     */
    private static final int WEEKS = 6;
    private static final int DAYS_PER_WEEK = 7;

    private final LinearLayout header;
    private final TextView previousButton;
    private final TextView titleView;
    private final TextView nextButton;
    /**
     * Cell for week w and column c is at index w * 7 + c.
     */
    private final TextView[] dayCells = new TextView[WEEKS * DAYS_PER_WEEK];

    /** The first day of the month being shown. */
    private final Calendar shownMonth;
    /**
     * Compared only by year and day of year, so their time of day does not matter.
     */
    private final List<Calendar> selectedDates = new ArrayList<>();
    /**
     * Colour of the header texts and the selection mark; black until setHeaderLabelColor.
     */
    private int labelColor = Color.BLACK;
    private OnDayClickListener onDayClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        shownMonth = Calendar.getInstance();
        // Keeping day 1 makes DAY_OF_WEEK in showMonth the weekday of the month's first day, which
        // sets where day 1 goes in the grid.
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(shownMonth);

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = newHeaderText(context, "<");
        titleView = newHeaderText(context, "");
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        nextButton = newHeaderText(context, ">");
        header.addView(previousButton);
        // Weight 1 lets the title take all the width between the two arrows.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextButton);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar carries the year, e.g. January minus one month is December of the year
                // before.
                shownMonth.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shownMonth.add(Calendar.MONTH, 1);
                showMonth();
            }
        });

        // Weekday initials, starting at the locale's first day of the week.
        LinearLayout weekdays = new LinearLayout(context);
        weekdays.setOrientation(HORIZONTAL);
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to SATURDAY (7), so the loop below
        // maps into 1..7.
        String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            // With Monday (2) as the first day: i 0 gives (1 + 0) % 7 + 1 = 2, Monday, and i 6
            // gives (1 + 6) % 7 + 1 = 1, Sunday.
            int dayOfWeek = (shownMonth.getFirstDayOfWeek() - 1 + i) % DAYS_PER_WEEK + 1;
            String name = names[dayOfWeek];
            TextView initial = newCell(context);
            // Guards against an empty name before taking its first letter.
            initial.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
            initial.setTextColor(Color.GRAY);
            weekdays.addView(initial, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                TextView cell = newCell(context);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view is passed on so its tag tells which day was tapped.
                        onCellClick((TextView) v);
                    }
                });
                dayCells[week * DAYS_PER_WEEK + i] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // First fill, for the current month.
        showMonth();
    }

    /** Sets the header background to the given colour resource. */
    public void setHeaderColor(int colorRes) {
        header.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Sets the header text colour, also used to mark the selected days, to a colour resource. */
    public void setHeaderLabelColor(int colorRes) {
        labelColor = ContextCompat.getColor(getContext(), colorRes);
        previousButton.setTextColor(labelColor);
        titleView.setTextColor(labelColor);
        nextButton.setTextColor(labelColor);
        // Redrawn so the selected days are marked in the new colour.
        showMonth();
    }

    /** Marks these days, in the shown month and in any month shown later. */
    public void setSelectedDates(List<Calendar> dates) {
        // Replaces the list rather than adding to it; null clears every mark.
        selectedDates.clear();
        if (dates != null) {
            selectedDates.addAll(dates);
        }
        showMonth();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /** Fills the header and the grid for {@link #shownMonth}. */
    private void showMonth() {
        String title = new SimpleDateFormat("MMMM yyyy").format(shownMonth.getTime());
        // The first letter is upper-cased since some locales give month names in lower case.
        titleView.setText(title.substring(0, 1).toUpperCase() + title.substring(1));

        // Columns before day 1; the + 7 keeps it non-negative. Month starting Wednesday (4), week
        // starting Sunday (1): (4 - 1 + 7) % 7 = 3; month starting Sunday, week starting Monday:
        // (1 - 2 + 7) % 7 = 6.
        int offset = (shownMonth.get(Calendar.DAY_OF_WEEK) - shownMonth.getFirstDayOfWeek()
                + DAYS_PER_WEEK) % DAYS_PER_WEEK;
        int daysInMonth = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayCells.length; i++) {
            TextView cell = dayCells[i];
            // With offset 3, cell 3 shows day 1 and cells 0 to 2 are blank.
            int day = i - offset + 1;
            if (day < 1 || day > daysInMonth) {
                // Cells are reused across months, so a blank cell must lose its text, tag,
                // clickability and mark from the last month shown.
                cell.setText("");
                cell.setTag(null);
                cell.setClickable(false);
                cell.setBackground(null);
                continue;
            }
            cell.setText(String.valueOf(day));
            cell.setTag(day);
            cell.setClickable(true);
            // Each shown day is checked against the whole selection list, once per redraw.
            if (isSelected(day)) {
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
                mark.setColor(labelColor);
                cell.setBackground(mark);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(Color.BLACK);
            }
        }
    }

    private boolean isSelected(int dayOfMonth) {
        // A clone, so shownMonth itself stays on day 1.
        Calendar day = (Calendar) shownMonth.clone();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        for (Calendar selected : selectedDates) {
            // Year plus day of year identifies the date regardless of the time of day.
            if (selected.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && selected.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    private void onCellClick(TextView cell) {
        // Blank cells have a null tag; with no listener a tap does nothing.
        if (cell.getTag() == null || onDayClickListener == null) {
            return;
        }
        Calendar day = (Calendar) shownMonth.clone();
        // The tag is the Integer day of month set in showMonth.
        day.set(Calendar.DAY_OF_MONTH, (Integer) cell.getTag());
        // The date sent is a fresh clone at midnight of the tapped day, apart from shownMonth.
        onDayClickListener.onDayClick(new EventDay(day));
    }

    private TextView newHeaderText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = dp(6);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private TextView newCell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        int padding = dp(4);
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }

    /**
     * Converts dp to whole pixels for the display's density, e.g. dp(6) is 12 px at density 2.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Zeroes the time fields, so shownMonth and every clone made from it sit at midnight.
     */
    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
