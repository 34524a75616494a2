/*
 * Lists stored workout history records, showing each one's duration as minutes and seconds, the
 * plan title with the day, kcal, a short date and the start time. The plan title comes from
 * MainActivity by plan_id. The static formateDateFromstring helper converts a date string between
 * two patterns, and the week report adapter uses it as well.
 */
package com.ralrino.vientreplanoejerciciospro.Adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Constants;
import com.ralrino.vientreplanoejerciciospro.MainActivity;
import com.ralrino.vientreplanoejerciciospro.Model.ModelHistory;
import com.ralrino.vientreplanoejerciciospro.Model.ModelTrainingPlan;
import com.ralrino.vientreplanoejerciciospro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AdapterSubHistoryRec extends RecyclerView.Adapter<AdapterSubHistoryRec.MyViewHolder> {


    Activity context;

    List<ModelHistory> modelList;

    public AdapterSubHistoryRec(Activity activity, List<ModelHistory> historyModelAllList) {
        context = activity;
        modelList = historyModelAllList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.rec_sub_item, parent, false);
        return new AdapterSubHistoryRec.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AdapterSubHistoryRec.MyViewHolder holder, final int position) {


        // duration holds milliseconds as a string. For example, 125000 gives 2 minutes and 125 -
        // 120 = 5 seconds. Minutes are not wrapped at 60, so 3723000 gives 62 and 3. A non-numeric
        // value makes Long.parseLong throw NumberFormatException, which is not caught here.
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(modelList.get(position).duration));
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(modelList.get(position).duration)) - TimeUnit.MINUTES.toSeconds(minutes));


        // Both parts go through Constants.placeZeroIfNeede before being joined with a colon.
        String min = Constants.placeZeroIfNeede(minutes);
        String sec = Constants.placeZeroIfNeede(seconds);

        holder.tv_duration.setText(min + ":" + sec);

        ModelTrainingPlan model = MainActivity.getModelTrainingById(modelList.get(position).plan_id, context);

        holder.tv_exercise.setText(model.title + " - " + modelList.get(position).day);
        holder.tv_cal.setText(modelList.get(position).kcal + "");

        // The stored dd/MM/yyyy date is shown as an abbreviated month name and the day.
        String convertedDate = formateDateFromstring("dd/MM/yyyy", "MMM dd", modelList.get(position).date);

        holder.tv_date.setText("" + convertedDate);
        holder.tv_time.setText("" + modelList.get(position).start_time);
    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Parses inputDate with inputFormat and formats the result with outputFormat, both in the
     * default locale. On a ParseException it logs the error and returns an empty string. For
     * example, the dd/MM/yyyy pattern with output dd returns only the two-digit day.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        Date parsed = null;
        String outputDate = "";

        // New formatter instances are created on every call because SimpleDateFormat keeps mutable
        // state and must not be shared across threads.
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
            Log.e("Constraints", "ParseException - dateFormat");
        }

        return outputDate;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date, tv_time, tv_exercise, tv_cal, tv_duration;

        public MyViewHolder(View convertView) {
            super(convertView);


            tv_cal = convertView.findViewById(R.id.tv_cal);
            tv_date = convertView.findViewById(R.id.tv_date);
            tv_duration = convertView.findViewById(R.id.tv_duration);
            tv_exercise = convertView.findViewById(R.id.tv_exercise);
            tv_time = convertView.findViewById(R.id.tv_time);
        }

    }
}
