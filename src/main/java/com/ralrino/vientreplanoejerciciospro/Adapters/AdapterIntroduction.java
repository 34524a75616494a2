/*
 * Binds a list of ModelIntroduction pages, each shown as an image resource, a title and a
 * description. A tap forwards the tapped view and its adapter position to the clickInterface
 * registered with setListeners.
 */
package com.ralrino.vientreplanoejerciciospro.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Model.ModelIntroduction;
import com.ralrino.vientreplanoejerciciospro.R;

import java.util.List;

public class AdapterIntroduction extends RecyclerView.Adapter<AdapterIntroduction.MyViewHolder> {


    Activity activity;
    List<ModelIntroduction> introductionList;
    /**
     * Null until setListeners is called, and taps are ignored while it is null.
     */
    clickInterface anInterfaceobj;

    public void setListeners(clickInterface anInterface) {
        anInterfaceobj = anInterface;
    }

    public AdapterIntroduction(Activity activity, List<ModelIntroduction> introductionList) {
        this.activity = activity;
        this.introductionList = introductionList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_introduction, parent, false);
        return new AdapterIntroduction.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AdapterIntroduction.MyViewHolder holder, int position) {
        // img holds a drawable resource id, so it is set with setImageResource rather than loaded
        // from a path.
        holder.imgIntro.setImageResource(introductionList.get(position).img);
        holder.tvdesintro.setText(introductionList.get(position).description);
        holder.tvtitleintro.setText(introductionList.get(position).title);
    }

    @Override
    public int getItemCount() {
        return introductionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgIntro;
        TextView tvdesintro,tvtitleintro;

        public MyViewHolder(View convertView) {
            super(convertView);

            imgIntro = convertView.findViewById(R.id.imgIntro);
            tvdesintro = convertView.findViewById(R.id.tvdesintro);
            tvtitleintro = convertView.findViewById(R.id.tvtitleintro);

            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (anInterfaceobj != null) {
                // The position is read when the tap happens, so it follows any changes made to the
                // list after binding.
                anInterfaceobj.onRecItemClick(view, getAdapterPosition());
            }
        }
    }
    /**
     * Implemented by the screen hosting the list to react to the tapped page.
     */
    public interface clickInterface {
        void onRecItemClick(View view, int position);
    }
}
