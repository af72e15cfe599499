/*
 * Example run that drives the whole app against the stub server: it logs in the seed user,
 * launches MainActivity and clicks through the four bottom-bar tabs. For each tab it waits until
 * the list has rows and the loading view is hidden, draws the window into a bitmap and saves it as
 * a PNG. Native graphics mode makes the drawing produce real pixels, and the fixed 360 by 640 dp
 * hdpi screen keeps every shot the same size.
 */
package com.quadevo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevo.UI.Main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (README "Start", run as `mvn test -Dtest=Start`): starts the stub server, logs
 * in the seed user, launches the launcher activity, shows each of the four tabs with the data the
 * server sent and saves a screenshot of each to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Start extends ServerTest {

    /**
     * Names used for files and log lines, in the order of the bottom bar's children.
     */
    private static final String[] TABS = {"mall", "store", "qa", "myself"};

    private MainActivity main;

    @Test
    public void start() throws Exception {
        System.out.println("[Start] stub server listening on port " + server.getPort());
        login(USER_TEL);
        System.out.println("[Start] logged in as the seed user " + USER_TEL);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        System.out.println("[Start] launched " + main.getClass().getName());
        File dir = new File("target/screens");
        dir.mkdirs();
        ViewGroup bottomBar = (ViewGroup) main.findViewById(R.id.bottomBar);
        for (int i = 0; i < 4; i++) {
            // The first tab is already showing after launch, so only the later tabs need a click.
            if (i > 0) {
                bottomBar.getChildAt(i).performClick();
            }
            final int tab = i;
            // Fails after waitUntil's five seconds if a tab never shows rows or keeps its loading
            // view.
            waitUntil(() -> rows(tab) > 0 && main.findViewById(R.id.rl_loading).getVisibility() != View.VISIBLE);
            View decor = main.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            // e.g. the third tab is saved as "3-qa.png".
            File png = new File(dir, (i + 1) + "-" + TABS[i] + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[Start] tab " + i + " (" + TABS[i] + ") shows " + rows(i) + " rows, screenshot " + png.getPath());
        }
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** Rows of the tab's main list: hot products, stores, questions, menu entries (with a user shown). */
    private int rows(int tab) {
        switch (tab) {
            case 0:
                return ((RecyclerView) main.findViewById(R.id.hotProductRecyclerView)).getAdapter().getItemCount();
            case 1:
                // Counts two fewer than the adapter reports, so a list holding only those two
                // entries reads as zero and the wait goes on.
                return ((ListView) main.findViewById(R.id.storeListView)).getAdapter().getCount() - 2;
            case 2:
                return ((ListView) main.findViewById(R.id.qa_list)).getAdapter().getCount() - 2;
            default:
                // The myself tab counts as empty until a user name is shown, so the wait also
                // covers the user's info arriving.
                boolean named = ((TextView) main.findViewById(R.id.userNameTextView)).getText().length() > 0;
                return named ? ((RecyclerView) main.findViewById(R.id.menuRecyclerView)).getAdapter().getItemCount() : 0;
        }
    }
}
