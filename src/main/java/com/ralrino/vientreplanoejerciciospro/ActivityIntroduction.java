/*
 * Lists the introduction entries in a vertical RecyclerView. The activity itself is the adapter's
 * click listener. A tap passes the item position to ActivityIntroDetail, which reloads the same
 * list and shows that entry. The title comes from the help string, and back opens MainActivity.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrino.vientreplanoejerciciospro.Adapters.AdapterIntroduction;
import com.ralrino.vientreplanoejerciciospro.Model.ModelIntroduction;

import java.util.List;

public class ActivityIntroduction extends AppCompatActivity implements AdapterIntroduction.clickInterface {
    List<ModelIntroduction> introductionlist;
    AdapterIntroduction adapterIntroduction;
    RecyclerView recIntro;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        introductionlist = Constants.getIntroductionData( ActivityIntroduction.this);


        // init assigns recIntro, so it must run before the layout manager and adapter are
        // attached.
        init();
        recIntro.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapterIntroduction =new AdapterIntroduction(this,introductionlist);
        recIntro.setAdapter(adapterIntroduction);
        // The listener is registered after the adapter is attached. Item taps reach
        // onRecItemClick.
        adapterIntroduction.setListeners(this);
        setTitle(getResources().getString(R.string.help));
    }

    private void init() {
        recIntro = findViewById(R.id.recIntro);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity rather than calling super.
        startActivity(new Intent( getApplicationContext(), MainActivity.class));
    }

    @Override
    public void onRecItemClick(View v, int pos) {
        Intent i = new Intent(getApplicationContext(), ActivityIntroDetail.class);
        i.putExtra(Constants.SEND_POS,pos);
        startActivity(i);
    }
}
