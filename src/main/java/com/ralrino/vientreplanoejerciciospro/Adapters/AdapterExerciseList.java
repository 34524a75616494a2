/*
 * Shows one day's exercises, each with its name, duration, animated GIF and a completion mark. The
 * constructor reads that day's saved progress for the plan type from Constants.getSelectedPlanType
 * and parses its JSON into a list of integer ids, keeping it for the adapter's lifetime. Each bind
 * looks up the exercise detail through DataManager by exercise_id and marks the row complete when
 * the entry's id is in that list. A click passes the exercise model and its position to the
 * listener given to setExerciseClickListeners.
 */
package com.ralrino.vientreplanoejerciciospro.Adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Constants;
import com.ralrino.vientreplanoejerciciospro.Model.ModelExercise;
import com.ralrino.vientreplanoejerciciospro.Model.ModelExerciseDetail;
import com.ralrino.vientreplanoejerciciospro.Model.ModelProgress;
import com.ralrino.vientreplanoejerciciospro.R;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AdapterExerciseList extends RecyclerView.Adapter<AdapterExerciseList.MyViewHolder> {
    Context context;
    List<ModelExercise> exerciseList;
    /**
     * Ids of this day's finished exercises, read once in the constructor. It stays empty when
     * there is no progress row or its JSON string is empty, and later progress is only shown by a
     * new adapter.
     */
    List<Integer> integerList;

    recItemInterface anInterfaceObj;

    /**
     * Opened and closed around each read, both in the constructor and on every bind.
     */
    DataManager dataManager;

    public AdapterExerciseList(Context context, List<ModelExercise> exerciseList, int day) {
        this.exerciseList = exerciseList;
        this.context = context;

        this.integerList = new ArrayList<>();

        dataManager = new DataManager(context);
        dataManager.open();

        if (dataManager.isProgressContain(day, Constants.getSelectedPlanType(context))) {

            ModelProgress progressModel = dataManager.getAllProgress(Constants.getSelectedPlanType(context), day);

            if (!TextUtils.isEmpty(progressModel.exercise)) {
                Gson gson = new Gson();

                integerList = gson.fromJson(progressModel.exercise, new TypeToken<List<Integer>>() {
                }.getType());
            }
        }
        dataManager.close();
    }

    public interface recItemInterface {
        void exerciseItemClick(ModelExercise model, int pos);
    }


    public void setExerciseClickListeners(recItemInterface recItemInterface) {
        anInterfaceObj = recItemInterface;
    }

    @Override
    public AdapterExerciseList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_exercise_level, parent, false);
        return new AdapterExerciseList.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AdapterExerciseList.MyViewHolder holder, int position) {

        dataManager.open();
        // Detail is looked up by exercise_id, while the completion check below uses the entry's
        // own id.
        ModelExerciseDetail detail = dataManager.getExerciseById(exerciseList.get(position).exercise_id, context);
        dataManager.close();


        holder.tv_title.setText(detail.exercise_name);
        holder.tv_time.setText(exerciseList.get(position).duration);

        // Falls back to a fixed GIF name when the detail record has no image.
        String imgName = !TextUtils.isEmpty(detail.exercise_img) ? detail.exercise_img : "female_jumping_jacks.gif";

        // The completion mark is set in both branches so a recycled row never keeps the previous
        // row's mark.
        if (integerList.contains(exerciseList.get(position).id)) {
            holder.img_complete.setVisibility(View.VISIBLE);
        } else {
            holder.img_complete.setVisibility(View.GONE);
        }
        // The GIF is loaded from Constants.ASSET_PATH plus the image name. Glide replaces any
        // earlier request on the same ImageView, so a recycled row shows only its own animation.
        Glide
                .with(context)
                .asGif()
                .load(Uri.parse(Constants.ASSET_PATH + imgName))
                .into(holder.img_exercise);
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_time;
        TextView tv_title;
        ImageView img_exercise, img_complete;

        public MyViewHolder(View convertView) {
            super(convertView);

            tv_time = convertView.findViewById(R.id.tv_time);
            tv_title = convertView.findViewById(R.id.tv_title);
            img_exercise = convertView.findViewById(R.id.img_exercise);
            img_complete = convertView.findViewById(R.id.img_complete);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The exercise at the current adapter position is passed together with that same
            // position.
            if (anInterfaceObj != null) {
                anInterfaceObj.exerciseItemClick(exerciseList.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
