/*
 * Keeps a running inventory of scanned codes and exports it. addCode counts each code in
 * current_list and rewrites the EditText with one "code : quantity" line per entry. Share writes
 * current_list to a CSV in the app's external files folder and sends it through a FileProvider
 * URI. Print instead parses the EditText text back into pairs and draws a multi-page PDF, then
 * passes it to the system print service. So edits typed into the field reach the PDF but not the
 * CSV. The inventory-ID dialog changes only its label.
 */
package com.symetro.xtrack.views.fragments;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.symetro.xtrack.PdfDocumentAdapter;
import com.symetro.xtrack.R;
import com.symetro.xtrack.views.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class FragmentInventory extends Fragment {
    View inflatedView;
    MainActivity activity;
    EditText edt_list;
    Button btn_share;
    Button btn_print;
    Button btn_inventory_id;
    TextView txt_inventory_id;

    /**
     * Holds the counts that addCode maintains and the CSV writer reads; entries keep insertion
     * order.
     */
    Vector<Inventory> current_list = new Vector<>();

    public FragmentInventory() {
        super(R.layout.fragment_inventory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_inventory, container, false);

        edt_list = inflatedView.findViewById(R.id.edt_list);
        btn_share = inflatedView.findViewById(R.id.btn_share);
        btn_print = inflatedView.findViewById(R.id.btn_print);
        btn_inventory_id = inflatedView.findViewById(R.id.btn_id_inventory);
        txt_inventory_id = inflatedView.findViewById(R.id.txt_id_inventory);

        btn_share.setOnClickListener(v -> {
            // On a write failure getCsvFileUri returns null, and nothing is shared.
            Uri csvFileUri = getCsvFileUri();
            if (csvFileUri == null) {
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show();
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/*");
            // The URI is set both as ClipData and as EXTRA_STREAM. Together with
            // FLAG_GRANT_READ_URI_PERMISSION, this lets the chosen app read the content URI
            // temporarily.
            shareIntent.setClipData(ClipData.newRawUri(null, csvFileUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, csvFileUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(Intent.createChooser(shareIntent,
                    getString(R.string.inventory)  + " - X-Track"));
        });


        btn_print.setOnClickListener(view -> {
            // Splitting an empty field on "\n" yields a single empty string, so list[0] is empty
            // and the empty-inventory toast is shown.
            String[] list = edt_list.getText().toString().split("\n");
            if(list[0].length() > 0){
                File pdf_file = generatePDF();
                // generatePDF returns null when it hits an IOException.
                if(pdf_file != null) {
                    printPDF(pdf_file);
                } else {
                    Toast.makeText(activity, getString(R.string.no_pdf), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity,getString(R.string.empty_inventory), Toast.LENGTH_SHORT).show();
            }
        });

        btn_inventory_id.setOnClickListener(view -> {
            updateInventoryID();
        });


        return inflatedView;
    }

    public void printPDF(File file) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printDocumentAdapter = new PdfDocumentAdapter(activity, file);
        // The file name becomes the print job name, and default print attributes let the print
        // dialog choose settings.
        printManager.print(file.getName(), printDocumentAdapter, new PrintAttributes.Builder().build());
    }

    public File generatePDF() {
        // Files go under the app-specific external directory in a "pdf" subfolder, which is
        // created on first use.
        String directory_path = activity.getExternalFilesDir(null).getPath();
        File pdf_directory = new File(directory_path, "pdf");
        if (!pdf_directory.exists()) {
            pdf_directory.mkdir();
        }
        FileOutputStream f_out = null;
        PdfDocument pdfDocument = null;
        try {
            long timestamp = System.currentTimeMillis();
            // The three formats give a compact number for the header "N°", a readable date for the
            // header, and a file-name stamp that has no slashes or colons.
            SimpleDateFormat sdf_bd_id = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat sdf_display = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
            SimpleDateFormat sdf_file_name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            Date date = new Date(timestamp);
            String filename = "X-Track_" + getString(R.string.inventory).toUpperCase() + "_" + sdf_file_name.format(date) + ".pdf";
            File pdf_file = new File(pdf_directory, filename);
            // If the file already exists, createNewFile just returns false, and the
            // FileOutputStream truncates it anyway.
            pdf_file.createNewFile();
            f_out = new FileOutputStream(pdf_file);
            pdfDocument = new PdfDocument();
            String header_text = "X-Track " + getString(R.string.inventory).toUpperCase() + " - N\u00b0 : " + sdf_bd_id.format(date) + " - Date : " + sdf_display.format(date);
            String[] items = edt_list.getText().toString().split("\n");
            // Each page holds 39 rows of two entries, so 78 entries. For 100 lines: 1 + ceil(22 /
            // 78) = 2 pages. The compound += narrows the double from Math.ceil back to int.
            int page_count = 1;
            if((items.length - 78)  > 0) {
                page_count += Math.ceil((float) (items.length - 78) / 78.0);
            }
            int page_n = 1;
            // Each page gets the same width and height in PostScript points, and page numbers
            // start at 1.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(2480, 3508, page_n).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            // With centre alignment each x is a column centre: 496, 992, 1488 and 1984 are
            // multiples of 496, which is 2480 / 5.
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(50);

            Paint paint_grey = new Paint();
            // Grey fill used for the alternating row bands.
            paint_grey.setColor(this.getResources().getColor(R.color.cc_grey));

            // The header sits at y 150, column titles at 250, and data rows start at 350 and step
            // down 80 per row.
            canvas.drawText(header_text, canvas.getWidth() / 2,150, paint);
            canvas.drawText("CODE", 496, 250, paint);
            canvas.drawText(getString(R.string.quantity).toUpperCase(), 992, 250, paint);
            canvas.drawText("CODE", 1488, 250, paint);
            canvas.drawText(getString(R.string.quantity).toUpperCase(), 1984, 250, paint);
            paint.setTextSize(30);
            int line_count = 1;
            int y = 350;
            boolean paintGrey = true;
            for (int i = 0; i < items.length; i++) {

                if(paintGrey) {
                    // The band spans from 50 above the text baseline to 25 below it; paintGrey toggles
                    // so every other row is shaded.
                    canvas.drawRect(200, y-50, 2280, y+25, paint_grey);
                }
                paintGrey = !paintGrey;

                // The last ":" parts the code from its quantity, as a code may hold one too. For
                // "ABC : 3", lastIndexOf gives 4, so the code is "ABC " and the quantity "3". A
                // line without ":" is all code, with no quantity.
                int colon = items[i].lastIndexOf(":");
                canvas.drawText(colon < 0 ? items[i] : items[i].substring(0, colon), 496, y, paint);
                canvas.drawText(colon < 0 ? "" : items[i].substring(colon + 1).trim(), 992, y, paint);

                // The right-hand column consumes the next line by advancing i inside the loop, so
                // each row uses two lines and an odd count leaves the last row half filled.
                if((i + 1) < items.length) {
                    i++;
                    colon = items[i].lastIndexOf(":");
                    canvas.drawText(colon < 0 ? items[i] : items[i].substring(0, colon), 1488, y, paint);
                    canvas.drawText(colon < 0 ? "" : items[i].substring(colon + 1).trim(), 1984, y, paint);
                }

                line_count++;
                y += 80;

                // line_count starts at 1 and the break happens at 40, so a page holds 39 rows,
                // matching the 78 entries per page assumed in page_count.
                if (line_count == 40 && i + 1 < items.length) {
                    // The "n / total" footer is drawn just below the last row, at the current y,
                    // in the 30-size data font.
                    canvas.drawText(page_n + " / " + page_count, canvas.getWidth()/2, y, paint);
                    pdfDocument.finishPage(page);
                    page_n++;
                    pageInfo = new PdfDocument.PageInfo.Builder(2480, 3508, page_n).create();
                    page = pdfDocument.startPage(pageInfo);
                    canvas = page.getCanvas();
                    line_count = 1;
                    y=350;
                    // The header and column titles are redrawn at size 50 on each new page, and
                    // the size returns to 30 for data rows.
                    paint.setTextSize(50);
                    canvas.drawText(header_text, canvas.getWidth() / 2,150, paint);
                    canvas.drawText("CODE", 496, 250, paint);
                    canvas.drawText(getString(R.string.quantity).toUpperCase(), 992, 250, paint);
                    canvas.drawText("CODE", 1488, 250, paint);
                    canvas.drawText(getString(R.string.quantity).toUpperCase(), 1984, 250, paint);
                    paint.setTextSize(30);
                }
            }
            // The footer for the final, possibly partial, page is drawn here because the loop only
            // finishes full pages.
            canvas.drawText(page_n + " / " + page_count, canvas.getWidth()/2, y, paint);
            pdfDocument.finishPage(page);
            // Pages must all be finished before writeTo; the document and stream are closed after
            // writing, or in finally when writing fails.
            pdfDocument.writeTo(f_out);
            pdfDocument.close();
            f_out.close();
            return pdf_file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (pdfDocument != null) pdfDocument.close();
            try {
                if (f_out != null) f_out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Edits only the on-screen inventory ID: the dialog is prefilled from the label, and Save
     * copies the typed text back to it.
     */
    public void updateInventoryID() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle(getString(R.string.inventory_id));

        View layoutSetting = getLayoutInflater().inflate(R.layout.ad_edittext, null);
        mBuilder.setView(layoutSetting);
        EditText txtSetting = layoutSetting.findViewById(R.id.edt);
        txtSetting.setText(txt_inventory_id.getText());

        mBuilder.setPositiveButton(getResources().getString(R.string.save), (dialog, which) -> {
            txt_inventory_id.setText(txtSetting.getText().toString());
        });

        mBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {});

        mBuilder.create().show();
    }

    /**
     * Writes a CODE/QUANTITY header, one row per Inventory entry and a trailer row with the title
     * and date, all as UTF-8. The file name holds only the time of day. The returned URI uses the
     * package name plus ".file-provider" as authority, which must match a FileProvider declared
     * for the app.
     */
    public Uri getCsvFileUri() {
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdf_file_name = new SimpleDateFormat("HH-mm-ss");
        SimpleDateFormat sdf_display = new SimpleDateFormat("yyyy/MM/dd - HH-mm-ss");
        Date date = new Date(timestamp);
        File file = new File(activity.getExternalFilesDir(null).getPath() + "/" + "X-Track_" + getString(R.string.inventory).toUpperCase() + "_" + sdf_file_name.format(date) + ".csv");

        try {
            FileOutputStream file_out = new FileOutputStream(file);
            PrintWriter pwtr = new PrintWriter(new OutputStreamWriter(file_out, StandardCharsets.UTF_8));
            pwtr.println("CODE," + getString(R.string.quantity).toUpperCase());
            for(Inventory item : current_list) {
                pwtr.println("\"" + item.code.replace("\"", "\"\"") + "\"," + item.quantity);
            }
            pwtr.println("X-Track " + getString(R.string.inventory).toUpperCase() + "," + sdf_display.format(date));
            pwtr.flush();
            pwtr.close();

            // A content URI is returned instead of a file path so another app can be granted read
            // access.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".file-provider", file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Increments the quantity of an existing code, or appends a new entry starting at 1, then
     * rebuilds the whole text field, overwriting any manual edits. Adding "A", "B", "A" gives "A :
     * 2\nB : 1\n"; the trailing newline yields no extra line, because split drops trailing empty
     * strings.
     */
    public void addCode(String code) {
        boolean found = false;
        for(Inventory item : current_list) {
            if (item.code.equals(code)) {
                found = true;
                item.quantity++;
                break;
            }
        }
        if(!found) {
            current_list.add(new Inventory(code));
        }

        StringBuilder code_list = new StringBuilder();
        for(Inventory item : current_list) {
            code_list.append(item.code).append(" : ").append(item.quantity).append("\n");
        }
        edt_list.setText(code_list.toString());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    /**
     * One counted code; a new entry starts at quantity 1 because it is created on the first
     * sighting.
     */
    private static class Inventory {
        String code;
        int quantity;

        public Inventory(String code) {
            this.code = code;
            this.quantity = 1;
        }
    }
}
