/*
 * Shows one introduction entry, with its title in the collapsing toolbar and its description in a
 * text view. It reloads the whole introduction list from Constants and picks the entry at the
 * index passed in the starting intent. Back opens ActivityIntroduction.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralrino.vientreplanoejerciciospro.Model.ModelIntroduction;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

public class ActivityIntroDetail extends AppCompatActivity {
    TextView tvIntroDetail;
    int pos=0;
    Toolbar toolbar;
    List<ModelIntroduction> introductionList;

    CollapsingToolbarLayout toolbar_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_detail);
        // The index comes from ActivityIntroduction's SEND_POS and defaults to 0. It must be
        // within the list returned by getIntroductionData, or get(pos) throws.
        pos = getIntent().getIntExtra(Constants.SEND_POS,0);

        introductionList = Constants.getIntroductionData(ActivityIntroDetail.this);

        // The views must be bound before the next two lines write to them.
        init();
        toolbar_layout.setTitle(introductionList.get(pos).title);
        tvIntroDetail.setText(introductionList.get(pos).description);
    }

    /**
     * Binds the views and sets up the toolbar up button, which runs the same back handling as the
     * system back key.
     */
    private void init(){
        tvIntroDetail = findViewById(R.id.tvIntroDetail);
        toolbar = findViewById(R.id.toolbar);
        toolbar_layout = findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Back starts ActivityIntroduction rather than calling super.
        startActivity(new Intent( getApplicationContext(), ActivityIntroduction.class));
    }
}
