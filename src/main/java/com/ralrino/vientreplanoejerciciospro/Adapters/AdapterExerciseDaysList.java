/*
 * Lists the days of one plan type as cards that show the day number and either a percentage ring,
 * a completed icon or a rest-day icon. The constructor applies the saved voice language to the
 * activity, reads the last completed day from history and moves it one day ahead. That next day's
 * card is then drawn with a blue background and white text. Each bind reads the day's progress,
 * exercise total and rest flag through DataManager between open and close, and rest days reopen it
 * for a history check. A click reports the day number from integerList, not the adapter position,
 * to the listener given to setDayListeners.
 */
package com.ralrino.vientreplanoejerciciospro.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.ActivitySetting;
import com.ralrino.vientreplanoejerciciospro.Constants;
import com.ralrino.vientreplanoejerciciospro.Model.ModelProgress;
import com.ralrino.vientreplanoejerciciospro.Model.ModelVoiceLanguage;
import com.ralrino.vientreplanoejerciciospro.R;
import com.ralrino.vientreplanoejerciciospro.VoiceLanguageData;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.List;

public class AdapterExerciseDaysList extends RecyclerView.Adapter<AdapterExerciseDaysList.MyViewHolder> {
    Context context;
    List<Integer> integerList;
    int plan_type;
    /**
     * The day number to highlight. It is compared with the values in integerList, not with adapter
     * positions.
     */
    int lastDay;

    DataManager dataManager;

    public AdapterExerciseDaysList(Activity context, List<Integer> integerList, int plan_type) {

        // The selected voice language is mapped to a language and country code and applied to the
        // activity here, before onBindViewHolder reads strings such as R.string.day.
        int pos = Constants.getSelectedVoicelang(context);

        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(context));
        ModelVoiceLanguage language = VoiceLanguageData.getVoiceLangByPos(pos);
        ActivitySetting.setLanguage(context, language.languageCode, language.countryCode);
        this.context = context;
        this.integerList = integerList;
        this.plan_type = plan_type;
        Log.e("type===", "--" + plan_type);
        dataManager = new DataManager(context);
        dataManager.open();
        lastDay = dataManager.getLastCompleteDayFromHistory(plan_type);
        dataManager.close();

        // Highlight the day after the last completed one
        if (lastDay < Constants.TOTAL_DAYS) {
            lastDay = lastDay + 1;
        }
    }

    /**
     * Null until setDayListeners is called, and clicks are ignored while it is null.
     */
    clickInterface anInterfaceObj;

    public interface clickInterface {
        void onDayClick(int position);
    }

    public void setDayListeners(clickInterface anInterfaceObjec) {
        anInterfaceObj = anInterfaceObjec;
    }

    @Override
    public AdapterExerciseDaysList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_days, parent, false);
        return new AdapterExerciseDaysList.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AdapterExerciseDaysList.MyViewHolder holder, int position) {

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.lw_bg_item_level_list_normal);


        // Both branches set the tint, the text colours and the ring colour, so a recycled card
        // never keeps the previous card's highlight.
        if (lastDay == integerList.get(position)) {
            drawable.setColorFilter(context.getResources().getColor(R.color.td_main_blue), PorterDuff.Mode.SRC_IN);
            holder.tv_progress.setTextColor(Color.WHITE);

            holder.tv_title.setTextColor(Color.WHITE);

            holder.progressbar_day.setProgressBarColor(Color.WHITE);
        } else {
            drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            holder.tv_progress.setTextColor(context.getResources().getColor(R.color.td_main_blue));
            holder.progressbar_day.setProgressBarColor(context.getResources().getColor(R.color.td_main_blue));

            holder.tv_title.setTextColor(Color.BLACK);
        }

        holder.ly_root.setBackground(drawable);
        holder.tv_title.setText(context.getResources().getString(R.string.day) + " " + String.valueOf(integerList.get(position)));

        dataManager.open();
        ModelProgress progressModel = dataManager.getAllProgress(plan_type, integerList.get(position));
        int total_exercises = dataManager.getTotalExerciseCount(plan_type, integerList.get(position));
        boolean isRest = dataManager.checkIsRest(plan_type, integerList.get(position));
        dataManager.close();
        Log.e("model===", "" + progressModel.exercise);

        // Rest days hide the ring. They show the completed icon when history already holds this
        // plan type and day, and the future rest icon otherwise.
        if (isRest) {

            holder.frame_progress.setVisibility(View.GONE);
            dataManager.open();
            if (dataManager.isHistoryContain(plan_type, integerList.get(position))) {
                holder.iv_status.setImageResource(R.drawable.ic_day_completed);
            } else {
                holder.iv_status.setImageResource(R.drawable.ic_rest_day_future);
            }
            dataManager.close();

            holder.iv_status.setVisibility(View.VISIBLE);
        } else {

            // The maximum is set before the progress value so the ring is scaled to this day's
            // exercise total.
            holder.progressbar_day.setProgressMax(total_exercises);

            Gson gson = new Gson();

            // Counts the entries in the saved JSON array of finished exercises. A missing or empty
            // progress string leaves the count at 0.
            int done_exercise = 0;
            if (progressModel != null && !TextUtils.isEmpty(progressModel.exercise)) {

                List<String> saved_exercise = gson.fromJson(progressModel.exercise, new TypeToken<List<String>>() {
                }.getType());

                if (saved_exercise != null && saved_exercise.size() > 0) {
                    done_exercise = saved_exercise.size();
                }
            }

            // For example, with 10 exercises and 10 saved the card shows the completed icon. With
            // 4 saved it shows the ring at 4 of 10 and the text from Constants.getPercent(4, 10).
            // With 0 exercises and none saved it also counts as complete.
            if (total_exercises == done_exercise) {
                holder.frame_progress.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setImageResource(R.drawable.ic_day_completed);
            } else {
                holder.progressbar_day.setProgress(done_exercise);
                holder.tv_progress.setText(Constants.getPercent(done_exercise, total_exercises) + "%");
                holder.frame_progress.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return integerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_progress, tv_title;
        CircularProgressBar progressbar_day;
        FrameLayout frame_progress;
        ImageView iv_status;
        LinearLayout ly_root;

        public MyViewHolder(View convertView) {
            super(convertView);

            tv_progress = convertView.findViewById(R.id.tv_progress);
            tv_title = convertView.findViewById(R.id.tv_title);
            progressbar_day = convertView.findViewById(R.id.progressbar_day);
            frame_progress = convertView.findViewById(R.id.frame_progress);
            iv_status = convertView.findViewById(R.id.iv_status);
            ly_root = convertView.findViewById(R.id.ly_root);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The day number at the current adapter position is passed on rather than the position
            // itself.
            if (anInterfaceObj != null) {
                anInterfaceObj.onDayClick(integerList.get(getAdapterPosition()));
            }
        }
    }
}
