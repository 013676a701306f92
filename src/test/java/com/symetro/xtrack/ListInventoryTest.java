/*
 * Drives the list and inventory screens of MainActivity under Robolectric. Codes go in either
 * through the code handler that UsbService exposes or typed straight into the edt_list field. The
 * tests then read that field, the file offered to the share chooser and the printed PDF. Each test
 * opens its screen from the drawer first, because scan, share and print act on whichever screen is
 * showing. setUp empties the print directory and points the print.dir property at it, so
 * printedPages finds only the file made by the current click.
 */
package com.symetro.xtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.symetro.xtrack.helpers.Helpers;
import com.symetro.xtrack.services.UsbService;
import com.symetro.xtrack.views.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The list and inventory screens, opened from the drawer, fed through CodeHandler. */
@RunWith(RobolectricTestRunner.class)
public class ListInventoryTest {
    /**
     * Started afresh for each test by setUp, after TestApp.reset.
     */
    private MainActivity activity;
    private final File printDir = new File("target/print-list");

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // listFiles returns null while the directory does not exist yet, and the loop condition
        // covers that. Old files must go so that printedPages sees exactly one match and
        // emptyScreensDoNotPrint sees none.
        File[] old = printDir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        System.setProperty("print.dir", printDir.getPath());
        activity = TestApp.start();
    }

    @Test
    public void listCollectsEachCodeOnce() {
        TestApp.openFromDrawer(activity, R.string.list);
        // A1 arrives twice but is expected once. The U+001D group separator inside B2 is expected
        // to be dropped, leaving B2. Each kept code ends with a newline.
        scan("A1", "B\u001D2", "A1", "C3");
        assertEquals("A1\nB2\nC3\n", text(R.id.edt_list));
    }

    @Test
    public void inventoryCountsCodes() {
        TestApp.openFromDrawer(activity, R.string.inventory);
        // Three A1 and one B2 are expected to collapse into one line per code, with its count
        // after " : ".
        scan("A1", "B2", "A1", "A1");
        assertEquals("A1 : 3\nB2 : 1\n", text(R.id.edt_list));
    }

    @Test
    public void idDialogsSaveAndCancel() {
        TestApp.openFromDrawer(activity, R.string.list);
        assertEquals("L-7", editId(R.id.btn_id_list, R.id.txt_list_id));
        TestApp.openFromDrawer(activity, R.string.inventory);
        assertEquals("L-7", editId(R.id.btn_id_inventory, R.id.txt_id_inventory));
    }

    @Test
    public void listSharesItsFieldAsText() throws Exception {
        TestApp.openFromDrawer(activity, R.string.list);
        scan("A1", "B2");
        ((EditText) activity.findViewById(R.id.edt_list)).append("typed\n");
        List<String> lines = share();
        // The first line is a header holding a date and time, so only its shape is checked.
        assertTrue(lines.get(0), lines.get(0).matches("X-Track LIST \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(Arrays.asList("A1", "B2", "typed"), lines.subList(1, lines.size()));
    }

    @Test
    public void inventorySharesCsv() throws Exception {
        TestApp.openFromDrawer(activity, R.string.inventory);
        scan("A1", "B2", "A1");
        List<String> lines = share();
        // split drops trailing empty strings, so the final newline adds no line and the count of
        // four holds: a header, two quoted rows with counts, then a footer whose time uses dashes.
        assertEquals(Arrays.asList("CODE,QUANTITY", "\"A1\",2", "\"B2\",1"), lines.subList(0, 3));
        assertTrue(lines.get(3), lines.get(3).matches("X-Track INVENTORY,\\d{4}/\\d\\d/\\d\\d - \\d\\d-\\d\\d-\\d\\d"));
        assertEquals(4, lines.size());
    }

    @Test
    public void listPrintsThreeCodesARow39RowsAPage() throws Exception {
        TestApp.openFromDrawer(activity, R.string.list);
        // 234 codes fill 78 rows, two full pages and no blank third one.
        assertEquals(2, printedPages("X-Track_LIST_", 234, ""));
    }

    @Test
    public void inventoryPrintsTwoPairsARow39RowsAPage() throws Exception {
        TestApp.openFromDrawer(activity, R.string.inventory);
        // 78 pairs at two to a row make 39 rows, which the test expects on exactly one page.
        assertEquals(1, printedPages("X-Track_INVENTORY_", 78, " : 1"));
    }

    @Test
    public void inventoryPrintsHandTypedLinesWithoutQuantity() throws Exception {
        TestApp.openFromDrawer(activity, R.string.inventory);
        // Three lines with no " : n" quantity are still expected to give a printed page rather
        // than be skipped.
        assertEquals(1, printedPages("X-Track_INVENTORY_", 3, ""));
    }

    @Test
    public void emptyScreensDoNotPrint() {
        TestApp.openFromDrawer(activity, R.string.list);
        activity.findViewById(R.id.btn_print).performClick();
        assertEquals(activity.getString(R.string.empty_list), ShadowToast.getTextOfLatestToast());
        TestApp.openFromDrawer(activity, R.string.inventory);
        activity.findViewById(R.id.btn_print).performClick();
        assertEquals(activity.getString(R.string.empty_inventory), ShadowToast.getTextOfLatestToast());
        // setUp only empties the directory, so it may not exist at all when nothing was printed.
        assertTrue(!printDir.exists() || printDir.list().length == 0);
    }

    private void scan(String... codes) {
        // Each code enters as though read by the Helpers.SCANNER source. TestApp.idle runs once
        // after the whole batch, before any assertion reads the field.
        for (String code : codes) UsbService.getCodeHandler().handlingCode(code, Helpers.SCANNER);
        TestApp.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Saves "L-7" in the dialog, then types another id and cancels; returns the label. */
    private String editId(int button, int label) {
        // The second id goes through the negative button, so the label is expected to keep the
        // first, saved id.
        for (String id : new String[]{"L-7", "other"}) {
            activity.findViewById(button).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edt)).setText(id);
            dialog.getButton(id.equals("L-7") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            TestApp.idle();
        }
        return text(label);
    }

    /** Clicks share and reads back, through the provider, the file the chooser offers. */
    private List<String> share() throws Exception {
        activity.findViewById(R.id.btn_share).performClick();
        // The chooser wraps the send intent. The file Uri must be both EXTRA_STREAM and the first
        // ClipData item, and must carry the read grant flag that lets a receiving app open it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.symetro.xtrack.file-provider", uri.getAuthority());
        assertEquals(uri, send.getClipData().getItemAt(0).getUri());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // The bytes are decoded as UTF-8 and split on newlines, which drops any trailing empty
            // lines.
            return Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
        }
    }

    /** Fills the field, clicks print and counts the pages of the PDF that the print service received. */
    private int printedPages(String prefix, int lines, String quantity) throws Exception {
        StringBuilder codes = new StringBuilder();
        // Lines are written straight into the field, bypassing the code handler, so any count can
        // be set up at once. The quantity is appended as given and is empty for plain lines.
        for (int i = 0; i < lines; i++) codes.append("CODE").append(i).append(quantity).append('\n');
        ((EditText) activity.findViewById(R.id.edt_list)).setText(codes);
        activity.findViewById(R.id.btn_print).performClick();
        File[] printed = printDir.listFiles((dir, name) -> name.startsWith(prefix));
        // setUp emptied the directory, so the single file with this prefix must come from this
        // click.
        assertEquals(1, printed.length);
        File pdf = new File(new File(activity.getExternalFilesDir(null), "pdf"), printed[0].getName());
        byte[] bytes = Files.readAllBytes(printed[0].toPath());
        // The copy in the pdf folder under the app's external files must match the printed file
        // byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(pdf.toPath()), bytes));
        // ISO-8859-1 maps each byte to one char, so binary streams in the PDF decode without loss
        // and the markers can be matched as text.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-") && text.trim().endsWith("%%EOF"));
        // [^s] excludes /Type /Pages, the page tree node, so only single page objects are counted.
        Matcher page = Pattern.compile("/Type /Page[^s]").matcher(text);
        int pages = 0;
        while (page.find()) pages++;
        return pages;
    }
}
