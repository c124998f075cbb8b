/*
 * Validates the rename field after each edit. Blank text, or text with a leading or trailing
 * space, disables and dims the OK button; anything else enables it. It also caps the field at 13
 * characters and shortens the text by one when it reaches 13.
 */
package app.color.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class NameTextWatcher implements TextWatcher {

    public final MenuItemClickListener menuItemClickListener;
    public final EditText nameEdit;
    public final Button okButton;

    public NameTextWatcher(MenuItemClickListener menuItemClickListener, EditText nameEdit, Button okButton) {
        this.menuItemClickListener = menuItemClickListener;
        this.nameEdit = nameEdit;
        this.okButton = okButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed field text, used only by the shortening step below.
        String name = nameEdit.getText().toString().trim();
        if ((s.toString().trim()).length() == 0) {
            Toast.makeText(menuItemClickListener.itemMenuListener.adapter.context, "Please Enter Name", Toast.LENGTH_SHORT).show();
            okButton.setEnabled(false);
            // Alpha 0.5 dims the disabled button; 1.0 restores it.
            okButton.setAlpha(.5f);
        } else if (s.toString().startsWith(" ") || s.toString().endsWith(" ")) {
            nameEdit.setError("Space not allowed at first and last");
            okButton.setEnabled(false);
            okButton.setAlpha(.5f);
        } else {
            okButton.setEnabled(true);
            okButton.setAlpha(1.0f);
        }

        // LengthFilter(13) rejects input past 13 characters. Each edit installs a new filter
        // array, replacing the field's earlier filters.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        // At 13 characters the trimmed text, unless blank, loses its last character. setText
        // triggers this watcher again with the shorter text.
        if ((s.toString().length()) == 13 && name.length() > 0) {
            // Example: "abcdefghijklm" (13 characters) becomes "abcdefghijkl" (12), so the field
            // never stays at 13.
            String temp = name.substring(0, name.length() - 1);
            nameEdit.setText(temp);
            nameEdit.setSelection(nameEdit.getText().length());
        }

    }
}
