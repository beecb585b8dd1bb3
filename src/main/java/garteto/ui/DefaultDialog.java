/*
 * Subclass whose constructor passes a null context and 0 to BaseDialog.
 */
package garteto.ui;

public class DefaultDialog extends BaseDialog {

	protected DefaultDialog(){
		super(null, 0);
	}
}
