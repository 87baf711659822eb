package com.rendavio.dslrhdcamera.stickerview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rendavio.dslrhdcamera.R;
import com.rendavio.dslrhdcamera.drawing.MagicAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the stickers in a grid; a tap returns RESULT_OK with the drawable id as the int extra
 * "stickerID".
 */
public class StickerListActivity extends Activity implements AdapterView.OnItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_list);
        GridView grid = findViewById(R.id.sticker_grid);
        grid.setAdapter(new MagicAdapter(this, new ArrayList<>(Arrays.asList(R.drawable.st_circle,
                R.drawable.st_square, R.drawable.st_triangle, R.drawable.st_diamond, R.drawable.st_star))));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("stickerID", (int) id));
        finish();
    }
}
