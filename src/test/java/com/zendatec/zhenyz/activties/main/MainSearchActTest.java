/*
 * Exercises MainSearchAct: live results while typing, the sale and rent switch, empty results,
 * empty keys, and the search history. The result and history lists live in separate fragments and
 * are looked up through rv(). Each search or tap is judged by the HouseListAct intent it starts.
 * The city is reset to 310100 before each test, and the backend starts once per class.
 */
package com.zendatec.zhenyz.activties.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.activties.house.HouseListAct;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.enumbeans.HouseTradeType;
import com.zendatec.zhenyz.fragments.main.SearchHistoryFragment;
import com.zendatec.zhenyz.fragments.main.SearchResultFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainSearchActTest {

    @BeforeClass
    public static void backend() {
        Jobs.backend();
    }

    @Before
    public void shanghai() {
        // Search results depend on the static base city, so it is reset before each test.
        ContactUtils.baseCityCode = "310100";
    }

    private static MainSearchAct open(HouseTradeType type) {
        // Builds the search screen directly with the extras the home shortcut would pass; a
        // jumpType of 0 is used in every test here.
        Intent i = new Intent().setClassName("com.zendatec.zhenyz", MainSearchAct.class.getName())
                .putExtra("houseTradeType", type).putExtra("jumpType", 0);
        return Robolectric.buildActivity(MainSearchAct.class, i).setup().get();
    }

    private static RecyclerView rv(MainSearchAct act, Class<?> fragment, int id) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                // Returns the first fragment of the given class that holds the list; the test
                // fails if none is attached.
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError();
    }

    private static Intent houseList() {
        // Consumes the next started intent and asserts it opens HouseListAct, so each caller must
        // tap exactly once before calling it.
        Intent i = Jobs.started();
        assertEquals(HouseListAct.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void search(MainSearchAct act, String key) {
        ((EditText) act.findViewById(R.id.search_et)).setText(key);
        // The search icon searches the typed text; an empty key must be refused with a toast.
        act.findViewById(R.id.search_iv).performClick();
    }

    @Test
    public void searchAsTypedThenOpenTheHitsHousesAndKeepItInHistory() {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.search_tv).performClick();
        MainSearchAct act = Robolectric.buildActivity(MainSearchAct.class, Jobs.started()).setup().get();
        RecyclerView results = rv(act, SearchResultFragment.class, R.id.search_rv);
        ((EditText) act.findViewById(R.id.search_et)).setText("徐泾");
        // Typing alone fills the result list, without any tap on the search icon.
        Jobs.waitFor(() -> results.getAdapter().getItemCount() == 1 && Jobs.item(results, 0) != null);
        String hit = Jobs.texts(Jobs.item(results, 0));
        assertTrue(hit, hit.startsWith("徐泾北城\n青浦区徐盈路888弄\n业主房源1套, 合作房源"));
        Jobs.item(results, 0).performClick();
        Intent i = houseList();
        assertEquals("徐泾北城", i.getStringExtra("searchKey"));
        assertEquals(2, i.getIntExtra("tradeType", 0));
        ((EditText) act.findViewById(R.id.search_et)).setText("");
        RecyclerView history = rv(act, SearchHistoryFragment.class, R.id.history_rv);
        assertTrue(history.isShown() && !results.isShown());
        Jobs.item(history, 0);
        assertEquals("徐泾北城\n", Jobs.texts(history));
    }

    @Test
    public void rentSwitchEmptyResultAndEmptyKey() {
        MainSearchAct act = open(HouseTradeType.CHUSHOU);
        RecyclerView results = rv(act, SearchResultFragment.class, R.id.search_rv);
        ((EditText) act.findViewById(R.id.search_et)).setText("徐泾");
        Jobs.waitFor(() -> Jobs.item(results, 0) != null && Jobs.texts(results).contains("业主房源1套"));
        // The toggle switches from sale to rent, and the same key is searched again for rent.
        act.findViewById(R.id.search_type_tv).performClick();
        assertEquals("租房", Jobs.texts(act.findViewById(R.id.search_type_tv)).trim());
        Jobs.waitFor(() -> Jobs.item(results, 0) != null && Jobs.texts(results).contains("业主房源0套"));
        Jobs.item(results, 0).performClick();
        assertEquals(1, houseList().getIntExtra("tradeType", 0));
        // 没有结果
        ((EditText) act.findViewById(R.id.search_et)).setText("没有这个小区");
        // With no match, the list is emptied and hidden, not left showing old rows.
        Jobs.waitFor(() -> results.getAdapter().getItemCount() == 0 && results.getVisibility() == View.GONE);
        // 空关键字
        search(act, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty key starts no activity.
        assertEquals(null, Jobs.started());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsATapSearchesAgainAndDeletingEmptiesIt() {
        MainSearchAct act = open(HouseTradeType.CHUSHOU);
        // Searching "徐泾" twice must leave one entry in the history, moved to the top.
        for (String key : new String[]{"徐泾", "赵巷", "徐泾"}) {
            search(act, key);
            assertEquals(key, houseList().getStringExtra("searchKey"));
        }
        ((EditText) act.findViewById(R.id.search_et)).setText("");
        RecyclerView history = rv(act, SearchHistoryFragment.class, R.id.history_rv);
        Jobs.item(history, 0);
        // Traced: the searches 徐泾, 赵巷, 徐泾 give the history 徐泾 then 赵巷.
        assertEquals("徐泾\n赵巷\n", Jobs.texts(history));
        Jobs.item(history, 1).performClick();
        Intent i = houseList();
        assertEquals("赵巷", i.getStringExtra("searchKey"));
        // A history tap searches again with the trade type the screen was opened with, here sale
        // (2).
        assertEquals(2, i.getIntExtra("tradeType", 0));
        // Row 0 is fetched again after the first delete, because the list shifts up. Two deletes
        // empty the list, which is then hidden.
        Jobs.item(history, 0).findViewById(R.id.del_iv).performClick();
        Jobs.item(history, 0).findViewById(R.id.del_iv).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(View.GONE, history.getVisibility());
    }
}
