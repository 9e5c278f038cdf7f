/*
 * Shows the hidden shows from the initial user configuration and lets the user tap rows to mark
 * them for unhiding. The fragment wraps each show, after aliased shows are filtered out, in a
 * HiddenShowData that starts hidden, and keeps them in mHiddenShows. Each tap flips a flag, passes
 * the unhidden count to the activity's delete button and rebinds the rows. The ViewBinder shows a
 * checked delete button for every unhidden row. getSettingsSaver takes a snapshot of the shows
 * still hidden, and its saver hands that set to HiddenShowManager.setHiddenShowsAsync.
 */
package com.htc.videohub.ui.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.HtcDeleteButton;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.HiddenShowManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ShowHideProgramsActivity
 *
 * Activity to display the hidden shows to the user and let them pick what is
 * to be shown.
 */
public class ShowHideProgramsActivity extends EngineBaseActivity
{
   public static class ShowHideProgramsFragment extends BaseFragment
   {
      /**
       * One row's show plus its toggle. toString supplies the text that SimpleAdapter binds to the
       * name column.
       */
      private static class HiddenShowData
      {
         final NameValuePair  mShowData;
         boolean              mHidden;

         HiddenShowData(final NameValuePair showData)
         {
            mShowData = showData;
            // Every row starts hidden, so the unhidden count starts at 0, which matches
            // updateDeleteButton(0) during setup.
            mHidden = true;
         }

         @Override
         public String toString()
         {
            return mShowData.getValue();
         }
      }

      // The hidden shows with their current toggle state:
      private List<HiddenShowData> mHiddenShows;

      public ShowHideProgramsFragment()
      {
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
      {
         View  ret = inflater.inflate(R.layout.settings_show_hide_programs_fragment, container, false);
         return ret;
      }

      @Override
      public void onActivityCreated(Bundle savedInstanceState)
      {
         super.onActivityCreated(savedInstanceState);

         View root = getView();

         mHiddenShows = new ArrayList<HiddenShowData>();
         // Reads the initial config, not edited state; filterOutAliasedShows drops aliased entries
         // before rows are built.
         final SettingsUserConfig userConfig = mActivity.getStateManager().getInitialUserConfig();
         final Set<NameValuePair> hiddenShows = userConfig.getHiddenShows();
         if (null != hiddenShows)
         {
            for (final NameValuePair show : HiddenShowManager.filterOutAliasedShows(hiddenShows))
            {
               mHiddenShows.add(new HiddenShowData(show));
            }
         }

         final TextView       noItemView = (TextView)root.findViewById(R.id.noitems);
         final HtcListView    listView   = (HtcListView)root.findViewById(R.id.list);

         // With no rows, only the no-items view shows and the delete button stays disabled.
         if (mHiddenShows.isEmpty())
         {
            noItemView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
         }
         else
         {
            noItemView.setVisibility(View.GONE);
            listView.setChoiceMode(HtcListView.CHOICE_MODE_MULTIPLE);
            listView.setOnItemClickListener(mItemClickListener);
            listView.setAdapter(createAdapter());
            listView.setVisibility(View.VISIBLE);
         }

         mActivity.setNextButton(true);
      }

      /**
       * The position indexes mHiddenShows directly, because createAdapter builds its rows in the
       * same order.
       */
      AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
      {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id)
         {
            // Update our internal data:
            mHiddenShows.get(position).mHidden = !mHiddenShows.get(position).mHidden;

            // Toggle the Delete button if necessary:
            ShowHideProgramsActivity  activity = (ShowHideProgramsActivity)mActivity;
            // Example: with three rows, tapping two gives a count of 2 and enables the button;
            // tapping one of them again drops the count to 1.
            activity.updateDeleteButton(getUnhiddenCount());

            // Update the desired selection:
            final SimpleAdapter adapter = (SimpleAdapter)parent.getAdapter();
            // Rebinding runs the ViewBinder again, so the checkbox follows the flipped mHidden.
            adapter.notifyDataSetChanged();
         }
      };

      @Override
      protected void setupView()
      {
      }

      /**
       * Returns a new set of the rows still hidden. Rows the user toggled are left out, so saving
       * this set unhides them.
       */
      public Set<NameValuePair> getHiddenShows()
      {
         Set<NameValuePair> hiddenShows = new HashSet<NameValuePair>();
         for (HiddenShowData hiddenShowData : mHiddenShows)
         {
            if (hiddenShowData.mHidden)
            {
               hiddenShows.add(hiddenShowData.mShowData);
            }
         }

         return hiddenShows;
      }

      /**
       * Both keys map to the same HiddenShowData. SimpleAdapter passes its toString as
       * textRepresentation for the name, while the checkbox binder reads the object itself.
       */
      private BaseAdapter createAdapter()
      {
         final List<Map<String, HiddenShowData>> data = new ArrayList<Map<String, HiddenShowData>>();
         final String[] from =
         {
            "name", "is hidden"
         };
         final int[] to =
         {
            R.id.list_item_text, R.id.list_item_checkbox
         };

         for(HiddenShowData hiddenShowData: mHiddenShows)
         {
            final Map<String, HiddenShowData> map = new HashMap<String, HiddenShowData>();
            map.put("name", hiddenShowData);
            map.put("is hidden", hiddenShowData);
            data.add(map);
         }

         SimpleAdapter adapter = new SimpleAdapter(getActivity(), data, R.layout.show_hide_program_list_item, from, to)
         {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
               View view = super.getView(position, convertView, parent);
               ((HtcListItem)view).setLastComponentAlign( true );
               return view;
            }
         };

         adapter.setViewBinder(mViewBinder);
         return adapter;
      }

      /**
       * Counts the rows toggled to unhidden; this number drives the delete button label.
       */
      private int getUnhiddenCount()
      {
         int count = 0;
         for (HiddenShowData hiddenShowData : mHiddenShows)
         {
            if (!hiddenShowData.mHidden)
            {
               count++;
            }
         }

         return count;
      }

      /**
       * Static because it uses only its arguments. Returning false for other view ids lets
       * SimpleAdapter fall back to its own binding.
       */
      static final SimpleAdapter.ViewBinder mViewBinder = new SimpleAdapter.ViewBinder()
      {
         @Override
         public boolean setViewValue(View view, Object data, String textRepresentation)
         {
            boolean  ret = true;
            if (view.getId() == R.id.list_item_text)
            {
               final HtcListItem1LineCenteredText textView = (HtcListItem1LineCenteredText)view;
               textView.setText(textRepresentation);
            }
            else if (view.getId() == R.id.list_item_checkbox)
            {
               final HtcDeleteButton buttonView = (HtcDeleteButton)view;
               final HiddenShowData  hiddenShowData = (HiddenShowData)data;
               // Checked means the user has marked the show to leave the hidden list.
               buttonView.setChecked(!hiddenShowData.mHidden);
            }
            else
            {
               ret = false;
            }
            return ret;
         }
      };
   }

   private Button mDeleteButton;

   public ShowHideProgramsActivity()  { }

   // More EngineBaseActivity overrides
   @Override
   protected int getActivityLayoutId()
   {
      return R.layout.settings_cancel_save_with_fragment;
   }

   @Override
   protected int getActivityPrimaryTitle()
   {
      return R.string.oobe_show_hide_programs;
   }

   @Override
   protected int getActivitySecondaryTitle()
   {
      return 0;
   }

   @Override
   protected BaseFragment createFragment()
   {
      return new ShowHideProgramsFragment();
   }

   @Override
   protected void onActionBarSetup(ActionBarContainer actionBarMainCntr)
   {
   }

   @Override
   protected void setupTransitionButtons()
   {
      // The OK button serves as the delete button and starts disabled with a count of 0.
      mDeleteButton = (Button) findViewById( R.id.okBtn );
      updateDeleteButton(0);

      final Button  cancelBtn = (Button) findViewById( R.id.cancelBtn );
      mDeleteButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getStateManager().onNext();
         }

      });

      cancelBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getStateManager().onBack();
         }
      });
   }

   /**
    * A count of 0 or less shows the plain label and disables the button; otherwise the label is
    * formatted with the count.
    */
   public void updateDeleteButton(final int deleteCount)
   {
      if (deleteCount <= 0)
      {
         mDeleteButton.setText(R.string.local_va_delete);
         mDeleteButton.setEnabled(false);
      }
      else
      {
         mDeleteButton.setText(getString(R.string.delete_multiple, deleteCount));
         mDeleteButton.setEnabled(true);
      }
   }

   @Override
   public SettingsSaver getSettingsSaver()
   {
      final ShowHideProgramsFragment  frag = (ShowHideProgramsFragment)getFragment();
      // The hidden set is captured at this call, so taps made afterwards do not change this saver.
      return new ShowHideProgramsSettingsSaver(frag.getHiddenShows());
   }

   /**
    * class to save the hidden show settings
    */
   public static class ShowHideProgramsSettingsSaver implements SettingsSaver
   {
      private final Set<NameValuePair> mHiddenShows;

      public ShowHideProgramsSettingsSaver(final Set<NameValuePair> hiddenShows)
      {
         mHiddenShows = hiddenShows;
      }

      @Override
      public void save(final EngineBaseActivity activity, final SettingsSaver.SettingsSaveHandler saveHandler)
      {
         // This saves the current hidden show settings to the database.
         final Engine engine              = activity.getEngine();
         // Builds the active configuration from the initial user config. The async result reaches
         // saveHandler through a SaveHandlerGenericHandler wrapper.
         final SettingsActiveConfiguration activeConfiguration =
                  new SettingsActiveConfiguration(engine, activity.getStateManager().getInitialUserConfig());
         final HiddenShowManager          hiddenShowManager  = engine.getHiddenShowManager();
         hiddenShowManager.setHiddenShowsAsync(activeConfiguration, new SaveHandlerGenericHandler(saveHandler), mHiddenShows);
      }

      /**
       * Only logs; this saver has no result-driven work.
       */
      @Override
      public void onActivityResultSaver(final int requestCode, final int resultCode, final Intent data)
      {
         // no save triggered off this activity
         Log.v(SETTINGS_TAG, String.format("onActivityResultSaver: requestCode=%d, resultCode=%d, this=%s", requestCode, resultCode, this));
      }
      private static final String SETTINGS_TAG = "NOOBE";
   }
}
