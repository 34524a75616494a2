/*
 * Switches between three panels of one layout using buttons. btn_click1 shows layout_second.
 * btn_click2 hides layout_second and layout_main_rel and shows layout_third. btn_main hides
 * layout_third and shows layout_main_rel again, leaving layout_second as it was. Each click also
 * shows a short toast. The views are looked up once in onCreate and shared by all three listeners.
 */
package com.ralrino.vientreplanoejerciciospro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DemoActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate after setContentView, because before that call findViewById has no
     * layout to search.
     */
    Button btn_click1,btn_click2,btn_main;
    LinearLayout layout_second;
    RelativeLayout layout_third;
    RelativeLayout layout_main_rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        layout_third =findViewById(R.id.layout_third);
        layout_second =findViewById(R.id.layout_second);
        layout_main_rel =findViewById(R.id.layout_main_rel);
        btn_click1 =findViewById(R.id.btn_click1);
        btn_main =findViewById(R.id.btn_main);
        btn_click2 =findViewById(R.id.btn_click2);

        btn_click1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_second.setVisibility(View.VISIBLE);
                Toast.makeText(DemoActivity.this,"clicked111",Toast.LENGTH_SHORT).show();



            }
        });


        btn_click2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click listeners already run on the UI thread, so runOnUiThread runs this block
                // at once, before the toast below is made.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layout_second.setVisibility(View.GONE);
                        layout_main_rel.setVisibility(View.GONE);
                        layout_third.setVisibility(View.VISIBLE);
                    }
                });
                Toast.makeText(DemoActivity.this,"clicked2222",Toast.LENGTH_SHORT).show();

            }
        });


        btn_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_third.setVisibility(View.GONE);
                layout_main_rel.setVisibility(View.VISIBLE);

                Toast.makeText(DemoActivity.this,"clickedmainn",Toast.LENGTH_SHORT).show();


            }
        });
    }
}
