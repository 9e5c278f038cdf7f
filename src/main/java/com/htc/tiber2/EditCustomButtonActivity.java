/*
 * Shows the names of the current custom buttons, taken from _utils.getCurrentCustomButtons(), in a
 * plain list. It edits them through a context menu that both a tap and a long press open. The
 * pressed row index is remembered when the menu opens and is then used as an index into the active
 * room TV's key list, so the two lists are expected to share order. Each rename or delete stores
 * the whole list through setDiscreteInputKeyList and reloads the names.
 */
package com.htc.tiber2;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.htc.common.Device;
import com.htc.common.DiscreteInputKeyInfo;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

/**
 * Lists the custom buttons of the active room's TV. A button can be renamed or deleted from its
 * menu (tap or long press); Next adds a new custom button and Back closes the screen. Changes are
 * written to the database when the screen pauses.
 */
public class EditCustomButtonActivity extends BaseSetupActivity {

    private static final int ACTION_RENAME = 1;
    private static final int ACTION_DELETE = 2;

    private HtcListView _listView;
    private final ArrayList<String> _names = new ArrayList<String>();
    private ArrayAdapter<String> _adapter;
    private Handler _handler;
    /**
     * Row of the open context menu, set by onCreateContextMenu; -1 until a menu has been opened.
     */
    private int _pressedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_learn_button);
        // Created in onCreate, so posted work runs on the UI thread; onInitAyncLoad posts reload
        // here so the adapter's list is changed there.
        _handler = new Handler();

        _actionBarContainer.setBackUpEnabled(true);
        _actionBarText.setPrimaryText(R.string.buttonsetup_custom_buttons);

        _listView = (HtcListView) findViewById(R.id.list);
        // Wraps _names itself, so reload refills that list and then only has to notify the
        // adapter.
        _adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, _names);
        _listView.setAdapter(_adapter);
        registerForContextMenu(_listView);
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                view.showContextMenu();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        super.initFooterButton();
        setFooterStrings(R.string.txt_done, R.string.title_add_custom_button);
    }

    @Override
    protected void onInitAyncLoad() {
        _handler.post(new Runnable() {
            public void run() {
                reload();
            }
        });
    }

    private void reload() {
        _names.clear();
        ArrayList<DiscreteInputKeyInfo> buttons = _utils.getCurrentCustomButtons();
        // No buttons (null) leaves the list empty.
        if (buttons != null) {
            for (DiscreteInputKeyInfo info : buttons) {
                _names.add(info.name);
            }
        }
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        _pressedPosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        menu.setHeaderTitle(_names.get(_pressedPosition));
        menu.add(0, ACTION_RENAME, 0, R.string.local_va_rename);
        menu.add(0, ACTION_DELETE, 1, R.string.local_va_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final Device tv = _utils.getTVofActivateRoom();
        final ArrayList<DiscreteInputKeyInfo> buttons = tv == null ? null : tv.getDiscreteInputKeyList();
        // Without a TV, a key list or a row still in range, nothing changes, and returning false
        // lets the menu pass the selection on.
        if (buttons == null || _pressedPosition < 0 || _pressedPosition >= buttons.size()) {
            return false;
        }
        final DiscreteInputKeyInfo info = buttons.get(_pressedPosition);
        switch (item.getItemId()) {
        case ACTION_RENAME:
            // The dialog answers later; its callback changes the held key object in place, saves
            // the list it came from and reloads the names.
            new TabMoreFragment.RenameDialogBuilder().showRenameDialog(this, info.name,
                    new TabMoreFragment.OnResultReceiver() {
                        @Override
                        public void OnResultReceive(String name) {
                            info.name = name;
                            tv.setDiscreteInputKeyList(buttons, true);
                            reload();
                        }
                    });
            return true;
        case ACTION_DELETE:
            // Removes the entry read above by equals, which takes the first match, then saves the
            // shortened list.
            buttons.remove(info);
            tv.setDiscreteInputKeyList(buttons, true);
            reload();
            return true;
        default:
            return false;
        }
    }

    @Override
    protected void onFooterNext() {
        ControllerActivity.gotoCustomButtonsSetup(_utils, this);
    }

    @Override
    protected void onFooterBack() {
        finish();
    }
}
