/*
 * Renders one cell per date string in the week list, showing the day-of-month, the first letter of
 * the weekday name and a check mark when a stored history entry has exactly the same date string.
 * Each bind opens the shared DataManager, reloads the whole history list, closes it again, and
 * then compares dates as plain strings. Both the list entries and today's date use the dd/MM/yyyy
 * pattern, and that is what makes the equality checks work. Dates are reformatted through
 * AdapterSubHistoryRec's static helper.
 */
package com.ralrino.vientreplanoejerciciospro.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Model.ModelHistory;
import com.ralrino.vientreplanoejerciciospro.R;
import com.ralrino.vientreplanoejerciciospro.data.DataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapteReportWeekHistory extends RecyclerView.Adapter<AdapteReportWeekHistory.MyViewHolder> {

    /**
     * Date strings in dd/MM/yyyy form. Positions index this list, and each entry is matched by
     * exact string equality against ModelHistory.date, so both must use the same pattern.
     */
    List<String> weekList;
    Context context;

    public AdapteReportWeekHistory(List<String> stringList, Context context) {

        this.weekList = stringList;
        this.context = context;

        // A single instance is fetched once and then opened and closed around each history read in
        // onBindViewHolder.
        manager = DataManager.getInstance(context);
    }


    DataManager manager;

    /**
     * Starts empty and is replaced with the full history on every bind, so the size check and loop
     * below never see null before the first read.
     */
    List<ModelHistory> historyModelList = new ArrayList<>();

    @Override
    public AdapteReportWeekHistory.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_history_rec, parent, false);
        return new AdapteReportWeekHistory.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapteReportWeekHistory.MyViewHolder holder, final int position) {
        // Parses the cell's date with dd/MM/yyyy and reformats it with dd, so only the two-digit
        // day number is shown.
        String date = AdapterSubHistoryRec.formateDateFromstring("dd/MM/yyyy", "dd", weekList.get(position));


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Calendar calendar = Calendar.getInstance();
        // Today is formatted with the same pattern as the list entries, so the equality check
        // below can compare strings directly.
        String currentDAte = simpleDateFormat.format(calendar.getTime());

        holder.tv_date.setText(date);
        // The E pattern gives the short weekday name in the default locale, and only its first
        // character is displayed.
        holder.tv_day.setText("" + AdapterSubHistoryRec.formateDateFromstring("dd/MM/yyyy", "E", weekList.get(position)).charAt(0));


        // The full history is read for every bound row, so the cost grows with the number of
        // history entries times the number of rows bound.
        manager.open();
        historyModelList = manager.getAllHistory();
        manager.close();

        // Reset both icons and the date colour first because holders are recycled and may still
        // show a previous row's check mark or blue date.
        holder.img.setVisibility(View.VISIBLE);
        holder.img_today.setVisibility(View.GONE);
        holder.tv_date.setTextColor(context.getResources().getColor(R.color.black));

        Log.e("historysize==", "" + historyModelList.size());
        // Today and a day with history are shown in blue.
        if (currentDAte.equals(weekList.get(position))) {
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.td_main_blue));
        }
        // The loop stops at the first history entry whose date matches this cell. Each
        // non-matching entry just re-applies the reset state, so the check mark appears only when
        // some entry matches.
        for (int i = 0; i < historyModelList.size(); i++) {

            Log.e("historymatch==", weekList.get(position) + "==" + historyModelList.get(i).date);
            if (weekList.get(position).equals(historyModelList.get(i).date)) {
                holder.img.setVisibility(View.GONE);
                holder.img_today.setVisibility(View.VISIBLE);
                holder.img_today.setImageResource(R.drawable.ic_check_black_24dp);
                Log.e("hismatch1=", "true");
                holder.tv_date.setTextColor(context.getResources().getColor(R.color.td_main_blue));
                break;
            } else {
                holder.img.setVisibility(View.VISIBLE);
                holder.img_today.setVisibility(View.GONE);
                Log.e("hismatch1==", "false");
            }
        }

    }


    @Override
    public int getItemCount() {
        return weekList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date, tv_day;
        ImageView img, img_today;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_date = convertView.findViewById(R.id.tv_date);
            tv_day = convertView.findViewById(R.id.tv_day);
            img = convertView.findViewById(R.id.img);

            img_today = convertView.findViewById(R.id.img_today);
        }
    }}
