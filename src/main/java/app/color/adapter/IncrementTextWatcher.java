/*
 * Watches the increment field. It caps the field at 6 characters with a toast and drops the extra
 * one, and disables OK while the field is empty so IncrementOkListener never parses an empty
 * string.
 */
package app.color.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class IncrementTextWatcher implements TextWatcher {
    public final MenuItemClickListener menuItemClickListener;
    public final EditText incrementValue;
    public final Button okButton;

    public IncrementTextWatcher(MenuItemClickListener menuItemClickListener, EditText incrementValue, Button okButton) {
        this.menuItemClickListener = menuItemClickListener;
        this.incrementValue = incrementValue;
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
        // Example: typing a seventh digit into 123456 gives 1234567. The trimmed text loses its
        // last character and becomes 123456, and the cursor moves to the end. setText calls this
        // watcher again with the shorter text.
        if (s.toString().length() > 6) {
            Toast.makeText(menuItemClickListener.itemMenuListener.adapter.context, "Please enter Maximum 6 Number", Toast.LENGTH_SHORT).show();
            String temp = incrementValue.getText().toString().trim();
            temp = temp.substring(0, temp.length() - 1);
            incrementValue.setText(temp);
            incrementValue.setSelection(incrementValue.getText().length());
        }

        // s is the text this call started with. Empty text shows a toast and disables OK; any
        // other text enables it.
        if (s.toString().length() == 0) {
            Toast.makeText(menuItemClickListener.itemMenuListener.adapter.context, "Please Enter Number", Toast.LENGTH_SHORT).show();
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }
}
