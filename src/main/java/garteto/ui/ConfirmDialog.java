/*
 * A full-screen dimmed dialog with a confirm button whose action the caller supplies and a cancel
 * button that dismisses it.
 */
package garteto.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.calnoria.bobots.R;

import garteto.util.TypefaceUtils;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
	public ConfirmDialog(Context context){ 
		super(context, 2131296259);
		
		setContentView(R.layout.confirm_dialog);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		((Button) findViewById(2131165389)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		findViewById(R.id.dialogCancelButton).setOnClickListener(this);
	}
	
	/**
	 * Replaces any earlier confirm action. Clicking confirm does not dismiss the dialog unless the
	 * given listener does.
	 */
	public void setConfirmListener(final View.OnClickListener listener) {
		((Button) findViewById(2131165389)).setOnClickListener(listener);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the cancel id is handled, and every other click is ignored.
		case R.id.dialogCancelButton:
			dismiss();
			break;
		}
	}
}
