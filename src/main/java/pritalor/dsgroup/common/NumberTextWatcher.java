/*
 * Reformats the number in an EditText with grouping separators each time its text changes, keeping
 * the cursor near where it was. onTextChanged runs first and records whether the text holds a
 * decimal separator. afterTextChanged strips the grouping separators, parses the rest, and writes
 * the number back through one of two formats. The two formats use the default locale's symbols.
 * The watcher detaches itself while it sets the text and re-attaches afterwards, even when parsing
 * fails.
 */
package pritalor.dsgroup.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

/** Formats the number typed into an EditText with grouping separators (1,234,567.89) as the user types. */
public class NumberTextWatcher implements TextWatcher {

    /**
     * Used when a decimal separator is present: up to two fraction digits, and the separator stays
     * even with none after it, so "1234." becomes "1,234.".
     */
    private DecimalFormat df;
    /**
     * Whole-number format, used while the text has no decimal separator.
     */
    private DecimalFormat dfnd;
    /**
     * Set by onTextChanged before afterTextChanged reads it, so it always describes the text being
     * formatted.
     */
    private boolean hasFractionalPart;
    private EditText et;

    public NumberTextWatcher(EditText et) {
        df = new DecimalFormat("#,###.##");
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###");
        this.et = et;
        hasFractionalPart = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Setting the text would call this method again, so the watcher detaches itself first.
        et.removeTextChangedListener(this);
        try {
            int inilen = et.getText().length();
            String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
            Number n = df.parse(v);
            int cp = et.getSelectionStart();
            if (hasFractionalPart) {
                // Counts the typed fraction digits, e.g. "1234.5" gives 6 - 4 - 1 = 1, so
                // "1,234.5" keeps its one digit; "1.234" gives 3, capped at 2.
                int fd = v.length() - v.indexOf(df.getDecimalFormatSymbols().getDecimalSeparator()) - 1;
                df.setMinimumFractionDigits(Math.min(fd, df.getMaximumFractionDigits()));
                et.setText(df.format(n));
            } else {
                et.setText(dfnd.format(n));
            }
            int endlen = et.getText().length();
            // Moves the cursor by the length change; typing "12345" with the cursor at 5 gives
            // "12,345", 5 + (6 - 5) = 6.
            int sel = cp + (endlen - inilen);
            if (sel > 0 && sel <= et.getText().length()) {
                et.setSelection(sel);
            } else {
                // A cursor that would land at 0 or past the end goes to the end.
                et.setSelection(et.getText().length());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            // Empty text parses to nothing and lands here, so the text stays as typed.
            e.printStackTrace();
        }
        // Outside the try, so the watcher is re-attached on every path.
        et.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        hasFractionalPart = s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()));
    }
}
