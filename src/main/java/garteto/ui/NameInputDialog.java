/*
 * Lets the player type a new name and submit it to the server with either the button or the
 * keyboard's Done action. Both paths show progress and call Analytics.changeName. The button path
 * answers through NameDialogCheckCallback, and the Done path through NameInputListener and
 * NameEditorCheckCallback, which behave alike. Those callbacks set lastName and notify the
 * optional listener.
 */
package garteto.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.api.Analytics;
import garteto.util.TypefaceUtils;

public class NameInputDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set by the change runnables to the last name the server accepted; null until then.
     */
    String lastName = null;
    /**
     * Optional; the callbacks check for null before calling it.
     */
    NameSelectionListener listener = null;

    Context context;
    EditText nameField;

    private Typeface typeface;
    /**
     * The Constructor.
     * 
     * @param context
     *            the context
     */
    public NameInputDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_nameinput_action);

        this.context = context;
        typeface = TypefaceUtils.getTypeface(this.context);

        // Keeps the soft keyboard closed when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView titleText = (TextView) findViewById(R.id.dialogTitle);
        titleText.setText(R.string.name_dialog_title);
        titleText.setTypeface(typeface);
        nameField = (EditText) findViewById(R.id.nameInput);
        nameField.setText("");

        nameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameField.setOnEditorActionListener(new NameInputListener(this));

        findViewById(R.id.closeButton).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);

        ((Button) findViewById(R.id.button1)).setTypeface(TypefaceUtils.getTypeface(context));
    }

    /**
     * Sets the listener.
     * 
     * @param listener the new listener
     */
    public void setListener(NameSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // closeButton only dismisses. button1 submits the field's text, and the dialog stays open
        // until the reply arrives.
        if (view.getId() == R.id.closeButton) {
            this.dismiss();
        }
        if (view.getId() == R.id.button1) {
            BirdGame.getInstance().mainActivity.showProgress("");

            Analytics.changeName(nameField.getText().toString(), new NameDialogCheckCallback(this));
        }
    }
}
