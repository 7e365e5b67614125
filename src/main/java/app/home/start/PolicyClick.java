/*
 * Shows the privacy policy as a web page inside a dialog, or a connection error toast when the
 * device is offline.
 */
package app.home.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import common.utils.app.AppUtils;

public final class PolicyClick implements View.OnClickListener {
    public final HomeActivity host;

    public PolicyClick(HomeActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Activity act = this.host.host;
        // When offline, a long toast is shown and the method returns, so no dialog or WebView is
        // created.
        if (!AppUtils.isOnline(act)) {
            Toast.makeText(act, act.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        View inflate = act.getLayoutInflater().inflate(R.layout.policy_view, null, false);
        WebView webView = inflate.findViewById(R.id.webview);
        // JavaScript is switched on before loading so the policy page can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://policy.example/Privacy.html");
        builder.setView(inflate);
        // The only button, Agree, has no listener, so pressing it just dismisses the dialog.
        builder.setNegativeButton("Agree", null);
        builder.show();
    }
}
