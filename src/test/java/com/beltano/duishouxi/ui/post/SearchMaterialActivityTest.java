/*
 * Tests of the material search screen, reached by tapping the search box of the material library.
 * MaterialActivityTest.open sets up that library either for the recorder (fromAdd true) or on its
 * own. Typing in the box lists matching group titles as suggestions, and the IME search action
 * lists matching materials. waitForRows polls the list until its shown rows carry exactly the
 * expected texts. Picking a material either returns it to the library, which hands it to its own
 * caller, or starts AddPostActivity with it.
 */
package com.beltano.duishouxi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltano.duishouxi.AppTestCase;
import com.beltano.duishouxi.R;
import com.beltano.duishouxi.api.json.common.Material;
import com.beltano.duishouxi.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchMaterialActivityTest extends AppTestCase {
    /**
     * Both fields are kept so a test can later feed the search screen's result back into the same
     * library with the original request.
     */
    private MaterialActivity library;
    private ShadowActivity.IntentForResult request;

    /** Opens the library (from the recorder or not) and from it the search screen, by its search box. */
    private SearchMaterialActivity open(boolean fromAdd) throws Exception {
        library = MaterialActivityTest.open(fromAdd);
        library.findViewById(R.id.keyword).performClick();
        request = shadowOf(library).getNextStartedActivityForResult();
        // The library starts the search for a result with request code 1000, and the search screen
        // is built from that same intent.
        assertEquals(1000, request.requestCode);
        return Robolectric.buildActivity(SearchMaterialActivity.class, request.intent).setup().get();
    }

    /** Waits until the list shows these rows (group names or material titles). */
    private static ListView waitForRows(final Activity activity, String... rows) throws Exception {
        final List<String> expected = Arrays.asList(rows);
        // The PullToRefreshListView's refreshable view is the ListView that holds the rows.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refreshListView)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<>();
                // Only attached child rows before the footers are read, and nothing is read while
                // the list is hidden, so a hidden list matches only an empty expectation. Group
                // rows are found by name_tv and material rows fall back to title_tv. The texts
                // must equal the expected list in order.
                for (int i = 0; list.isShown() && i < list.getChildCount() - list.getFooterViewsCount(); i++) {
                    TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name_tv);
                    if (text == null) {
                        text = (TextView) list.getChildAt(i).findViewById(R.id.title_tv);
                    }
                    shown.add(text.getText().toString());
                }
                return shown.equals(expected);
            }
        });
        return list;
    }

    @Test
    public void searchSuggestsTitlesAsYouTypeAndFindsMaterialsByKeywordOrTitle() throws Exception {
        final SearchMaterialActivity search = open(true);
        EditText keyword = (EditText) search.findViewById(R.id.keyword);
        keyword.setText("城市");
        ListView list = waitForRows(search, "城市故事");
        // Tapping the "城市故事" suggestion lists its materials; here that is the single row "电梯偶遇".
        list.getChildAt(0).findViewById(R.id.root).performClick();
        waitForRows(search, "电梯偶遇");

        // No group title holds the word: the list says so. The search key then looks in the materials.
        keyword.setText("告别");
        // An empty result puts a view with id text into the screen; the test waits for it to
        // appear before reading its message.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.text) != null;
            }
        });
        assertEquals("没有找到相关素材", ((TextView) search.findViewById(R.id.text)).getText().toString());
        // The IME search action searches the materials themselves, where "告别" matches "雨中告别".
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list = waitForRows(search, "雨中告别");

        // Opened for the recorder, the build button finishes the search and returns the material
        // under extra "m".
        list.getChildAt(0).findViewById(R.id.build_tv).performClick();
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("102", ((Material) result.getSerializableExtra("m")).getMid());
        // The library hands it on to the recorder.
        shadowOf(library).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(library.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        assertEquals("102", ((Material) shadowOf(library).getResultIntent().getSerializableExtra("m")).getMid());
    }

    @Test
    public void outsideTheRecorderAFoundMaterialOpensItAndCancelLeaves() throws Exception {
        SearchMaterialActivity search = open(false);
        EditText keyword = (EditText) search.findViewById(R.id.keyword);
        keyword.setText("电梯");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = waitForRows(search, "电梯偶遇");
        list.getChildAt(0).findViewById(R.id.build_tv).performClick();
        // Opened outside the recorder, the build button starts AddPostActivity with material
        // "103", and the search screen stays open.
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(AddPostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("103", ((Material) started.getSerializableExtra("m")).getMid());
        assertFalse(search.isFinishing());

        // The title bar's first child is the cancel group, and its second child carries the label;
        // clicking the group itself is what closes the screen.
        TextView cancel = (TextView) ((ViewGroup) search.titleBar.getChildAt(0)).getChildAt(1);
        assertEquals("取消", cancel.getText().toString());
        search.titleBar.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
    }
}
