/*
 * A dialog that stores its title, message, choice items and button texts as they are set, and
 * builds views from them only in prepare. Each setter clears prepared, so show rebuilds the
 * content when anything changed since the last build. Clicks reach listeners as messages on
 * handler: handleMessage dismisses the dialog for what 1, and otherwise calls the OnClickListener
 * in obj with what as its code.
 */
package cc.drareVik.newui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.drareVik.R;

/**
 * The app's dialog: title, message, an optional single or multi choice list and up to three
 * buttons. Button clicks reach the listeners through handler (what = button, obj = listener), then
 * the dialog dismisses itself (what = 1).
 */
public class ConfirmDialog extends Dialog implements Handler.Callback {
	DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener, singleChoiceListener;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	/**
	 * Bound to the main looper, so listeners run on the UI thread whichever thread sends the
	 * message.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), this);
	private CharSequence title, message, positiveText, negativeText;
	private CharSequence[] items;
	/**
	 * -1 means no item is checked in a single choice list.
	 */
	private int checkedItem = -1;
	private boolean[] checkedItems;
	private boolean prepared;

	public ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// DialogInterface button codes are negative, so a button message never equals the dismiss
		// code 1.
		if (msg.what == 1)
			((DialogInterface) msg.obj).dismiss();
		else
			((DialogInterface.OnClickListener) msg.obj).onClick(this, msg.what);
		return true;
	}

	@Override
	public void setTitle(CharSequence text) {
		title = text;
		// A change after prepare makes the next show rebuild the views.
		prepared = false;
	}

	@Override
	public void setTitle(int textRes) {
		setTitle(getContext().getText(textRes));
	}

	public void setMessage(CharSequence text) {
		message = text;
		prepared = false;
	}

	public void setContentText(CharSequence text) {
		setMessage(text);
	}

	public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
		positiveText = getContext().getText(textRes);
		positiveListener = listener;
		prepared = false;
	}

	public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
		negativeText = getContext().getText(textRes);
		negativeListener = listener;
		prepared = false;
	}

	public void setSingleChoiceItems(CharSequence[] choices, int checked, DialogInterface.OnClickListener listener) {
		items = choices;
		checkedItem = checked;
		// Clearing checkedItems makes prepare treat the list as single choice, even after an
		// earlier setMultiChoiceItems.
		checkedItems = null;
		singleChoiceListener = listener;
		prepared = false;
	}

	public void setChoiceItems(CharSequence[] choices, int checked, DialogInterface.OnClickListener listener) {
		setSingleChoiceItems(choices, checked, listener);
	}

	public void setMultiChoiceItems(CharSequence[] choices, boolean[] checked, DialogInterface.OnMultiChoiceClickListener listener) {
		items = choices;
		// A non-null array makes prepare use multi choice and read checkedItems[i] for every item,
		// so it needs at least as many entries as choices. A null array falls back to single
		// choice.
		checkedItems = checked;
		multiChoiceListener = listener;
		prepared = false;
	}

	/** Builds the content views from what was set; show() does it when it has not run. */
	public void prepare() {
		prepared = true;
		// setContentView replaces the views of any earlier prepare, so prepare can run again after
		// a setter.
		setContentView(R.layout.confirm_dialog);
		showText(R.id.dlg_title, title);
		showText(R.id.dlg_message, message);
		ListView list = (ListView) findViewById(R.id.dlg_list);
		// Without items the list is hidden and gets no click listener.
		if (items == null) {
			list.setVisibility(View.GONE);
		} else {
			BookList books = new BookList(getContext(), list);
			for (int i = 0; i < items.length; i++)
				books.addItem(items[i], checkedItems != null ? checkedItems[i] : i == checkedItem);
			if (checkedItems != null)
				list.setOnItemClickListener(new CheckItemClickListener(this, checkedItems, books));
			else
				list.setOnItemClickListener(new SingleChoiceClickListener(this, books));
		}
		showText(R.id.dlg_positive, positiveText);
		showText(R.id.dlg_negative, negativeText);
		// prepare always passes null here, so the neutral button is always hidden.
		showText(R.id.dlg_neutral, null);
		ButtonClickListener click = new ButtonClickListener(this);
		findViewById(R.id.dlg_positive).setOnClickListener(click);
		findViewById(R.id.dlg_negative).setOnClickListener(click);
		findViewById(R.id.dlg_neutral).setOnClickListener(click);
	}

	private void showText(int id, CharSequence text) {
		TextView view = (TextView) findViewById(id);
		view.setText(text);
		// A null text hides the view, so unset parts take no space.
		view.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void show() {
		// An explicit prepare with no later change is not repeated here.
		if (!prepared)
			prepare();
		super.show();
	}
}
