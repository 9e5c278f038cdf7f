/*
 * Checks that SettingsListAdapter gives one view type per distinct entry layout, inflates each row
 * from its entry's layout, passes the new row to the entry's OnConfigureHandler, and reports rows
 * as disabled until enableEntries(true).
 */
package com.htc.videohub.ui.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import com.htc.videohub.ui.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsListAdapterTest {

    @Test
    public void rowsUseTheirEntrysLayoutAndHandlerAndTakeClicksOnlyWhenEnabled() {
        final List<View> configured = new ArrayList<View>();
        // Records each view passed to onConfigure, so the test can check that the handler gets the
        // very row getView returns.
        OnConfigureHandler handler = new OnConfigureHandler() {
            @Override
            public void onConfigure(View view) {
                configured.add(view);
            }

            @Override
            public void onClick(View v) {
            }
        };
        SettingsListAdapter adapter = new SettingsListAdapter(RuntimeEnvironment.getApplication());
        adapter.add(new SettingsListEntry(R.layout.settings_main_simple_list_item, handler));
        adapter.add(new SettingsListEntry(R.layout.settings_main_checkable_list_item, handler));
        adapter.add(new SettingsListEntry(R.layout.settings_main_simple_list_item, handler));

        // Three entries over two layouts: entries 0 and 2 share a layout and therefore a view
        // type, and entry 1 has the other, so the count is two.
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View checkable = adapter.getView(1, null, parent);
        assertTrue(checkable.findViewById(R.id.list_item_checkbutton) != null);
        // Only getView(1) has run so far, so the first configured view must be that row.
        assertSame(checkable, configured.get(0));

        // Entries start disabled; enableEntries(true) turns them on, as position 0 shows.
        assertFalse(adapter.isEnabled(0));
        adapter.enableEntries(true);
        assertTrue(adapter.isEnabled(0));
    }
}
