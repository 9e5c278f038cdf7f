package com.htc.videohub.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.videohub.engine.search.QueryOptions;

/**
 * Placeholder fragment that shows the requested type, genre and twist as text.
 */
public class UnderConstructionFragment extends Fragment {
    private String outputText;

    /**
     * The empty constructor leaves outputText null, so the default layout text stays.
     */
    public UnderConstructionFragment() {
    }

    /**
     * The framework recreates fragments with the empty constructor, so this text is lost after
     * recreation.
     */
    public UnderConstructionFragment(QueryOptions.ContentType contentType, String genre, String mainTwist) {
         outputText = "Type:(" + contentType + ")  Genre:(" + genre + ") Twist:(" + mainTwist + ")";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View mainView = inflater.inflate(R.layout.underconstruction, container, false);

        // Only replaces the placeholder when text was supplied through the argument constructor.
        if (outputText != null) {
            TextView replaceText = (TextView) mainView.findViewById(R.id.txtReplaceMe);
            replaceText.setText(outputText);
        }

        return mainView;
    }


    // This method is called once the parent activity has
    // completed its own Activity.onCreate().  You can do your
    // initialization in this method if something needs to be
    // done only when the activity's UI is created.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

}
