package com.zendatec.zhenyz.db;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void searchHistoryKeepsAddedKeysAndDeletesOne() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"青浦", "徐泾"}) {
            ContentValues values = new ContentValues();
            values.put("search_key", key);
            db.add(DBHelper.SEARCH_HISTORY_TABLE_NAME, values);
        }
        assertEquals(2, db.getSearchHistoryData().size());
        db.delete(DBHelper.SEARCH_HISTORY_TABLE_NAME, "search_key", "青浦");
        assertEquals(Arrays.asList("徐泾"), db.getSearchHistoryData());
    }
}
