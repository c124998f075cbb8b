/*
 * Tests the counter list screen against rows written straight into the database through
 * CounterDatabaseHelper. openList must run first, because it sets the list field that row,
 * rowClick and menu all read. row forces the RecyclerView to measure and lay out so that view
 * holders exist. menu clicks a row's three-dot button and then calls the popup's item listener
 * directly. Each test checks both the stored rows, read fresh from the database, and the views, so
 * both the adapter and the storage are covered.
 */
package com.peltadex.number.button.click.tally.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltadex.number.button.click.tally.digital.Model.CounterModel;
import com.peltadex.number.button.click.tally.digital.activity.DisplayDataActivity;
import com.peltadex.number.button.click.tally.digital.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.counter.prefs.PrefsStore;

/** The counter list and its row menu. */
public class CounterListTest extends AppTestBase {

    /**
     * Set only by openList; row() dereferences it.
     */
    private DisplayDataActivity list;

    /**
     * The argument order is the same as insertCounter's. The duplicate test shows that the fifth
     * value comes back as getCounter_isPositive and the sixth as getCounter_isCheak.
     */
    private void counter(String name, long value, int color, int step, int up, int random) {
        db.insertCounter(name, value, color, step, up, random);
    }

    /**
     * Queries the database on every call, so an assertion sees what the screen wrote rather than a
     * copy taken earlier; rows come back in insertion order.
     */
    private List<CounterModel> stored() {
        return db.getAllCounters();
    }

    private DisplayDataActivity openList() {
        list = Robolectric.buildActivity(DisplayDataActivity.class).setup().get();
        // Idles one second because AppTestBase notes that ad loads fail after one, so that outcome
        // has been delivered before any test step.
        idleFor(1);
        return list;
    }

    private View row(int position) {
        RecyclerView recycler = list.findViewById(R.id.recycle);
        // A RecyclerView has no view holders until it has been measured and laid out; without
        // these two calls, findViewHolderForAdapterPosition returns null and the next line throws.
        recycler.measure(0, 0);
        // A 1080 by 1920 area is enough to hold the two rows these tests use; a position outside
        // the laid-out area would have no holder.
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void rowClick(int position, int id) {
        row(position).findViewById(id).performClick();
        // Runs whatever the click posted to the main looper within one second before the caller
        // asserts.
        idleFor(1);
    }

    /** Picks an item of the row's popup menu. */
    private void menu(int position, int itemId) {
        rowClick(position, R.id.threeDotMenuOptions);
        // The popup that the three-dot click just showed.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's item listener directly with the item found by id, without showing or
        // tapping the popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // idleFor(0) runs only the work that is already due.
        idleFor(0);
    }

    private static AlertDialog dialog() {
        // Covers only platform AlertDialogs; the reset confirmation is an androidx AlertDialog, so
        // the reset test reads it through ShadowDialog instead.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The plus button names the new counter from the stored "increment" number, not from the row
     * count. With "increment" at 3 and one row, the new row is "Counter 4" with value 0,
     * "increment" becomes 4, and the list shows two rows.
     */
    @Test
    public void plusAddsTheNextNumberedCounterAndBackReturnsHome() {
        counter("Counter 0", 5, 0xFF00B6C3, 1, 1, 1);
        PrefsStore.setInt(app, "increment", 3);
        openList();
        list.findViewById(R.id.plussign_counter_list).performClick();
        assertEquals("Counter 4", stored().get(1).getCounter_Name());
        assertEquals(0, stored().get(1).getCounter_Value());
        assertEquals(4, PrefsStore.getCount(app, "increment"));
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertEquals("Counter 4", ((TextView) row(1).findViewById(R.id.counter_name)).getText().toString());

        // The left arrow must finish the list and start exactly one Home with
        // FLAG_ACTIVITY_CLEAR_TOP; the final null check proves nothing else was started.
        list.findViewById(R.id.leftarrowdisplaydata).performClick();
        assertTrue(list.isFinishing());
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue("the Home below is cleared", (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * With a step of 2: 999,999 + 2 becomes 0, not 1,000,001; then 0 - 2 gives -2 both in storage
     * and in the row text; and -999,999 - 2 on the second row also becomes 0.
     */
    @Test
    public void rowPlusAndMinusCountByTheStepAndWrapPastOneMillion() {
        counter("Up", 999_999, 0xFF00B6C3, 2, 1, 0);
        counter("Down", -999_999, 0xFF00B6C3, 2, 1, 0);
        openList();
        rowClick(0, R.id.plus_sign);
        assertEquals(0, stored().get(0).getCounter_Value());
        rowClick(0, R.id.minus_sign);
        assertEquals(-2, stored().get(0).getCounter_Value());
        assertEquals("-2", ((TextView) row(0).findViewById(R.id.counter_number)).getText().toString());
        rowClick(1, R.id.minus_sign);
        assertEquals(0, stored().get(1).getCounter_Value());
    }

    /**
     * The rename dialog opens filled with the current name. A name of spaces only disables OK (the
     * first one also shows a toast), a leading space disables OK and sets an error, and over-long
     * input is cut to at most 13 characters.
     */
    @Test
    public void renameRefusesBlankAndSpacedNamesAndSavesAGoodOne() {
        counter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        openList();
        menu(0, R.id.rename);
        EditText name = dialog().findViewById(R.id.counter_name);
        View ok = dialog().findViewById(R.id.btn_ok);
        assertEquals("Laps", name.getText().toString());

        name.setText("   ");
        assertFalse(ok.isEnabled());
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        name.setText("             ");
        assertFalse(ok.isEnabled());
        name.setText(" Push ups");
        assertFalse(ok.isEnabled());
        assertNotNull(name.getError());
        name.setText("A name far too long for it");
        // Only the upper bound is asserted, not the exact text kept.
        assertTrue(name.getText().length() <= 13);

        name.setText("Push ups");
        assertTrue(ok.isEnabled());
        // A valid name is saved on OK and the dialog closes.
        ok.performClick();
        assertEquals("Push ups", stored().get(0).getCounter_Name());
        assertFalse(dialog().isShowing());
    }

    /**
     * Deleting row 0 out of two leaves "Second" in both the database and the adapter. Deleting the
     * last remaining row is refused with a toast, and the row stays.
     */
    @Test
    public void deleteRemovesARowButNeverTheLastOne() {
        counter("First", 1, 0xFF00B6C3, 1, 1, 0);
        counter("Second", 2, 0xFF00B6C3, 1, 1, 0);
        openList();
        menu(0, R.id.delete);
        assertEquals(1, stored().size());
        assertEquals("Second", stored().get(0).getCounter_Name());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycle)).getAdapter().getItemCount());

        menu(0, R.id.delete);
        assertEquals("Minimum One Record Required", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
    }

    /**
     * Duplicate appends the copy at index 1, and every stored value matches the source, including
     * the direction 0 and the random flag 1.
     */
    @Test
    public void duplicateCopiesEveryField() {
        counter("Laps", 42, 0xFF123456, 7, 0, 1);
        openList();
        menu(0, R.id.dublicate);
        CounterModel copy = stored().get(1);
        assertEquals("Laps", copy.getCounter_Name());
        assertEquals(42, copy.getCounter_Value());
        assertEquals(0xFF123456, copy.getCounter_Color());
        assertEquals(7, copy.getCounter_Increment_Value());
        assertEquals(0, copy.getCounter_isPositive());
        assertEquals(1, copy.getCounter_isCheak());
    }

    /**
     * Reset on a row already at 0 opens no dialog. On row 0, with value 9, it asks, and the
     * positive button sets 0 in storage, in the row text and in the widget placed after
     * endTutorial.
     */
    @Test
    public void resetAsksForANonZeroRowOnly() {
        counter("Laps", 9, 0xFF00B6C3, 1, 1, 0);
        counter("Zero", 0, 0xFF00B6C3, 1, 1, 0);
        endTutorial();
        int widget = placeWidget();
        openList();
        menu(1, R.id.reset);
        // The latest dialog is null because nothing has opened one yet in this test; Robolectric
        // clears it between tests.
        assertNull(ShadowDialog.getLatestDialog());

        menu(0, R.id.reset);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(0, stored().get(0).getCounter_Value());
        assertEquals("0", ((TextView) row(0).findViewById(R.id.counter_number)).getText().toString());
        assertEquals("0", shown(widget, R.id.counter_show_number_widget));
    }

    /**
     * An empty step disables OK. Seven digits are cut to six ("1234567" becomes "123456"). 500001
     * fits in six digits but is refused on OK with an error, leaving the dialog open and the step
     * at 1. A step of 25 is saved, and the row's plus then takes 0 to 25.
     */
    @Test
    public void theStepIsCheckedThenSavedAndUsedByTheRowsPlus() {
        counter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        openList();
        menu(0, R.id.incrementation);
        EditText step = dialog().findViewById(R.id.increment_value);
        View ok = dialog().findViewById(R.id.increment_btn_ok);
        assertEquals("1", step.getText().toString());

        step.setText("");
        assertFalse(ok.isEnabled());
        step.setText("1234567");
        assertEquals("123456", step.getText().toString());
        step.setText("500001");
        ok.performClick();
        assertEquals("Please enter 500000 below number", step.getError().toString());
        assertTrue(dialog().isShowing());
        assertEquals(1, stored().get(0).getCounter_Increment_Value());

        step.setText("25");
        ok.performClick();
        assertFalse(dialog().isShowing());
        assertEquals(25, stored().get(0).getCounter_Increment_Value());
        rowClick(0, R.id.plus_sign);
        assertEquals(25, stored().get(0).getCounter_Value());
    }

    /**
     * Lays out the colour grid at 1000 by 1000 so holders exist, and returns the swatch image; its
     * tic_mark is a sibling inside the same item, which is why callers go through getParent().
     */
    private View swatch(int position) {
        RecyclerView swatches = dialog().findViewById(R.id.recycle_color);
        swatches.measure(0, 0);
        swatches.layout(0, 0, 1000, 1000);
        return swatches.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_Color);
    }

    /**
     * Picking position 2 moves the tick to it; position 6, which the next test finds ticked when
     * nothing has been picked, shows none. OK stores the colour parsed from colors[2] and leaves
     * the random flag at 0, and a duplicate made afterwards copies that colour.
     */
    @Test
    public void aSwatchPickedWithRandomOffBecomesTheCountersColour() {
        counter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        openList();
        menu(0, R.id.color_value);
        swatch(2).performClick();
        assertEquals(View.VISIBLE, ((View) swatch(2).getParent()).findViewById(R.id.tic_mark).getVisibility());
        assertEquals(View.GONE, ((View) swatch(6).getParent()).findViewById(R.id.tic_mark).getVisibility());
        dialog().findViewById(R.id.btn_color_ok).performClick();
        String third = app.getResources().getStringArray(R.array.colors)[2];
        assertEquals(Color.parseColor(third), stored().get(0).getCounter_Color());
        assertEquals(0, stored().get(0).getCounter_isCheak());
        menu(0, R.id.dublicate);
        assertEquals(Color.parseColor(third), stored().get(1).getCounter_Color());
    }

    /**
     * With no swatch picked, OK still replaces 0xFF123456 with colors[6], the swatch that starts
     * out ticked.
     */
    @Test
    public void okWithNoSwatchPickedStoresTheTickedOne() {
        counter("Laps", 0, 0xFF123456, 1, 1, 0);
        openList();
        menu(0, R.id.color_value);
        assertEquals(View.VISIBLE, ((View) swatch(6).getParent()).findViewById(R.id.tic_mark).getVisibility());
        dialog().findViewById(R.id.btn_color_ok).performClick();
        assertEquals(Color.parseColor(app.getResources().getStringArray(R.array.colors)[6]), stored().get(0).getCounter_Color());
    }

    /**
     * Checking Random writes flag 1 at once, before OK is pressed. A swatch tap is then refused
     * with a toast. Cancel puts back both the flag and the old colour, and a second Cancel with
     * nothing changed leaves the flag at 0.
     */
    @Test
    public void theRandomCheckboxSetsTheFlagCancelRestoresItAndSwatchesAreRefused() {
        counter("Laps", 0, 0xFF00B6C3, 1, 1, 0);
        openList();
        menu(0, R.id.color_value);
        CheckBox random = dialog().findViewById(R.id.cheakbox_color);
        assertFalse(random.isChecked());
        random.setChecked(true);
        assertEquals(1, stored().get(0).getCounter_isCheak());
        swatch(2).performClick();
        assertEquals("Please Unselect Random Color", ShadowToast.getTextOfLatestToast());

        dialog().findViewById(R.id.btn_color_cancel).performClick();
        assertEquals(0, stored().get(0).getCounter_isCheak());
        assertEquals(0xFF00B6C3, stored().get(0).getCounter_Color());
        menu(0, R.id.color_value);
        dialog().findViewById(R.id.btn_color_cancel).performClick();
        assertEquals("an untouched Cancel keeps the flag", 0, stored().get(0).getCounter_isCheak());
    }
}
