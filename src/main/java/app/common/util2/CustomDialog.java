/*
 * Builds a reusable dialog around one inflated layout holding a title, a scrollable message, a
 * content area and a row of buttons. The constructor inflates the views and creates the underlying
 * dialog. Callers then set fields through the setters, add buttons or list items, and call show,
 * which copies title, message and custom view into the views before showing. All buttons share one
 * click handler that finds a ButtonListener by the button's integer tag, and all list items share
 * one handler that dismisses before forwarding. Most setters only store values, so they take
 * effect at the next show.
 */
package app.common.util2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normeno.app.crm.platform.R;

import lib.utils.AppContext;

import java.util.HashMap;
import java.util.List;

public class CustomDialog {

	public Context context = null;
	public LayoutInflater inflater = null;
	public Dialog dialog = null;
	public View contentView = null;

	public TextView titleView = null;
	public TextView messageView = null;
	public LinearLayout contentLayout = null;
	public View buttonsView = null;
	public LinearLayout buttonsLayout = null;

	public String title = null;
	public CharSequence message = null;
	public View customView = null;
	public LinearLayout.LayoutParams customParams = null;
	public LinearLayout.LayoutParams buttonParams = null;
	/**
	 * Set in initViews to 90% of the screen width and used by show as the window content width.
	 */
	public int dialogWidth = 0;
	/**
	 * When true, a button click dismisses the dialog before its listener runs.
	 */
	public boolean autoDismiss = true;

	public ListView listView = null;
	public AdapterView.OnItemClickListener itemClickListener = null;
	/**
	 * Applied to the message at refreshViews unless the title equals the fixed string checked
	 * there.
	 */
	public int messageGravity = Gravity.CENTER;
	public int titleGravity = Gravity.CENTER_VERTICAL;
	
	/**
	 * Keyed by the Integer button id, so at most one listener is kept per id.
	 */
	public HashMap<Object, ButtonListener> buttonListeners = null;

	/**
	 * Ids stored as button tags and passed back through onResult; buttons appear in the order they
	 * are added, not by id.
	 */
	public static final int BUTTON_RIGHT = -1;
	public static final int BUTTON_LEFT = -2;
	public static final int BUTTON_OTHER = -3;
	/**
	 * Dismisses first when autoDismiss is set, then maps the clicked button's tag back to its
	 * listener. Tags are the Integer ids set in addButton, so parsing tag.toString() returns the
	 * same id; BUTTON_RIGHT gives -1. A button added without a listener has no map entry, so a
	 * click on it only dismisses.
	 */
	public View.OnClickListener buttonClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (autoDismiss) {
				dismiss();
			}
			
			Object tag = v.getTag();
			if (tag != null && buttonListeners.containsKey(tag)) {
				ButtonListener buttonListener = buttonListeners.get(tag);
				if (buttonListener != null) {
					buttonListener.onResult(CustomDialog.this, Integer.parseInt(tag.toString()));
				}
			}
		}
	};
	
	/**
	 * Item clicks always dismiss, whatever autoDismiss is, before the caller's listener runs; that
	 * listener may be null.
	 */
	public AdapterView.OnItemClickListener itemClickHandler = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dismiss();
			
			if (itemClickListener != null) {
				itemClickListener.onItemClick(parent, view, position, id);
			}
		}
	};
	


	/**
	 * All views exist once the constructor returns, so addButton and setItems can be called before
	 * show.
	 */
	public CustomDialog(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		initViews();
	}

	private void initViews() {
		buttonListeners = new HashMap<Object, ButtonListener>();
		
		// The app name is the default title, so the title row shows on the first show unless
		// setTitle(null) is called first.
		this.title = context.getResources().getString(R.string.app_name);
		// The cast truncates: a 1080-pixel-wide display gives 972.
		this.dialogWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);

		try {
			this.contentView = inflater.inflate(R.layout.platform_my_dialog_view, null);
		} catch (Throwable t) {
		}

		titleView = this.contentView.findViewById(R.id.tv_dialog_title);
		// Title, message and button row start hidden; refreshViews and addButton reveal each one
		// only when it gets content.
		titleView.setVisibility(View.GONE);

		messageView = this.contentView.findViewById(R.id.tv_dialog_message);
		messageView.setVisibility(View.GONE);
		// Lets a message longer than the view scroll inside the TextView.
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());


		contentLayout = this.contentView.findViewById(R.id.li_dialog_content);

		buttonsView = this.contentView.findViewById(R.id.li_dialog_buttons_view);
		buttonsView.setVisibility(View.GONE);
		buttonsLayout = this.contentView.findViewById(R.id.li_dialog_buttons);

		// The dialog is created with no content; show attaches contentView only after the dialog
		// is shown.
		dialog = builder.create();

		// Every button gets weight 1, so the buttons share the row's spare width equally.
		buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		buttonParams.weight = 1.0f;
	}

	/**
	 * Runs on every show, and on setCustomView while showing. It only reveals views, so setting
	 * title or message to null after a show leaves the old text visible.
	 */
	private void refreshViews() {
		if (titleView != null) {
			if (title != null) {

				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}
		}

		if (messageView != null) {
			if (message != null) {
				messageView.setText(message);
				// With this fixed title, the message takes titleGravity instead of messageGravity
				// and the title gets a fixed color resource.
				if ("注意事项".equals(this.title)){
					messageView.setGravity(titleGravity);
					titleView.setTextColor(context.getResources().getColor(R.color.text_color_35C561));
				} else {
					messageView.setGravity(messageGravity);
				}
				messageView.setVisibility(View.VISIBLE);
			}
		}

		// A view can have only one parent, so a customView already attached here is not added
		// again.
		if (customView != null && contentLayout != null && customView.getParent() != contentLayout) {
			if (customParams != null) {
				contentLayout.addView(customView, customParams);
			} else {
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				itemParams.weight = 1.0f;
				contentLayout.addView(customView, itemParams);
			}
		}
	}

	/**
	 * With false, buttons leave the dialog open and the listener must call dismiss itself; list
	 * items still dismiss.
	 */
	public CustomDialog setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	public CustomDialog setBackKeyIntercepted(final boolean flag) {
		if (dialog != null) {
			dialog.setOnKeyListener(new Dialog.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean consume = false;
					switch (keyCode) {
					case KeyEvent.KEYCODE_APP_SWITCH:
					case KeyEvent.KEYCODE_SEARCH:
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_MENU:
					case KeyEvent.KEYCODE_BACKSLASH:
						consume = true;
						break;
					}
					// The listed keys are swallowed only when flag is true. With flag false, or
					// for any other key, the key passes through.
					return consume ? flag : false; // 默认返回 false
				}
			});
		}
		return this;
	}
	
	public CustomDialog setOnDismissListener(final DialogInterface.OnDismissListener dismissListener){
		dialog.setOnDismissListener(dismissListener);
		return this;
	}

	/**
	 * Stored only; it is applied at the next refreshViews.
	 */
	public void setMessageGravity(int messageGravity) {
		this.messageGravity = messageGravity;
	}

	/**
	 * Positive buttons use BUTTON_RIGHT (-1) and negative ones BUTTON_LEFT (-2).
	 */
	public CustomDialog addPositiveButton(String buttonText, ButtonListener listener) {
		addButton(BUTTON_RIGHT, buttonText, listener);
		return this;
	}
	
	public CustomDialog addNegativeButton(String buttonText, ButtonListener listener) {
		addButton(BUTTON_LEFT, buttonText, listener);
		return this;
	}
	
	/**
	 * Same as the String variant after resolving the resource id to text.
	 */
	public CustomDialog addPositiveButtonRes(int buttonText, ButtonListener listener) {
		addButton(BUTTON_RIGHT, context.getResources().getString(buttonText), listener);
		return this;
	}
	
	public CustomDialog addNegativeButtonRes(int buttonText, ButtonListener listener) {
		addButton(BUTTON_LEFT, context.getResources().getString(buttonText), listener);
		return this;
	}
	
	/**
	 * Leaves the current title in place and shows at once.
	 */
	public void showMessage(String message){
		this.message = message;
		show();
	}

	/**
	 * Appends a divider and a button, then restyles so only the outer corners are rounded. Trace:
	 * the first call adds a button at index 0 with its layout's background. The second sees 1
	 * child, adds a divider (2 children), rounds index 0 left and itself right. The third sees 3,
	 * adds a divider (4), makes index 2 rectangular and rounds itself right. Reusing an id
	 * replaces its listener, so both buttons with that id call the later one.
	 */
	public void addButton(int buttonId, String buttonText, ButtonListener listener) {
		if (buttonsLayout == null) {
			return;
		}

		buttonsView.setVisibility(View.VISIBLE);

		if (buttonsLayout.getChildCount() > 0) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundColor(Color.parseColor("#FFF4F5EA"));

			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.platform_small_divider), LinearLayout.LayoutParams.MATCH_PARENT);
			buttonsLayout.addView(imageView, imageParams);
		}

		Button button = (Button) inflater.inflate(R.layout.platform_my_dialog_button, null);

		if (buttonsLayout.getChildCount() == 2) {
			buttonsLayout.getChildAt(buttonsLayout.getChildCount() - 2).setBackground(context.getResources().getDrawable(R.drawable.platform_my_dialog_button_round_left_style));
			button.setBackground(context.getResources().getDrawable(R.drawable.platform_my_dialog_button_round_right_style));
		}
		if (buttonsLayout.getChildCount() >= 4){
			buttonsLayout.getChildAt(buttonsLayout.getChildCount() - 2).setBackground(context.getResources().getDrawable(R.drawable.platform_my_dialog_button_rect_style));
			button.setBackground(context.getResources().getDrawable(R.drawable.platform_my_dialog_button_round_right_style));
		}
		// Text containing any of three fixed words gets the accent color; any other text gets a
		// fixed color.
		if (buttonText.contains("保存") || buttonText.contains("确定") || buttonText.contains("确认")){
			button.setTextColor(AppContext.getContext().getColor(R.color.color_007AFF));
		} else {
			button.setTextColor(0xFFBDC1CE);
		}
		button.setText(buttonText);
		// The tag is boxed as an Integer, the same type as the map keys, so containsKey in
		// buttonClickHandler finds it.
		button.setTag(buttonId);

		if (listener != null) {
			buttonListeners.put(buttonId, listener);
		}
		button.setOnClickListener(buttonClickHandler);
		buttonsLayout.addView(button, buttonParams);
	}

	/**
	 * Refreshes the views, then shows only if the dialog is not already showing, so a second show
	 * while visible just refreshes. The content view is set after show, dialogWidth wide and
	 * wrapping its height. Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard serve editable
	 * fields in a custom view. Errors thrown while showing are swallowed.
	 */
	public void show() {
		refreshViews();
		
		try {
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				dialog.setContentView(this.contentView, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		} catch (Throwable t) {
		}
	}

	public CustomDialog setCanceledOnTouchOutside(boolean flag) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(flag);
		}
		return this;
	}

	/**
	 * This writes straight to the view and to title, so a later refreshViews keeps it.
	 */
	public CustomDialog setTitleIfNotEmpty(String text) {
		if (!TextUtils.isEmpty(text)) {
			this.title = text;
			if (titleView != null) {
				titleView.setText(text);
			}
		}
		return this;
	}

	/**
	 * The view is added to contentLayout at the next refreshViews, right away if the dialog is
	 * already showing. Null params give full size with weight 1.
	 */
	public void setCustomView(View customView, LinearLayout.LayoutParams params) {
		this.customView = customView;
		this.customParams = params;

		if (dialog != null && dialog.isShowing()) {
			refreshViews();
		}
	}

	/**
	 * Keeps any params set earlier by the two-argument overload.
	 */
	public void setCustomView(View customView) {
		this.customView = customView;

		if (dialog != null && dialog.isShowing()) {
			refreshViews();
		}
	}

	/**
	 * Stored only; shown at the next show.
	 */
	public CustomDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public CustomDialog setMessage(CharSequence message) {
		this.message = message;

		return this;
	}

	/**
	 * A null title or message leaves that view as it was, then the dialog shows.
	 */
	public void setTitleAndMessage(String title, String message) {
		this.title = title;
		this.message = message;
		show();
	}

	/**
	 * When the dialog is not showing, the reference is dropped instead. After that, show,
	 * setCanceledOnTouchOutside and setBackKeyIntercepted do nothing.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog = null;
		}
	}

	/**
	 * Each call adds another ListView below the existing content rather than replacing one. The
	 * listener field is overwritten, so every list reports to the latest listener. Rows use a
	 * fixed layout and text id, with a 1-pixel divider drawn from a color resource.
	 */
	public void setItems(List<String> itemList, AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;

		listView = new ListView(context);
		listView.setDivider(context.getResources().getDrawable(R.color.color_FFE4E5EA));
		listView.setDividerHeight(1);
		if (contentLayout != null) {
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			itemParams.weight = 1.0f;

			contentLayout.addView(listView, itemParams);
			listView.setOnItemClickListener(itemClickHandler);

			ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.platform_my_dialog_item,
					R.id.tv_dialog_item, itemList);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Same as the List overload, for an array.
	 */
	public void setItems(String[] items, final AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;

		listView = new ListView(context);
		listView.setDivider(context.getResources().getDrawable(R.color.color_FFE4E5EA));
		listView.setDividerHeight(1);
		if (contentLayout != null) {
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			itemParams.weight = 1.0f;

			contentLayout.addView(listView, itemParams);
			listView.setOnItemClickListener(itemClickHandler);

			ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.platform_my_dialog_item,
					R.id.tv_dialog_item, items);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Adds nothing to ResultListener; buttonClickHandler calls its onResult with this dialog and
	 * the button id.
	 */
	public interface ButtonListener extends ResultListener {
	}
}
