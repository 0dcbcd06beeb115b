package com.smart.my3dlauncher6;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    /** loadApps: the asset is copied, a package finds its folder, and the folder names come by rowid. */
    @Test
    public void copiesTheAssetAndGivesCategoriesAsLoadAppsUsesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // createDataBase copies the database asset before any query.
        DataBaseHelper helper = new DataBaseHelper(context);
        helper.createDataBase();

        Map<Integer, String> folders = helper.queryFoldersMap();
        // Folders are keyed by rowid; 16 rows are expected.
        assertEquals(16, folders.size());
        assertEquals("Social", folders.get(13));
        // Two rowids carry the same folder name.
        assertEquals(folders.get(3), folders.get(15));

        assertEquals(13, helper.queryCid(helper.queryAppClassification("com.whatsapp")));
        // lifestyle (6) is merged into entertainment (11)
        assertEquals(11, helper.queryCid(helper.queryAppClassification("com.android.camera")));
        // A package missing from the table gives -1.
        assertEquals(-1, helper.queryCid(helper.queryAppClassification("no.such.package")));
        helper.close();
    }
}
