package com.mingle.twine.activities.myprofile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the profile's tags from the labels given under "EXTRA_LABELS" (none when absent), ticked
 * as selected. Each tick sets the result: the labels, with their new selection, under the same key.
 */
public class AddTagActivity extends BaseTwineActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected void initContentView(Bundle savedInstanceState) {
        ArrayList<Label> extra = (ArrayList<Label>) getIntent().getSerializableExtra("EXTRA_LABELS");
        ArrayList<Label> labels = extra != null ? extra : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Label label : labels) {
            names.add(label.getName());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < labels.size(); i++) {
            list.setItemChecked(i, labels.get(i).isSelected());
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            labels.get(position).setSelected(list.isItemChecked(position));
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_LABELS", labels));
        });
        setContentView(list);
    }
}
