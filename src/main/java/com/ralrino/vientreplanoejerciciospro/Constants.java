/*
 * Gathers app-wide helpers: key names and defaults for one SharedPreferences file, paired get and
 * set methods over that file, weight and height unit conversions, and small formatting and list
 * builders. Every preference method opens the file named by MY_PREFS in private mode. Setters
 * write with apply(). Getters do not fail on a missing key; each returns its own default instead.
 * The class holds no state beyond its static fields, so callers may use any method in any order.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;

import com.ralrino.vientreplanoejerciciospro.Model.ModelIntroduction;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static android.content.Context.MODE_PRIVATE;

public class Constants {

    public static String ASSET_PATH = "file:///android_asset/gifs/";

    /**
     * Key names for boolean settings in the MY_PREFS file; the matching check and set methods
     * below read and write them.
     */
    public static String IS_DEFAULT_VLANG = "is_default_voice_language";
    public static String IS_MUTE = "is_mute";
    public static String IS_VOICE_GUIDE = "is_voice";
    public static String IS_COACH_TIPS = "is_coach";


    /**
     * Name of the one preferences file that every getter and setter here uses. If it is renamed,
     * the old file is no longer read, so every getter falls back to its default.
     */
    public static String MY_PREFS = "six_pack_workout_prefs_new";

    public static String IS_FIRST  = "isFirstApp";

    public static String IS_MALE  = "is_male";

    public static String IS_KG  = "isKg";

    public static String W_LIGHTEST  = "w_lightest";

    public static String W_HEAVIEST  = "w_heavy";

    public static String W_CURRENT  = "w_current";

    public static String WEIGHT  = "weight";

    public static String IS_IN  = "isIn";

    public static String BMI  = "bmi";

    public static String HEIGHT  = "height";

    public static String BIRTH_MONTH  = "birth_month";
    public static String BIRTH_DATE  = "birth_date";


    /**
     * SEND_*, FROM_SETTING and FROM_FIRST are not read or written as preferences in this class;
     * ActivityStart uses FROM_FIRST as an Intent extra name.
     */
    public static String SEND_DURATION  = "send_duration";

    public static String SEND_KCAL  = "send_kcal";

    public static String SEND_DAY  = "send_day";

    public static String FROM_SETTING  = "from_setting";
    public static String YEAR  = "year";

    public static String SNOOZ_TIME  = "snooz_time";
    public static String SELECTED_PLAN_TYPE  = "selectedPlanType";
    public static String FROM_FIRST  = "isFromFirst";
    public static String REST_TIME  = "rest_time";
    public static String COUNTDOWN_TIME  = "countdown_time";
    public static String SEND_POS  = "send_pos";
    public static String SELECTED_VOICE_LANG  = "selected_lang_voice";

    /**
     * Weight bounds of 10 to 180 and height bounds of 30 to 245; no method in this class applies
     * them.
     */
    public static int MAX_WEIGHT = 180;
    public static int MIN_WEIGHT = 10;


    public static int MAX_HEIGHT = 245;
    public static int MIN_HEIGHT = 30;


    /**
     * Plan type values stored under SELECTED_PLAN_TYPE; PLAN1 is the default when none is stored.
     * TOTAL_DAYS is not read in this class.
     */
    public static int PLAN1 = 1;
    public static int PLAN2 = 2;
    public static int PLAN3 = 3;
    public static int TOTAL_DAYS = 30;


    /**
     * US symbols keep the dot as decimal separator whatever the device locale. It prints at most
     * four fraction digits and no trailing zeros, so 1.23456 gives "1.2346" and 2.5 gives "2.5".
     */
    public static DecimalFormat decimalNumberFormat = new DecimalFormat("##.####",new DecimalFormatSymbols(Locale.US));

    /**
     * 24-hour pattern, e.g. "21:05", using the device's default locale and time zone; one instance
     * is shared by every caller.
     */
    public static SimpleDateFormat format24Hour = new SimpleDateFormat("HH:mm");


    /**
     * Integer percentage, truncated: 7 of 30 gives 700/30 = 23. A val2 of zero throws
     * ArithmeticException, and a val1 above about 21 million overflows the int product.
     */
    public static int getPercent(int val1,int val2){
        return (val1*100)/val2;
    }

    /**
     * Returns every day from the first date to the second, both included, each formatted
     * dd/MM/yyyy. A three-day span gives three strings, and a first date later than the second
     * gives an empty list.
     */
    public static List<String> getDates(String dateString1, String dateString2)
    {
        ArrayList<String> list = new ArrayList<String>();
        // The same formatter both parses the inputs and formats each output, so output strings
        // follow the input pattern.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df.parse(dateString1);
            date2 = df.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.getInstance uses the default time zone, the same one the formatter uses, so
        // each day formats back to its own date string.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // after() is strict, so the loop still runs when cal1 equals the end date, which puts that
        // date in the list.
        while(!cal1.after(cal2))
        {
            list.add(df.format(cal1.getTime()));
            Log.e("datess==",""+df.format(cal1.getTime()));
            // Adding to DATE rolls over month and year ends, so a span across a month boundary
            // continues into the next month.
            cal1.add(Calendar.DATE, 1);
        }

        return  list;
    }

    /**
     * Builds four intro pages in a fixed order. Each page has the same launcher-background image
     * plus the title and description from its numbered intro string resources.
     */
    public static List<ModelIntroduction> getIntroductionData(Activity act){
        List<ModelIntroduction> list=new ArrayList<>();
        ModelIntroduction obj1=new ModelIntroduction();
        obj1.img= R.drawable.ic_launcher_background;
        obj1.description=act.getResources().getString(R.string.intro1_des);
        obj1.title=act.getResources().getString(R.string.intro1_title);
        list.add(obj1);

        ModelIntroduction obj2=new ModelIntroduction();
        obj2.img= R.drawable.ic_launcher_background;
        obj2.description=act.getResources().getString(R.string.intro2_des);
        obj2.title=act.getResources().getString(R.string.intro2_title);
        list.add(obj2);

        ModelIntroduction obj3=new ModelIntroduction();
        obj3.img= R.drawable.ic_launcher_background;
        obj3.description=act.getResources().getString(R.string.intro3_des);
        obj3.title=act.getResources().getString(R.string.intro3_title);
        list.add(obj3);

        ModelIntroduction obj4=new ModelIntroduction();
        obj4.img= R.drawable.ic_launcher_background;
        obj4.description=act.getResources().getString(R.string.intro4_des);
        obj4.title=act.getResources().getString(R.string.intro4_title);
        list.add(obj4);

        return  list;
    }

    /**
     * Shares a plain-text link made of the SHARE_APP_LINK string followed by this app's package
     * name. It goes through a system chooser whose title is a string resource.
     */
    public static void shareApp(Activity act){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String link=act.getString(R.string.SHARE_APP_LINK)+act.getPackageName();
        share.putExtra(Intent.EXTRA_TEXT,link);
        act.startActivity(Intent.createChooser(share,act.getString(R.string.photo_editor_share_image)));
    }

    /**
     * Seven English day abbreviations starting from Sunday, so index 0 is Sun and index 6 is Sat.
     */
    public static List<String> getReminderDaysList(){
        List<String> list=new ArrayList<>();
        list.add("Sun");
        list.add("Mon");
        list.add("Tue");
        list.add("Wed");
        list.add("Thu");
        list.add("Fri");
        list.add("Sat");
        return list;
    }

    /**
     * Three level images in order; index 0 holds ic_level_1.
     */
    public static List<Integer> getLevelTypeImageList(){
        List<Integer> list=new ArrayList<>();

        list.add(R.drawable.ic_level_1);
        list.add(R.drawable.ic_level_2);
        list.add(R.drawable.ic_level_3);

        return list;
    }

    /**
     * Formats a duration as minutes:seconds; 90,000 ms gives "01:30". GMT stops the device's zone
     * offset from shifting the epoch-based Date. Hours are dropped, so 3,661,000 ms also gives
     * "01:01".
     */
    public static String onTicks(long millis) {

        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(millis);
        return formatter.format(date);

    }


    /**
     * The boolean getters return these defaults when the key is absent: male, voice guide, default
     * voice language and coach tips are true; mute is false.
     */
    public static boolean checkIsMale(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getBoolean(IS_MALE , true);
    }


    public static boolean checkIsMute(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getBoolean(IS_MUTE , false);
    }

    public static boolean checkIsVoiceGuide(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getBoolean(IS_VOICE_GUIDE , true);
    }

    public static boolean checkIsDefaultVoiceLang(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getBoolean(IS_DEFAULT_VLANG , true);
    }

    public static boolean checkIsCoachTips(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getBoolean(IS_COACH_TIPS , true);
    }


    /**
     * apply() makes the new value visible to getters at once and writes to disk in the background,
     * reporting no result.
     */
    public static void setIsMute(Context context,boolean isMute){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(IS_MUTE, isMute);
        editor.apply();
    }

    public static void setIsDefaultVlang(Context context,boolean isDefault){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(IS_DEFAULT_VLANG, isDefault);
        editor.apply();
    }


    public static void setIsVoiceGuide(Context context,boolean isVoice){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(IS_VOICE_GUIDE, isVoice);
        editor.apply();
    }

    public static void setIsCoachTips(Context context,boolean isCoachTips){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(IS_COACH_TIPS, isCoachTips);
        editor.apply();
    }



    /**
     * Defaults to true when no unit has been stored; checkIsKg also defaults to true.
     */
    public static boolean checkIsInch(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getBoolean(IS_IN , true);
    }

    /**
     * The float getters for weight, lightest and heaviest weight, BMI and height return 0 when
     * their key has never been written.
     */
    public static float getWeight(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getFloat(WEIGHT , 0);
    }


    public static void setWeight(Context context,float weight){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putFloat(WEIGHT, weight);
        editor.apply();
    }


    public static float getLightWeight(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getFloat(W_LIGHTEST , 0);
    }




    public static void setLightWeight(Context context,float weight){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putFloat(W_LIGHTEST, weight);
        editor.apply();
    }


    public static float getHeaviestWeight(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getFloat(W_HEAVIEST , 0);
    }


    public static void setHeaviestWeight(Context context,float weight){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putFloat(W_HEAVIEST, weight);
        editor.apply();
    }


    public static float getBmi(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getFloat(BMI , 0);
    }


    public static void setBmi(Context context,float bmi){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putFloat(BMI, bmi);
        editor.apply();
    }


    /**
     * Splits metres into whole feet and rounded inches: 1.75 m is 68.9 in, which is 5.74 ft,
     * giving 5 ft and 0.74*12 = 8.9, shown as "9". A remainder that rounds up to "12" is carried
     * as one more foot and 0 inches.
     */
    public static void meterToInchAndFeet(float meter,EditText etFeet,EditText etInch){

       float inch = (float) (meter*39.37);
       float feet = inch / 12;

       int wholeFeet = (int) feet;
        Log.e("meter==",""+meter+"====="+feet);

       float footFraction = feet-wholeFeet;

       Log.e("m1==",""+feet);
       Log.e("m2==",""+wholeFeet);
       Log.e("m3==",""+footFraction);
       Log.e("m5==",""+(int) footFraction);

        float inches = footFraction*12;

        Log.e("m4==",""+inches);

        // With no fraction digits, DecimalFormat uses its default HALF_EVEN rounding, so 8.5
        // inches shows "8" and 9.5 shows "10".
        DecimalFormat df = new DecimalFormat("##");
        if (df.format(inches).equals("12")) {
            wholeFeet++;
            inches = 0;
        }

        etFeet.setText(""+wholeFeet);
        etInch.setText(""+df.format(inches));

    }


    public static float getHeight(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getFloat(HEIGHT , 0);
    }


    public static void setHeight(Context context,float height){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putFloat(HEIGHT, height);
        editor.apply();
    }

    public static void setIsInch(Context context,boolean isInch){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(IS_IN, isInch);
        editor.apply();
    }


    public static boolean checkIsKg(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getBoolean(IS_KG , true);
    }


    public static void setIsKg(Context context,boolean isKg){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(IS_KG, isKg);
        editor.apply();
    }

    public static void setIsMale(Context context,boolean isMale){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(IS_MALE, isMale);
        editor.apply();
    }








    /**
     * Stays true until setIsFirst stores false.
     */
    public static boolean checkIsFirst(Context context) {
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE)
                .getBoolean(IS_FIRST , true);
    }



    public static void setIsFirst(Context context,boolean isFirst){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(IS_FIRST, isFirst);
        editor.apply();
    }

    /**
     * Stored as a plain string in whatever form the caller passes.
     */
    public static void setSnoozTime(Context context,String snoozTime){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putString(SNOOZ_TIME, snoozTime);
        editor.apply();
    }

    /**
     * Returns null when no snooze time has been stored.
     */
    public static String getSnoozTime(Context context){
       return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getString(SNOOZ_TIME, null);
    }

    public static void setSelectPlanType(Context context,int selectedPlanType){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putInt(SELECTED_PLAN_TYPE, selectedPlanType);
        editor.apply();
    }



    /**
     * Pads values below 10 with one leading zero: 7 gives "07" and 12 gives "12".
     */
    public static String placeZeroIfNeede(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }


    public static void setCountDownTime(Context context,int countDownTime){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putInt(COUNTDOWN_TIME, countDownTime);
        editor.apply();
    }


    public static void setRestTime(Context context,int restTime){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putInt(REST_TIME, restTime);
        editor.apply();
    }


    /**
     * Year, birth month and birth day are stored as separate ints; getBirthDate joins them.
     */
    public static void setSelectedYear(Context context,int year){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putInt(YEAR, year);
        editor.apply();
    }


    public static void setSelectedBirthMonth(Context context,int birthMonth){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putInt(BIRTH_MONTH, birthMonth);
        editor.apply();
    }

    public static void setSelectedBirthDate(Context context,int birthDate){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putInt(BIRTH_DATE, birthDate);
        editor.apply();
    }



    /**
     * Stores the voice language index; getSelectedVoicelang returns it, or getDefaultLang's 0 or 1
     * when none is set.
     */
    public static void setSelectedVoicelang(Context context,int voiceLang){
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).edit();
        editor.putInt(SELECTED_VOICE_LANG, voiceLang);
        editor.apply();
    }


    /**
     * Falls back to PLAN1, which is 1, when no plan has been chosen.
     */
    public static int getSelectedPlanType(Context context){
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(SELECTED_PLAN_TYPE, PLAN1);
    }


    /**
     * When unset, defaults to the current calendar year, read from the device clock on each call.
     */
    public static int getSelectedYear(Context context){
        SharedPreferences prefs= context.getSharedPreferences(MY_PREFS, MODE_PRIVATE);
        Calendar c = Calendar.getInstance();
        return prefs.getInt(YEAR, c.get(Calendar.YEAR));
    }


    public static int getSelectedBirthMonth(Context context){
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(BIRTH_MONTH, 1);
    }

    public static int getSelectedBirthDate(Context context){
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(BIRTH_DATE, 1);
    }

    /**
     * Built as year-month-day with no padding, e.g. "1990-3-7". The month is stored zero-based, as
     * the date picker gives it, so it is shown plus one. Month and day default to 1.
     */
    public static String  getBirthDate(Context context){

        return getSelectedYear(context) +"-"+(getSelectedBirthMonth(context)+1)+"-"+getSelectedBirthDate(context);
    }


    /**
     * Falls back to getDefaultLang() when no language has been stored.
     */
    public static int getSelectedVoicelang(Context context){
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(SELECTED_VOICE_LANG, getDefaultLang());
    }



    /**
     * Countdown time and rest time both default to 30 when unset.
     */
    public static int getCountDownTime(Context context){
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(COUNTDOWN_TIME, 30);
    }


    public static int getRestTime(Context context){
        return context.getSharedPreferences(MY_PREFS, MODE_PRIVATE).getInt(REST_TIME, 30);
    }


    /**
     * Compares only the language code of the default locale, so any Spanish regional locale maps
     * to 1 and every other language maps to 0.
     */
    public static int getDefaultLang(){

        return (Locale.getDefault().getLanguage().equals("es") ? 1 : 0);

    }




    /**
     * Divides by 100: 175 cm gives 1.75 m.
     */
    public static float cmToMeter(float cm){
        return cm/100;
    }

    /**
     * Uses 2.205 lb per kg: 70 kg gives 154.35 lb. poundToKg divides by the same factor, so a
     * round trip returns close to the input, within float rounding.
     */
    public static float kgToPound(float kg){
        return (float) (kg*2.205);
    }

    public static float poundToKg(float pound){
        return (float) (pound/2.205);
    }

    /**
     * The int cast truncates toward zero: 1.759 m is 175.9 cm and returns 175.
     */
    public static int meterToCm(float meter){
        return (int) (meter*100);
    }

    /**
     * 3.281 and 39.37 are doubles, so both divisions are floating point: 5 ft 9 in gives 1.5239 +
     * 0.2286 = 1.7525 m.
     */
    public static float feetAndInchToMeter(int feet,int inch){
        return (float) (feet/3.281)+(float)(inch/39.37);
    }
}
