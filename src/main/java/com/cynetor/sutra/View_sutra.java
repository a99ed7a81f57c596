/*
 * Shows a chapter as a series of page images fetched over HTTP from a per-chapter directory, with
 * page and chapter navigation, a bookmark menu item and links to two other screens. onStart and
 * each navigation button set PageNo, jpgname, CurlMode and sometimes the chapter id on the UI
 * thread, disable the buttons, then run LoadSutraFirstAsyncTask, which reads those fields on its
 * worker thread. For a chapter whose FirstPage is 1, the task first fetches the page count and
 * chapter details, then downloads the page and plays a sliding transition for turns within a
 * chapter. Its onPostExecute shows the page and re-enables the buttons that fit the new position.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class View_sutra extends Activity {
    /**
     * Holds the incoming page during a transition, where the curl methods mix it with BaseImage;
     * both are 480 by 646, the size the curl rectangles assume.
     */
    Bitmap NextImage = Bitmap.createBitmap(480, 646, Bitmap.Config.ARGB_8888);
    /**
     * Holds the page currently on screen; onPostExecute copies each loaded page here so the next
     * transition starts from it.
     */
    Bitmap BaseImage = Bitmap.createBitmap(480, 646, Bitmap.Config.ARGB_8888);
    /**
     * Page count read from info.txt; it stays 0 until that request succeeds, which keeps both next
     * buttons off.
     */
    public int TotalPage;
    public int PageNo;
    /**
     * 1 while the page count and chapter details still need fetching for viewchapterid; the
     * background task clears it after a successful fetch, and a chapter switch sets it back to 1.
     */
    public int FirstPage;
    /**
     * 0 for no transition, 1 for the forward slide, 2 for the backward slide; downloadImage reads
     * it on the worker thread.
     */
    public int CurlMode;
    /**
     * Rebuilt as p<PageNo>.jpg each time PageNo changes, so it must be kept in step with PageNo.
     */
    public String jpgname;
    String viewchapterid;
    String viewchaptername;
    String viewcname;
    String viewgroupname;
    /**
     * Neighbour chapter ids as numeric strings, where a value above 0 means the neighbour exists;
     * starting them at "0" lets Integer.valueOf succeed before the details arrive.
     */
    String nextChapterID;
    String preChapterID;

    public ImageView imageView;
    public Button bnext, bpre, b10next, b10pre;
    public TextView tnote, texttitle;
    /**
     * A chapter's directory is this base plus the chapter id and "/", holding info.txt and the
     * files p1.jpg, p2.jpg and so on.
     */
    public static final String BaseURL = "http://books.example/moblie/jpg/";

    DBAdapter myDb;

    int nextmode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sutra);

        imageView = (ImageView) findViewById(R.id.imageView1);
        bnext = (Button) findViewById(R.id.button_next);
        bpre = (Button) findViewById(R.id.button_pre);
        b10next = (Button) findViewById(R.id.button_10next);
        b10pre = (Button) findViewById(R.id.button_10pre);

        tnote = (TextView) findViewById(R.id.pageno);
        texttitle = (TextView) findViewById(R.id.chaptername);

        nextChapterID = "0";
        preChapterID = "0";

        // Buttons stay off until the first load finishes and setButtonEnable decides which ones
        // apply.
        disableAllButton();

        // Defaults for a fresh start; onStart replaces the chapter and page from the intent when
        // no saved state sets them.
        FirstPage = 1;
        PageNo = 1;
        jpgname = "p1.jpg";
        CurlMode = 0;
        nextmode = 0;
        // Restored here, before onStart loads the page, so the load uses the saved chapter.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);

        // Each navigation handler disables all buttons before starting a load, so another click
        // cannot start a second load until onPostExecute turns them back on.
        bnext.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PageNo < TotalPage) {

                    disableAllButton();

                    PageNo += 1;
                    jpgname = "p" + String.valueOf(PageNo) + ".jpg";


                    String URLdir = BaseURL + viewchapterid + "/";

                    CurlMode = 1;
                    new LoadSutraFirstAsyncTask().execute(URLdir);

                } else {
                    // At the last page, this moves to page 1 of the next chapter if one exists;
                    // FirstPage = 1 makes the task fetch that chapter's page count and details,
                    // and CurlMode 0 skips the transition.
                    if (Integer.valueOf(nextChapterID) > 0) {
                        //next chapter
                        disableAllButton();

                        // Reset all parameters
                        FirstPage = 1;
                        PageNo = 1;
                        jpgname = "p1.jpg";
                        CurlMode = 0;

                        viewchapterid = nextChapterID;
                        nextmode = 1;

                        String URLdir = BaseURL + viewchapterid + "/";

                        new LoadSutraFirstAsyncTask().execute(URLdir);
                    }
                }
            }
        });

        bpre.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PageNo > 1) {
                    disableAllButton();
                    PageNo -= 1;
                    jpgname = "p" + String.valueOf(PageNo) + ".jpg";


                    String URLdir = BaseURL + viewchapterid + "/";

                    CurlMode = 2;
                    new LoadSutraFirstAsyncTask().execute(URLdir);

                } else {
                    // At page 1, this switches to the previous chapter in the same way, opening on
                    // that chapter's page 1 rather than its last page.
                    if (Integer.valueOf(preChapterID) > 0) {
                        //previous chapter
                        disableAllButton();

                        // Reset all parameters
                        FirstPage = 1;
                        PageNo = 1;
                        jpgname = "p1.jpg";
                        CurlMode = 0;

                        viewchapterid = preChapterID;
                        nextmode = 1;

                        String URLdir = BaseURL + viewchapterid + "/";

                        new LoadSutraFirstAsyncTask().execute(URLdir);
                    }
                }
            }
        });

        b10next.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PageNo < TotalPage) {

                    disableAllButton();
                    // Jumps ten pages and clamps to the last one: page 95 of 100 becomes 105, then
                    // 100. Unlike bnext, this never crosses into another chapter.
                    PageNo += 10;
                    if (PageNo > TotalPage)
                        PageNo = TotalPage;

                    jpgname = "p" + String.valueOf(PageNo) + ".jpg";


                    String URLdir = BaseURL + viewchapterid + "/";

                    CurlMode = 1;
                    new LoadSutraFirstAsyncTask().execute(URLdir);
                }
            }
        });

        b10pre.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PageNo > 1) {
                    disableAllButton();
                    // Clamped to page 1: page 7 becomes -3, then 1.
                    PageNo -= 10;
                    if (PageNo <= 0)
                        PageNo = 1;

                    jpgname = "p" + String.valueOf(PageNo) + ".jpg";


                    String URLdir = BaseURL + viewchapterid + "/";
                    CurlMode = 2;
                    new LoadSutraFirstAsyncTask().execute(URLdir);
                }
            }
        });

    }

    /**
     * Creates and opens a DBAdapter; Areyousure pairs it with closeDatabase around a single
     * MyUpdate call.
     */
    private void openDatabase() {
        myDb = new DBAdapter(this);
        myDb.open();
    }

    //---closes the database---
    private void closeDatabase() {
        myDb.close();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The restored chapter, page, page count, names and neighbour ids are used as they are;
        // FirstPage is restored too, so only details that were still loading are fetched again.
        FirstPage = savedInstanceState.getInt("FPNO");

        // The keys match those written by onSaveInstanceState.
        viewchapterid = savedInstanceState.getString("CID");
        PageNo = savedInstanceState.getInt("PNO");

        preChapterID = savedInstanceState.getString("PCNO");
        nextChapterID = savedInstanceState.getString("NCNO");
        TotalPage = savedInstanceState.getInt("TPNO");
        viewchaptername = savedInstanceState.getString("CNAME");
        viewgroupname = savedInstanceState.getString("GNAME");
        viewcname = savedInstanceState.getString("CATNAME");

        jpgname = "p" + String.valueOf(PageNo) + ".jpg";
        // CurlMode 0 makes the reload after a restore show the page without a transition.
        CurlMode = 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Every field the next load and setButtonEnable read is written here under the keys
        // onRestoreInstanceState reads back.
        outState.putInt("FPNO", FirstPage);
        outState.putString("CID", viewchapterid);
        outState.putInt("PNO", PageNo);

        outState.putString("PCNO", preChapterID);
        outState.putString("NCNO", nextChapterID);
        outState.putInt("TPNO", TotalPage);
        outState.putString("CNAME", viewchaptername);
        outState.putString("GNAME", viewgroupname);
        outState.putString("CATNAME", viewcname);
    }

    @Override
    //overide menu
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 0, 1 and 2 are the ones matched in onOptionsItemSelected.
        menu.add(0, 0, 0, "加入到個人書籤");
        menu.add(0, 1, 1, "佛 學 辭 典");
        menu.add(0, 2, 2, "報 錯 系 統");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // "我的書籤"
                String msgAreyousure = "是否加入到我的書籤 ?";
                Areyousure(msgAreyousure);
                break;
            case 1:
                // 佛學辭典
                Intent intent_dictsearch = new Intent(getBaseContext(), View_dictsearch.class);
                startActivity(intent_dictsearch);
                break;
            case 2:
                // 報錯系統
                Intent intent_error = new Intent(getBaseContext(), View_error.class);
                // The error screen gets the chapter id and name as strings and the page number as
                // an int extra.
                intent_error.putExtra("CHAPTERID", viewchapterid);
                intent_error.putExtra("CHAPTERNAME", viewchaptername);
                intent_error.putExtra("PAGENO", PageNo);

                startActivity(intent_error);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void Areyousure(String msg) {
        // A non-cancelable confirmation in which only the positive button writes the bookmark.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(R.string.app_name);
        dialog.setMessage(msg);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.msg_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //save the current page as a bookmark
                int cid = Integer.valueOf(viewchapterid);

                // The database is opened and closed around this one call, which gets the catalog
                // name, group name, numeric chapter id and current page.
                openDatabase();
                myDb.MyUpdate(viewcname, viewgroupname, cid, PageNo);
                closeDatabase();
            }

        });

        dialog.setNegativeButton(R.string.msg_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the cancel button does nothing.
            }
        });

        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //get chapterid from the starting intent unless restored from saved state
        Intent intent = getIntent();
        // Intent extras are read only while no chapter is set. PAGENO arrives as a string, and
        // parseInt throws if it is absent or not numeric.
        if (viewchapterid == null) {
            viewchapterid = intent.getExtras().getString("CHAPTERIDID");
            viewchaptername = intent.getExtras().getString("CHAPTERNAME");
            PageNo = Integer.parseInt(intent.getExtras().getString("PAGENO"));
            jpgname = "p" + String.valueOf(PageNo) + ".jpg";
        }

        // onStart also runs each time the activity comes back into view, for example after the
        // dictionary screen closes, so the current page is reloaded; with FirstPage already 0 only
        // the image is fetched, and CurlMode 0 skips the transition.
        CurlMode = 0;
        String URLdir = BaseURL + viewchapterid + "/";
        new LoadSutraFirstAsyncTask().execute(URLdir);
    }

    /**
     * The parameter is the chapter directory URL ending in "/", progress only triggers a redraw of
     * tempBitMap, and the result is the decoded page or null.
     */
    private class LoadSutraFirstAsyncTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * A frame buffer for each task's transition: each curl step draws into it and
         * onProgressUpdate shows it. At 4 bytes a pixel it takes 480 × 646 × 4 = 1,240,320 bytes.
         */
        Bitmap tempBitMap = Bitmap.createBitmap(480, 646, Bitmap.Config.ARGB_8888);

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Page count and chapter details are fetched once per chapter. FirstPage is cleared
            // only if both requests complete without IOException and the page count is a number,
            // so after such a failure the next load tries again.
            if (FirstPage == 1) {
                try {
                    getpageinfo(urls[0] + "info.txt");

                    try {
                        // A URISyntaxException here is caught locally, so it does not keep
                        // FirstPage at 1.
                        getcatalogname();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    FirstPage = 0;
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            // The image is downloaded even when the details fetch failed; TotalPage is then 0 and
            // the label reads, for example, 1/0.
            return downloadImage(urls[0] + jpgname);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Shows, for example, "3/120" for page 3 of 120.
            tnote.setText(String.valueOf(PageNo) + "/" + String.valueOf(TotalPage));

            // The new page is copied into BaseImage so the next animation starts from it; a page
            // that failed to load leaves it blank, not showing the last page under the new number.
            Canvas cv = new Canvas(BaseImage);
            if (result != null)
                cv.drawBitmap(result, 0, 0, null);
            else
                BaseImage.eraseColor(Color.TRANSPARENT);
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();

            imageView.setImageBitmap(BaseImage);

            // Set after every load because a chapter switch replaces viewchaptername in
            // getcatalogname.
            texttitle.setText(viewchaptername);
            setButtonEnable();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread for each curl step; invalidate makes the view redraw the same
            // bitmap object with its new contents.
            imageView.setImageBitmap(tempBitMap);
            imageView.invalidate();
        }

        /**
         * Reads the reply as five lines in a fixed order: chapter name, group name, catalog name,
         * next chapter id and previous chapter id. The two ids are trimmed because setButtonEnable
         * and the click handlers parse them with Integer.valueOf.
         */
        private void getcatalogname() throws URISyntaxException, ClientProtocolException, IOException {
            BufferedReader in = null;

            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet();
                request.setURI(new URI("http://books.example/moblie/gettext.php?chapterid=" + viewchapterid));
                HttpResponse response = client.execute(request);
                in = new BufferedReader
                        (new InputStreamReader(response.getEntity().getContent()));

                viewchaptername = in.readLine();  //chapter name

                viewgroupname = in.readLine();  //group name

                viewcname = in.readLine();  //catalog name

                nextChapterID = in.readLine().trim();  //next chapter id

                preChapterID = in.readLine().trim();  //previous chapter id

                in.close();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * The first line of info.txt is the total page count. A non-numeric line throws
         * NumberFormatException, which doInBackground catches.
         */
        private void getpageinfo(String urlinfo) throws IOException {
            //read the total page count of the chapter
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet();
            try {
                request.setURI(new URI(urlinfo));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            HttpResponse response = client.execute(request);

            BufferedReader in = new BufferedReader
                    (new InputStreamReader(response.getEntity().getContent()));

            String stitle;
            try {
                stitle = in.readLine();  //total page count
            } finally {
                in.close();
            }

            // An empty reply gives null here, and parseInt(null) also throws
            // NumberFormatException, so FirstPage stays 1.
            TotalPage = Integer.parseInt(stitle);

        }


        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // inSampleSize 1 decodes at full size; the bitmap is later drawn unscaled at the
            // top-left of the 480 by 646 canvases.
            bmOptions.inSampleSize = 1;

            try {
                InputStream stream;
                stream = getHttpConnection(url);
                // A null stream, from a non-200 reply or a connection error, or an undecodable
                // body leaves bitmap null, which onPostExecute shows as a blank page.
                if (stream != null) {
                    bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);

                    stream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Only turns within a chapter animate; CurlMode 0, or a page that failed to load, goes
            // straight to onPostExecute.
            if (CurlMode != 0 && bitmap != null) {
                // The new page goes into NextImage so the curl methods can combine it with
                // BaseImage, which still holds the page on screen.
                Canvas cv = new Canvas(NextImage);
                cv.drawBitmap(bitmap, 0, 0, null);
                cv.save(Canvas.ALL_SAVE_FLAG);
                cv.restore();

                int curlstep;
                int xposition;

                //CurlMode curl Left, set curl step 6
                if (CurlMode == 1) {
                    // Forward: six frames at x = 70, 140 … 420, 100 ms apart, about 0.6 s in all.
                    // Each frame shows the new page's left x pixels and squeezes the whole old
                    // page into the remaining 480 − x, down to 60 pixels at x = 420.
                    for (curlstep = 1; curlstep <= 6; curlstep++) {
                        xposition = curlstep * 70;
                        CurlPageAt(xposition);
                        publishProgress(1);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //Curl mode = right
                if (CurlMode == 2) {
                    // Backward: x runs from 420 down to 70. Each frame keeps the old page's left x
                    // pixels and squeezes the whole new page into the right 480 − x, which widens
                    // from 60 to 410 pixels.
                    for (curlstep = 6; curlstep > 0; curlstep--) {
                        xposition = curlstep * 70;
                        CurlPageAtX(xposition);

                        publishProgress(1);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return bitmap;
                }
            }
            return bitmap;
        }

        /**
         * The first draw uses the same source and destination rectangle, so the left part of
         * NextImage is copied 1:1; the second draw scales the full 480-wide BaseImage into the
         * strip from Xposition to 480.
         */
        private void CurlPageAt(int Xposition) {
            Rect dRect = new Rect(0, 0, Xposition, 646);
            Rect sRect = new Rect(0, 0, 480, 646);

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            Canvas cv = new Canvas(tempBitMap);

            cv.drawBitmap(NextImage, dRect, dRect, p);
            dRect.left = Xposition;
            dRect.right = 480;
            cv.drawBitmap(BaseImage, sRect, dRect, p);

            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
        }

        /**
         * The mirror of CurlPageAt with the roles swapped: BaseImage is copied 1:1 on the left,
         * and NextImage is scaled into the right strip.
         */
        private void CurlPageAtX(int Xposition) {
            Rect dRect = new Rect(0, 0, Xposition, 646);
            Rect sRect = new Rect(0, 0, 480, 646);

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            Canvas cv = new Canvas(tempBitMap);

            cv.drawBitmap(BaseImage, dRect, dRect, p);
            dRect.left = Xposition;
            dRect.right = 480;
            cv.drawBitmap(NextImage, sRect, dRect, p);

            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
        }

        /**
         * Returns the body stream only for HTTP 200; other codes and any exception, which is
         * printed and swallowed, give null. The caller closes the stream.
         */
        private InputStream getHttpConnection(String urlString)
                throws IOException {
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }

    }


    /**
     * Sets the buttons from PageNo, TotalPage and the neighbour ids, with the later chapter rules
     * overriding the page rules: on page 5 of 5 with next id 12, bnext is first disabled, then
     * re-enabled with the chapter label, while b10next stays off.
     */
    public void setButtonEnable() {

        if (PageNo <= 1) {
            bpre.setEnabled(false);
            b10pre.setEnabled(false);

        } else {
            bpre.setEnabled(true);
            b10pre.setEnabled(true);
            bpre.setText("上一頁");
        }

        if (PageNo >= TotalPage) {
            bnext.setEnabled(false);
            b10next.setEnabled(false);

        } else {
            bnext.setEnabled(true);
            b10next.setEnabled(true);
            bnext.setText("下一頁");
        }

        // Only bnext and bpre switch chapters. With TotalPage 0 after a failed info fetch, page 1
        // never equals it, so neither next button is enabled.
        if (PageNo == TotalPage && Integer.valueOf(nextChapterID) > 0) {
            bnext.setEnabled(true);
            bnext.setText("下一卷");
        }

        if (PageNo == 1 && Integer.valueOf(preChapterID) > 0) {
            bpre.setEnabled(true);
            bpre.setText("上一卷");
        }

    }

    /**
     * Only bpre's label is reset here; setButtonEnable resets bnext's label whenever a next page
     * exists.
     */
    public void disableAllButton() {
        bpre.setText("上一頁");
        bpre.setEnabled(false);
        bnext.setEnabled(false);
        b10next.setEnabled(false);
        b10pre.setEnabled(false);
    }

}
