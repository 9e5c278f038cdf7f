/*
 * Stand-in for the platform's alert dialog: an AlertDialog made by its own Builder, which shows the
 * title (or a custom title view), the message, a custom view or a list of items, and up to three
 * buttons whose listeners it calls.
 */
package com.htc.lib1.cc.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class HtcAlertDialog extends AlertDialog {

    private ListView mListView;
    private final boolean[] mButtonDisabled = new boolean[3];

    protected HtcAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int[] which = { BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL };
        for (int i = 0; i < 3; i++) {
            if (mButtonDisabled[i] && getButton(which[i]) != null) {
                getButton(which[i]).setEnabled(false);
            }
        }
    }

    /** The list of items the Builder put in the dialog, or null. */
    @Override
    public ListView getListView() {
        return mListView != null ? mListView : super.getListView();
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private View mCustomTitle;
        private CharSequence mMessage;
        private View mView;
        private final CharSequence[] mButtonTexts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] mButtonListeners = new DialogInterface.OnClickListener[3];
        private final boolean[] mButtonSet = new boolean[3];
        private final boolean[] mButtonDisabled = new boolean[3];
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private ListAdapter mAdapter;
        private DialogInterface.OnClickListener mItemsListener;
        private int mCheckedItem = -1;
        private boolean mSingleChoice;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setCustomTitle(View customTitleView) {
            mCustomTitle = customTitleView;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(mContext.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        /** With true the positive button is shown disabled, until the caller enables it. */
        public Builder setPositiveButtonDisabled(boolean disabled) {
            mButtonDisabled[0] = disabled;
            return this;
        }

        /** With true the negative button is shown disabled, until the caller enables it. */
        public Builder setNegativeButtonDisabled(boolean disabled) {
            mButtonDisabled[1] = disabled;
            return this;
        }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            mButtonTexts[index] = text;
            mButtonListeners[index] = listener;
            mButtonSet[index] = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mAdapter = new ArrayAdapter<CharSequence>(mContext, android.R.layout.simple_list_item_1, items);
            mItemsListener = listener;
            mSingleChoice = false;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(new ArrayAdapter<CharSequence>(mContext, android.R.layout.simple_list_item_single_choice, items), checkedItem, listener);
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            mAdapter = adapter;
            mItemsListener = listener;
            mCheckedItem = checkedItem;
            mSingleChoice = true;
            return this;
        }

        public HtcAlertDialog create() {
            final HtcAlertDialog dialog = new HtcAlertDialog(mContext);
            if (mCustomTitle != null) {
                dialog.setCustomTitle(mCustomTitle);
            } else if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mAdapter != null) {
                final ListView list = new ListView(mContext);
                list.setAdapter(mAdapter);
                if (mSingleChoice) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (mCheckedItem >= 0) {
                        list.setItemChecked(mCheckedItem, true);
                    }
                }
                final DialogInterface.OnClickListener itemsListener = mItemsListener;
                final boolean singleChoice = mSingleChoice;
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (itemsListener != null) {
                            itemsListener.onClick(dialog, position);
                        }
                        // A plain list closes on a choice; a single-choice list waits for a button.
                        if (!singleChoice) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.mListView = list;
                dialog.setView(list);
            } else if (mView != null) {
                dialog.setView(mView);
            }
            final int[] which = { BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL };
            for (int i = 0; i < 3; i++) {
                if (mButtonSet[i]) {
                    dialog.setButton(which[i], mButtonTexts[i], mButtonListeners[i]);
                }
                dialog.mButtonDisabled[i] = mButtonDisabled[i];
            }
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.setOnCancelListener(mOnCancelListener);
            return dialog;
        }

        public HtcAlertDialog show() {
            HtcAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
