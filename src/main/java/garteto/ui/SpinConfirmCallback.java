/*
 * Receives the spin request's reply for SpinConfirmDialog; success and failure are both ignored,
 * and the dialog closes as soon as the request is sent.
 */
package garteto.ui;

import org.json.JSONObject;

import garteto.api.ResponseCallback;

class SpinConfirmCallback implements ResponseCallback {

    final SpinConfirmDialog dialog;

    SpinConfirmCallback(SpinConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void onFailure(String error, Exception exception) {

    }

    @Override
    public void onSuccess(JSONObject response) {

    }

}
