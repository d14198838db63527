/*
 * Builds a plain list from one MediaStore query of external videos, reading only the path and
 * duration and sorting by DATE_ADDED descending. medias and names are filled in step, so a tapped
 * row's position indexes the SDCardMedia that is returned with RESULT_OK before the screen closes.
 */
package com.qz.video.mvp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qz.video.bean.SDCardMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos on the device, newest first; the one tapped goes back as "media_data".
 */
public class SDCardMediaActivity extends AppCompatActivity {
    private final List<SDCardMedia> medias = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        List<String> names = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // try-with-resources closes the cursor after the loop. A null cursor leaves both lists
        // empty, so the screen shows an empty list.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                SDCardMedia media = new SDCardMedia();
                media.mediaPath = cursor.getString(0);
                media.mediaDuration = cursor.getLong(1);
                medias.add(media);
                // The row shows only the file name: "/x/y/clip.mp4" gives "clip.mp4". A path with
                // no slash is shown whole, because lastIndexOf returns -1 and substring then
                // starts at 0.
                names.add(media.mediaPath.substring(media.mediaPath.lastIndexOf('/') + 1));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("media_data", medias.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
