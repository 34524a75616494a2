/*
 * Reads and writes the workout data in one SQLiteDatabase: exercise lists per plan and day,
 * exercise details, completed-workout history, per-day progress, reminders and weight entries.
 * Callers take the shared instance from getInstance and must call open() before anything else,
 * because every other method uses the database field directly. Each read runs a query, copies
 * cursor rows into model objects or plain values, and closes the cursor. A plan day's progress is
 * one row whose exercise column holds a JSON array of completed exercise ids, which
 * addExerciseCompleteHistory builds up. Several write methods catch SQLException and only log it.
 */
package com.ralrino.vientreplanoejerciciospro.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ralrino.vientreplanoejerciciospro.Constants;
import com.ralrino.vientreplanoejerciciospro.Model.ModelExercise;
import com.ralrino.vientreplanoejerciciospro.Model.ModelExerciseDetail;
import com.ralrino.vientreplanoejerciciospro.Model.ModelHistory;
import com.ralrino.vientreplanoejerciciospro.Model.ModelProgress;
import com.ralrino.vientreplanoejerciciospro.Model.ReminderModel;
import com.ralrino.vientreplanoejerciciospro.Model.WeightDateModel;
import com.ralrino.vientreplanoejerciciospro.VoiceLanguageData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataManager {
    /**
     * Created on the first getInstance call and then reused by every later caller.
     */
    public static DataManager managerObj;
    /**
     * Stays null until open() runs, so calling any query or write method first throws a
     * NullPointerException.
     */
    SQLiteDatabase database;
    /**
     * Built in the constructor, but it opens no database until open() asks it for one.
     */
    SQLiteOpenHelper helper;

    public DataManager(Context context) {
        helper = new DataHelper(context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DataManager getInstance(Context context) {
        if (managerObj == null) {
            managerObj = new DataManager(context);
        }
        return managerObj;
    }

    public SQLiteDatabase open() {
        // Replaces the field on every call, so all later methods work on whichever handle was
        // fetched last.
        database = helper.getWritableDatabase();
        return database;
    }

    public void close() {
        // Does nothing if open() was never called; the field still holds the closed handle
        // afterwards, so open() must run again before further use.
        if (database != null) {
            database.close();
        }
    }

    public List<WeightDateModel> getweightAndDate(String date) {
        // The date is bound as a query argument, so only rows whose stored string matches it
        // exactly are returned; no match gives an empty list.
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_weight_date WHERE date=?", new String[]{date});
        List<WeightDateModel> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    WeightDateModel model = new WeightDateModel();
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.weight = cursor.getFloat(cursor.getColumnIndex("weight"));
                    model.date = cursor.getString(cursor.getColumnIndex("date"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    /**
     * Clears the user's history, progress, training plan and weight tables, but leaves reminders
     * and the exercise tables alone. Each DELETE runs on its own, so if one fails, the tables
     * already cleared stay empty and the later ones are skipped.
     */
    public void resetdatas() {
        try {
            database.execSQL("DELETE FROM tbl_history");
            database.execSQL("DELETE FROM tbl_progress");
            database.execSQL("DELETE FROM tbl_training_plan");
            database.execSQL("DELETE FROM tbl_weight_date");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteReminderData() {
        try {
            database.execSQL("DELETE FROM tbl_reminder");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ModelExercise> getAllExerciseByPlanAndDay(int trainingPlanId, int day) {
        // Rows come back in the order SQLite returns them, because the query has no ORDER BY.
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE plan_id=" + trainingPlanId + " AND day=" + day, null);
        List<ModelExercise> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelExercise model = new ModelExercise();
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                    model.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    model.day = cursor.getInt(cursor.getColumnIndex("day"));
                    model.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    /**
     * Returns every reminder row; ison is read as a string, so a flag stored as an integer comes
     * back as text such as "1".
     */
    public List<ReminderModel> getReminderData() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_reminder", null);
        List<ReminderModel> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ReminderModel model = new ReminderModel();
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.time = cursor.getString(cursor.getColumnIndex("time"));
                    model.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
                    model.ison = cursor.getString(cursor.getColumnIndex("ison"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    /**
     * Returns only the time column of each reminder, one string per row, duplicates included.
     */
    public List<String> getReminderTimeList() {
        Cursor cursor = database.rawQuery("SELECT time FROM tbl_reminder", null);
        List<String> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    models.add(time);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    public void insertReminder(String time, String repeat, boolean ison) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("repeat", repeat);
        // ContentValues stores the boolean in SQLite as the integer 1 or 0.
        values.put("ison", ison);
        database.insert("tbl_reminder", null, values);
    }

    public void updateIsON(int id, String ison) {
        try {
            // ison is placed into the SQL without quotes, so it must be a literal that SQLite
            // accepts, such as a number.
            String UPDATE_ISON = "UPDATE tbl_reminder SET ison=" + ison + " WHERE id=" + id;
            database.execSQL(UPDATE_ISON);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    public void deleteReminder(int id) {
        try {
            // Deleting an id that does not exist changes nothing and raises no error.
            String DELETE_REMINDER = "DELETE FROM tbl_reminder WHERE id=" + id;
            database.execSQL(DELETE_REMINDER);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    public void deleteDateWeight(int id) {
        try {
            String DELETE_DATEWEIGHT = "DELETE FROM tbl_weight_date WHERE id=" + id;
            database.execSQL(DELETE_DATEWEIGHT);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /**
     * Keeps at most one weight per date by deleting every stored row with the same date string
     * before inserting the new one. For example, with rows id 4 for date D and id 7 for date E,
     * addDateWeight(70.5f, D) deletes id 4 and inserts a new row for D, leaving row 7 untouched.
     */
    public void addDateWeight(float weight, String date) {
        List<WeightDateModel> models = getAllweightAndDate();
        // replace any existing entry for the same date
        for (int i = 0; i < models.size(); i++) {
            Log.e("dateorweight==", "" + models.get(i).date);
            Log.e("dateorweight1==", "" + models.get(i).weight);
            // A stored row with a null date would throw here, so rows are expected to always carry
            // a date.
            if (models.get(i).date.equals(date)) {
                deleteDateWeight(models.get(i).id);
            }
        }
        // The size logged is the count before deletion, because deleteDateWeight removes rows from
        // the table but not from this list.
        Log.e("afterdeletesize==", "" + models.size());
        try {
            ContentValues values = new ContentValues();
            values.put("weight", weight);
            values.put("date", date);
            // Runs even when nothing was deleted, so a new date simply gains a row.
            database.insert("tbl_weight_date", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("db_errr=", "" + e.getMessage());
        }
    }

    public List<WeightDateModel> getAllweightAndDate() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_weight_date", null);
        List<WeightDateModel> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    WeightDateModel model = new WeightDateModel();
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.weight = cursor.getFloat(cursor.getColumnIndex("weight"));
                    model.date = cursor.getString(cursor.getColumnIndex("date"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    public List<String> getHistoryDatesList() {
        // DISTINCT gives each workout date once however many sessions it holds; the order is
        // whatever SQLite returns.
        Cursor cursor = database.rawQuery("SELECT DISTINCT date FROM tbl_history ", null);
        List<String> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    models.add(date);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    /**
     * Picks the text columns from the voice language setting. If no row matches, it returns a new
     * model with default fields. If several rows match, each one overwrites the same model, so the
     * last row's values win.
     */
    public ModelExerciseDetail getExerciseById(int exe_id, Context context) {
        Log.e("get_pos==", "--" + Constants.getSelectedVoicelang(context));
        // Looks up the language code by the saved voice-language position; only the code "es"
        // changes which columns are read below.
        String lang = VoiceLanguageData.getVoiceLangByPos(Constants.getSelectedVoicelang(context)).languageCode;
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_detail WHERE exercise_id=" + exe_id, null);
        ModelExerciseDetail model = new ModelExerciseDetail();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    model.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    // Spanish voice language uses the localized columns
                    if (lang.equals("es")) {
                        model.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name_spa"));
                        model.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_detail_spa"));
                    } else {
                        model.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                        model.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_detail"));
                    }
                    model.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_img"));
                    model.exercise_video = cursor.getString(cursor.getColumnIndex("exercise_video"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return model;
    }

    public boolean isHistoryContain(int plan_id, int day) {
        // True when at least one history row exists for this plan and day.
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_history WHERE plan_id=" + plan_id + " AND day=" + day, null);
        int count = cursor.getCount();
        cursor.close();
        return count != 0;
    }

    public List<ModelHistory> getAllHistory() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_history", null);
        List<ModelHistory> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelHistory model = new ModelHistory();
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                    model.day = cursor.getInt(cursor.getColumnIndex("day"));
                    model.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    model.kcal = cursor.getInt(cursor.getColumnIndex("kcal"));
                    model.date = cursor.getString(cursor.getColumnIndex("date"));
                    model.start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    /**
     * Returns an empty model, with a null exercise string, when the plan day has no progress row.
     * If several rows exist, the last one read fills the model.
     */
    public ModelProgress getAllProgress(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_progress WHERE plan_id=" + plan_id + " AND day=" + day, null);
        ModelProgress model = new ModelProgress();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.day = cursor.getInt(cursor.getColumnIndex("day"));
                    model.plan_id = cursor.getInt(cursor.getColumnIndex("plan_id"));
                    model.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return model;
    }

    public int getTotalExerciseCount(int plan_id, int day) {
        // Counts every exercise row for the plan day, so a day not in the table gives 0.
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE plan_id=" + plan_id + " AND day=" + day, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // a day with at most one exercise entry counts as a rest day
    public boolean checkIsRest(int plan_id, int day) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_list WHERE plan_id=" + plan_id + " AND day=" + day, null);
        int count = cursor.getCount();
        cursor.close();
        // For example, a day with one row, or a day with no rows at all, returns true; a day with
        // two rows returns false.
        return count <= 1;
    }

    /**
     * Returns 0 when the plan has no history. Otherwise it reverses the distinct days and takes
     * index 0, which is the last day in the query's output order; with no ORDER BY, that order is
     * SQLite's own, not a sorted maximum.
     */
    public int getLastCompleteDayFromHistory(int plan_id) {
        Cursor cursor = database.rawQuery("SELECT DISTINCT day FROM tbl_history WHERE plan_id=" + plan_id, null);
        List<Integer> complete_days = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    complete_days.add(cursor.getInt(cursor.getColumnIndex("day")));
                } while (cursor.moveToNext());
                // Closed here because the return just below skips the close at the end of the
                // method.
                cursor.close();
                Collections.reverse(complete_days);
                return complete_days.get(0);
            }
        }
        cursor.close();
        return 0;
    }

    public int getCompleteDayFromHistory(int plan_id) {
        // Counts distinct completed days, so repeating a day's workout does not raise the count.
        Cursor cursor = database.rawQuery("SELECT DISTINCT day FROM tbl_history WHERE plan_id=" + plan_id, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The parameters are in day, plan_id order, unlike the plan_id, day order of the methods
     * around it, so check argument order at call sites.
     */
    public boolean isProgressContain(int day, int plan_id) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_progress WHERE plan_id=" + plan_id + " AND day=" + day, null);
        int count = cursor.getCount();
        cursor.close();
        return count != 0;
    }

    public void deleteProgress(int plan_id, int day) {
        try {
            String DELETE_PROGRESS = "DELETE FROM tbl_progress WHERE plan_id=" + plan_id + " AND day=" + day;
            database.execSQL(DELETE_PROGRESS);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /**
     * Adds one history row for each completed session; it does not check whether the plan day
     * already has history.
     */
    public void inserthistory(long duration, String start_time, int calories, String today_date, int plan_id, int day) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        values.put("start_time", start_time);
        values.put("kcal", calories);
        values.put("date", today_date);
        values.put("plan_id", plan_id);
        values.put("day", day);
        database.insert("tbl_history", null, values);
    }

    /**
     * Marks an exercise as done for a plan day. It reads any existing progress row, decodes its
     * JSON id list, adds the id if it is missing, and writes the list back, updating the row if
     * one existed or inserting a new one otherwise. For example, a stored "[2,5]" with exercise 7
     * becomes "[2,5,7]", adding 5 leaves "[2,5]", and with no row the result is a new row with
     * "[7]".
     */
    public void addExerciseCompleteHistory(int exercise_id, int day, int plan_id) {
        List<Integer> exercise = new ArrayList<>();
        ModelProgress progress = null;
        boolean isUpdate = false;
        if (isProgressContain(day, plan_id)) {
            isUpdate = true;
            progress = getAllProgress(plan_id, day);
            // A null or empty exercise string skips decoding, so the list starts empty.
            if (!TextUtils.isEmpty(progress.exercise)) {
                Gson gson = new Gson();
                exercise.addAll(gson.fromJson(progress.exercise, new TypeToken<List<Integer>>() {
                }.getType()));
            }
        }
        // Keeps each id once, in the order it was first completed.
        if (!exercise.contains(exercise_id)) {
            exercise.add(exercise_id);
        }
        Gson gson1 = new Gson();
        ContentValues values = new ContentValues();
        String ex = gson1.toJson(exercise);
        values.put("exercise", ex);
        if (isUpdate) {
            Log.e("is_add===", "true");
            // progress is always set here, because isUpdate is true only after getAllProgress has
            // filled it.
            String where = "id =" + progress.id;
            database.update("tbl_progress", values, where, null);
        } else {
            Log.e("is_add===", "false");
            // Only a new row needs day and plan_id; the update path changes just the exercise
            // column.
            values.put("day", day);
            values.put("plan_id", plan_id);
            database.insert("tbl_progress", null, values);
        }
    }
}
