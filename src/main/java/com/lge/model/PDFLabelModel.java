/*
 * Builds device label PDFs for an Android app. generatePDF narrows a site's devices by
 * central-control (CC) address, splits them into groups of six, and draws each group on one
 * letter-size page of an Android PdfDocument. createNPopulatePage places labels in a two-by-three
 * grid, and drawLabelInPDF draws each label's fields, a black CC address box and an accessories
 * summary. createTable and drawTable separately use PDFBox to draw a fixed grid into a file under
 * the app's files directory. writeFileOnInternalStorage writes a small text file. The two
 * page-size fields are shared by every page generatePDF creates.
 */
package com.lge.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;

import androidx.core.content.res.ResourcesCompat;

import com.lge.crclabelprinter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class PDFLabelModel
{

    /**
     * Sizes are in points (1/72 inch), so 11 inches give 792 and 8.5 inches give 612.
     */
    int pageHeight = 792; // 792 :-> letter size height portrate
    int pagewidth = 612; // 612 :-> letter size width portrate

    /**
     * The output replaces crcLabelFiles/test.pdf in the app's internal files directory. Save
     * errors are logged and rethrown, and the finally block closes the document either way.
     */
    public void createTable(Context context) throws Exception {
        PDDocument document = new PDDocument();
        //Create a blank page
        PDPage page = new PDPage(PDRectangle.LETTER);
        document.addPage(page);

        // The stream is closed before document.save so its drawing is finished and written into
        // the page.
        PDPageContentStream contentStream = new PDPageContentStream(document, page);
        contentStream.setFont(PDType1Font.HELVETICA, 12);

        // Set some content to the table
        String[][] content = {{ "a", "b", "1" }, { "c", "d", "2" }, { "e", "f", "3" }, { "g", "h", "4" }, { "i", "j", "5" }};

        // Draw the table on the page
        drawTable(page, contentStream, 700, 100, content);
        contentStream.close();
        try
        {
            File dir = new File(context.getFilesDir(), "crcLabelFiles");
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            // Any earlier test.pdf is deleted and recreated so the save starts from an empty file.
            File file = new File(dir, "test.pdf");
            if (file.exists())
            {
                file.delete();
            }
            file.createNewFile();
            System.out.println("Pdf path: "+file.getAbsolutePath());
            document.save( file);
        }
        catch (Exception e)
        {
            System.out.println("saveToExternalStorage()" + e.getMessage());
            throw e;
        }
        finally
        {
            document.close();
        }
        System.out.println("done");
    }

    /**
     * (xCoord, yCoord) is the text baseline start, because the alignment is LEFT.
     */
    private void drawPageNumberInPDF(
            Context context, Canvas canvas, int xCoord, int yCoord, int pageN)
    {
        Paint normalTxt = new Paint();
        Typeface normalTypeface = ResourcesCompat.getFont(context, R.font.arial_narrow);
        normalTxt.setTextAlign(Paint.Align.LEFT);
        normalTxt.setTypeface(normalTypeface);
        normalTxt.setTextSize(15);
        normalTxt.setStrokeWidth(3);
        canvas.drawText("Page: " + pageN, xCoord, yCoord, normalTxt);
    }
    /**
     * (xCoord, yCoord) is the baseline of the "CC Address:" line. The field rows sit 30 apart,
     * from +25 to +115. The accessories title is at +145, with up to two more accessory lines at
     * +160 and +175.
     */
    private void drawLabelInPDF(
            Context context, Canvas canvas, int xCoord, int yCoord, Device dev)
    {
        Paint normalTxt = new Paint();
        Typeface normalTypeface = ResourcesCompat.getFont(context, R.font.arial_narrow_bold);
        normalTxt.setTextAlign(Paint.Align.LEFT);
        normalTxt.setTypeface(normalTypeface);
        normalTxt.setTextSize(18);
        normalTxt.setStrokeWidth(3);

        Paint normalTxtS = new Paint();
        normalTxtS.setTextAlign(Paint.Align.LEFT);
        normalTxtS.setTypeface(normalTypeface);
        normalTxtS.setTextSize(13);
        normalTxtS.setStrokeWidth(3);

        Typeface accTypeface = ResourcesCompat.getFont(context, R.font.arial_narrow);
        Paint accTxt = new Paint();
        accTxt.setTextAlign(Paint.Align.LEFT);
        accTxt.setTextSize(10);
        accTxt.setTypeface(accTypeface);
        accTxt.setStrokeWidth(0);

        Typeface ccTypeface = ResourcesCompat.getFont(context, R.font.arial_narrow_bold);
        Paint ccTxt = new Paint();
        ccTxt.setTextAlign(Paint.Align.CENTER);
        ccTxt.setTextSize(40);
        ccTxt.setTypeface(ccTypeface);
        ccTxt.setStrokeWidth(3);
        // White text so the address shows on the black box from recPaint.
        ccTxt.setColor(Color.parseColor("#FFFFFF"));

        Paint recPaint = new Paint();

        recPaint.setColor(Color.parseColor("#000000"));

        canvas.drawText ("Floor  Number: " + dev.getFloorNumber(), xCoord, yCoord +25, normalTxt);
        canvas.drawText ("Room Number: " + dev.getRoomNumber(), xCoord, yCoord +55, normalTxt);
        canvas.drawText (  "Location: " + dev.getLocation(), xCoord, yCoord +85, normalTxt);
        canvas.drawText ( "IDU Model: " + dev.getIDUModel(), xCoord, yCoord +115, normalTxt);
        canvas.drawText ( "CC Address:", xCoord, yCoord -5, normalTxt);
        // The box spans x+135..x+190, centred at x+162.5, which matches the centre-aligned address
        // drawn at x+163. The box must be drawn before the text, or its fill would cover it.
        canvas.drawRect(xCoord+135, yCoord-20, xCoord+190, yCoord+27, recPaint);
        canvas.drawText ( dev.getCentralControlAddress(), xCoord +163, yCoord + 18, ccTxt);
        canvas.drawText ("Accessories:", xCoord, yCoord +145, normalTxtS);

        List<String> accLst = getAccessoriesListNumbers(dev.getAccessories());

        String accessoriesLst1 = "", accessoriesLst2 = "", accessoriesLst3 = "";

        // Entry 0 shares the title line, entries 1–3 go on line two and entries 4–6 on line three,
        // so at most seven entries are drawn. For example, five entries give one, three and one.
        for (int it =0; it< accLst.size() &&  it < 8; ++it)
        {
            if (it < 1)
            {
                accessoriesLst1+= accLst.get(it) + ", ";
            }
            else if (it >= 1 && it < 4)
            {
                accessoriesLst2+= accLst.get(it) + ", ";
            }
            else if (it >= 4 && it < 7)
            {
                accessoriesLst3+= accLst.get(it) + ", ";
            }
        }

        // Strip the trailing ", " from the last non-empty line
        if (accessoriesLst2 == "" && accessoriesLst3 == "" && !accessoriesLst1.isEmpty())
        {
            accessoriesLst1 = accessoriesLst1.substring(0, accessoriesLst1.length()-2);
        }

        if (accessoriesLst3 == "" && accessoriesLst2 != "")
        {
            // Removing two characters drops exactly the ", ", for example "A(2), B(1), " becomes
            // "A(2), B(1)".
            accessoriesLst2 = accessoriesLst2.substring(0, accessoriesLst2.length()-2);
        }
        else if (accessoriesLst3 != "")
        {
            accessoriesLst3 = accessoriesLst3.substring(0, accessoriesLst3.length()-2);
        }


        // Empty buffers are skipped, so a device with no accessories shows only the title.
        if (!accessoriesLst1.equals(""))
        {
            canvas.drawText ( accessoriesLst1, xCoord+75, yCoord +145, accTxt);
        }
        if (!accessoriesLst2.equals(""))
        {
            canvas.drawText ( accessoriesLst2, xCoord, yCoord +160, accTxt);
        }
        if (!accessoriesLst3.equals(""))
        {
            canvas.drawText ( accessoriesLst3, xCoord, yCoord +175, accTxt);
        }
    }

    /**
     * Counts repeats and formats each distinct value as name(count), for example ["x","y","x"]
     * gives "x(2)" and "y(1)". Order follows the HashMap's iteration, not the input order, and at
     * most eight entries are returned.
     */
    private List<String> getAccessoriesListNumbers (List<String> lst)
    {
        List<String> AccessoriesLst = new ArrayList<>();
        HashMap<String, Integer> accessoriesMap = new HashMap<>();
        for (String val : lst)
        {
            if (accessoriesMap.containsKey(val))
            {
                // get cannot return null here because containsKey just confirmed the key.
                accessoriesMap.put(val, accessoriesMap.get (val)+1);
            }
            else
            {
                accessoriesMap.put(val, 1);
            }
        }
        int count = 0;

        for (Map.Entry<String, Integer> set :
                accessoriesMap.entrySet())
        {
            if (count >= 8)
            {
                break;
            }
            AccessoriesLst.add (set.getKey() + "("+set.getValue()+")");
            count++;
        }
        return AccessoriesLst;
    }

    /**
     * Only the first six devices in devLst are drawn. generatePDF passes at most six per page.
     */
    private void createNPopulatePage(Context context, Canvas canvas, int pgN, List<Device> devLst)
    {
        int textColYCoord1 = 70;
        int textColXCoord1 = 55;

        int devCount = 0;

        //Assuming maximum row = 3, and col =2
        for (int row = 0; row  < 3; row++)
        {
            // Reset per row because the next line adds to the running x.
            textColXCoord1 = 55;
            for (int col = 0; col < 2; col++)
            {
                // Column 0 adds 0 and column 1 adds 305, giving x = 55 and x = 360. Rows land at y
                // = 70, 315 and 560.
                textColXCoord1 += (col * 305);
                if (devLst.size() > devCount)
                {
                    drawLabelInPDF(context, canvas, textColXCoord1, textColYCoord1 + (row * 245), devLst.get(devCount));
                    devCount++;
                }
            }
        }
        drawPageNumberInPDF(context, canvas, 290, 420, pgN);
    }
    /**
     * Inclusive range as two-digit lower-case hex, as CC addresses are written. For example, 10
     * and 12 give "0a", "0b", "0c".
     */
    List<String> getCCAddressListBetween (int cc1, int cc2)
    {
        // Returns an empty list when cc1 > cc2, so callers pass the smaller bound first. Values
        // above 255 give three digits, for example 256 gives "100".
        List<String> ccAddressLst = new ArrayList<>();
        int pointer = cc1;
        while (pointer <= cc2) {
            ccAddressLst.add(String.format("%02x", pointer));
            pointer++;
        }
        return ccAddressLst;
    }

    /**
     * Labels are written to MassDeploymentLabel.pdf in the app-specific external files directory,
     * replacing any earlier copy. IOExceptions are printed, not thrown.
     */
    public void generatePDF(Context context, SiteJSON site, String ccA1, String ccA2)
    {
        PdfDocument pdfDocument = new PdfDocument();

        List<Device> devicesListOrig = site.getDevices();
        List<Device> devicesList = new ArrayList<>();
        // A lone second bound is the one bound.
        if (ccA1 == null || ccA1.length() == 0)
        {
            // After the swap ccA2 is null, so the single-address branch handles it.
            ccA1 = ccA2;
            ccA2 = null;
        }

        // True only when both bounds are empty, so every site device is printed.
        if ( (ccA1 == null || ccA1.length() == 0) && (ccA2 == null || ccA2.length() == 0) )
        {
            devicesList = devicesListOrig;
        }
        else {
            // When a bound is non-empty but not two characters long, no branch adds devices,
            // devicesList stays empty and the page loop does not run.
            if (ccA1.length() == 2) { // single CC Address is passed
                if (ccA2 == null || ccA2.length() == 0) {
                    for (Device dev : devicesListOrig)
                    {
                        // The comparison is case-insensitive, so "0A" matches a device stored as
                        // "0a".
                        if (ccA1.toLowerCase().equals(dev.CentralControlAddress.toLowerCase()))
                        {
                            devicesList.add(dev);
                        }
                    }
                }
                else if (ccA2.length() == 2) {
                    // Equal bounds are treated as a single address.
                    if (ccA1.toLowerCase().equals(ccA2.toLowerCase()))
                    {
                        for (Device dev : devicesListOrig)
                        {
                            if (ccA1.toLowerCase().equals(dev.CentralControlAddress.toLowerCase()))
                            {
                                devicesList.add(dev);
                            }
                        }
                    }
                    else
                    {
                        List<String> ccAddressList = new ArrayList<>();
                        // Bounds are parsed as hex, for example "1F" gives 31. Non-hex text throws
                        // NumberFormatException, which the IOException catch below does not
                        // handle.
                        int ccA1Int = Integer.valueOf(ccA1, 16);
                        int ccA2Int = Integer.valueOf(ccA2, 16);
                        // Either order works: "1f","1a" and "1a","1f" both scan 26..31.
                        if (ccA1Int > ccA2Int)
                            ccAddressList = getCCAddressListBetween (ccA2Int, ccA1Int);
                        else
                            ccAddressList = getCCAddressListBetween (ccA1Int, ccA2Int);

                        // The set lets addresses with no device be skipped without scanning the
                        // list. The result is sorted by ascending address, keeping site order
                        // within each address.
                        HashSet<String> ccAddressSet = new HashSet<>();
                        for (Device dev : devicesListOrig)
                        {
                            ccAddressSet.add(dev.CentralControlAddress.toLowerCase());
                        }
                        for (String cc : ccAddressList)
                        {
                            if (ccAddressSet.contains(cc.toLowerCase()))
                            {
                                for (Device dev : devicesListOrig)
                                {
                                    if (cc.toLowerCase().equals(dev.CentralControlAddress.toLowerCase()))
                                    {
                                        devicesList.add(dev);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        int devNum = devicesList.size();
        int it = 1;
        // Each pass takes up to six devices. For example, 13 devices give p = 0, 6, 12, so three
        // pages holding 6, 6 and 1. it is the 1-based page number, used both for PageInfo and for
        // the printed "Page:" text.
        for (int p =0; p < devNum; p += 6)
        {
            PdfDocument.PageInfo newpageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, it).create();
            List<Device> fragmntDevices = new ArrayList<>();
            for (int frgmntIter = 0; frgmntIter < 6 && p+frgmntIter < devNum; ++frgmntIter)
            {
                fragmntDevices.add(devicesList.get(p+frgmntIter));
            }
            // Android's PdfDocument needs each page finished before the next startPage, so the two
            // calls stay paired inside the loop.
            PdfDocument.Page newPage = pdfDocument.startPage(newpageInfo);
            Canvas canv = newPage.getCanvas();
            createNPopulatePage(context, canv, it, fragmntDevices);
            pdfDocument.finishPage(newPage);
            ++it;
        }

        File file = new File(context.getExternalFilesDir(null),"MassDeploymentLabel.pdf");

        if (file.exists())
            file.delete();
        System.out.println("Directory Created: "+file.getAbsolutePath());

        try
        {
            file.createNewFile();
            // try-with-resources closes the stream before pdfDocument.close below.
            try (FileOutputStream outputStream = new FileOutputStream(file))
            {
                pdfDocument.writeTo(outputStream);
            }
            System.out.println("PDF file generated successfully");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Also runs after a caught IOException, so the document is released in both cases.
        pdfDocument.close();
    }

    /**
     * Draws rows + 1 horizontal lines, each 20 below the last starting at y, and cols + 1 vertical
     * lines. The table spans the page width minus margin on each side. The column count comes from
     * content[0], so an empty array throws. For example, 612 wide with margin 100 gives a 412-wide
     * table and three columns of about 137.3.
     */
    public static void drawTable(PDPage page, PDPageContentStream contentStream, float y, float margin, String[][] content) throws IOException {
        final int rows = content.length;
        final int cols = content[0].length;
        final float rowHeight = 20f;
        final float tableWidth = page.getMediaBox().getWidth()-margin-margin;
        final float tableHeight = rowHeight * rows;
        final float colWidth = tableWidth/cols;
        final float cellMargin=5f;

        //draw the rows
        float nexty = y ;
        // <= draws the closing line under the last row.
        for (int i = 0; i <= rows; i++) {
            contentStream.drawLine(margin, nexty, margin+tableWidth, nexty);
            nexty-= rowHeight;
        }

        //draw the columns
        float nextx = margin;
        for (int i = 0; i <= cols; i++) {
            contentStream.drawLine(nextx, y, nextx, y-tableHeight);
            nextx += colWidth;
        }

        //now add the text
        float textx = margin+cellMargin;
        // The baseline sits 15 below each row's top line, and text starts 5 in from the cell's
        // left edge.
        float texty = y-15;
        for (int i = 0; i < content.length; i++) {
            for (int j = 0; j < content[i].length; j++) {
                String text = content[i][j];
                // Drawing the text
                contentStream.beginText();
                // Each cell has its own text object, and every new text object starts at the
                // origin, so this relative move works as an absolute position.
                contentStream.moveTextPositionByAmount(textx, texty);
                contentStream.drawString(text);
                contentStream.endText();

                textx += colWidth;
            }
            texty-=rowHeight;
            textx = margin+cellMargin;
        }
    }
    /**
     * FileWriter without an append flag truncates CRCLabel.txt on each call. No newline is
     * written, so the two lines end up joined. mkdir is enough because the files directory already
     * exists.
     */
    public void writeFileOnInternalStorage(Context context)
    {
        File dir = new File(context.getFilesDir(),"SampleDir");
        if(!dir.exists())
        {
            dir.mkdir();
        }

        try
        {
            File textFile = new File(dir, "CRCLabel.txt");
            try (FileWriter writer = new FileWriter(textFile))
            {
                writer.append("This is a test line");
                writer.append("This is a test line");

                writer.flush();
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
