/*
 * Feeds a single-choice list with the language tags it is given and checks the row whose index
 * LanguageHelper holds. The constructor sets that shared index from the stored "language" value,
 * so the list opens with the saved choice checked. Row 0 shows its own string as given, and every
 * other row shows its tag's locale name written in that same locale.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.Arrays;
import java.util.Locale;

/**
 * The language list: the first row follows the system, each other row is a language tag shown
 * by its own name; the picked row is checked.
 */
public class LanguageAdapter extends BaseAdapter {
    private final Context context;
    private final String[] languages;

    public LanguageAdapter(Context context, String[] languages) {
        this.context = context;
        this.languages = languages;
        // indexOf gives -1 when no tag is stored or the stored tag is not in the array, and
        // Math.max turns that into 0, the system row; for example, a stored "fr" at index 3
        // selects row 3.
        LanguageHelper.setSelectedIndex(Math.max(0, Arrays.asList(languages).indexOf(AppPrefs.getString("language", null))));
    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return languages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        Locale locale = Locale.forLanguageTag(languages[position]);
        // Each language is named in itself, so "de" would read "Deutsch"; row 0 is the system
        // entry, so the locale built for it is not used and its own string is shown.
        view.setText(position == 0 ? languages[0] : locale.getDisplayName(locale));
        // The check comes from the shared static index, so a recycled view is rechecked on every
        // call and a change through setSelectedIndex shows once the rows are redrawn.
        view.setChecked(position == LanguageHelper.getSelectedIndex());
        return view;
    }
}
