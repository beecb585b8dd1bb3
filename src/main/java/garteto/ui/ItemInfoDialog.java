/*
 * Shows a full-screen dimmed dialog that reveals one of five info panels chosen by infoIndex. A
 * single button both closes it and uses the default font.
 */
package garteto.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.bobots.R;

import garteto.util.TypefaceUtils;

public class ItemInfoDialog extends BaseDialog implements View.OnClickListener {
	
	public ItemInfoDialog(Context context, int infoIndex){ 
		super(context, 2131296259);
		
		setContentView(R.layout.iteminfo_dialog);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		TextView headerTextView = (TextView) findViewById(2131165381);
		headerTextView.setTypeface(TypefaceUtils.getDefaultTypeface(context));
		
		((Button) findViewById(2131165388)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		findViewById(2131165388).setOnClickListener(this);
		
		// An infoIndex of 1 to 5 makes the matching iteminfo view visible. Any other value leaves
		// every panel as the layout defines it.
		switch(infoIndex){
		case 1:
			findViewById(R.id.iteminfo1).setVisibility(View.VISIBLE);
			break;
		case 2:
			findViewById(R.id.iteminfo2).setVisibility(View.VISIBLE);
			break;
		case 3:
			findViewById(R.id.iteminfo3).setVisibility(View.VISIBLE);
			break;
		case 4:
			findViewById(R.id.iteminfo4).setVisibility(View.VISIBLE);
			break;
		case 5:
			findViewById(R.id.iteminfo5).setVisibility(View.VISIBLE);
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only this button's id is handled, and clicking it closes the dialog.
		switch(v.getId()){
		case 2131165388:
			dismiss();
			break;
		}
	}
}
