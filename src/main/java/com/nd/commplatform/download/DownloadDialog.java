/*
 * Builds an alert dialog that shows download progress for a named item. The constructor inflates
 * the layout, looks up the bar, message, size text and cancel button, and wires them to a
 * DialogProgressListener and a CancelClickListener. Callers feed progress through
 * getProgressListener. They can also register a CancelListener, which runs before the dialog
 * cancels from either the button or the back key.
 */
package com.nd.commplatform.download;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.DownloadProgressListener;

public class DownloadDialog extends AlertDialog
{
    /**
     * Fields without a modifier are read directly by DialogProgressListener and
     * CancelClickListener in this package.
     */
    Context context;
    private LayoutInflater inflater;
    ProgressBar progressBar;
    private   TextView     messageView;
    private   String                            message;
    private   DownloadProgressListener          progressListener;
    CancelListener    cancelListener;
    Button cancel;
    TextView sizeText;
    
    
    public DownloadDialog(String message, Context context)
    {
        super(context);
        this.context = context;
        this.message = message;

        inflater = (LayoutInflater) 
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) 
            inflater.inflate(LayoutIds.nd3DownloadDialog, null);

        progressBar = (ProgressBar) layout.findViewById(ViewIds.nd3ProgressBarHorizontal);
        // A max of 100 matches the whole-percent values that DialogProgressListener sets.
        progressBar.setMax(100);

        messageView = (TextView) layout.findViewById(ViewIds.ndDownTips);
        sizeText = (TextView) layout.findViewById(ViewIds.ndVersionSize);
        // Shows placeholder sizes until the first progress callback with a nonzero total replaces
        // them.
        sizeText.setText(String.format(this.context.getResources().getString(StringIds.nd3AppDownloadProgress1), "--", "--"));
        progressListener = new DialogProgressListener(this);
        cancel = (Button) layout.findViewById(ViewIds.nd3CancleDownload);
        cancel.setOnClickListener(new CancelClickListener(this));

        // The message view is optional in the layout; the bar, size text and cancel button are
        // used without a null check.
        if (messageView != null)
            messageView.setText(String.format(this.context.getResources().getString(StringIds.nd3AppDownloadTitleTip), this.message, "--", "--"));

        setView(layout);
    }

    public final DownloadProgressListener getProgressListener()
    {
        return progressListener;
    }

    public final void setCancelListener(final CancelListener cancelListener)
    {
        this.cancelListener = cancelListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back follows the same path as the cancel button: it notifies the listener,
                // cancels, and returns false instead of passing the key on.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                cancel();
                result = false;
                break;
            
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        
        return result;
    }
}
