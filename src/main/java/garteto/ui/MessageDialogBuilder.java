package garteto.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

/**
 * The game's message box: a title, a message, an optional image and up to three buttons. A button
 * shows only once it is set; its listener closes the dialog itself, a button without one cancels
 * it (so its cancel listener runs). The setters return the dialog so calls chain.
 */
public class MessageDialogBuilder extends BaseDialog implements View.OnClickListener {

	public MessageDialogBuilder(Context context) {
		super(context, R.style.Theme_Dialog);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.message_dialog);
	}

	private MessageDialogBuilder setButton(int id, CharSequence text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener != null ? listener : this);
		button.setVisibility(View.VISIBLE);
		return this;
	}

	public MessageDialogBuilder setNegativeButton(int textRes, View.OnClickListener listener) {
		return setNegativeButton(getContext().getString(textRes), listener);
	}

	public MessageDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(R.id.cancel, text, listener);
	}

	public MessageDialogBuilder setPositiveButton(int textRes, View.OnClickListener listener) {
		return setPositiveButton(getContext().getString(textRes), listener);
	}

	public MessageDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(R.id.ok, text, listener);
	}

	/** A positive button that closes the dialog and then runs action on the game thread. */
	public MessageDialogBuilder setPositiveAction(int textRes, final Runnable action) {
		return setPositiveButton(textRes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				BirdGame.getInstance().queueRunnable(action);
			}
		});
	}

	public MessageDialogBuilder setNeutralButton(String text) {
		return setButton(R.id.neutral, text, null);
	}

	public MessageDialogBuilder setIcon(Drawable image) {
		ImageView view = (ImageView) findViewById(R.id.image);
		view.setImageDrawable(image);
		view.setVisibility(View.VISIBLE);
		return this;
	}

	public MessageDialogBuilder setHeading(int textRes) {
		return setTitleText(getContext().getString(textRes));
	}

	/**
	 * The window has no title bar, so the title goes into the dialog's own title view.
	 */
	@Override
	public void setTitle(int textRes) {
		setHeading(textRes);
	}

	public MessageDialogBuilder setTitleText(String text) {
		((TextView) findViewById(R.id.title)).setText(text);
		return this;
	}

	public MessageDialogBuilder setMessage(int textRes) {
		return setMessage(getContext().getString(textRes));
	}

	public MessageDialogBuilder setMessage(String text) {
		((TextView) findViewById(R.id.message)).setText(text);
		return this;
	}

	@Override
	public void onClick(View v) {
		cancel();
	}
}
