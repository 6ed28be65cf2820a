/*
 * Lists languages from an array resource and applies the one the user taps. The list position is
 * used both as the index into the languages array and as the selected index given to
 * LanguageHelper, so the list order and the array order must match. Position 0 stores no explicit
 * language. After the choice is saved, the language is applied to the application context, the
 * list is redrawn and the resources are updated.
 */
package cool.clean.master.boost.m.s;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivetix.common.base.BaseActivity;

import cool.clean.master.boost.R;

import util.AppPrefs;
import util.LanguageAdapter;
import util.LanguageHelper;
import app.push.PackageHelper;

public class LActivity extends BaseActivity {

    private Toolbar toolbar;
    private ListView listView;
    private String[] languages;
    private LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        setupToolbar();
        setupListView();
        setupAdapter();
    }

    private void setupAdapter() {
        languages = getResources().getStringArray(R.array.a);
        adapter = new LanguageAdapter(this, languages);
        listView.setAdapter(adapter);
    }

    private void setupListView() {
        listView = findViewById(R.id.gc);
        // The listener reads languages and adapter, which setupAdapter sets right after this
        // method; taps can only arrive once the adapter is attached.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first entry follows the system language, so no explicit language is stored
                if (position == 0) {
                    AppPrefs.putString("language", null);
                } else {
                    // Stores the display string at the tapped position, e.g. position 2 stores
                    // languages[2].
                    AppPrefs.putString("language", languages[position]);
                }
                // The index is recorded and the language applied before the list is redrawn, and
                // only then are the resources refreshed.
                LanguageHelper.setSelectedIndex(position);
                LanguageHelper.applyLanguage(PackageHelper.getAppContext());
                adapter.notifyDataSetChanged();
                LanguageHelper.updateResources(PackageHelper.getAppContext());
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.fi);
        toolbar.setTitle(getString(R.string.la));

        setSupportActionBar(toolbar);
        // The up arrow is shown, but this class handles no menu item, so what it does is left to
        // the base activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
