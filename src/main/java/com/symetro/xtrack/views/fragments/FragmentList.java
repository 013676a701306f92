/*
 * Keeps a list of read codes in an editable text field and exports it as a shared text file or a
 * printed PDF. addCode appends each new code once, using current_list to skip repeats. The share
 * and print buttons both re-read the text field at click time, so the user's manual edits are
 * exported as well. All dialogs, file paths and services go through activity, which is set only in
 * onAttach when the host is a MainActivity. updateListID edits the label in txt_list_id, and
 * neither export reads that label.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragmentList extends Fragment{
    View inflatedView;
    MainActivity activity;
    EditText edt_list;
    Button btn_share;
    Button btn_print;
    Button btn_id_list;
    TextView txt_list_id;
    /**
     * Holds only the codes passed to addCode, for the duplicate check; editing or clearing
     * edt_list does not change it, so a code deleted by hand is still rejected later.
     */
    ArrayList<String> current_list;

    public FragmentList() {
        super(R.layout.fragment_list);
        this.current_list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflatedView = inflater.inflate(R.layout.fragment_list, container, false);

        edt_list = inflatedView.findViewById(R.id.edt_list);
        btn_share = inflatedView.findViewById(R.id.btn_share);
        btn_print = inflatedView.findViewById(R.id.btn_print);
        btn_id_list = inflatedView.findViewById(R.id.btn_id_list);
        txt_list_id = inflatedView.findViewById(R.id.txt_list_id);

        // The URI is set both as ClipData and as EXTRA_STREAM, so the read-permission flag covers
        // the FileProvider URI for whichever app the user picks in the chooser.
        btn_share.setOnClickListener(v->{
            Uri textFileUri = getTxtFileUri();
            if (textFileUri == null) {
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/*");
            shareIntent.setClipData(ClipData.newRawUri (null, textFileUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, textFileUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.list) + " - X-Track"));
        });

        btn_print.setOnClickListener(v->{
            // Only the first line is checked: empty text splits to [""], so it shows the
            // empty-list toast, and so does a list whose first line is blank.
            if(edt_list.getText().toString().split("\n")[0].length() > 0) {
                File pdf = generatePDF();
                if(pdf != null)
                    printPDF(pdf);
                else
                    Toast.makeText(activity , getString(R.string.no_pdf), Toast.LENGTH_SHORT).show();
            }
            else
                Toast.makeText(activity, getString(R.string.empty_list), Toast.LENGTH_SHORT).show();

        });

        btn_id_list.setOnClickListener(v->{
            updateListID();
        });

        return inflatedView;
    }

    /**
     * The print job is named after the PDF file, uses default print attributes, and
     * PdfDocumentAdapter serves the file's content to the print framework.
     */
    public void printPDF(File pdf) {
        PrintManager printManager = (PrintManager)activity.getSystemService(Context.PRINT_SERVICE);
        PdfDocumentAdapter pda = new PdfDocumentAdapter(activity, pdf);
        printManager.print(pdf.getName(),pda, new PrintAttributes.Builder().build());
    }

    /**
     * Opens a dialog prefilled with the current list ID; Save copies the typed text into
     * txt_list_id, while Cancel just closes the dialog.
     */
    public void updateListID()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.list_id));

        View dialogInflatedView = getLayoutInflater().inflate(R.layout.ad_edittext,null);
        builder.setView(dialogInflatedView);
        EditText edt_input = dialogInflatedView.findViewById(R.id.edt);
        edt_input.setText(txt_list_id.getText());
        builder.setPositiveButton(getResources().getString(R.string.save), (dialogInterface, i) -> txt_list_id.setText(edt_input.getText().toString()));
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> {

        });

        builder.create().show();
    }

    public File generatePDF(){
        // mkdir creates only the last level, which is enough because the app's external files
        // directory is its parent.
        File pdf_directory = new File(activity.getExternalFilesDir(null).getPath(), "pdf");
        if (!pdf_directory.exists()) {
            pdf_directory.mkdir();
        }
        FileOutputStream fos = null;
        PdfDocument pdfDocument = null;

        try {
            long time_stamp = System.currentTimeMillis();
            // All three formats render the same instant: a compact number for the header, a
            // readable form, and a file-name form without slashes or colons.
            SimpleDateFormat sdf_bd_id = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat sdf_display = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");
            SimpleDateFormat sdf_file_name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            Date date = new Date(time_stamp);

            String file_name = "X-Track_" +  getString(R.string.list).toUpperCase() + "_" + sdf_file_name.format(date) + ".pdf";
            File pdf_file = new File(pdf_directory, file_name);
            pdf_file.createNewFile();
            fos = new FileOutputStream(pdf_file);

            pdfDocument = new PdfDocument();

            String[] items = edt_list.getText().toString().split("\n");

            // The total is one page for up to 117 items, plus one per further 117 started; for 250
            // items, (250-117)/117.0 = 1.14, ceil gives 2, so the total is 3.
            int pageNumberTotal = 1;
            if(items.length - 117 > 0)
                pageNumberTotal = (int) (1 + Math.ceil((items.length - 117)/117.0));

            String id_date = "X-Track " +
                    getString(R.string.list).toUpperCase() +
                    " - N° : " + sdf_bd_id.format(date) + " - " + "Date : " +
                    sdf_display.format(date);

            // Every page is 2480 by 3508 units; only the page number argument changes between
            // pages.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(2480, 3508, 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);

            Canvas canvas = page.getCanvas();

            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(50);

            Paint paint_grey = new Paint();
            paint_grey.setColor(getResources().getColor(R.color.cc_grey));

            // Text is drawn with CENTER alignment, so the three CODE headings at x 420, 1240 and
            // 2060 mark the centers of the item columns.
            canvas.drawText(id_date, canvas.getWidth()/2, 150, paint);

            canvas.drawText("CODE", 420, 250, paint);
            canvas.drawText("CODE", 1240, 250, paint);
            canvas.drawText("CODE", 2060, 250, paint);

            paint.setTextSize(30);
            int pageNumber = 1;
            int currentLineNumber = 1;

            int y = 350;
            boolean paintGrey = true;

            // Each pass fills one row with up to three items and moves i forward inside the body;
            // 7 items give rows [0,1,2], [3,4,5], [6].
            for(int i=0; i<items.length; i++){
                // Every other row, starting with the first, gets a grey band from 50 above to 25
                // below the text baseline.
                if(paintGrey)
                    canvas.drawRect(50, y - 50, 2430, y + 25, paint_grey);

                paintGrey = !paintGrey;

                //FIRST COLUMN
                canvas.drawText(items[i], 420, y, paint);
                //SECOND COLUMN
                if(i+1 < items.length) {
                    canvas.drawText(items[i+1], 1240, y, paint);
                    i++;
                }
                //THIRD COLUMN
                if(i+1 < items.length) {
                    canvas.drawText(items[i+1], 2060, y, paint);
                    i++;
                }
                y += 80;
                currentLineNumber++;

                // currentLineNumber starts at 1 and reaches 40 after 39 rows, so each page holds
                // 39 rows (117 items); the last row sits at 350 + 38*80 = 3390 and the footer at
                // 3470. paintGrey is not reset, so the stripe pattern carries over to the next
                // page.
                if(currentLineNumber == 40 && i + 1 < items.length){
                    canvas.drawText(pageNumber + " / " + pageNumberTotal, canvas.getWidth()/2, y, paint);

                    pdfDocument.finishPage(page);
                    pageNumber++;
                    pageInfo = new PdfDocument.PageInfo.Builder(2480, 3508, pageNumber).create();
                    page = pdfDocument.startPage(pageInfo);
                    canvas = page.getCanvas();
                    // The header needs size 50 again because paint was left at 30 for the rows.
                    paint.setTextSize(50);

                    canvas.drawText(id_date, canvas.getWidth()/2, 150, paint);

                    canvas.drawText("CODE", 420, 250, paint);
                    canvas.drawText("CODE", 1240, 250, paint);
                    canvas.drawText("CODE", 2060, 250, paint);

                    paint.setTextSize(30);
                    currentLineNumber = 1;
                    y = 350;
                }
            }

            // The final page's footer and finishPage happen here, after the loop, because the loop
            // only closes pages that reach 39 rows.
            canvas.drawText(pageNumber + " / " + pageNumberTotal, canvas.getWidth()/2, y, paint);
            pdfDocument.finishPage(page);

            pdfDocument.writeTo(fos);
            pdfDocument.close();
            fos.close();

            return pdf_file;
        } catch (IOException e) {
            // On any I/O failure the method returns null, and the print button reacts to null by
            // showing the no_pdf toast.
            e.printStackTrace();
        } finally {
            if (pdfDocument != null) pdfDocument.close();
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }

        return null;
    }

    /**
     * Writes a header line with the time, then each line of edt_list, to a UTF-8 file in the app's
     * internal share_folder, and returns a content URI for it; getUriForFile needs a provider with
     * this authority whose paths include that folder.
     */
    public Uri getTxtFileUri(){
        long time_stamp = System.currentTimeMillis();
        SimpleDateFormat sdf_bd_id = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf_display = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sdf_file_name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date date = new Date(time_stamp);

        File directory = new File(activity.getFilesDir(),"share_folder");
        if(!directory.exists())
            directory.mkdirs();

        // The name is unique only to the second; a second share within the same second reuses the
        // file, and FileOutputStream truncates it first.
        File textFile = new File(directory, "X-Track_" +  getString(R.string.list).toUpperCase() + "_" + sdf_file_name.format(date) + ".txt");

        try {
            if(!textFile.exists())
                textFile.createNewFile();

            FileOutputStream fOut =  new FileOutputStream(textFile);
            PrintWriter pwtr = new PrintWriter(new OutputStreamWriter(fOut, StandardCharsets.UTF_8));

            pwtr.println("X-Track " + getString(R.string.list).toUpperCase() + " " + sdf_display.format(date));

            // split drops trailing empty strings, so the final "\n" that addCode leaves does not
            // produce an empty last line.
            String[] items = edt_list.getText().toString().split("\n");
            for(String item: items)
                pwtr.println(item);

            pwtr.flush();
            pwtr.close();

            return FileProvider.getUriForFile(
                    activity,
                    "com.symetro.xtrack.file-provider", textFile);

        } catch(FileNotFoundException e) {
            e.printStackTrace();
            return null ;
        } catch(IOException e) {
            e.printStackTrace();
            return null ;
        }
    }

    /**
     * Matching is exact string equality; each accepted code is followed by "\n", so the next code
     * starts on its own line.
     */
    public void addCode(String last_read){
        if(!current_list.contains(last_read)) {
            this.current_list.add(last_read);
            String newText = edt_list.getText().toString() + last_read + "\n";
            edt_list.setText(newText);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a MainActivity, activity stays null.
        if(context instanceof MainActivity)
            activity = (MainActivity) context;
    }
}
