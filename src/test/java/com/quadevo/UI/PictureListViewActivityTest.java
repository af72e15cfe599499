/*
 * Tests the image viewer, which is opened with a list of URLs and a selected index, pages through
 * the images starting at that index, and closes from its close icon. allLoaded checks every page
 * the pager holds as a child: each must show a drawable, and its loading layout must be gone.
 */
package com.quadevo.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.quadevo.Const.Const;
import com.quadevo.R;
import com.quadevo.UI.View.PictureListView.PictureListView;
import com.quadevo.UI.View.ZoomImageView;

import org.junit.Test;

import java.util.ArrayList;

public class PictureListViewActivityTest extends ScreenTest {

    /**
     * Only pages present as children are checked, so callers also wait for the expected child
     * count.
     */
    private static boolean allLoaded(PictureListView pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.loadingLayout).getVisibility() != View.GONE
                    || ((ZoomImageView) page.findViewById(R.id.zoomImageView)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void theImagesArePagedFromTheSelectedOne() {
        ArrayList<String> urls = new ArrayList<>();
        // Three URLs on the test server, qa1_1 to qa1_3.
        for (int i = 1; i <= 3; i++) {
            urls.add(Const.BASE_URL + "/files/qa1_" + i + ".png");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("qa_images", urls);
        // Index 1 selects the second image.
        bundle.putInt("qa_img_select", 1);
        PictureListViewActivity pictures = open("imageList/withUrlList", bundle);
        PictureListView pager = pictures.findViewById(R.id.id_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The wait needs three children as well, so that allLoaded covers every page.
        waitUntil(() -> pager.getChildCount() == 3 && allLoaded(pager));

        // Moving right from index 1 lands on 2, the last image.
        pager.arrowScroll(View.FOCUS_RIGHT);
        assertEquals(2, pager.getCurrentItem());
        click(pictures, R.id.closeIcon);
        assertTrue(pictures.isFinishing());
    }
}
