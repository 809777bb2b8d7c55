/*
 * Renders an on-screen view as a one-page PDF in the public Downloads folder, named after a
 * transaction id. The view is drawn into a bitmap at its own size. That bitmap is then scaled to
 * the display's pixel size and drawn onto a page of that same size.
 */
package com.android.b2b.billguru.retailer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InvoiceView {


    /**
     * Draws the view's current content into a new ARGB bitmap. Width and height must be positive,
     * because Bitmap.createBitmap rejects zero, so the view has to be laid out already.
     */
    private static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    public static void createPDF(Context context, WindowManager windowManager, View viewToPrint, String txnId) throws IOException {


        File pdfPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), txnId + ".pdf");
        // If a PDF for this txnId already exists, the method returns without redrawing or
        // overwriting it.
        if (pdfPath.exists())
            return;

        Bitmap bitmap = loadBitmapFromView(viewToPrint, viewToPrint.getWidth(), viewToPrint.getHeight());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        float hight = displaymetrics.heightPixels;
        // The page takes the display's size, not the view's size. A 1080x1500 view on a 1080x2340
        // display is stretched vertically to fill the page.
        float width = displaymetrics.widthPixels;

        int convertHighet = (int) hight, convertWidth = (int) width;
        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();

        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();


        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // Fills the whole page with white before the bitmap goes on top.
        canvas.drawPaint(paint);

        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);
        // The stream is closed by try-with-resources and the document in finally, even when
        // writeTo fails. An IOException still reaches the caller.
        try (FileOutputStream out = new FileOutputStream(pdfPath)) {
            document.writeTo(out);
        } finally {
            document.close();
        }


    }
}
